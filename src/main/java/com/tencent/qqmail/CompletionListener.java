/*
 * Single no-argument callback that ResultMapRunnable invokes on the activity's listener after a
 * result map is handled.
 */
package com.tencent.qqmail;

public interface CompletionListener {
    public void onComplete();
}
