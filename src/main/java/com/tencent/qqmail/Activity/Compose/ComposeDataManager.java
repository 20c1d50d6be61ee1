/*
 * Singleton holding the data the compose screen needs: compose data, the contact list and group
 * contacts, each with its own load state (0 idle, 1 loading, 2 loaded; groups also use 3 after an
 * error). Each load method starts a MailController request with a CallbackRegistry whose data,
 * error and complete callbacks receive this manager and write back into its package-private
 * fields. When the data is already loaded, the load method instead posts a notify task to the UI
 * thread. Listeners register through the add and remove methods, and recycle resets every state,
 * cache and listener list.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.QMDomain.ComposeData;
import com.tencent.qqmail.Model.QMDomain.ContactsList;
import com.tencent.qqmail.Model.QMDomain.GroupContacts;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.common.IndexLetters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 写信页的数据管理器.
 * 
 */
public final class ComposeDataManager {
	/**
	 * 数据加载状态
	 */
	int contactsLoadState, aliasLoadState, groupLoadState;

	/**
	 * 写信页面可用的数据
	 */
	ComposeData composeData;
	ContactsList contactsList, cachedContactsList;
	GroupContacts groupContacts;
	List contactListeners = new ArrayList();

	List aliasListeners = new ArrayList();

	List groupListeners = new ArrayList();

	/**
	 * 分类后的索引
	 */
	HashMap indexMap;
	Object indexLock, contactsLock, groupResult;

	/**
	 * Created eagerly and shared through getInstance, so recycle clears the data and listeners for
	 * every caller.
	 */
	private static final ComposeDataManager INSTANCE = new ComposeDataManager();

	private ComposeDataManager() {
		clear();
	}

	/**
	 * After a reset each load state is 0, so the next load call issues a new request. Group
	 * callbacks check the state before storing anything, so a group reply still in flight is
	 * dropped rather than stored.
	 */
	private void clear() {
		contactsLoadState = 0;
		composeData = null;
		contactsLock = null;
		contactListeners.clear();

		aliasLoadState = 0;
		contactsList = null;
		cachedContactsList = null;
		indexMap = null;
		indexLock = null;
		aliasListeners.clear();

		groupLoadState = 0;
		groupContacts = null;
		groupResult = null;
		groupListeners.clear();
	}

	public static ComposeDataManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 把联系人按拼音首字母分为27组, 生成昵称、拼音和地址的索引
	 */
	HashMap buildIndexMap() {
		// Returns an empty map when there is no contact list, and otherwise a map with the keys
		// data, dataPinYin and dataAddress. Each key maps a letter from IndexLetters.LETTERS to
		// the list of nicks, pinyin strings or addresses in that group.
		HashMap result = new HashMap();
		if (contactsList != null && contactsList.getmContactList() != null) {
			String[] letters = IndexLetters.LETTERS;
			boolean[] created = new boolean[27];
			for (int i = 0; i < created.length; i++) {
				created[i] = false;
			}
			// ArrayList.set needs the position to exist, so each list is padded with 27 nulls
			// before groups are placed by index.
			ArrayList nickGroups = new ArrayList(27);
			ArrayList pinyinGroups = new ArrayList(27);
			ArrayList addressGroups = new ArrayList(27);
			for (int i = 0; i < 27; i++) {
				nickGroups.add(null);
				pinyinGroups.add(null);
				addressGroups.add(null);
			}
			HashMap nickMap = new HashMap();
			HashMap pinyinMap = new HashMap();
			HashMap addressMap = new HashMap();
			// Sorts the manager's own contact list in place, so the order of each group follows
			// the comparator and the stored list stays sorted afterwards.
			Collections.sort(contactsList.getmContactList(), new MailContactPinyinComparator(this));
			for (MailContact contact : (ArrayList<MailContact>) contactsList.getmContactList()) {
				String pinyin = contact.getPinyin();
				char first;
				String py;
				// A null or empty pinyin is treated as a blank first character and stored as an
				// empty string, which keeps the three per-group lists the same length.
				if (pinyin != null && !pinyin.equals("")) {
					first = pinyin.charAt(0);
					py = pinyin;
				} else {
					first = ' ';
					py = "";
				}
				// 非字母开头的归到最后一组
				int index;
				// Letters map case-insensitively to 0–25: pinyin zhang gives 'z' − 'a' = 25 and Li
				// gives 'L' − 'A' = 11. Anything else, such as 123 or an empty pinyin, goes to
				// group 26.
				if (first >= 'a' && first <= 'z') {
					index = first - 'a';
				} else if (first >= 'A' && first <= 'Z') {
					index = first - 'A';
				} else {
					index = 26;
				}
				// A group's three lists are created on its first contact. The k-th nick, address
				// and pinyin in a group therefore always belong to the same contact.
				if (!created[index]) {
					nickGroups.set(index, new ArrayList());
					pinyinGroups.set(index, new ArrayList());
					addressGroups.set(index, new ArrayList());
					created[index] = true;
				}
				((ArrayList) nickGroups.get(index)).add(contact.getNick());
				((ArrayList) addressGroups.get(index)).add(contact.getAddress());
				((ArrayList) pinyinGroups.get(index)).add(py);
			}
			// Only groups that received at least one contact get keys, so a letter with no
			// contacts is absent from the maps rather than mapped to an empty list.
			for (int i = 0; i < 27; i++) {
				if (created[i]) {
					nickMap.put(letters[i], nickGroups.get(i));
					pinyinMap.put(letters[i], pinyinGroups.get(i));
					addressMap.put(letters[i], addressGroups.get(i));
				}
			}
			result.put("data", nickMap);
			result.put("dataPinYin", pinyinMap);
			result.put("dataAddress", addressMap);
			return result;
		}
		return result;
	}

