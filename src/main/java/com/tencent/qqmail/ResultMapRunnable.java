/*
 * Runnable that passes the activity and result map to a new ResultHandler, then calls onComplete
 * on the activity's listener if one is set. onComplete fires only after handle returns normally;
 * an exception from handle skips it.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.result.ResultHandler;

import java.util.HashMap;

final class ResultMapRunnable implements Runnable {
    final ResultMapCallback owner;
    final HashMap resultMap;

    ResultMapRunnable(ResultMapCallback resultMapCallback, HashMap hashMap) {
        this.owner = resultMapCallback;
        this.resultMap = hashMap;
    }

    @Override
    public final void run() {
        new ResultHandler().handle(this.owner.activity, this.resultMap);
        if (this.owner.activity.listener != null) {
            this.owner.activity.listener.onComplete();
        }
    }
}
