/*
 * Handles a long press on a normal attachment row by showing a themed dialog for it. Two views in
 * the dialog receive the row's index tag, and the title shows the attachment name. Setting the
 * builder's longClickTriggered flag makes AttachTouchListener skip the tap it would otherwise
 * report on release.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class AttachLongClickListener
    implements OnLongClickListener
{
    final AttachmentListBuilder owner;

    AttachLongClickListener(AttachmentListBuilder paramAttachmentListBuilder)
    {
        this.owner = paramAttachmentListBuilder;
    }

    public final boolean onLongClick(View paramView)
    {
        // Must be set before the dialog shows; the touch listener checks this flag on ACTION_UP
        // and drops the tap.
        this.owner.longClickTriggered = true;
        paramView.cancelLongPress();
        paramView.clearFocus();
        Dialog localDialog = (ThemedDialog)this.owner.activity.getDialogWithSourse(2130903119);
        localDialog.findViewById(2131296548).setTag(paramView.getTag());
        localDialog.findViewById(2131296547).setTag(paramView.getTag());
        // Only normal rows get this listener in createAttachView, so the tag indexes the normal
        // list directly.
        MailAttach localMailAttach = (MailAttach)this.owner.activity.mailData.getInformation().getAttachList().get(((Integer)paramView.getTag()).intValue());
        ((TextView)localDialog.findViewById(2131296342)).setText(localMailAttach.getName() + "\u200b");
        localDialog.show();
        // Returning true consumes the long press.
        return true;
    }
}
