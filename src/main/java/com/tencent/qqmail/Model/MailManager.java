package com.tencent.qqmail.Model;

import android.content.Context;

import com.tencent.qqmail.Activity.Attachment.AttachFile;
import com.tencent.qqmail.Activity.Attachment.AttachmentUI;
import com.tencent.qqmail.Model.QMDomain.Folder;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.IndexStatusItem;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailTag;
import com.tencent.qqmail.Model.QMDomain.ObjectSerializable;
import com.tencent.qqmail.Model.QMDomain.QMDomain;
import com.tencent.qqmail.Model.QMDomain.Setting;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.MailReference;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The account's model cache in front of MailStorage. Every server answer that carries mail data
 * (mobile_syn, mail_list, readmail, compose_send) is parsed here and written to the storage, and
 * every local change of mails, lists, counts and folders goes through here. The JSON keys read
 * are those of stubs/PROTOCOL-mail.md.
 */
public final class MailManager {

	private static MailManager instance = null;
	public static MailStorage storage = null;
	private final MailListNotifier notifier;

	private static final String KEY_DELETED = "5__";
	private static final String KEY_STAR = "all_star_";
	private static final String TAG_PREFIX = "all_tag_";

	private MailManager() {
		notifier = new MailListNotifier(this);
	}

	public static synchronized void initialize(Context context, String uin) {
		MailStorage.init(context, uin);
		storage = MailStorage.getInstance();
		instance = new MailManager();
	}

	public static synchronized MailManager getInstance() {
		return instance;
	}

	public static MailStorage getStorage() {
		return storage;
	}

	// ------------------------------------------------------------------ start-up

	/** Loads the folder tree and the folder statuses from the database into memory. */
	public final void initCache() {
		Folder folder = storage.getFolder();
		if (folder != null) {
			storage.getIndexStatuses(allFolderKeys(folder));
		}
	}

	public final void initData() {
		initCache();
	}

	public final void loadData() {
		initCache();
	}

	/** Drops the statuses and indexes held in memory and loads them again from the database. */
	public final void reload() {
		synchronized (storage.statusList) {
			storage.statusList.clear();
		}
		synchronized (storage.indexList) {
			storage.indexList.clear();
		}
		initCache();
	}

	/** "1" once the folder list has been loaded from the server. */
	public final String getFirstVisitFlag() {
		return storage.getFolderValue();
	}

	public final Folder getTopFolder() {
		return storage.getFolder();
	}

	public final IndexStatus getIndexByKey(String key) {
		return storage.getIndexStatusByKey(key);
	}

	public final Setting getSetting() {
		return storage.getSetting();
	}

	public final boolean saveSetting(Setting setting) {
		return storage.saveSetting(setting);
	}

	public static void getDefaultScore() {
		// The client keeps no score of its own; the sync carries none.
	}

	// ------------------------------------------------------------------ server answers

	/**
	 * mobile_syn: folders, counts, settings, related accounts and locks. readmail: the mail with its
	 * content (and its conversation items). Returns the totals of the account for a sync, the
	 * status of the mail's folder for a read.
	 */
	public final IndexStatusItem updateWithResponse(HashMap response) {
		if (response == null)
			return null;
		if (response.get("mail") instanceof HashMap) {
			MailUI mail = (MailUI) QMDomain.fromDictionary((HashMap) response.get("mail"), "MailUI");
			saveReadMail(mail);
			IndexStatus status = storage.getIndexStatusByKey(folderKey(mail.getInformation().getFolderId()));
			return status == null ? null : status.getStatus();
		}
		if (response.get("folders") instanceof ArrayList) {
			saveFolders((ArrayList) response.get("folders"));
		}
		if (response.get("set") instanceof HashMap) {
			Setting setting = storage.getSetting();
			if (setting == null)
				setting = new Setting();
			setting.parseWithDictionary((HashMap) response.get("set"));
			storage.saveSetting(setting);
		}
		QMUser user = LoginManager.getInstance().getUser();
		if (user != null) {
			if (response.get("relates") instanceof ArrayList) {
				ArrayList relates = (ArrayList) response.get("relates");
				for (Object o : relates) {
					// The account store reads the unread count as an Integer.
					HashMap relate = (HashMap) o;
					relate.put("unread", Integer.valueOf((int) QMDomain.num(relate.get("unread"))));
				}
				user.saveRelates(relates);
			}
			if (response.get("lock") instanceof HashMap) {
				user.saveUserLock((HashMap) response.get("lock"));
			}
			if (response.containsKey("unread")) {
				user.saveCurrUserUnread((int) QMDomain.num(response.get("unread")));
			}
		}
		IndexStatusItem total = getTotalStatus();
		if (response.containsKey("unread")) {
			total.setUnreadCount((int) QMDomain.num(response.get("unread")));
		}
		notifier.notifyFolderUpdates();
		synchronized (notifier.pendingFolders) {
			notifier.pendingFolders.clear();
		}
		return total;
	}

