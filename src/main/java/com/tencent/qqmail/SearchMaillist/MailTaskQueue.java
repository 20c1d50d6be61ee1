/*
 * Orders list tasks, mainly the notifydatachange refresh, behind per-type locks. addTask appends a
 * task and dispatches it at once only when it is the sole entry and unlocked. finishTask removes
 * the head when it matches an unlocked finished type, then dispatches the next head if that is
 * unlocked. unlockTask clears a lock and dispatches the head if it is that type. Dispatching
 * notifydatachange disables touch and calls notifyDataSetChanged; MailListAdapter.getView then
 * finishes the task, so refreshes run one at a time.
 */
package com.tencent.qqmail.SearchMaillist;

import java.util.ArrayList;
import java.util.HashMap;

public final class MailTaskQueue {

	final SearchMaillList list;
	/**
	 * Pending tasks in order. Index 0 is the running or next task, and duplicates are allowed.
	 */
	private ArrayList taskList;
	/**
	 * Lock flag per task type; a missing entry counts as unlocked.
	 */
	private HashMap lockMap;
	
	protected MailTaskQueue(SearchMaillList list) {
		this.list = list;
		taskList = new ArrayList();
		lockMap = new HashMap();
	}
	
	/**
	 * Only notifydatachange does any work; the other types are accepted but dispatch nothing.
	 */
	private void dispatchTask(MailTaskType taskType) {
		switch (taskType) {
		case notifydatachange:
			if (list.mailAdapter != null) {
				list.setTouchEnabled(false);
				list.mailAdapter.notifyDataSetChanged();
				
			}
			break;
		default:
			break;
		}
	}
	
	public final void lockTask(MailTaskType taskType) {
		synchronized(lockMap) {
			lockMap.put(taskType, true);
		}
	}
	
	public final void finishTask(MailTaskType... taskTypes) {
		
		synchronized(taskList) {
			new StringBuilder()
				.append("finish lockdict=")
				.append(lockMap)
				.append(":tasklist=")
				.append(taskList)
				.append(":type=")
				.append(taskTypes)
				.toString();
			
			// Finishing a type that is not at the head, or that is locked, leaves the queue
			// unchanged. Example: for queue [A, A], finishTask(A) removes one A and dispatches the
			// second if A is unlocked.
			if (taskList.size() > 0) {
				int tasksCount = taskTypes.length;
				
				for (int i = 0; i < tasksCount; ++i) {
					if (taskTypes[i] == taskList.get(0)) {
						if (lockMap.get(taskTypes[i]) == null || !((Boolean) lockMap.get(taskTypes[i]))) {
							
							taskList.remove(0);
							
							if (taskList.size() > 0) {
								MailTaskType aniTask = (MailTaskType) taskList.get(0);
								if (lockMap.get(aniTask) != null && ((Boolean) lockMap.get(aniTask))) {
									break;
								} else {
									dispatchTask(aniTask);
								}
							}
							break;
						}
					}
				}
			}
			
			new StringBuilder()
				.append("after finish lockdict=")
				.append(lockMap)
				.append(":tasklist=")
				.append(taskList)
				.toString();
		}
		
	}
	
	public final void unlockTask(MailTaskType taskType) {
		synchronized(lockMap) {
			lockMap.put(taskType, false);
			
			// Unlocking dispatches the head without removing it; it stays queued until finishTask
			// removes it.
			if (taskList.size() > 0) {
				if(taskList.get(0) == taskType) {
					dispatchTask(taskType);
				}
			}
		}
	}
	
	public final void addTask(MailTaskType taskType) {
		
		synchronized(taskList) {
			new StringBuilder()
				.append("lockdict=")
				.append(lockMap)
				.append(":tasklist=")
				.append(taskList)
				.toString();
			
			taskList.add(taskType);
			
			// A task added behind others waits and runs only when finishTask reaches it.
			if (lockMap.get(taskType) == null || !((Boolean) lockMap.get(taskType))) {
				
				if (taskList.size() == 1) {
					dispatchTask(taskType);
					
				}
			}
			
			new StringBuilder()
				.append("after lockdict=")
				.append(lockMap)
				.append(":tasklist=")
				.append(taskList)
				.toString();
		}
		
	}
}
