/*
 * Handler that records when each message starts dispatching and its String tag. Through the
 * idle-handler callback it learns when its queue goes idle, so isRunning can tell whether a
 * message is in progress.
 */
package com.tencent.qqmail.Utilities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

final class TimedHandler extends Handler implements MessageQueue.IdleHandler
{
    private boolean idle;
    private boolean idleHandlerPending;
    public String currentTag;
    public long startTime;
    
    public TimedHandler(final Looper looper) {
        super(looper);
        this.startTime = -1L;
        this.idle = true;
        this.idleHandlerPending = true;
        this.currentTag = null;
    }
    
    @Override
    public final void dispatchMessage(final Message message) {
        this.startTime = System.currentTimeMillis();
        if (message.obj instanceof String) {
            // A message without a String obj keeps the previous tag.
            this.currentTag = (String)message.obj;
        }
        this.idle = false;
        // Registers once, on the first dispatch, with the queue of the dispatching thread.
        if (this.idleHandlerPending) {
            Looper.myQueue().addIdleHandler(this);
            this.idleHandlerPending = false;
        }
        super.dispatchMessage(message);
        final String string = String.valueOf(this.currentTag) + " ThreadHelper timed: " + (System.currentTimeMillis() - this.startTime);
        this.startTime = -1L;
    }
    
    public final boolean isRunning() {
        // True only during a dispatch, because startTime returns to -1 once dispatch ends.
        return !this.idle && this.startTime > -1L;
    }
    
    public final boolean queueIdle() {
        this.idle = true;
        // Returning true keeps this registered for every later idle period.
        return true;
    }
}
