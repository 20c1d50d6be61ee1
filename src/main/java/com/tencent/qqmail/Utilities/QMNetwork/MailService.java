package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailStorage;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeState;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The outbox: the ComposeMailUIs stored under the index "send__", sent one after another by one
 * consumer thread (QueueConsumer). Each entry of pendingQueue asks for one pass over the outbox;
 * process(retryFailed) sends every mail in the Ready or Waiting state, and with true also the
 * failed ones. A sent mail leaves the outbox; a failed one stays with state Fail and its error
 * text, a cancelled one with state Canceled. Every change posts "refresh_sendingList".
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
        removeFromOutbox(mailId);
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
     * next one starts.
     */
    final void process(Boolean retryFailed) {
        ArrayList ids = MailManager.getStorage().getIndexItems(OUTBOX);
        if (ids == null) {
            return;
        }
        ArrayList pending = new ArrayList(ids);
        for (int i = 0; i < pending.size(); i++) {
            String mailId = (String) pending.get(i);
            ComposeMailUI mail = loadMail(mailId);
            if (mail == null) {
                continue;
            }
            ComposeState state = mail.getSendState();
            boolean send = state == ComposeState.QMComposeStateReady || state == ComposeState.QMComposeStateWaiting
                    || (retryFailed.booleanValue() && state == ComposeState.QMComposeStateFail);
            if (send) {
                sendOne(mailId);
            }
        }
    }

    private void sendOne(String mailId) {
        ComposeMailUI mail = loadMail(mailId);
        if (mail == null) {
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
        registry.setDataListener(result);
        registry.setErrorListener(result);
        registry.setCompleteListener(result);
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
            removeFromOutbox(mailId);
            MailManager.getStorage().deleteMail(mailId);
        } else {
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

    private static void removeFromOutbox(String mailId) {
        MailStorage storage = MailManager.getStorage();
        synchronized (MailService.class) {
            ArrayList ids = storage.getIndexItems(OUTBOX);
            if (ids != null && ids.contains(mailId)) {
                ArrayList rest = new ArrayList(ids);
                rest.remove(mailId);
                storage.saveIndex(OUTBOX, rest);
            }
        }
    }

    private static void refreshList() {
        EventBus.post(ComposeMailUI.REFRESH_SENDINGLIST, null);
    }
}
