/*
 * On every content-change notification, calls the activity's resizeErrorAndProgressFill; the
 * notification carries no data.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.View.ContentChangeListener;

final class ErrorFillCallback implements ContentChangeListener
{
    final ReadMailActivity activity;

    ErrorFillCallback(ReadMailActivity paramReadMailActivity)
    {
        this.activity = paramReadMailActivity;
    }

    @Override
    public final void onContentChanged()
    {
        this.activity.resizeErrorAndProgressFill();
    }
}
