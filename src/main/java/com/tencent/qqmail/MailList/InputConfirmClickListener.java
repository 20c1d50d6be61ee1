/*
 * Dialog button handler that reads the text field with a fixed id from the activity's dialog and
 * trims it. It sends the result to MailController.checkFolderPassword along with a callback
 * registry built by the activity.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.qqmail.Model.MailController;

final class InputConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final MailListActivity activity;

    InputConfirmClickListener(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        EditText edittext = (EditText)activity.dialog.findViewById(0x7f0900a9);
        MailController.getInstance().checkFolderPassword(edittext.getText().toString().trim(), MailListActivity.buildCallbackRegistry(activity));
    }
}