	/** The folder list of a sync: the tree, and each folder's status (marked overdue when changed). */
	private void saveFolders(ArrayList folders) {
		Folder folder = new Folder();
		folder.systemFolder = new ArrayList();
		folder.appFolder = new ArrayList();
		folder.userFolder = new ArrayList();
		folder.popFolder = new ArrayList();
		folder.tagFolder = new ArrayList();
		for (Object o : folders) {
			HashMap map = (HashMap) o;
			String idx = QMDomain.str(map.get("idx"));
			ArrayList group = folder.groupOf(QMDomain.str(map.get("type")));
			if (idx == null || group == null)
				continue;
			group.add(idx);
			IndexStatus status = storage.getIndexStatusByKey(idx);
			if (status == null) {
				status = new IndexStatus();
				status.parseWithDictionary(map);
				status.getStatus().setOverdue(true);
			} else {
				int oldCount = status.getStatus().getCount();
				int oldUnread = status.getStatus().getUnreadCount();
				status.parseWithDictionary(map);
				if (oldCount != status.getStatus().getCount() || oldUnread != status.getStatus().getUnreadCount()) {
					status.getStatus().setOverdue(true);
					if (status.getStatus().getCount() > oldCount || status.getStatus().getUnreadCount() > oldUnread) {
						status.getStatus().setHasNewMail(true);
					}
					synchronized (notifier.pendingFolders) {
						notifier.pendingFolders.add(idx);
					}
				}
			}
			storage.saveIndexStatus(status);
		}
		synchronized (storage.folder) {
			storage.setFolder(folder);
		}
		storage.saveFolderValue("1");
	}

	/**
	 * mail_list: one page of a list. The list key is rebuilt from the echoed request; an empty
	 * cursor replaces the stored list, a cursor appends to it.
	 */
	public final void saveMailList(HashMap response) {
		if (response == null)
			return;
		FolderSearchKey searchKey = new FolderSearchKey();
		searchKey.folderId = QMDomain.str(response.get("folderid"));
		searchKey.accountId = emptyToNull(QMDomain.str(response.get("flag")));
		searchKey.tagId = emptyToNull(QMDomain.str(response.get("tagid")));
		searchKey.searchTerm = emptyToNull(QMDomain.str(response.get("subject")));
		String key = searchKey.toKeyString();
		boolean search = key.startsWith("search_");

		ArrayList ids = new ArrayList();
		if (response.get("mails") instanceof ArrayList) {
			for (Object o : (ArrayList) response.get("mails")) {
				MailUI mail = (MailUI) QMDomain.fromDictionary((HashMap) o, "MailUI");
				saveListMail(mail);
				ids.add(mail.getInformation().getMailId());
			}
		}
		String cursorId = QMDomain.str(response.get("cursorid"));
		ArrayList index;
		if (cursorId != null && cursorId.length() > 0) {
			ArrayList old = storage.getIndexItems(key);
			index = old == null ? new ArrayList() : new ArrayList(old);
			for (Object id : ids) {
				if (!index.contains(id))
					index.add(id);
			}
		} else {
			index = ids;
		}
		if (search) {
			storage.deleteIndex(key);
		}
		storage.saveIndex(key, index);

		IndexStatus status = storage.getIndexStatusByKey(key);
		boolean isNew = status == null;
		if (isNew) {
			status = new IndexStatus();
		}
		if (response.get("folder") instanceof HashMap) {
			status.parseWithDictionary((HashMap) response.get("folder"));
		}
		status.getInformation().setFolderIdx(key);
		if (status.getInformation().getName() == null && search) {
			status.getInformation().setName(searchKey.searchTerm);
		}
		HashMap counts = new HashMap();
		counts.put("cnt", response.containsKey("total") ? response.get("total") : Long.valueOf(index.size()));
		if (response.containsKey("unread"))
			counts.put("urCnt", response.get("unread"));
		counts.put("end", response.get("end"));
		status.getStatus().parseWithDictionary(counts);
		if (!search || isNew) {
			storage.saveIndexStatus(status);
		}
	}

