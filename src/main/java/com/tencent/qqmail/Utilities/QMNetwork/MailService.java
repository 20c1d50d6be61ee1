package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailStorage;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeState;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.ui.MailSendNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The outbox: the ComposeMailUIs stored under the index "send__", sent one after another by one
 * consumer thread (QueueConsumer). Each entry of pendingQueue asks for one pass over the outbox;
 * process(retryFailed) sends every mail in the Ready or Waiting state, and with true also the
 * failed ones. A sent mail leaves the outbox; a failed one stays with state Fail and its error
 * text, a cancelled one with state Canceled. Every change posts "refresh_sendingList".
 * The compose screen puts a mail it failed to send here (keepFailed); each pass reports to
 * MailSendNotifier.
 */
public final class MailService {
    private static final String OUTBOX = "send__";
    private static MailService instance = null;

    /** Pending passes (Boolean retryFailed); the list itself is the consumer's monitor. */
    final List pendingQueue = new ArrayList();
    private QMNetworkRequest currentRequest = null;
    private String currentMailId = null;
    private boolean currentCancelled = false;

    private MailService() {
        Thread consumer = new Thread(new QueueConsumer(this));
        consumer.setDaemon(true);
        consumer.start();
    }

    public static synchronized MailService getInstance() {
        if (instance == null) {
            instance = new MailService();
        }
        return instance;
    }

    /**
     * Asks for a pass over the outbox; true also resends the mails that failed.
     */
    public final void updateSetting(Boolean retryFailed) {
        synchronized (pendingQueue) {
            pendingQueue.add(retryFailed == null ? Boolean.FALSE : retryFailed);
            pendingQueue.notify();
        }
    }

    /**
     * Puts a failed or cancelled mail back to Waiting and asks for a pass.
     */
    public final void resendMail(String mailId) {
        ComposeMailUI mail = loadMail(mailId);
        if (mail != null) {
            mail.setSendState(ComposeState.QMComposeStateWaiting);
            mail.setErrMsg("");
            saveMail(mail);
            refreshList();
        }
        updateSetting(Boolean.FALSE);
    }

    /**
     * Keeps a mail the compose screen failed to send, state Fail with the error text, under its
     * compose id, so sending it again replaces its entry. updateMail leaves the screen's mail its
     * content and keeps it out of the memory cache.
     */
    public final void keepFailed(ComposeMailUI mail, Object error) {
        mail.setSendState(ComposeState.QMComposeStateFail);
        mail.setErrMsg(error instanceof NetworkError ? ((NetworkError) error).description : "");
        mail.beforeSave();
        MailManager.getStorage().updateMail(mail);
        mail.afterSave();
        updateOutbox(mail.getComposeId(), true);
        refreshList();
    }

    /**
     * Stops the mail if it is being sent and marks it Canceled; it stays in the outbox.
     */
    public final void cancelSendMail(String mailId) {
        abortIfCurrent(mailId);
        ComposeMailUI mail = loadMail(mailId);
        if (mail != null) {
            mail.setSendState(ComposeState.QMComposeStateCanceled);
            saveMail(mail);
            refreshList();
        }
    }

    /**
     * Stops the mail if it is being sent and removes it from the outbox and the storage.
     */
    public final void deleteMail(String mailId) {
        abortIfCurrent(mailId);
        updateOutbox(mailId, false);
        MailManager.getStorage().deleteMail(mailId);
        refreshList();
    }

    /**
     * Drops the pending passes and stops the mail being sent (logout).
     */
    public final void cancelAll() {
        synchronized (pendingQueue) {
            pendingQueue.clear();
        }
        QMNetworkRequest request;
        synchronized (this) {
            request = currentRequest;
            currentCancelled = true;
        }
        if (request != null) {
            request.abort();
        }
    }

