package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;

/**
 * Process-wide flag shared by every task manager.
 */
public final class MailListLock {
    // A negative state means unlocked.
    private static int lockState = 0;

    /**
     * Any state of zero or above counts as held, including the initial 0.
     */
    public static boolean isLocked() {
        synchronized (MailListLock.class) {
            if (lockState < 0)
                return false;
            return true;
        }
    }

    // Only overwritten while not held, or by a state of the same magnitude.
    public static void setState(int paramInt) {
        synchronized (MailListLock.class) {
            new StringBuilder("lock=").append(lockState).toString();
            Logger.log(LogLevel.LogTypeDebug, "MailListLock lock=" + lockState);
            // From 1, setState(-1) or setState(1) is taken, but setState(2) is ignored. From 0 or
            // below, any value is taken.
            if ((lockState <= 0) || (Math.abs(paramInt) == lockState)) {
                lockState = paramInt;
            }
        }
    }
}
