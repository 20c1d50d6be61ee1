/*
 * Caches one mail account's data in CacheDatabase as serialized bytes: the folder tree, index
 * lists of mail ids, index statuses, mail headers, mail bodies, contacts, settings, drafts and
 * attachments. Callers must call init with a context and uin before getInstance, and init builds a
 * new instance whenever the uin changes. Index lists and statuses are also kept in in-memory
 * lists, where each hit is moved to the end, and a mailCache map holds Mail objects by id. Keys
 * starting with "search_" are kept only in memory, in lists trimmed to about eleven entries. Mail
 * bodies are stored under mail id plus uin; oversized bodies go to a file under the app files dir,
 * with a marker string left in the database.
 */
package com.tencent.qqmail.Model;

import android.content.Context;

import com.tencent.qqmail.Activity.Attachment.AttachFile;
import com.tencent.qqmail.Activity.Attachment.AttachmentUI;
import com.tencent.qqmail.Model.QMDomain.ComposeData;
import com.tencent.qqmail.Model.QMDomain.ContactsList;
import com.tencent.qqmail.Model.QMDomain.Folder;
import com.tencent.qqmail.Model.QMDomain.GroupContacts;
import com.tencent.qqmail.Model.QMDomain.Index;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailContent;
import com.tencent.qqmail.Model.QMDomain.MailFoldItem;
import com.tencent.qqmail.Model.QMDomain.ObjectSerializable;
import com.tencent.qqmail.Model.QMDomain.QMDomain;
import com.tencent.qqmail.Model.QMDomain.SendIndexStatus;
import com.tencent.qqmail.Model.QMDomain.Setting;
import com.tencent.qqmail.Model.UIDomain.ComposeState;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.cache.CacheDatabase;
import com.tencent.qqmail.Model.cache.CacheItem;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.Aes;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.ByteCompressor;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.html.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class MailStorage {

	public static final String X_QM_COMPOSEMAIL_KEY_PREFIX = "blob_draft_";
	/**
	 * Shared singleton, replaced by init when the uin changes.
	 */
	public static MailStorage instance = null;
	public Folder folder;
	/**
	 * Static, so every instance sees the uin of the last instance built; content keys fall back to
	 * the logged-in user's uin when this is null or empty.
	 */
	public static String accountUin;
	/**
	 * Maps mail id to Mail; filled by saveMail, by getMail with fetchAll and by refreshMails, and
	 * always accessed while locked on the map itself.
	 */
	public HashMap mailCache;
	public CacheDatabase cacheDatabase;

	/**
	 * Thresholds for contentToCacheItem: summed fold-item lengths or body length above
	 * maxContentSize, or body text above maxBodyTextLength, send the content to a file instead of
	 * the database.
	 */
	public static long maxContentSize = 493158L;
	public static long maxBodyTextLength = 30158L;

	/**
	 * Leaves cacheDatabase null and accountUin unchanged, so the methods that go through
	 * cacheDatabase cannot be used on an object built this way.
	 */
	public MailStorage() {
		folder = new NullFolder(this);
		mailCache = new HashMap(200);
	}

	/**
	 * Sets the static uin, calls CacheDatabase.init for that uin and then keeps the instance
	 * returned by CacheDatabase.getInstance.
	 */
	private MailStorage(Context context, String uin) {
		folder = new NullFolder(this);
		mailCache = new HashMap(200);
		accountUin = uin;
		CacheDatabase.init(context, uin);
		cacheDatabase = CacheDatabase.getInstance();
	}

	/**
	 * Called again with the same uin, it keeps the existing instance and its in-memory caches;
	 * with a different uin, or when no uin is stored, it discards them.
	 */
	public static void init(Context context, String uin) {
		if (instance == null) {
			instance = new MailStorage(context, uin);
		} else if (accountUin == null || !accountUin.equals(uin)) {
			instance = new MailStorage(context, uin);
		}
	}

	/**
	 * Returns null until init has run.
	 */
	public static MailStorage getInstance() {
		synchronized (MailStorage.class) {
			return instance;
		}
	}

	/**
	 * Most recently found status sits at the end; searchStatusList holds only "search_" statuses,
	 * which are never written to the database.
	 */
	public ArrayList statusList = new ArrayList();
	public ArrayList searchStatusList = new ArrayList();

	/**
	 * Scans linearly; a match is moved to the end of the list and returned, and entries that are
	 * not QMDomain are dropped along the way. Returns null when no key matches.
	 */
	private IndexStatus findStatus(String key) {
		synchronized (statusList) {
			for (int i = 0; i < statusList.size(); i++) {
				Object childobj = statusList.get(i);
				if (childobj instanceof QMDomain) {
					if (key.equals(((IndexStatus) childobj).key())) {
						statusList.remove(i);
						statusList.add((IndexStatus) childobj);
						return (IndexStatus) childobj;
					}
				} else {
					statusList.remove(i);
				}
			}
		}
		return null;
	}

	/**
	 * Compares the StringUtil.encode forms of both keys; a match needs a non-empty encoded key, so
	 * when encode throws, that entry is skipped.
	 */
	private IndexStatus findSearchStatus(String key) {
		synchronized (searchStatusList) {
			for (int i = 0; i < searchStatusList.size(); i++) {
				Object childobj = searchStatusList.get(i);
				if (childobj instanceof QMDomain) {
					String statusKey = ((IndexStatus) childobj).key();
					String keyOfSearch = "";
					String childKeyOfSearch = "";
					try {
						if (statusKey != null)
							keyOfSearch = StringUtil.encode(key);
						childKeyOfSearch = StringUtil.encode(statusKey);

					} catch (Exception e) {
					}
					if (!keyOfSearch.equals("")
							&& keyOfSearch.equals(childKeyOfSearch)) {
						searchStatusList.remove(i);
						searchStatusList.add((IndexStatus) childobj);
						return (IndexStatus) childobj;
					}
				} else {
					searchStatusList.remove(i);
				}
			}
		}
		return null;
	}

	/**
	 * Holds Index objects pairing a key with its list of mail ids, in the same move-to-end order
	 * as statusList.
	 */
	public ArrayList indexList = new ArrayList();
	public ArrayList searchIndexList = new ArrayList();

	private Index findIndex(String key) {
		synchronized (indexList) {
			for (int i = 0; i < indexList.size(); i++) {
				Object childobj = indexList.get(i);
				if (childobj instanceof QMDomain) {
					if (key.equals(((Index) childobj).key())) {
						indexList.remove(i);
						indexList.add((Index) childobj);
						return (Index) childobj;
					}
				} else {
					indexList.remove(i);
				}
			}
		}
		return null;
	}

	/**
	 * Same matching as findSearchStatus, but entries are filtered by instanceof Index.
	 */
	private Index findSearchIndex(String key) {
		synchronized (searchIndexList) {
			for (int i = 0; i < searchIndexList.size(); i++) {
				Object childobj = searchIndexList.get(i);
				if (childobj instanceof Index) {
					String indexKey = ((Index) childobj).key();
					String keyOfSearch = "";
					String childKeyOfSearch = "";
					try {
						if (indexKey != null)
							keyOfSearch = StringUtil.encode(key);
						childKeyOfSearch = StringUtil.encode(indexKey);

					} catch (Exception e) {
					}
					if (!keyOfSearch.equals("")
							&& keyOfSearch.equals(childKeyOfSearch)) {
						searchIndexList.remove(i);
						searchIndexList.add((Index) childobj);
						return (Index) childobj;
					}
				} else {
					searchIndexList.remove(i);
				}
			}
		}
		return null;
	}

	private void addIndexStatus(IndexStatus statusObj) {
		synchronized (statusList) {
			statusList.add(statusObj);
		}
	}

	/**
	 * Removes only the first entry with this key.
	 */
	private void removeIndex(String key) {
		synchronized (indexList) {
			for (int i = 0; i < indexList.size(); i++) {
				Object childObj = indexList.get(i);
				if (childObj instanceof QMDomain) {
					if (key.equals(((Index) childObj).key())) {
						indexList.remove(i);
						break;
					}
				} else {
					indexList.remove(i);
				}
			}
		}
	}

	private void addIndex(Index indexObj) {
		synchronized (indexList) {
			indexList.add(indexObj);
		}
	}

	private static void removeMapKey(HashMap map, String key) {
		synchronized (map) {
			if (map.containsKey(key)) {
				map.remove(key);
			}
		}
	}

	private static Mail getMailFromCache(String key, HashMap map) {
		synchronized (map) {
			return (Mail) map.get(key);
		}
	}

	/**
	 * Keyed by the mail id from the mail's information.
	 */
	private void putMailInCache(Mail mailObj) {
		synchronized (mailCache) {
			mailCache.put(mailObj.getInformation().getMailId(), mailObj);
		}
	}

	/**
	 * folder starts as a NullFolder; when it has no system folder, or is still a NullFolder, the
	 * "folder" item is read and deserialized. Returns null when no stored item exists; if
	 * deserializing fails, the current folder is kept and returned.
	 */
	public final Folder getFolder() {
		if (folder.getSystemFolder() == null) {
			final CacheItem sqliteitem = cacheDatabase.get("folder", false);
			if (sqliteitem != null) {
				try {
					folder = (Folder) ObjectSerializable
							.fromByte(sqliteitem.value);
				} catch (Exception e) {
				} catch (Throwable e) {
				}
			} else {
				new StringBuilder("readfolder:sqliteitem=")
						.append(sqliteitem).toString();
				return null;
			}
		} else {
			// Locks the current folder object, which the assignment below may replace.
			synchronized (folder) {
				if (folder.getClass() == NullFolder.class) {

					final CacheItem sqliteitem = cacheDatabase
							.get("folder", false);

					if (sqliteitem != null) {
						try {
							folder = (Folder) ObjectSerializable
									.fromByte(sqliteitem.value);
						} catch (Exception e) {
						} catch (Throwable e) {
						}
					} else {
						new StringBuilder("readfolder:sqliteitem=")
								.append(sqliteitem).toString();
						return null;
					}
				}
			}
		}
		return folder;
	}

	/**
	 * Uses the deserializable form, the counterpart of serializable in saveSetting; any failure
	 * returns null.
	 */
	public final Setting getSetting() {
		Setting setting = null;

		byte[] data = cacheDatabase.getSettingBytes();

		try {
			setting = (Setting) ObjectSerializable.deserializable(data);
		} catch (Exception e) {
			setting = null;
		}
		return setting;
	}

	/**
	 * The read happens under the cacheDatabase lock and deserializing happens outside it; any
	 * failure returns null.
	 */
	public final ComposeData getComposeData() {
		ComposeData composeData = null;

		byte[] data = null;
		synchronized (cacheDatabase) {
			data = cacheDatabase.getComposeDataBytes();
		}
		try {
			composeData = (ComposeData) ObjectSerializable.fromByte(data);
		} catch (Exception e) {
			composeData = null;
		}

		return composeData;
	}

	public final GroupContacts getGroupContacts() {
		GroupContacts grouplistcontacts = null;

		byte[] data = null;
		synchronized (cacheDatabase) {
			data = cacheDatabase.getGroupContactsBytes();
		}
		try {
			grouplistcontacts = (GroupContacts) ObjectSerializable
					.fromByte(data);
		} catch (Exception e) {
			grouplistcontacts = null;
		}

		return grouplistcontacts;
	}

	/**
	 * Serializes the list and compresses it, the format that getContacts reads first.
	 */
	public final boolean saveContacts(ContactsList contactslist) {
		boolean result = false;
		synchronized (cacheDatabase) {
			try {
				result = cacheDatabase.putContacts(ByteCompressor
						.compress(ObjectSerializable.toByte(contactslist)));
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	public final ContactsList getContacts() {
		ContactsList contactslist = null;

		byte[] data = null;
		byte[] data2 = null;
		synchronized (cacheDatabase) {
			data = cacheDatabase.getContactsBytes();
		}

		try {
			data2 = ByteCompressor.decompress(data);
			// A null from decompress means the bytes are not in compressed form, so they are
			// Aes-decoded and deserialized instead. A list that loads this way is saved again
			// through saveContacts, so the next read takes the compressed path.
			if (data2 == null) {
				contactslist = (ContactsList) ObjectSerializable
						.fromByte(Aes.decode(data, 0));
				if (contactslist != null) {
					saveContacts(contactslist);
				}
			} else {
				contactslist = (ContactsList) ObjectSerializable
						.fromByte(data2);
			}
		} catch (Exception e) {
			contactslist = null;
		}

		return contactslist;
	}

	// 保存 Setting 对象到缓存
	public final boolean saveSetting(final Setting setting) {
		boolean result = false;
		synchronized (cacheDatabase) {
			try {
				result = cacheDatabase.putSetting(ObjectSerializable
						.serializable(setting));
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Updates memory first, then writes the "folder" item that getFolder reads back.
	 */
	public final void setFolder(Folder folderobj) {
		folder = folderobj;
		cacheDatabase.put(folderToCacheItem(folder), false);
	}

	/**
	 * Key "folder", type tag 1; if serializing fails, value is left unset.
	 */
	static private CacheItem folderToCacheItem(final Folder folder) {
		final CacheItem sqliteItem = new CacheItem();
		sqliteItem.key = "folder";
		try {
			sqliteItem.value = ObjectSerializable.toByte(folder);
		} catch (Exception e) {
		}
		sqliteItem.type = 1;
		return sqliteItem;
	}

	/**
	 * Key is "IdxSt" plus the folder index, e.g. "IdxSt5", which is the key getIndexStatusByKey
	 * asks for. Returns null when the status or its folder index is null.
	 */
	static private CacheItem statusToCacheItem(final IndexStatus status) {

		if (status == null || status.getInformation().getFolderIdx() == null) {
			return null;
		} else {
			CacheItem sqliteItem = new CacheItem();
			sqliteItem.key = "IdxSt" + status.getInformation().getFolderIdx();
			try {
				sqliteItem.value = ObjectSerializable.toByte(status);
			} catch (Exception e) {
				sqliteItem.value = null;
			}
			sqliteItem.type = 2;
			return sqliteItem;
		}
	}

	/**
	 * Builds the database item for a mail body: small content is serialized and compressed, and
	 * oversized content goes to a file named after the key.
	 */
	private static CacheItem contentToCacheItem(final MailContent content,
												final String key) {
		final CacheItem sqliteitem = new CacheItem();
		sqliteitem.key = key;

		boolean isTooBigContent = false;

		if (content != null) {
			// Adds up the lengths of every fold item's content; items with null content count as
			// zero.
			long rawsize = 0;
			if (content.getFold() != null && content.getFold().size() > 0) {
				for (int i = 0; i < content.getFold().size(); i++) {
					if (((MailFoldItem) content.getFold().get(i)).getContent() != null) {
						rawsize += ((MailFoldItem) content.getFold().get(i))
								.getContent().length();
					}

				}
			}

			// For example, a body of 500000 chars exceeds 493158 and goes to a file, as does body
			// text of 40000 chars, which exceeds 30158.
			if (rawsize > maxContentSize) {
				isTooBigContent = true;
			} else if (content.getBody() != null
					&& content.getBody().length() > maxContentSize) {
				isTooBigContent = true;
			} else if ((content.getBodyText() == null ? 0 : content
					.getBodyText().length()) > maxBodyTextLength) {
				isTooBigContent = true;
			}
		}

		if (isTooBigContent == true) {

			// Marker that getMailContent compares against to know the body is in the file.
			sqliteitem.value = "mail_content_not_here".getBytes();

			FileOutputStream fout = null;
			ObjectOutputStream oout = null;
			try {

				fout = new FileOutputStream(getFilePath(key));
				oout = new ObjectOutputStream(fout);

				try {
					oout.writeObject(content);
				} catch (Exception e) {
					// Clearing value here, or on any IOException below, makes the code fall back
					// to storing compressed bytes in the database.
					sqliteitem.value = null;
					new StringBuilder("getMailContentSqliteItem  ").append(
							e.getMessage()).toString();
				}

				oout.close();
				fout.close();
			} catch (IOException e) {
				sqliteitem.value = null;
			}

			if (sqliteitem.value == null) {
				try {
					sqliteitem.value = ByteCompressor.compress(ObjectSerializable
							.toByte(content));
				} catch (Exception e) {
				}
			}

		} else {
			try {
				sqliteitem.value = ByteCompressor.compress(ObjectSerializable
						.toByte(content));
			} catch (Exception e) {
			}
		}

		// Type tag 9 is set on every path, including when value ends up null.
		sqliteitem.type = 9;
		return sqliteitem;

	}

	/**
	 * Returns "" when the files dir is null; otherwise files dir plus "/" plus the key.
	 */
	private static String getFilePath(final String key) {
		String foldpath = "";
		File file = QMApplicationContext.sharedInstance().getFilesDir();
		if (file != null) {
			foldpath = file.getAbsolutePath() + "/" + key;
		}

		return foldpath;
	}

	/**
	 * Keyed by mail id, type tag 3; the whole Mail is serialized, including any content still
	 * attached to it.
	 */
	private static CacheItem mailToCacheItem(final Mail mail) {
		final CacheItem sqliteItem = new CacheItem();
		sqliteItem.key = mail.getInformation().getMailId();
		try {
			sqliteItem.value = ObjectSerializable.toByte(mail);
		} catch (Exception e) {
		}
		sqliteItem.type = 3;
		return sqliteItem;
	}

	/**
	 * Key "Idx" plus the index key, type tag 4; a null list gives a null item.
	 */
	private static CacheItem indexToCacheItem(final String key,
											  final ArrayList arr) {
		if (arr == null)
			return null;
		CacheItem sqliteItem = new CacheItem();
		sqliteItem.key = "Idx" + key;
		try {
			sqliteItem.value = ObjectSerializable.toByte(arr);
		} catch (Exception e) {
			sqliteItem.value = null;
		}
		sqliteItem.type = 4;
		return sqliteItem;
	}

	public final void saveIndexStatus(final IndexStatus status) {
		if (status == null || status.equals(""))
			return;

		// Search statuses are kept only in memory. With more than 10 entries the first (oldest)
		// one is dropped before appending, so the list stays at 11 or fewer.
		String key = status.key();
		// Search statuses are kept only in memory. With more than 10 entries the first (oldest)
		// one is dropped before appending, so the list stays at 11 or fewer.
		if (key != null && key.startsWith("search_")) {
			synchronized (searchStatusList) {
				if (searchStatusList.size() > 10) {
					searchStatusList.remove(0);
				}
				searchStatusList.add(status);
			}
			return;
		}

		// Writes to the database first, then replaces the in-memory entry with the same key in
		// place, or appends one when none matches.
		CacheItem sqliteItem = statusToCacheItem(status);
		cacheDatabase.put(sqliteItem, false);

		synchronized (statusList) {
			String statusidstr = status.key();
			int listsize = statusList.size();
			for (int i = 0; i < listsize; i++) {
				Object childobj = statusList.get(i);
				if (childobj instanceof QMDomain) {
					if (statusidstr.compareTo(((IndexStatus) childobj).key()) == 0) {
						statusList.set(i, status);
						return;
					}
				} else {
					statusList.remove(i);
				}
			}

			statusList.add(status);
		}
	}

	/**
	 * Search keys follow the same bounded in-memory rule as saveIndexStatus and never reach the
	 * database.
	 */
	public final void saveIndex(final String key, final ArrayList indexarr) {
		if (key != null && key.startsWith("search_")) {
			Index parent = new Index(key, indexarr);
			synchronized (searchIndexList) {
				if (searchIndexList.size() > 10) {
					searchIndexList.remove(0);
				}
				searchIndexList.add(parent);
			}
			return;
		}

		IndexStatus indexstatus;

		// Marks the cached "send__" status as discarded so that the next getIndexStatusByKey
		// rebuilds its counts from the new list.
		if (key != null && key.equals("send__")) {
			indexstatus = findStatus(key);
			if (indexstatus != null) {
				((SendIndexStatus) indexstatus).discard = true;
			}
		}

		// Persists as "Idx"+key, then replaces the in-memory Index so findIndex returns the new
		// list.
		CacheItem sqliteItem = indexToCacheItem(key, indexarr);
		cacheDatabase.put(sqliteItem, false);

		removeIndex(key);
		addIndex(new Index(key, indexarr));
	}

	public final void saveMail(Mail mailobj) {
		if (mailobj == null)
			return;

		// The body is stored first, under mail id plus uin, through saveMailContent.
		MailContent mailContent = mailobj.getContent();
		if (mailContent != null) {
			saveMailContent(mailContent, mailobj.getInformation().getMailId());
		}

		// Clears content on the caller's object, so the header row and the mailCache entry hold
		// the mail without its body.
		mailobj.setContent(null);
		CacheItem sqliteItem = mailToCacheItem(mailobj);
		cacheDatabase.put(sqliteItem, false);

		putMailInCache(mailobj);
	}

	/**
	 * Key is the mail id followed by the uin; content items here are put and read with the second
	 * argument set to true.
	 */
	private void saveMailContent(final MailContent mailContent, final String key) {
		if (mailContent == null)
			return;

		String stringTemp_uin = "";
		if (accountUin == null || accountUin.equals("")) {
			QMUser qmUser = LoginManager.getInstance().getUser();
			stringTemp_uin = qmUser.getUin();
		} else {
			stringTemp_uin = accountUin;
		}

		final String stringTemp_key = key + stringTemp_uin;
		CacheItem sqliteItem = contentToCacheItem(mailContent, stringTemp_key);
		cacheDatabase.put(sqliteItem, true);
	}

	/**
	 * Reads a body in one of three ways: from the file when the marker is stored, from compressed
	 * bytes, or through the Aes fallback.
	 */
	private MailContent getMailContent(final String key) {
		MailContent mailcontent = null;

		String stringTemp_uin = "";
		if (accountUin == null || accountUin.equals("")) {
			QMUser qmUser = LoginManager.getInstance().getUser();
			stringTemp_uin = qmUser.getUin();
		} else {
			stringTemp_uin = accountUin;
		}

		final String stringTemp_key = key + stringTemp_uin;

		CacheItem sqliteitem;
		sqliteitem = cacheDatabase.get(stringTemp_key, true);

		if (sqliteitem != null) {
			boolean isInFile = false;
			if (new String(sqliteitem.value).equals("mail_content_not_here")) {
				isInFile = true;
			}

			if (isInFile == true) {
				String filename = getFilePath(stringTemp_key);
				File filetemp = new File(filename);
				// If the marker is stored but the file is gone, the result is null.
				if (filetemp.exists()) {
					FileInputStream fin = null;
					ObjectInputStream oin = null;
					try {
						fin = new FileInputStream(getFilePath(stringTemp_key));
						oin = new ObjectInputStream(fin);

						try {
							mailcontent = (MailContent) oin.readObject();
						} catch (ClassNotFoundException e) {
							mailcontent = null;
						}

						// Streams are closed here and again in finally; closing an already closed
						// file stream has no effect.
						oin.close();
						fin.close();

					} catch (FileNotFoundException e) {
						mailcontent = null;
					} catch (StreamCorruptedException e) {
						mailcontent = null;
					} catch (IOException e) {
						mailcontent = null;
					} finally {
						try {
							if (oin != null)
								oin.close();
							if (fin != null)
								fin.close();
						} catch (IOException e) {
						}
					}
				}
			}

			if (!isInFile && sqliteitem != null) {
				try {
					final byte[] outValue = ByteCompressor
							.decompress(sqliteitem.value);
					// As in getContacts, a null from decompress switches to Aes decoding, and
					// content that loads this way is saved again in the current format.
					if (outValue == null) {
						mailcontent = (MailContent) ObjectSerializable
								.fromByte(Aes.decode(sqliteitem.value, 0));

						if (mailcontent != null) {
							saveMailContent(mailcontent, key);
						}
					} else {
						mailcontent = (MailContent) ObjectSerializable
								.fromByte(outValue);
					}
				} catch (Exception e) {
					mailcontent = null;
				}
			}
		}

		return mailcontent;
	}

	/**
	 * Reads through the memory cache. For a conversation child it copies the parent's tag list and
	 * starred flag and clears the UI snap; when the mail came from mailCache, these changes apply
	 * to the cached object.
	 */
	public final Mail getConversationMail(String key) {
		Mail mailobj = getMail(key, true);

		if (mailobj != null) {
			if (mailobj.getStatus() != null) {
				if (mailobj.getStatus().isConversationChild()) {
					Mail parentobj = getMail(mailobj.getInformation()
							.getParentId(), true);
					if (parentobj != null) {
						mailobj.getInformation().setTagList(
								parentobj.getInformation().getTagList());
						mailobj.getStatus().setStarred(
								parentobj.getStatus().isStarred());
					}
					mailobj.setUiSnap(null);
				}
			}
		}

		return mailobj;
	}

	/**
	 * Always reads the database and does not cache the result, while the parent lookup still goes
	 * through the memory cache.
	 */
	public final Mail getMailQuick(String key) {
		Mail mailobj = getMail(key, false);
		if (mailobj != null) {
			if (mailobj.getStatus() != null) {
				if (mailobj.getStatus().isConversationChild()) {
					Mail parentobj = getMail(mailobj.getInformation()
							.getParentId(), true);
					if (parentobj != null) {
						mailobj.getInformation().setTagList(
								parentobj.getInformation().getTagList());
						mailobj.getStatus().setStarred(
								parentobj.getStatus().isStarred());
					}
					mailobj.setUiSnap(null);
				}
			}
		}

		return mailobj;
	}

	/**
	 * 获得邮件（不含内容）
	 *
	 * @param fetchAll
	 *            为 true 时先查内存缓存，并把从数据库读出的邮件放入内存缓存
	 */
	public final Mail getMail(final String key, final boolean fetchAll) {
		// Only a fetchAll call may return the cached object. With fetchAll false the mail is
		// always read from the database and is not put in the cache.
		Mail mailobj = getMailFromCache(key, mailCache);

		CacheItem sqliteItem = null;
		if (mailobj != null && fetchAll) {
			// 内存缓存的 mail 对象中，从不包含 mail content
			return mailobj;
		}

		mailobj = null;
		sqliteItem = cacheDatabase.get(key, false);

		if (sqliteItem != null) {
			try {
				mailobj = (Mail) ObjectSerializable.fromByte(sqliteItem.value);
				if (mailobj != null && fetchAll) {
					putMailInCache(mailobj);
				}
			} catch (Exception e) {
				mailobj = null;
			}
		}

		return mailobj;
	}

	/**
	 * Missing or unreadable mails are skipped, so the result can be shorter than keys; a null keys
	 * list gives an empty list.
	 */
	public final ArrayList getMailList(final ArrayList keys) {
		final ArrayList mailarr = new ArrayList();

		Mail tmpobj = null;

		if (keys == null)
			return mailarr;

		for (int i = 0; i < keys.size(); i++) {
			final String key = (String) keys.get(i);

			tmpobj = getMailWithContent(key);
			if (tmpobj != null) {
				mailarr.add(tmpobj);
			}
		}

		return mailarr;
	}

	public final ArrayList getConversationMailList(final ArrayList keys) {
		final ArrayList mailarr = new ArrayList();

		Mail tmpobj = null;

		if (keys == null)
			return mailarr;

		for (int i = 0; i < keys.size(); i++) {
			final String key = (String) keys.get(i);

			tmpobj = getConversationMail(key);
			if (tmpobj != null) {
				mailarr.add(tmpobj);
			}
		}

		return mailarr;
	}

	/**
	 * Does the same parent merge as getConversationMail, then attaches the stored body; the body
	 * lookup runs even when no mail was found.
	 */
	public final Mail getMailWithContent(String key) {

		Mail mail = getMail(key, true);

		if (mail != null) {
			if (mail.getStatus() != null) {
				if (mail.getStatus().isConversationChild()) {
					Mail parentobj = getMail(mail.getInformation()
							.getParentId(), true);
					if (parentobj != null) {
						mail.getInformation().setTagList(
								parentobj.getInformation().getTagList());
						mail.getStatus().setStarred(
								parentobj.getStatus().isStarred());
					}
					mail.setUiSnap(null);
				}
			}
		}

		MailContent mailcontent = getMailContent(key);
		if (mailcontent != null && mail != null) {
			mail.setContent(mailcontent);
		}

		return mail;

	}

	/**
	 * The cache lookup result is ignored; the mail is always read from the database with its body
	 * and is not added to mailCache.
	 */
	public final Mail loadMailFromDisk(String key) {
		getMailFromCache(key, mailCache);

		CacheItem sqliteItem = null;
		Mail mailobj = null;
		sqliteItem = cacheDatabase.get(key, false);
		if (sqliteItem != null) {
			try {
				mailobj = (Mail) ObjectSerializable.fromByte(sqliteItem.value);
				MailContent mailcontent = getMailContent(key);
				if (mailcontent != null && mailobj != null) {
					mailobj.setContent(mailcontent);
				}
			} catch (Exception e) {
				mailobj = null;
			}
		}

		return mailobj;
	}

	/**
	 * Decodes the stored bytes with the platform default charset; returns null when the key is
	 * absent.
	 */
	public final String getStringValue(final String key) {
		final CacheItem sqliteItem = cacheDatabase.get(key, false);
		return sqliteItem != null ? new String(sqliteItem.value) : null;
	}

	/**
	 * Key is "value_" + uin + "getfolder", e.g. uin "123" gives "value_123getfolder"; with no
	 * logged-in user the literal "uin" is used. The uin comes from LoginManager, not accountUin.
	 */
	public final boolean saveFolderValue(final String folderValue) {
		boolean result = false;
		synchronized (cacheDatabase) {
			QMUser user = LoginManager.getInstance().getUser();
			StringBuilder sb = new StringBuilder();

			String account = "uin";
			if (user != null) {
				account = user.getUin();
			}

			String keyname = sb.append(account).append("getfolder").toString();

			final CacheItem sqliteItem = new CacheItem();
			sqliteItem.key = "value_" + keyname;
			sqliteItem.value = folderValue.getBytes();
			sqliteItem.type = 5;
			result = cacheDatabase.put(sqliteItem, false);
		}
		return result;
	}

	public final String getFolderValue() {
		String result;
		synchronized (cacheDatabase) {
			QMUser user = LoginManager.getInstance().getUser();
			StringBuilder sb = new StringBuilder();

			String account = "uin";
			if (user != null) {
				account = user.getUin();
			}

			String keyname = sb.append(account).append("getfolder").toString();

			final CacheItem sqliteItem = cacheDatabase.get("value_" + keyname,
					false);
			result = sqliteItem != null ? new String(sqliteItem.value) : null;
		}
		return result;
	}

	/**
	 * keys must not be null; keys with no status are left out of the result.
	 */
	public final ArrayList getIndexStatuses(final ArrayList keys) {
		IndexStatus status = null;
		ArrayList statusarr = new ArrayList();

		for (int i = 0; i < keys.size(); i++) {
			status = getIndexStatusByKey((String) keys.get(i));
			if (status != null) {
				statusarr.add(status);
			}
		}
		return statusarr;
	}

	/**
	 * Search keys are looked up only in memory, "send__" is rebuilt from the send index when
	 * needed, and other keys go to memory and then to the database.
	 */
	public final IndexStatus getIndexStatusByKey(final String key) {
		IndexStatus status = null;

		if (key != null && key.startsWith("search_")) {
			status = findSearchStatus(key);
		} else if (key.equals("send__")) {
			status = (SendIndexStatus) findStatus(key);
			// Rebuilds the status when none is cached or it was discarded: count is the size of
			// the "send__" index, and errorCount counts failed or canceled compose mails. For
			// example, three queued mails with one failed and one canceled give count 3 and
			// errorCount 2.
			if (status == null || ((SendIndexStatus) status).discard == true) {
				SendIndexStatus sendindexstatus = new SendIndexStatus();
				sendindexstatus.getInformation().setName("待发送");
				sendindexstatus.getInformation().setFolderIdx("send__");

				ArrayList indexarr = getIndexItems("send__");

				sendindexstatus.getStatus().setCount(
						indexarr != null ? indexarr.size() : 0);

				for (int i = 0; indexarr != null && i < indexarr.size(); i++) {
					// Every id in the "send__" index is loaded through getMailWithContent and cast
					// to ComposeMailUI.
					ComposeMailUI composemailui = (ComposeMailUI) getMailWithContent((String) indexarr
							.get(i));
					if (composemailui != null
							&& (composemailui.getSendState() == ComposeState.QMComposeStateFail || composemailui
							.getSendState() == ComposeState.QMComposeStateCanceled)) {
						sendindexstatus.errorCount++;
					}
				}

				String statuskey = sendindexstatus.key();
				// Drops the old "send__" entry before adding the rebuilt one, so only one stays in
				// the list.
				synchronized (statusList) {
					int listsize = statusList.size();
					for (int i = 0; i < listsize; i++) {
						Object childobj = statusList.get(i);
						if (childobj instanceof QMDomain) {
							if (statuskey.equals(((IndexStatus) childobj).key())) {
								statusList.remove(i);
								break;
							}
						} else {
							statusList.remove(i);
						}
					}
				}

				addIndexStatus(sendindexstatus);
				return sendindexstatus;
			}
		} else {
			// A status loaded from "IdxSt"+key is added to statusList, so later calls are served
			// from memory.
			status = findStatus(key);
			if (status == null) {
				CacheItem sqliteitem = null;
				sqliteitem = cacheDatabase.get("IdxSt" + key, false);

				if (sqliteitem != null && sqliteitem.value != null) {
					try {
						status = (IndexStatus) ObjectSerializable
								.fromByte(sqliteitem.value);

						if (status != null) {
							addIndexStatus(status);
						}
					} catch (Exception e) {
						status = null;
					}
				}
			}
		}

		return status;
	}

	/**
	 * Removes the header row, the body row, the body file and the mailCache entry, and takes the
	 * id out of every in-memory search index. The result reflects only the header removal.
	 */
	public final boolean deleteMail(String key) {

		boolean rst = cacheDatabase.remove(key, false);
		final String stringTemp_key = contentKey(key);
		cacheDatabase.remove(stringTemp_key, true);
		new File(getFilePath(stringTemp_key)).delete();

		removeMapKey(mailCache, key);

		synchronized (searchIndexList) {
			for (int i = 0; i < searchIndexList.size(); i++) {
				Index index = (Index) searchIndexList.get(i);
				ArrayList mailids = index.getItems();
				mailids.remove(key);
			}
		}

		return rst;
	}

	/**
	 * Builds the same id-plus-uin key that saveMailContent and getMailContent use.
	 */
	private static String contentKey(final String key) {
		if (accountUin == null || accountUin.equals("")) {
			return key + LoginManager.getInstance().getUser().getUin();
		}
		return key + accountUin;
	}

	/**
	 * Search indexes live only in memory, so removing one always returns true; other keys are
	 * removed from the database as "Idx"+key and from indexList.
	 */
	public final boolean deleteIndex(final String key) {
		if (key != null && key.startsWith("search_")) {

			synchronized (searchIndexList) {
				for (int i = 0; i < searchIndexList.size(); i++) {
					Object childobj = searchIndexList.get(i);
					if (childobj instanceof QMDomain) {
						if (key.equals(((Index) childobj).key())) {
							searchIndexList.remove(i);
							break;
						}
					} else {
						searchIndexList.remove(i);
					}
				}
			}

			return true;
		}

		boolean result = cacheDatabase.remove("Idx" + key, false);
		removeIndex(key);

		return result;
	}

	/**
	 * Clears only the database; mailCache, indexList and statusList keep their entries.
	 */
	public final void clearMailCache() {
		cacheDatabase.clear();
	}

	public final void clearIndexCache() {
		cacheDatabase.clearIndexes();
	}

	public final void clearStatusCache() {
		cacheDatabase.clearStatuses();
	}

	public final void clearFolderCache() {
		cacheDatabase.clearFolders();
	}

	/**
	 * Returns null for a null or empty key. A database miss caches an Index with null items, so
	 * later calls get null from memory without reading the database until saveIndex replaces that
	 * entry.
	 */
	public final ArrayList getIndexItems(final String key) {

		ArrayList indexarr;
		if (key != null && key.startsWith("search_")) {
			Index idxFound = findSearchIndex(key);
			if (idxFound == null) {
				return null;
			} else {
				indexarr = idxFound.getItems();
			}
		} else if (key == null || key.equals("")) {

			return null;
		} else {
			Index idxFound = findIndex(key);
			if (idxFound != null) {
				indexarr = idxFound.getItems();
			} else {
				CacheItem sqliteitem = cacheDatabase
						.get("Idx" + key, false);
				if (sqliteitem != null && sqliteitem.value != null) {
					try {
						indexarr = (ArrayList) ObjectSerializable
								.fromByte(sqliteitem.value);
						addIndex(new Index(key, indexarr));

					} catch (Exception e) {
						indexarr = null;
					}
				} else {
					addIndex(new Index(key, null));
					indexarr = null;
				}

			}
		}

		return indexarr;
	}

	/**
	 * Stores the serialized draft under the key exactly as given; returns false when serializing
	 * fails.
	 */
	public final boolean saveComposeMail(String key,
										 ComposeMailUI composeMailUI) {
		synchronized (cacheDatabase) {
			byte[] valueByte = null;
			try {
				valueByte = ObjectSerializable.toByte(composeMailUI);
			} catch (Exception e) {
			}

			if (valueByte != null) {
				return cacheDatabase.putBytes(key, valueByte);
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns null when nothing is stored or the bytes do not deserialize.
	 */
	public final ComposeMailUI getComposeMail(final String key) {
		ComposeMailUI composemail = null;
		byte[] data = null;
		synchronized (cacheDatabase) {
			data = cacheDatabase.getComposeBytes(key);
		}

		if (data == null) {
			composemail = null;
		} else {
			try {
				composemail = (ComposeMailUI) ObjectSerializable
						.fromByte(data);
			} catch (Exception e) {
				composemail = null;
			}
		}

		return composemail;
	}

	/**
	 * The key is given the X_QM_COMPOSEMAIL_KEY_PREFIX before it is removed.
	 */
	public final boolean deleteDraft(final String key) {
		boolean result = false;
		synchronized (cacheDatabase) {
			result = cacheDatabase.remove(X_QM_COMPOSEMAIL_KEY_PREFIX + key,
					false);
		}
		return result;
	}

	/**
	 * The attachment's own keyName is used as the storage key.
	 */
	public final boolean saveAttachFile(final AttachFile attachfile) {
		boolean result = false;
		synchronized (cacheDatabase) {
			try {
				result = cacheDatabase.putBytes(ObjectSerializable
						.toByte(attachfile), attachfile.keyName);
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	public final AttachFile getAttachFile(final String key) {
		byte[] attachdata = null;
		AttachFile attachfile = null;
		synchronized (cacheDatabase) {
			attachdata = cacheDatabase.getBytes(key);
		}
		try {
			attachfile = (AttachFile) ObjectSerializable.fromByte(attachdata);
		} catch (Exception e) {
			attachfile = null;
		}
		return attachfile;
	}

	/**
	 * Uses the serializable/deserializable pair, read back by getAttachmentUI.
	 */
	public final boolean saveAttachmentUI(AttachmentUI attachment) {
		boolean result = false;
		synchronized (cacheDatabase) {
			try {
				result = cacheDatabase
						.putAttachmentBytes(
								ObjectSerializable.serializable(attachment),
								attachment.keyName);
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	public final AttachmentUI getAttachmentUI(final String key) {
		byte[] attachdata = null;
		AttachmentUI attachment = null;
		synchronized (cacheDatabase) {
			attachdata = cacheDatabase.getAttachmentBytes(key);
		}
		try {
			attachment = (AttachmentUI) ObjectSerializable
					.deserializable(attachdata);
		} catch (Exception e) {
			attachment = null;
		}
		return attachment;
	}

	/**
	 * Stamps the current time on the caller's object before serializing it.
	 */
	public final boolean saveComposeData(final ComposeData composedata) {
		composedata.setDatetime(new Date());
		boolean result = false;
		synchronized (cacheDatabase) {
			try {
				result = cacheDatabase.putComposeData(ObjectSerializable
						.toByte(composedata));
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	public final boolean saveGroupContacts(
			final GroupContacts grouplistcontactsobj) {
		grouplistcontactsobj.setDatetime(new Date());
		boolean result = false;
		synchronized (cacheDatabase) {
			try {
				result = cacheDatabase.putGroupContacts(ObjectSerializable
						.toByte(grouplistcontactsobj));
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Unlike saveMail, this keeps the body on the object, so the header row is serialized with it.
	 * Removing the mailCache entry by mail.key() makes the next getMail with fetchAll read it
	 * again from the database.
	 */
	public final void updateMail(final Mail mail) {
		if (mail == null)
			return;

		MailContent mailContent = mail.getContent();
		if (mailContent != null) {
			saveMailContent(mail.getContent(), mail.getInformation().getMailId());
		}

		CacheItem sqliteItem = mailToCacheItem(mail);
		cacheDatabase.put(sqliteItem, false);

		removeMapKey(mailCache, mail.key());

	}

	/**
	 * Loads into mailCache, in one getCacheItems batch, the ids in keysarr not already cached, and
	 * returns nothing. For example, keys [a, b, c] with a cached loads b and c; when every id is
	 * cached, the database is not read.
	 */
	public final void refreshMails(final ArrayList keysarr) {
		Mail tmpMail = null;
		int currentKeySize = keysarr.size();
		ArrayList mailsarr = new ArrayList(keysarr.size());

		for (int i = 0; i < keysarr.size(); i++) {
			tmpMail = getMailFromCache((String) keysarr.get(i), mailCache);
			if (tmpMail != null) {
				mailsarr.add(tmpMail);
			}
		}

		if (mailsarr.size() != currentKeySize) {
			ArrayList mailidarr = new ArrayList();

			int i = 0;
			for (i = 0; i < keysarr.size(); i++) {
				mailidarr.add(keysarr.get(i));
			}

			ArrayList keysinMem = mailsarr;
			for (i = 0; i < keysinMem.size(); i++) {
				tmpMail = (Mail) keysinMem.get(i);
				// Removes the ids already in memory, so only the missing ones are fetched.
				if (keysarr.contains(tmpMail.getInformation().getMailId())) {
					mailidarr.remove(tmpMail.getInformation().getMailId());
				}
			}

			ArrayList itemsarr = cacheDatabase.getCacheItems(mailidarr);
			CacheItem sqliteitem = null;
			for (i = 0; i < itemsarr.size(); i++) {
				sqliteitem = (CacheItem) itemsarr.get(i);
				if (sqliteitem != null && sqliteitem.value != null) {
					try {
						tmpMail = (Mail) ObjectSerializable
								.fromByte(sqliteitem.value);
						if (tmpMail != null) {
							putMailInCache(tmpMail);
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

}