	/** compose_send: the stored copy of the sent mail or saved draft, when the server sends it. */
	public final void syncFromServer(HashMap response) {
		if (response != null && response.get("mail") instanceof HashMap) {
			MailUI mail = (MailUI) QMDomain.fromDictionary((HashMap) response.get("mail"), "MailUI");
			saveReadMail(mail);
		}
	}

	/** A mail of a list: keeps what this client already read of it. */
	private void saveListMail(MailUI mail) {
		String id = mail.getInformation().getMailId();
		Mail old = storage.getMail(id, false);
		mail.setRead(old != null && old.isRead() && mail.getContent() == null);
		if (mail.items != null) {
			saveItems(mail);
		}
		storage.saveMail(mail);
	}

	/**
	 * A mail with its content, as read: stored with the read mark; the folder unread count follows,
	 * counting each mail of a conversation as the server does.
	 */
	private void saveReadMail(MailUI mail) {
		String id = mail.getInformation().getMailId();
		Mail old = storage.getMail(id, false);
		int nowRead = old != null && old.getStatus() != null && old.getStatus().isUnread() && !mail.getStatus().isUnread() ? 1 : 0;
		if (mail.getStatus().isConversation() && mail.items != null) {
			nowRead = 0;
			for (MailUI child : mail.items) {
				Mail oldChild = storage.getMail(child.getInformation().getMailId(), false);
				if (oldChild != null && oldChild.getStatus().isUnread() && !child.getStatus().isUnread())
					nowRead++;
			}
		}
		if (nowRead > 0) {
			addUnread(folderKey(mail.getInformation().getFolderId()), -nowRead);
		}
		if (old != null && mail.getInformation().getParentId() == null) {
			mail.getInformation().setParentId(old.getInformation().getParentId());
		}
		mail.setRead(mail.getContent() != null);
		if (mail.items != null) {
			saveItems(mail);
		}
		storage.saveMail(mail);
	}

	/** The children of a conversation or group mail: each mail, the index and status under its id. */
	private void saveItems(MailUI parent) {
		String parentId = parent.getInformation().getMailId();
		ArrayList childIds = new ArrayList();
		int unread = 0;
		for (MailUI child : parent.items) {
			child.getInformation().setParentId(parentId);
			child.setRead(child.getContent() != null);
			if (child.getStatus().isUnread())
				unread++;
			childIds.add(child.getInformation().getMailId());
			storage.saveMail(child);
		}
		storage.saveIndex(parentId, childIds);
		IndexStatus status = storage.getIndexStatusByKey(parentId);
		if (status == null)
			status = new IndexStatus();
		status.getInformation().setFolderIdx(parentId);
		status.getInformation().setFolderId(parent.getInformation().getFolderId());
		status.getInformation().setName(parent.getInformation().getSubject());
		status.getStatus().setCount(childIds.size());
		status.getStatus().setUnreadCount(unread);
		storage.saveIndexStatus(status);
	}

	// ------------------------------------------------------------------ reading

