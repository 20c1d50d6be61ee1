/*
 * Finishes the ReadMailActivity whenever an event arrives. The event object is ignored, so every
 * event this is registered for closes the screen.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class FinishCallback
    implements EventListener
{
    final ReadMailActivity activity;

    FinishCallback(ReadMailActivity paramReadMailActivity)
    {
        this.activity = paramReadMailActivity;
    }

    @Override
    public final void onEvent(Object paramObject)
    {
        this.activity.finish();
    }
}