	// /////////////////////////////////////////////////////////////////////////
	// 加卸载读写信页面所需数据
	public final void addContactListener(ComposeDataListener2 li) {
		// contains uses equals, so adding the same listener twice registers it only once.
		if (!contactListeners.contains(li)) {
			contactListeners.add(li);
		}
	}

	public final void addAliasListener(ContactsListener2 li) {
		if (!aliasListeners.contains(li)) {
			aliasListeners.add(li);
		}
	}

	public final void addGroupListener(GroupContactsListener2 li) {
		if (!groupListeners.contains(li)) {
			groupListeners.add(li);
		}
	}

	/**
	 * Removing a listener that was never added leaves the list unchanged.
	 */
	public final void removeContactListener(ComposeDataListener2 li) {
		contactListeners.remove(li);
	}

	public final void removeAliasListener(ContactsListener2 li) {
		aliasListeners.remove(li);
	}

	public final void removeGroupListener(GroupContactsListener2 li) {
		groupListeners.remove(li);
	}

	// /////////////////////////////////////////////////////////////////////////
	// 读取值
	public final boolean isAliasReady() {
		// True only after the contact-list load started by loadAliases has reached state 2.
		return aliasLoadState == 2;
	}

	public final HashMap getIndexMap() {
		return indexMap;
	}

	public final GroupContacts getGroupContacts() {
		return groupContacts;
	}

	// /////////////////////////////////////////////////////////////////////////
	// 加载数据
	public final void loadContacts() {
		// Loads the compose data, keyed on contactsLoadState and reported to contactListeners.
		// State 1 returns, so repeated calls never start a second request. State 2 posts
		// ContactsNotifyTask with a copy of the listeners, so listeners added or removed while it
		// runs don't disturb the loop.
		if (contactsLoadState == 1) {
			return; // 已经启动了
		} else if (contactsLoadState == 2) {
			// 刚进入已经有数据了
			UiThreadHelper.runOnUiThread(new ContactsNotifyTask(this, new ArrayList(contactListeners)));
		} else {
			// Any other state starts a new request, with this manager handed to each of the three
			// callbacks.
			CallbackRegistry registry = new CallbackRegistry();
			registry.setDataListener(new ComposeDataCallback2(this));
			registry.setErrorListener(new FieldChangedCallback(this));
			registry.setCompleteListener(new ContactsNotifyCallback(this));

			// The state is set before the request is issued, so a call made while the request is
			// running sees 1 and returns.
			contactsLoadState = 1;
			MailController.getInstance().loadComposeData(registry);
		}
	}

	/**
	 * Loads the contact list through MailController.loadContacts, tracked by aliasLoadState and
	 * reported to aliasListeners, following the same three-state pattern as loadContacts.
	 */
	public final void loadAliases() {
		if (aliasLoadState == 1) {
			return; // 已经启动了
		} else if (aliasLoadState == 2) {
			// 刚进入已经有数据了
			UiThreadHelper.runOnUiThread(new ContactsListNotifyTask(this, new ArrayList(aliasListeners)));
		} else {
			CallbackRegistry registry = new CallbackRegistry();
			registry.setDataListener(new ContactsLoadCallback(this));
			registry.setErrorListener(new ValueChangedCallback(this));
			registry.setCompleteListener(new ContactsChangedCallback(this));

			aliasLoadState = 1;
			MailController.getInstance().loadContacts(registry);
		}
	}

	/**
	 * Loads group contacts. State 3, left by an error, falls through to the else branch, so
	 * calling again retries. State 2 posts a task with a copy of groupListeners, whereas the task
	 * posted by GroupContactsCallback reads the live list.
	 */
	public final void loadGroups() {
		if (groupLoadState == 1) {
			return; // 已经启动了
		} else if (groupLoadState == 2) {
			// 刚进入已经有数据了
			UiThreadHelper.runOnUiThread(new GroupListenersNotifyTask(this, new ArrayList(groupListeners)));
		} else {
			// GroupContactsCallback stores the data and ComposeDataCallback3 handles the error;
			// both accept a result only in the states set here.
			CallbackRegistry registry = new CallbackRegistry();
			registry.setDataListener(new GroupContactsCallback(this));
			registry.setErrorListener(new ComposeDataCallback3(this));
			registry.setCompleteListener(new GroupChangedCallback(this));

			// Set before the request is issued because GroupContactsCallback accepts data only in
			// state 1 or 2, so a reply that came back synchronously would otherwise be dropped.
			groupLoadState = 1;
			MailController.getInstance().loadGroupContacts(registry);
		}
	}

	/**
	 * 回收所有资源
	 */
	public final void recycle() {
		clear();
	}
}
