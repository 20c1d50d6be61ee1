/*
 * Opens the delete confirmation dialog from an action dialog's delete option. It cancels the
 * current action dialog first. It then builds a dialog whose confirm button runs
 * DeleteConfirmListener and whose cancel button runs DeleteCancelListener. Show and dismiss
 * listeners set and clear the highlight on the selected row.
 */
package com.tencent.qqmail.SendMailList;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;

final class DeleteClickListener implements OnClickListener
{
    final SendMailListAdapter adapter;

    DeleteClickListener(SendMailListAdapter paramSendMailListAdapter)
    {
        this.adapter = paramSendMailListAdapter;
    }

    public final void onClick(View paramView)
    {
        if (this.adapter.currentDialog != null)
            this.adapter.currentDialog.cancel();
        Dialog localDialog = new DialogBuilder(this.adapter.mContext).setTitle("删除").setPositiveButton(R.string.delete, new DeleteConfirmListener(this)).setCancelButton(new DeleteCancelListener(this)).create(R.layout.custom_dialog_view);
        ((TextView)localDialog.findViewById(R.id.dialog_content)).setText(R.string.delete_email);
        localDialog.setOnShowListener(new DeleteShowListener(this));
        localDialog.setOnDismissListener(new DeleteDismissListener(this));
        localDialog.show();
    }
 
}
