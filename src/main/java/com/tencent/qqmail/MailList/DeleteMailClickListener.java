/*
 * Dialog button handler that empties the folder currently shown in the mail list activity. It
 * registers cancel, data and error listeners in a fresh CallbackRegistry and passes the folder's
 * index to MailController.emptyFolder.
 */
package com.tencent.qqmail.MailList;

import android.content.DialogInterface;

import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.UIDomain.MailList;

final class DeleteMailClickListener implements DialogInterface.OnClickListener {
    final MailListActivity activity;

    DeleteMailClickListener(MailListActivity paramMailListActivity) {
        this.activity = paramMailListActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        CallbackRegistry callbacks = new CallbackRegistry();
        callbacks.setCancelListener(new CancelDeleteCallback(this));
        callbacks.setDataListener(new DeleteSuccessCallback(this));
        callbacks.setErrorListener(new DeleteEmptyCallback(this));
        String folderId = ((MailList) this.activity.getMailListModel()).index;
        MailController.getInstance().emptyFolder(folderId, callbacks);
        // The dialog closes as soon as the request is sent; the outcome arrives later through the
        // three registered listeners.
        paramDialogInterface.dismiss();
    }
}
