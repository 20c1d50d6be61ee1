package com.tencent.qqmail.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.qqmail.Model.MailControllerTest.Seen;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.Model.UIDomain.MailList;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.QMNetwork.CgiErrorResult;

/**
 * One flow over the rules the model's jobs rest on, in a JVM of its own because it changes the
 * server's mailbox: counts of a read conversation, lists served from the cache until a sync finds
 * them changed, a mail sent to oneself arriving through sync and list, and a failed read.
 */
@RunWith(RobolectricTestRunner.class)
public class MailManagerTest {

	private static int inboxUnread() {
		return MailManager.getStorage().getIndexStatusByKey("1__").getStatus().getUnreadCount();
	}

	@Test
	public void countsAndListsFollowTheServer() throws Exception {
		new MailControllerTest().login();
		MailControllerTest.sync();
		MailControllerTest.list(FolderSearchKey.fromString("1__"));
		assertEquals(10, inboxUnread());

		// a conversation: read with its mails, each stored under the conversation's index
		MailList page = MailList.forIndex("1__");
		String convId = page.getMail(2).getInformation().getMailId();
		MailUI conv = MailControllerTest.open(convId);
		assertEquals(3, conv.items.size());
		assertTrue(conv.items.get(1).getContent().getBody().contains("我这边的用例周三前给出"));
		assertEquals(3, MailManager.getStorage().getIndexItems(convId).size());
		assertEquals(convId, MailManager.getStorage().getMail((String) MailManager.getStorage().getIndexItems(convId).get(0), false)
				.getInformation().getParentId());
		assertEquals("its three unread mails are read", 7, inboxUnread());
		// marked unread again from the list: its three mails count again
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(convId);
		Seen marked = new Seen();
		MailController.getInstance().setMailsUnread(ids, true, marked.registry());
		assertEquals(10, inboxUnread());
		MailControllerTest.awaitDone(marked);

		// unchanged list: served from the cache, no request
		Seen cached = new Seen();
		MailController.getInstance().listMails(FolderSearchKey.fromString("1__"), cached.registry());
		assertTrue(cached.result instanceof IndexStatus);

		// a mail to oneself: the sync finds the inbox changed, the list is fetched again
		ComposeMailUI mail = new ComposeMailUI();
		mail.init();
		mail.setType(ComposeType.COMPOSE_TYPE_COMPOSE);
		ArrayList<MailContact> to = new ArrayList<MailContact>();
		to.add(new MailContact("小明", "10001@qq.com"));
		mail.getInformation().setToList(to);
		mail.getInformation().setSubject("给自己的提醒");
		mail.getContent().setBody("记得交周报");
		final Seen sent = new Seen();
		MailController.getInstance().sendMail(mail, sent.registry());
		awaitResult(sent);
		assertNull("error " + sent.error, sent.error);
		MailControllerTest.sync();
		assertTrue(MailManager.getStorage().getIndexStatusByKey("1__").getStatus().isHasNewMail());
		assertEquals(11, inboxUnread());
		Seen fetched = MailControllerTest.list(FolderSearchKey.fromString("1__"));
		assertFalse(fetched.result instanceof IndexStatus);
		assertEquals("给自己的提醒", MailList.forIndex("1__").getMail(0).getInformation().getSubject());
		assertFalse(MailManager.getStorage().getIndexStatusByKey("1__").getStatus().isOverdue());

		// a mail the server does not know: the error reaches the registry
		Seen failed = new Seen();
		MailController.getInstance().openMail(new MailRequestInfo("M999999", "1__"), failed.registry());
		awaitResult(failed);
		assertEquals(-1, ((CgiErrorResult) failed.error).code.intValue());
	}

	private static void awaitResult(final Seen seen) throws Exception {
		MailControllerTest.await("answered", new Callable<Boolean>() {
			public Boolean call() {
				return seen.result != null || seen.error != null;
			}
		});
	}
}
