/*
 * Drives MailController end to end against the StandIn server and reads its effects back from
 * MailManager's storage and MailList. Before each test, login waits for LoginManager's answer and
 * then initialises MailController for the returned uin. The static helpers sync, list and open
 * each give one controller call a fresh Seen's CallbackRegistry and poll until that listener
 * reports; MailManagerTest reuses them and Seen. The tests call them in order: sync, then list,
 * then open, because mail ids are looked up in the listed inbox page and a reply is built from a
 * mail that was opened.
 */
package com.tencent.qqmail.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Model.QMDomain.IndexBound;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.IndexStatusItem;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.Model.UIDomain.MailList;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

/**
 * The model joined to the network: MailController's requests to the stand-in server, the answers
 * parsed by MailManager and kept by MailStorage in the account's CacheDatabase.
 */
@RunWith(RobolectricTestRunner.class)
public class MailControllerTest {

	/** What a CallbackRegistry received, as the screens' listeners see it. */
	static final class Seen implements PairListener, VoidListener, ObjectCallback {
		/**
		 * Holds the first value of onPair, the answer most controller calls deliver. The three
		 * fields are volatile so that writes from whichever thread delivers a callback are seen by
		 * the test thread that polls them.
		 */
		volatile Object result;
		volatile Object error;
		volatile boolean complete;

		/**
		 * Keeps only the first value; the second is dropped, so the tests cast result to the type
		 * each call is expected to give.
		 */
		public void onPair(Object a, Object b) {
			result = a;
		}

		/**
		 * awaitDone counts this signal as success even when result stays null.
		 */
		public void onVoid() {
			complete = true;
		}

		/**
		 * Any value arriving here counts as a failure, as awaitDone's null check shows.
		 */
		public void onObjectValue(Object e) {
			error = e;
		}

		/**
		 * Each helper builds a new registry, so one call's callbacks never reach another call's
		 * Seen.
		 */
		CallbackRegistry registry() {
			CallbackRegistry registry = new CallbackRegistry();
			registry.addCallback(this);
			return registry;
		}
	}

