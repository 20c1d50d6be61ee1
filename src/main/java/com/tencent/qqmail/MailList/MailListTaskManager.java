/*
 * Runs mail list work one task at a time, from a queue of MailListTaskType values whose head is
 * the task in progress. submitTask queues a task and starts it at once only when MailListLock is
 * free and the queue was empty. Otherwise the task waits until finish, called with the type that
 * completed, pops the head and starts the next one; resume restarts the head. lock and unlock
 * block a type, and a blocked head waits for unlock or is retried each second under resume. An
 * empty queue found by finish or resume sets MailListLock to -1, which frees it.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class MailListTaskManager {
    final MailListActivity activity;
    /**
     * Maps a task type to Boolean.TRUE while lock() holds it; a missing entry or FALSE counts as
     * unlocked.
     */
    private HashMap lockMap;
    /**
     * Pending tasks in run order; index 0 is the task running or waiting on its lock, and only
     * finish removes entries.
     */
    private ArrayList taskList;

    protected MailListTaskManager(MailListActivity paramMailListActivity) {
        this.activity = paramMailListActivity;
        this.taskList = new ArrayList();
        this.lockMap = new HashMap();
    }

    /**
     * Starts the work for one task type on the activity while holding this manager's monitor.
     * rendermaillist falls to the default case and does nothing here.
     */
    private void runTask(MailListTaskType paramMailListTaskType) {
        synchronized (this) {
            switch (paramMailListTaskType) {
                case notifydatachange:
                    // With the empty-list adapter, scrolling is turned on and no change notice is
                    // sent; a real adapter gets scrolling turned off and a data-changed notice.
                    if (this.activity.mailAdapter instanceof EmptyMailListAdapter)
                        this.activity.setScrollEnabled(true);
                    else {
                        this.activity.setScrollEnabled(false);
                        Logger.log(LogLevel.LogTypeDebug, "TaskManager notifydatachange");
                        // The adapter notice has to run on the main thread, so from any other
                        // thread it is posted to the activity's handler through
                        // NotifyDataSetChangedRunnable.
                        if (UiThreadHelper.isOnMainThread()) {
                            this.activity.mailAdapter.notifyDataSetChanged();
                            break;
                        }
                        ((MailListActivity) this.activity).mHandler.post(new NotifyDataSetChangedRunnable(this));
                    }
                    break;
                case sendgrouplist:
                    this.activity.refreshGroupList();
                    break;
                case sendlistupdate:
                    this.activity.refreshListUpdate();
                    break;
                case maillistupdate:
                    this.activity.reloadFolder();
                    break;
                case loadmoremaillist:
                    this.activity.loadMoreMails();
                    break;
                case deletemail:
                    this.activity.copyAnimationData();
                    break;
                default:
                    break;
            }
        }
    }

    // Queues a task; a maillistupdate goes in front of the first task that is not a render task.
    private void enqueueTask(MailListTaskType paramMailListTaskType) {
        synchronized (this.taskList) {
            if (this.taskList.size() > 0) {
                // A render task is dropped when the queue already ends in one, so back-to-back
                // renders collapse into one.
                if (this.taskList.get(-1 + this.taskList.size()) == paramMailListTaskType && paramMailListTaskType == MailListTaskType.rendermaillist) {
                    return;
                }
                if (paramMailListTaskType == MailListTaskType.maillistupdate) {
                    // Example: [render, loadmore] becomes [render, update, loadmore]. With a
                    // non-render head, [loadmore] becomes [update, loadmore], so the update takes
                    // the head slot.
                    int i = this.taskList.size();
                    int n = 0;
                    // If every queued entry is a render task, the update is appended at the end.
                    while (n < i) {
                        if (this.taskList.get(n) == MailListTaskType.rendermaillist)
                            n++;
                        else {
                            this.taskList.add(n, paramMailListTaskType);
                            break;
                        }
                    }
                    if (n == i)
                        this.taskList.add(paramMailListTaskType);
                    Logger.log(LogLevel.LogTypeDebug, "MailListActivity addtask after maillistupdate");
                    return;
                }
                // Other types scan back from the tail past trailing render entries. If the last
                // non-render entry is the same type, the new one is dropped as a duplicate;
                // otherwise it is appended. Example: [loadmore, render] plus loadmore stays
                // unchanged, while plus sendgrouplist it becomes [loadmore, render,
                // sendgrouplist]. A render task only gets here when the tail is not render, so it
                // is always appended.
                int j = -1 + this.taskList.size();
                while ((j >= 0) && ((this.taskList.get(j) != paramMailListTaskType) || (this.taskList.get(j) == MailListTaskType.rendermaillist))) {
                    if ((this.taskList.get(j) != paramMailListTaskType) && ((paramMailListTaskType == MailListTaskType.rendermaillist) || (this.taskList.get(j) != MailListTaskType.rendermaillist) || (j <= 0))) {
                        this.taskList.add(paramMailListTaskType);
                        return;
                    }
                    j--;
                }
            } else {
                this.taskList.add(paramMailListTaskType);
            }
        }
    }

    /**
     * Pops the head task, whatever its type, and a render task directly behind it. The queue must
     * not be empty, since get(0) on an empty list throws IndexOutOfBoundsException. If the popped
     * head is loadmoremaillist, it first updates the views with these ids (when the first one
     * exists) and clears two activity flags.
     */
    private void finishLoadMore() {
        synchronized (this) {
            synchronized (this.taskList) {
                if (this.taskList.get(0) == MailListTaskType.loadmoremaillist) {
                    if (this.activity.findViewById(2131296503) != null) {
                        AttachmentUtil.setBackgroundKeepPadding(this.activity.findViewById(2131296503), 2130837525);
                        // 8 and 0 are View.GONE and View.VISIBLE: the first of these views is
                        // hidden and the other two are shown.
                        this.activity.findViewById(2131296504).setVisibility(8);
                        this.activity.findViewById(2131296505).setVisibility(0);
                        this.activity.findViewById(2131296506).setVisibility(0);
                    }
                    this.activity.setHasMailFlag(false);
                    this.activity.setFlagBValue(false);
                }
                this.taskList.remove(0);
                // The render entry behind the popped head is discarded too, so it never becomes
                // the next head to start.
                if (this.taskList.size() > 0)
                    if (this.taskList.get(0) == MailListTaskType.rendermaillist)
                        this.taskList.remove(0);
            }
        }
    }

    /**
     * Called with the task types that just completed. Only a type equal to the head has any
     * effect, and the first match ends the loop.
     */
    public final void finish(MailListTaskType... paramArrayOfMailListTaskType) {
        int i = 0;
        synchronized (this.taskList) {
            new StringBuilder("finish lockdict=").append(this.lockMap).append(":tasklist=").append(this.taskList).append(":type=").append(paramArrayOfMailListTaskType).append(":canrender=").append(this.activity.isLoadingMore()).toString();
            Logger.log(LogLevel.LogTypeDebug, "TaskManager finish lockdict=" + this.lockMap + ":tasklist=" + this.taskList + ":type=" + paramArrayOfMailListTaskType + ":canrender=" + this.activity.isLoadingMore());
            // While isLoadingMore() is false, the call is ignored unless the queue is empty or its
            // head is a render task.
            if (!this.activity.isLoadingMore() && this.taskList.size() > 0 && this.taskList.get(0) != MailListTaskType.rendermaillist) {
                return;
            }
            if (this.taskList.size() > 0) {
                int j = paramArrayOfMailListTaskType.length;
                for (; i < j; i++) {
                    if (paramArrayOfMailListTaskType[i] == this.taskList.get(0)) {
                        // A head whose type is locked stays in the queue untouched.
                        if ((this.lockMap.get(paramArrayOfMailListTaskType[i]) != null) && ((Boolean) this.lockMap.get(paramArrayOfMailListTaskType[i])).booleanValue()) {
                            break;
                        }
                        finishLoadMore();
                        if (this.taskList.size() > 0) {
                            MailListTaskType localMailListTaskType1 = (MailListTaskType) this.taskList.get(0);
                            // The next head is started unless its type is locked; in that case
                            // unlock or resume has to start it.
                            if ((this.lockMap.get(localMailListTaskType1) != null) && ((Boolean) this.lockMap.get(localMailListTaskType1)).booleanValue()) {
                                break;
                            }
                            runTask(localMailListTaskType1);
                            break;
                        }
                        // The queue has drained, so a state of 1 set by submitTask becomes -1 and
                        // MailListLock is free for the next submit.
                        MailListLock.setState(-1);
                        break;
                    }
                }
            } else {
                MailListLock.setState(-1);
            }
            new StringBuilder("after finish lockdict=").append(this.lockMap).append(":tasklist=").append(this.taskList).toString();
            Logger.log(LogLevel.LogTypeDebug, "TaskManager after finish lockdict=" + this.lockMap + ":tasklist=" + this.taskList);
        }
    }

    /**
     * True when loadmoremaillist is anywhere in the queue, not only at the head.
     */
    public final boolean hasLoadMoreTask() {
        if ((this.taskList.size() > 0) && (this.taskList.indexOf(MailListTaskType.loadmoremaillist) >= 0))
            return true;
        return false;
    }

    /**
     * Blocks a type: a head of this type is not started by submitTask, finish, resume or
     * replaceCurrentTask until unlock is called.
     */
    public final void lock(MailListTaskType paramMailListTaskType) {
        synchronized (this.lockMap) {
            this.lockMap.put(paramMailListTaskType, Boolean.valueOf(true));
            return;
        }
    }

    /**
     * Overwrites the head in place, with no duplicate check or reordering, and runs the new type
     * unless it is locked. On an empty queue nothing is stored, but the task still runs.
     */
    public final void replaceCurrentTask(MailListTaskType paramMailListTaskType) {
        synchronized (this.taskList) {
            if (this.taskList.size() > 0) {
                this.taskList.set(0, paramMailListTaskType);
            }
            if ((this.lockMap.get(paramMailListTaskType) == null) || (!((Boolean) this.lockMap.get(paramMailListTaskType)).booleanValue())) {
                runTask(paramMailListTaskType);
            }
        }
    }

    /**
     * Restarts the head task. If its type is locked, ResumeTaskRunnable calls this again after
     * 1000 ms, so the retry repeats every second until the type is unlocked or the queue empties.
     */
    public final void resume() {
        synchronized (this.taskList) {
            new StringBuilder("resume lockdict=").append(this.lockMap).append(":tasklist=").append(this.taskList).toString();
            Logger.log(LogLevel.LogTypeDebug, "TaskManager resume lockdict=" + this.lockMap + ":tasklist=" + this.taskList);
            if (this.taskList.size() > 0) {
                MailListTaskType localMailListTaskType = (MailListTaskType) this.taskList.get(0);
                if ((this.lockMap.get(localMailListTaskType) == null) || (!((Boolean) this.lockMap.get(localMailListTaskType)).booleanValue()))
                    runTask(localMailListTaskType);
                else
                    ((MailListActivity) this.activity).mHandler.postDelayed(new ResumeTaskRunnable(this), 1000L);
            } else {
                MailListLock.setState(-1);
            }
            new StringBuilder("after resume lockdict=").append(this.lockMap).append(":tasklist=").append(this.taskList).toString();
            Logger.log(LogLevel.LogTypeDebug, "TaskManager after resume lockdict=" + this.lockMap + ":tasklist=" + this.taskList);
        }
    }

    /**
     * MailListLock counts any state of 0 or above as held, including its starting 0. Until finish
     * or resume first sets -1, every submit therefore only queues its task. Once the lock is free,
     * a submit claims it with state 1 and runs the task, but only if that task is the sole queued
     * entry and its type is unlocked.
     */
    public final void submitTask(MailListTaskType paramMailListTaskType) {
        synchronized (this.taskList) {
            new StringBuilder("lockdict=").append(this.lockMap).append(":tasklist=").append(this.taskList).append(":islock=").append(MailListLock.isLocked()).toString();
            Logger.log(LogLevel.LogTypeDebug, "TaskManager lockdict=" + this.lockMap + ":tasklist=" + this.taskList + ":islock=" + MailListLock.isLocked());
            if (MailListLock.isLocked()) {
                enqueueTask(paramMailListTaskType);
            } else {
                MailListLock.setState(1);
                int i = this.taskList.size();
                enqueueTask(paramMailListTaskType);
                if (((this.lockMap.get(paramMailListTaskType) == null) || (!((Boolean) this.lockMap.get(paramMailListTaskType)).booleanValue())) && (this.taskList.size() == 1)) {
                    runTask(paramMailListTaskType);
                }
            }
            new StringBuilder("after lockdict=").append(this.lockMap).append(":tasklist=").append(this.taskList).toString();
            Logger.log(LogLevel.LogTypeDebug, "TaskManager after lockdict=" + this.lockMap + ":tasklist=" + this.taskList);
        }
    }

    /**
     * Clears the block on a type and, if the head is that type, runs it right away.
     */
    public final void unlock(MailListTaskType paramMailListTaskType) {
        synchronized (this.lockMap) {
            this.lockMap.put(paramMailListTaskType, Boolean.valueOf(false));
            if ((this.taskList.size() > 0) && (this.taskList.get(0) == paramMailListTaskType)) {
                runTask(paramMailListTaskType);
            }
            return;
        }
    }
}
