/*
 * Starts a mailbox sync through MailController and allows one automatic retry when it fails.
 * startSync saves the login and register types and sets the static retry counter to 1.
 * startSyncRequest builds a CallbackRegistry whose three listeners report start, result and error
 * on the EventBus. On error, SyncRetryListener reissues the request once through
 * startSyncWithFlag, which drops the counter to 0, so a second failure is reported instead of
 * retried.
 */
package com.tencent.qqmail.Utilities.QMNetwork.sync;

import com.tencent.qqmail.MailList.MailListLock;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.RegisterInfo;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

public final class MobileSync {
    // 1 while one retry is still allowed, 0 once the retry has been started
    static int pendingCount;
    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static MobileSync instance;
    QMLoginInvestType investType;
    QMRegisterType registerType;
    /**
     * Passed as registerFlag when the request is retried; startSync always resets it to false.
     */
    boolean forceSync;

    static {
        MobileSync.pendingCount = 1;
        MobileSync.instance = null;
    }

    private MobileSync() {
        MobileSync.pendingCount = 1;
    }

    public static MobileSync getInstance() {
        synchronized (MobileSync.class) {
            if (null == MobileSync.instance) {
                MobileSync.instance = new MobileSync();
            }
            return MobileSync.instance;
        }
    }

    public final void startSyncWithFlag(final boolean b, final QMLoginInvestType loginInvestType, final QMRegisterType registerType) {
        // Setting 0 here means a failure of this request is reported, not retried, so a direct
        // call to this method gets no retry.
        MobileSync.pendingCount = 0;
        final RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.registerFlag = b;
        registerInfo.receiveFlag = true;
        registerInfo.loginInvestType = loginInvestType;
        registerInfo.registerType = registerType;
        this.startSyncRequest(registerInfo);
    }

    /**
     * Example: on the first failure the counter goes from 1 to 0 and the request is reissued with
     * the saved types; on the second failure the counter is 0 and MOBILE_SYNC_ERROR is posted.
     */
    public final void startSync(final QMLoginInvestType investType, final QMRegisterType registerType) {
        MobileSync.pendingCount = 1;
        this.investType = investType;
        this.registerType = registerType;
        this.forceSync = false;
        final RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.registerFlag = false;
        registerInfo.receiveFlag = true;
        registerInfo.loginInvestType = investType;
        registerInfo.registerType = registerType;
        this.startSyncRequest(registerInfo);
    }

    public final void startSyncRequest(final RegisterInfo registerInfo) {
        // The lock state is set to 2 before the request; the result and error listeners set it to
        // -2 when they finish.
        MailListLock.setState(2);
        QMApplicationContext.investType = false;
        // A null request posts MOBILE_SYNC_ERROR with no payload and returns without calling
        // MailController.
        if (null == registerInfo) {
            EventBus.post("MOBILE_SYNC_ERROR",
                    (Object) null);
            return;
        }
        final CallbackRegistry callbackRegistry = new CallbackRegistry();
        callbackRegistry.setCancelListener(new SyncStartListener(this));
        callbackRegistry.setDataListener(new SyncResultListener(this));
        callbackRegistry.setErrorListener(new SyncRetryListener(this));
        MailController.getInstance().syncMailbox(registerInfo,
                callbackRegistry);
    }

    public final void sync() {
        this.startSync(QMLoginInvestType.QMLoginInvestTypeActive,
                QMRegisterType.QMRegisterTypeUnset);
    }
}