    /**
     * One pass over the outbox, on the consumer thread. Each mail is sent and waited for before the
     * next one starts; MailSendNotifier gets the count as each starts.
     */
    final void process(Boolean retryFailed) {
        ArrayList ids = MailManager.getStorage().getIndexItems(OUTBOX);
        if (ids == null) {
            return;
        }
        ArrayList pending = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            String mailId = (String) ids.get(i);
            ComposeMailUI mail = loadMail(mailId);
            if (mail == null) {
                continue;
            }
            ComposeState state = mail.getSendState();
            boolean send = state == ComposeState.QMComposeStateReady || state == ComposeState.QMComposeStateWaiting
                    || (retryFailed.booleanValue() && state == ComposeState.QMComposeStateFail);
            if (send) {
                pending.add(mailId);
            }
        }
        for (int i = 0; i < pending.size(); i++) {
            MailSendNotifier.getInstance().postCount(i + 1, pending.size());
            sendOne((String) pending.get(i));
        }
    }

    private void sendOne(String mailId) {
        ComposeMailUI mail = loadMail(mailId);
        if (mail == null || mail.getSendState() == ComposeState.QMComposeStateCanceled) {
            return;
        }
        mail.setSendState(ComposeState.QMComposeStateSending);
        saveMail(mail);
        refreshList();

        QMNetworkRequest request = new QMNetworkRequest();
        synchronized (this) {
            currentRequest = request;
            currentMailId = mailId;
            currentCancelled = false;
        }
        CountDownLatch done = new CountDownLatch(1);
        MailSendResult result = new MailSendResult(done);
        CallbackRegistry registry = new CallbackRegistry();
        registry.addCallback(result);
        // saveMail above dropped the content of that copy, so the send gets a fresh one.
        ComposeMailUI toSend = loadMail(mailId);
        if (toSend == null) {
            return;
        }
        toSend.setSendRequest(request);
        MailController.getInstance().sendMailWithRequest(toSend, registry, request);
        try {
            done.await();
        } catch (InterruptedException e) {
        }

        boolean cancelled;
        synchronized (this) {
            cancelled = currentCancelled;
            currentRequest = null;
            currentMailId = null;
            currentCancelled = false;
        }
        if (result.succeeded) {
            updateOutbox(mailId, false);
            MailManager.getStorage().deleteMail(mailId);
            MailSendNotifier.getInstance().postTitleText(toSend.getInformation().getSubject());
        } else {
            MailSendNotifier.getInstance().postStatusText(result.errorText);
            ComposeMailUI failed = loadMail(mailId);
            if (failed != null) {
                if (cancelled) {
                    failed.setSendState(ComposeState.QMComposeStateCanceled);
                } else {
                    failed.setSendState(ComposeState.QMComposeStateFail);
                    failed.setRetryCount(failed.getRetryCount() + 1);
                    failed.setErrMsg(result.errorText);
                }
                saveMail(failed);
            }
        }
        refreshList();
    }

    private void abortIfCurrent(String mailId) {
        QMNetworkRequest request = null;
        synchronized (this) {
            if (mailId != null && mailId.equals(currentMailId)) {
                request = currentRequest;
                currentCancelled = true;
            }
        }
        if (request != null) {
            request.abort();
        }
    }

    private static ComposeMailUI loadMail(String mailId) {
        if (mailId == null) {
            return null;
        }
        Object mail = MailManager.getStorage().getMailWithContent(mailId);
        if (mail instanceof ComposeMailUI) {
            return (ComposeMailUI) mail;
        }
        return null;
    }

    private static void saveMail(ComposeMailUI mail) {
        MailManager.getStorage().saveMail(mail);
    }

    /** Takes the id out of the outbox index, and with keep puts it back once at its end. */
    private static void updateOutbox(String mailId, boolean keep) {
        MailStorage storage = MailManager.getStorage();
        synchronized (MailService.class) {
            ArrayList ids = storage.getIndexItems(OUTBOX);
            ArrayList rest = ids == null ? new ArrayList() : new ArrayList(ids);
            if (rest.remove(mailId) || keep) {
                if (keep) {
                    rest.add(mailId);
                }
                storage.saveIndex(OUTBOX, rest);
            }
        }
    }

    private static void refreshList() {
        EventBus.post(ComposeMailUI.REFRESH_SENDINGLIST, null);
    }
}