	/**
	 * Polls up to 200 times with 50 ms of settling each, about 10 s in all. The condition is
	 * checked once more at the end, so it passes if it turns true during the last settle.
	 */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			StandIn.settle(50);
		}
		assertTrue(what, condition.call());
	}

	/**
	 * Ends on either completion or error, then fails the test if it was an error.
	 */
	static Seen awaitDone(final Seen seen) throws Exception {
		await("answered", new Callable<Boolean>() {
			public Boolean call() {
				return seen.complete || seen.error != null;
			}
		});
		assertNull("error " + seen.error, seen.error);
		return seen;
	}

	/** Logs in as the login screen does, then opens the account's model. */
	@Before
	public void login() throws Exception {
		// Must run before login so that MailHostConfig already points the login request at the
		// local server.
		StandIn.server();
		// One-element arrays let the anonymous callbacks write back, since captured locals must be
		// effectively final.
		final NetworkError[] failed = new NetworkError[1];
		final boolean[] done = new boolean[1];
		RequestCallback cb = new RequestCallback();
		cb.setResponseCallback(new com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback() {
			public void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
				done[0] = true;
			}
		});
		cb.setErrorCallback(new com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback() {
			public void onError(QMNetworkRequest request, NetworkError error) {
				failed[0] = error;
				done[0] = true;
			}
		});
		LoginManager.getInstance().loginWithPassword("10001@qq.com", "qqmail123", cb);
		await("login answered", new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
		assertNull("login error " + failed[0], failed[0]);
		// Uses the uin of the user who just logged in, so the model opens that account's database.
		MailController.init(RuntimeEnvironment.getApplication(), LoginManager.getInstance().getUser().getUin());
	}

	/**
	 * Waits for result rather than complete because the sync answer comes through onPair. An error
	 * is not asserted here; callers check seen.error themselves.
	 */
	static Seen sync() throws Exception {
		Seen seen = new Seen();
		MailController.getInstance().syncMailbox(null, seen.registry());
		await("synced", new Callable<Boolean>() {
			public Boolean call() {
				return seen.result != null || seen.error != null;
			}
		});
		return seen;
	}

	static Seen list(FolderSearchKey key) throws Exception {
		Seen seen = new Seen();
		MailController.getInstance().listMails(key, seen.registry());
		return awaitDone(seen);
	}

	/**
	 * The request always names folder "1__", so only inbox mails are opened this way.
	 */
	static MailUI open(String mailId) throws Exception {
		Seen seen = new Seen();
		MailController.getInstance().openMail(new MailRequestInfo(mailId, "1__"), seen.registry());
		awaitDone(seen);
		return (MailUI) seen.result;
	}

	@Test
	public void syncGivesFoldersWithUnreadCounts() throws Exception {
		Seen seen = sync();
		assertNull("error " + seen.error, seen.error);
		IndexStatusItem total = (IndexStatusItem) seen.result;
		MailStorage storage = MailManager.getStorage();
		// Folder ids are split into system and user lists, and each list is checked for the id it
		// should hold.
		assertTrue(storage.getFolder().systemFolder.contains("1__"));
		assertTrue(storage.getFolder().userFolder.contains("129__"));
		IndexStatus inbox = storage.getIndexStatusByKey("1__");
		assertEquals("收件箱", inbox.getInformation().getName());
		assertEquals(23, inbox.getStatus().getCount()); // a conversation is one entry
		assertEquals(10, inbox.getStatus().getUnreadCount());
		assertEquals(1, storage.getIndexStatusByKey("129__").getStatus().getUnreadCount());
		assertEquals(12, total.getUnreadCount()); // inbox 10, 129 one, group mail one
	}

	@Test
	public void mailListIsStoredInOrderAndPagedByCursor() throws Exception {
		sync();
		list(FolderSearchKey.fromString("1__"));
		MailList page = MailList.forIndex("1__");
		assertEquals(20, page.getCount());
		assertEquals("订阅：科技周刊", page.getMail(0).getInformation().getSubject());
		assertTrue(page.getMail(2).getStatus().isConversation());
		// Starting at Long.MAX_VALUE lets the first mail pass, so the loop checks that each date
		// is no later than the one before it.
		long previous = Long.MAX_VALUE;
		for (int i = 0; i < page.getCount(); i++) {
			long date = page.getMail(i).getInformation().getDate().getTime();
			assertTrue("newest first", date <= previous);
			previous = date;
		}
		// load more: the cursor is the last mail of the stored page
		FolderSearchKey more = FolderSearchKey.fromString("1__");
		// Bounding by the stored page's last mail asks only for what follows it.
		more.indexBound = IndexBound.boundWithMail(page.getLastMail());
		list(more);
		MailList all = MailList.forIndex("1__");
		// The first page held 20 and the second call adds the remaining 3, giving 23, the inbox
		// count from sync.
		assertEquals(23, all.getCount());
		// The mail at position 19 is unchanged, so the second page was appended after the first
		// instead of replacing it.
		assertEquals(page.getMail(19).getInformation().getMailId(), all.getMail(19).getInformation().getMailId());
		assertEquals("项目周报", all.getLastMail().getInformation().getSubject());
		assertEquals(23, MailManager.getStorage().getIndexStatusByKey("1__").getStatus().getCount());
	}

	@Test
	public void readMailGivesContentAndAttachments() throws Exception {
		sync();
		list(FolderSearchKey.fromString("1__"));
		// If several mails have this subject, the loop keeps the last match.
		String id = null;
		MailList page = MailList.forIndex("1__");
		for (int i = 0; i < page.getCount(); i++) {
			if ("季度报告".equals(page.getMail(i).getInformation().getSubject()))
				id = page.getMail(i).getInformation().getMailId();
		}
		MailUI mail = open(id);
		assertTrue(mail.getContent().getBody().contains("报告和数据都在压缩包里"));
		ArrayList<MailAttach> attachs = mail.getInformation().getAttachList();
		assertEquals(1, attachs.size());
		assertEquals("report.zip", attachs.get(0).getName());
		// The attachment's download URL carries the id of the mail it belongs to.
		assertTrue(attachs.get(0).getDownloadUrl().contains("mailid=" + id));
		assertEquals("bob@foxmail.com", mail.getInformation().getCcList().get(0).getAddress());
		// its neighbours in the list, for the previous/next buttons
		ArrayList index = MailManager.getStorage().getIndexItems("1__");
		// The neighbours are taken from the stored inbox index list, so they follow the order in
		// which the list was saved.
		assertEquals(index.get(index.indexOf(id) - 1), mail.reference.previous);
		assertEquals(index.get(index.indexOf(id) + 1), mail.reference.next);
		// stored as read: the next open comes from the cache
		assertNotNull(MailManager.getReadMail(id));
	}

	/**
	 * Returns the first mail with this subject on the stored inbox page and fails the test if none
	 * has it.
	 */
	private static String inboxId(String subject) throws Exception {
		MailList page = MailList.forIndex("1__");
		for (int i = 0; i < page.getCount(); i++) {
			if (subject.equals(page.getMail(i).getInformation().getSubject()))
				return page.getMail(i).getInformation().getMailId();
		}
		throw new AssertionError("no mail " + subject);
	}

	@Test
	public void storedMailboxIsThereAfterTheDatabaseIsOpenedAgain() throws Exception {
		sync();
		list(FolderSearchKey.fromString("1__"));
		String id = inboxId("会议纪要");
		open(id);
		ArrayList before = new ArrayList(MailManager.getStorage().getIndexItems("1__"));
		// another account, then back: a new MailStorage/MailManager opens the account's database
		MailController.init(RuntimeEnvironment.getApplication(), "20002");
		assertNull(MailManager.getStorage().getFolder());
		// Coming back to the first uin opens a new storage, so every following check reads what
		// the database kept.
		MailController.init(RuntimeEnvironment.getApplication(), "10001");
		MailStorage storage = MailManager.getStorage();
		assertTrue(storage.getFolder().systemFolder.contains("1__"));
		assertEquals(10, storage.getIndexStatusByKey("1__").getStatus().getUnreadCount());
		assertEquals("小明", MailManager.getInstance().getSetting().getNick());
		assertEquals("1", MailManager.getInstance().getSetting().getPushFolderList()[0]);
		// The index keeps its order, so the mail found by position in the reopened list is the
		// same one.
		assertEquals(before, storage.getIndexItems("1__"));
		assertEquals("会议纪要", MailList.forIndex("1__").getMail(before.indexOf(id)).getInformation().getSubject());
		// the read mail comes from the database without asking the server
		Seen seen = new Seen();
		// No await follows: the result must already be set when openMail returns, which shows the
		// stored mail is served without a network round trip.
		MailController.getInstance().openMail(new MailRequestInfo(id, "1__"), seen.registry());
		MailUI mail = (MailUI) seen.result;
		assertTrue(mail.getContent().getBody().contains("会议纪要见附件"));
		assertEquals("notes.txt", mail.getInformation().getAttachList().get(0).getName());
	}

	@Test
	public void sentReplyIsReadBackByItsMid() throws Exception {
		sync();
		list(FolderSearchKey.fromString("1__"));
		final String id = inboxId("出差报销流程");
		open(id);
		// as the compose screen builds and sends a reply
		ComposeMailUI reply = MailController.buildComposeUI(id, ComposeType.COMPOSE_TYPE_REPLY);
		reply.setType(ComposeType.COMPOSE_TYPE_REPLY);
		reply.getContent().setBody("好的，已提交。");
		Seen seen = new Seen();
		MailController.getInstance().sendMail(reply, seen.registry());
		await("sent", new Callable<Boolean>() {
			public Boolean call() {
				return seen.result != null || seen.error != null;
			}
		});
		assertNull("error " + seen.error, seen.error);
		// The send response's object is a map, and its "mid" entry is the id under which the sent
		// mail is read back.
		final String mid = (String) ((HashMap) ((QMNetworkResponse) seen.result).getResponseObject()).get("mid");
		// update=1: the sent mail is read again by its mid and stored with its content
		await("sent mail read back", new Callable<Boolean>() {
			public Boolean call() {
				return MailManager.getReadMail(mid) != null;
			}
		});
		MailUI sent = MailManager.getReadMail(mid);
		assertEquals("4", sent.getInformation().getFolderId());
		assertTrue(sent.getInformation().getSubject().contains("出差报销流程"));
		assertTrue(sent.getContent().getBody().contains("好的，已提交。"));
		assertEquals("hanmeimei@example.com", sent.getInformation().getToList().get(0).getAddress());
		// The original mail's status is read from storage, where it is now marked as replied.
		assertTrue(MailManager.getStorage().getMail(id, false).getStatus().isReply());
		assertTrue(MailManager.getStorage().getIndexStatusByKey("3__").getStatus().isOverdue());
	}
}