	private static MailUI toMailUI(Mail mail) {
		if (mail == null || mail instanceof MailUI)
			return (MailUI) mail;
		MailUI ui = new MailUI();
		ui.setInformation(mail.getInformation());
		ui.setStatus(mail.getStatus());
		ui.setContent(mail.getContent());
		ui.setVote(mail.getVote());
		ui.setRead(mail.isRead());
		return ui;
	}

	/** The mail with its content and, for a conversation or group mail, its items. */
	public final MailUI getMailDetail(String mailId) {
		MailUI mail = toMailUI(storage.getMailWithContent(mailId));
		if (mail != null) {
			ArrayList childIds = storage.getIndexItems(mailId);
			if (childIds != null && (mail.getStatus().isConversation() || mail.getStatus().isGroupMail())) {
				ArrayList<MailUI> items = new ArrayList<MailUI>();
				for (Object childId : childIds) {
					MailUI child = toMailUI(storage.getMailWithContent((String) childId));
					if (child != null)
						items.add(child);
				}
				mail.items = items;
			}
		}
		return mail;
	}

	/** The mail as held in memory, without content. */
	public final MailUI getMailDetailCached(String mailId) {
		return toMailUI(storage.getMail(mailId, true));
	}

	/** A copy of getMailDetail that the caller may change freely. */
	public final MailUI getMailDetailLite(String mailId) {
		MailUI mail = getMailDetail(mailId);
		if (mail == null)
			return null;
		MailUI copy = copyOf(mail);
		if (mail.items != null) {
			copy.items = new ArrayList<MailUI>();
			for (MailUI child : mail.items)
				copy.items.add(copyOf(child));
		}
		return copy;
	}

	private static MailUI copyOf(MailUI mail) {
		try {
			return (MailUI) ObjectSerializable.fromByte(ObjectSerializable.toByte(mail));
		} catch (Exception e) {
			return mail;
		}
	}

	/** The mail as read (content fetched), or null when it has to be fetched from the server. */
	public static MailUI getReadMail(String mailId) {
		Mail stored = storage.getMail(mailId, false);
		if (stored == null || !stored.isRead())
			return null;
		MailUI mail = instance.getMailDetail(mailId);
		if (mail == null || mail.getContent() == null)
			return null;
		return mail;
	}

	public static MailUI getMailUI(String mailId, boolean readOnly) {
		return readOnly ? getReadMail(mailId) : instance.getMailDetail(mailId);
	}

	/** The ids before and after the mail in the list, null at the ends or when not in the list. */
	public static MailReference getMailReference(String mailId, String indexKey) {
		MailReference ref = new MailReference();
		ArrayList index = storage.getIndexItems(indexKey);
		if (index == null)
			return ref;
		int pos = index.indexOf(mailId);
		if (pos < 0)
			return ref;
		ref.previous = pos > 0 ? (String) index.get(pos - 1) : null;
		ref.next = pos + 1 < index.size() ? (String) index.get(pos + 1) : null;
		return ref;
	}

	// ------------------------------------------------------------------ counts

	public static IndexStatusItem getTotalStatus() {
		IndexStatusItem total = new IndexStatusItem();
		Folder folder = storage.getFolder();
		if (folder == null)
			return total;
		ArrayList keys = new ArrayList();
		if (folder.systemFolder != null)
			keys.addAll(folder.systemFolder);
		if (folder.userFolder != null)
			keys.addAll(folder.userFolder);
		if (folder.popFolder != null)
			keys.addAll(folder.popFolder);
		int count = 0;
		int unread = 0;
		for (Object key : keys) {
			// Drafts, sent, deleted, spam and the outbox hold no mail waiting to be read.
			if ("3__".equals(key) || "4__".equals(key) || "5__".equals(key) || "6__".equals(key) || "send__".equals(key))
				continue;
			IndexStatus status = storage.getIndexStatusByKey((String) key);
			if (status != null) {
				count += status.getStatus().getCount();
				unread += status.getStatus().getUnreadCount();
			}
		}
		total.setCount(count);
		total.setUnreadCount(unread);
		return total;
	}

