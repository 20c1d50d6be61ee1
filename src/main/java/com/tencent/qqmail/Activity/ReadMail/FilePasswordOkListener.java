/*
 * Confirms a folder-password dialog. It wires a success callback that reloads the mail and an
 * error callback that prompts again, closes the dialog, shows loading, and sends the typed
 * password to MailController.checkFolderPassword.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class FilePasswordOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReadMailActivity activity;

    FilePasswordOkListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        CallbackRegistry callbackregistry = new CallbackRegistry();
        callbackregistry.setDataListener(new PasswordResultCallback(this));
        callbackregistry.setErrorListener(new PasswordFailCallback(this));
        dialoginterface.dismiss();
        activity.showLoading();
        // The password is read from the dismissed dialog's EditText and trimmed, so leading and
        // trailing spaces are never sent.
        EditText edittext = (EditText)((ThemedDialog)dialoginterface).findViewById(0x7f0900a9);
        MailController.getInstance().checkFolderPassword(edittext.getText().toString().trim(), callbackregistry);
    }
}