	/** Counts the unread mails of a stored list again; a conversation mail takes the result as its flag. */
	public static void refreshUnreadState(String key) {
		IndexStatus status = storage.getIndexStatusByKey(key);
		ArrayList index = storage.getIndexItems(key);
		if (status == null || index == null || index.size() < status.getStatus().getCount())
			return;
		int unread = 0;
		for (Object id : index) {
			Mail mail = storage.getMail((String) id, false);
			if (mail != null && mail.getStatus().isUnread())
				unread++;
		}
		status.getStatus().setUnreadCount(unread);
		storage.saveIndexStatus(status);
		Mail parent = storage.getMail(key, false);
		if (parent != null && parent.getStatus().isConversation() && parent.getStatus().isUnread() != (unread > 0)) {
			parent.getStatus().setUnread(unread > 0);
			storage.updateMail(parent);
		}
	}

	private static void addUnread(String key, int delta) {
		IndexStatus status = storage.getIndexStatusByKey(key);
		if (status == null)
			return;
		int unread = status.getStatus().getUnreadCount() + delta;
		status.getStatus().setUnreadCount(unread < 0 ? 0 : unread);
		storage.saveIndexStatus(status);
	}

	private static void addCount(String key, int delta) {
		IndexStatus status = storage.getIndexStatusByKey(key);
		if (status == null)
			return;
		int count = status.getStatus().getCount() + delta;
		status.getStatus().setCount(count < 0 ? 0 : count);
		storage.saveIndexStatus(status);
	}

	public static void markOverdue(String key) {
		IndexStatus status = storage.getIndexStatusByKey(key);
		if (status != null) {
			status.getStatus().setOverdue(true);
			storage.saveIndexStatus(status);
		}
	}

	// ------------------------------------------------------------------ local changes of mails

	/** A compose id ("composemail_<time>#<mail id>") stands for the mail it was written from. */
	private static String originalId(String mailId) {
		if (mailId != null && mailId.startsWith(ComposeMailUI.COMPOSE_KEY_PREFIX) && mailId.indexOf('#') >= 0)
			return mailId.substring(mailId.indexOf('#') + 1);
		return mailId;
	}

	/** Forgets that the mail was read, so the next open fetches it from the server again. */
	public static void markUnread(String mailId) {
		Mail mail = storage.getMail(mailId, false);
		if (mail != null) {
			mail.setRead(false);
			storage.updateMail(mail);
		}
	}

	public static void markReplied(String mailId) {
		Mail mail = storage.getMail(originalId(mailId), false);
		if (mail != null) {
			mail.getStatus().setReply(true);
			storage.updateMail(mail);
		}
	}

	public static void markForwarded(String mailId) {
		Mail mail = storage.getMail(originalId(mailId), false);
		if (mail != null) {
			mail.getStatus().setForward(true);
			storage.updateMail(mail);
		}
	}

	public static void setMailsUnread(ArrayList<String> mailIds, boolean unread) {
		for (String id : mailIds) {
			Mail mail = storage.getMail(id, false);
			if (mail == null)
				continue;
			if (mail.getStatus().isConversation()) {
				// A conversation takes the flag to each of its mails.
				ArrayList children = storage.getIndexItems(id);
				if (children != null)
					setMailsUnread(new ArrayList<String>(children), unread);
			}
			if (mail.getStatus().isUnread() != unread) {
				mail.getStatus().setUnread(unread);
				storage.updateMail(mail);
				if (mail.getInformation().getParentId() != null) {
					synchronized (instance.notifier.pendingIds) {
						instance.notifier.pendingIds.add(mail.getInformation().getParentId());
					}
				}
				// the folder counts the mails of a conversation, not the conversation
				if (!mail.getStatus().isConversation()) {
					addUnread(folderKey(mail.getInformation().getFolderId()), unread ? 1 : -1);
				}
			}
		}
		instance.notifier.processPendingIds();
		synchronized (instance.notifier.pendingIds) {
			instance.notifier.pendingIds.clear();
		}
	}

	public static void setMailsStarred(ArrayList<String> mailIds, boolean starred) {
		ArrayList starIndex = storage.getIndexItems(KEY_STAR);
		ArrayList newIndex = starIndex == null ? null : new ArrayList(starIndex);
		for (String id : mailIds) {
			Mail mail = storage.getMail(id, false);
			if (mail == null || mail.getStatus().isStarred() == starred)
				continue;
			mail.getStatus().setStarred(starred);
			storage.updateMail(mail);
			if (newIndex != null) {
				if (starred && !newIndex.contains(id)) {
					newIndex.add(0, id);
					addCount(KEY_STAR, 1);
				} else if (!starred && newIndex.remove(id)) {
					addCount(KEY_STAR, -1);
				}
			}
		}
		if (newIndex != null)
			storage.saveIndex(KEY_STAR, newIndex);
	}

	public static void updateMailTags(ArrayList<String> mailIds, ArrayList<String> addTagIds, ArrayList<String> delTagIds) {
		for (String id : mailIds) {
			Mail mail = storage.getMail(id, false);
			if (mail == null)
				continue;
			ArrayList<MailTag> tags = mail.getInformation().getTagList() == null ? new ArrayList<MailTag>()
					: new ArrayList<MailTag>(mail.getInformation().getTagList());
			if (delTagIds != null) {
				for (String tagId : delTagIds) {
					for (int i = tags.size() - 1; i >= 0; i--) {
						if (tagId.equals(tags.get(i).getTagId())) {
							tags.remove(i);
							removeFromIndex(TAG_PREFIX + tagId, id);
						}
					}
				}
			}
			if (addTagIds != null) {
				for (String tagId : addTagIds) {
					boolean has = false;
					for (MailTag tag : tags) {
						has |= tagId.equals(tag.getTagId());
					}
					if (!has) {
						tags.add(tagFor(tagId));
						addToIndex(TAG_PREFIX + tagId, id);
					}
				}
			}
			mail.getInformation().setTagList(tags);
			storage.updateMail(mail);
		}
	}

	/** The tag with its name and colour from the tag folder's status. */
	private static MailTag tagFor(String tagId) {
		HashMap map = new HashMap();
		map.put("id", tagId);
		IndexStatus status = storage.getIndexStatusByKey(TAG_PREFIX + tagId);
		if (status != null) {
			map.put("name", status.getInformation().getName());
			map.put("color", status.getInformation().getColorId());
		}
		return (MailTag) QMDomain.fromDictionary(map, "MailTag");
	}

	private static void addToIndex(String key, String mailId) {
		ArrayList index = storage.getIndexItems(key);
		if (index != null && !index.contains(mailId)) {
			ArrayList copy = new ArrayList(index);
			copy.add(0, mailId);
			storage.saveIndex(key, copy);
			addCount(key, 1);
		}
	}

	private static boolean removeFromIndex(String key, String mailId) {
		ArrayList index = storage.getIndexItems(key);
		if (index != null && index.contains(mailId)) {
			ArrayList copy = new ArrayList(index);
			copy.remove(mailId);
			storage.saveIndex(key, copy);
			addCount(key, -1);
			return true;
		}
		return false;
	}

	private static String folderKey(String folderId) {
		return folderId + "__";
	}

	private static String emptyToNull(String s) {
		return s == null || s.length() == 0 ? null : s;
	}

	private static ArrayList allFolderKeys(Folder folder) {
		ArrayList keys = new ArrayList();
		ArrayList[] groups = { folder.systemFolder, folder.appFolder, folder.userFolder, folder.popFolder,
				folder.tagFolder };
		for (ArrayList group : groups) {
			if (group != null)
				keys.addAll(group);
		}
		return keys;
	}

	/** Takes the mail out of its folder list, the star list and its tag lists, with their counts. */
	private static void takeOut(Mail mail) {
		String id = mail.getInformation().getMailId();
		String key = folderKey(mail.getInformation().getFolderId());
		if (removeFromIndex(key, id) && mail.getStatus().isUnread()) {
			addUnread(key, -1);
		}
		if (mail.getStatus().isStarred())
			removeFromIndex(KEY_STAR, id);
		if (mail.getInformation().getTagList() != null) {
			for (MailTag tag : mail.getInformation().getTagList())
				removeFromIndex(TAG_PREFIX + tag.getTagId(), id);
		}
	}

	/** Moves the mail (and a conversation's mails) to the folder; the folder's list is marked overdue. It stays in the star and tag lists. */
	public final void moveMail(String mailId, String folderId) {
		Mail mail = storage.getMail(mailId, false);
		if (mail == null)
			return;
		String oldKey = folderKey(mail.getInformation().getFolderId());
		if (removeFromIndex(oldKey, mailId) && mail.getStatus().isUnread())
			addUnread(oldKey, -1);
		ArrayList children = storage.getIndexItems(mailId);
		if (mail.getStatus().isConversation() && children != null) {
			for (Object childId : children) {
				Mail child = storage.getMail((String) childId, false);
				if (child != null) {
					child.getInformation().setFolderId(folderId);
					storage.updateMail(child);
				}
			}
		}
		mail.getInformation().setFolderId(folderId);
		storage.updateMail(mail);
		String key = folderKey(folderId);
		addToIndex(key, mailId);
		if (mail.getStatus().isUnread())
			addUnread(key, 1);
		markOverdue(key);
	}

	public final void saveFolderList(ArrayList<String> mailIds, String folderId) {
		for (String id : mailIds)
			moveMail(id, folderId);
	}

	/** Deleting moves to the deleted folder; a permanent delete, or one in that folder, removes the mail. */
	public final void removeMails(ArrayList<String> mailIds, boolean permanent) {
		for (String id : mailIds) {
			Mail mail = storage.getMail(id, false);
			if (mail == null)
				continue;
			if (permanent || KEY_DELETED.equals(folderKey(mail.getInformation().getFolderId()))) {
				deleteMailById(id);
			} else {
				moveMail(id, "5");
			}
		}
	}

	public final void saveList(ArrayList<String> mailIds, boolean permanent) {
		removeMails(mailIds, permanent);
	}

	/** Removes the mail from the storage and from its lists. */
	public final void deleteMailById(String mailId) {
		Mail mail = storage.getMail(mailId, false);
		if (mail != null) {
			takeOut(mail);
			ArrayList children = storage.getIndexItems(mailId);
			if (children != null) {
				for (Object childId : children)
					storage.deleteMail((String) childId);
				storage.deleteIndex(mailId);
			}
		}
		storage.deleteMail(mailId);
	}

	public final void markFolderRead(String folderIdx) {
		ArrayList index = storage.getIndexItems(folderIdx);
		if (index != null) {
			for (Object id : index) {
				Mail mail = storage.getMail((String) id, false);
				if (mail != null && mail.getStatus().isUnread()) {
					mail.getStatus().setUnread(false);
					storage.updateMail(mail);
				}
			}
		}
		IndexStatus status = storage.getIndexStatusByKey(folderIdx);
		if (status != null) {
			status.getStatus().setUnreadCount(0);
			storage.saveIndexStatus(status);
		}
	}

	/** Empties the folder's list and removes its mails. */
	public static void clearFolder(String folderIdx) {
		ArrayList index = storage.getIndexItems(folderIdx);
		if (index != null) {
			for (Object id : new ArrayList(index))
				instance.deleteMailById((String) id);
		}
		storage.saveIndex(folderIdx, new ArrayList());
		IndexStatus status = storage.getIndexStatusByKey(folderIdx);
		if (status != null) {
			status.getStatus().setCount(0);
			status.getStatus().setUnreadCount(0);
			status.getStatus().setMaxEnd(null);
			storage.saveIndexStatus(status);
		}
	}

	// ------------------------------------------------------------------ attachments

	public static boolean saveAttachFile(AttachFile attachFile) {
		return storage.saveAttachFile(attachFile);
	}

	public static AttachFile getAttachFile(String key) {
		return storage.getAttachFile(key);
	}

	public static boolean saveAttachmentUI(AttachmentUI attachment) {
		return storage.saveAttachmentUI(attachment);
	}

	public static AttachmentUI getAttachmentUI(String key) {
		return storage.getAttachmentUI(key);
	}
}
