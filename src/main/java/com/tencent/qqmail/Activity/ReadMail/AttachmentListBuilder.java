/*
 * Builds the attachment rows of the mail shown by ReadMailActivity into a LinearLayout: normal
 * attachments first, then big attachments, each row tagged with its combined index. Callers set
 * the two lists and then call renderAttachments. That method reads the touch slop, rebuilds the
 * rows through createAttachView and installs AttachClickHandler as the tap callback. The touch and
 * long-click listeners made for each row share this object's longClickTriggered flag, mTouchSlop
 * and lists.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.Activity.Attachment.AttachType;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Model.QMDomain.MailBigAttach;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.ArrayList;

public final class AttachmentListBuilder
{
    /**
     * A null list counts as empty everywhere. AttachClickHandler replaces both lists from the mail
     * data on each tap.
     */
    ArrayList attachList = null;
    ArrayList bigAttachList = null;
    /**
     * Scaled touch slop in pixels, read at the start of renderAttachments.
     */
    int mTouchSlop;
    /**
     * Null until renderAttachments finishes.
     */
    AttachSelectCallback attachClickCallback;
    /**
     * Set by AttachLongClickListener and cleared by AttachTouchListener on press and release.
     */
    boolean longClickTriggered = false;
    final ReadMailActivity activity;

    public AttachmentListBuilder(ReadMailActivity paramReadMailActivity)
    {
        this.activity = paramReadMailActivity;
    }

    /**
     * Inflates and fills one row for a combined index; index i + k maps to big attachment k.
     */
    private View createAttachView(int paramInt)
    {
        AttachLongClickListener localAttachLongClickListener = new AttachLongClickListener(this);
        AttachTouchListener localAttachTouchListener = new AttachTouchListener(this);
        int i;
        if (this.attachList == null)
            i = 0;
        else
            i = this.attachList.size();
        int j;
        if (this.bigAttachList == null)
            j = 0;
        else
            j = this.bigAttachList.size();
        View localView = View.inflate(this.activity, 2130903129, null);
        // The padding of the first row inflated is cached on the activity and reapplied after each
        // background change, because setting a background resource can replace a view's padding
        // with the drawable's.
        if (this.activity.itemPadding == null)
            this.activity.itemPadding = new int[] { localView.getPaddingLeft(), localView.getPaddingTop(), localView.getPaddingRight(), localView.getPaddingBottom() };
        int m;
        if (this.attachList == null)
            m = 0;
        else
            m = this.attachList.size();
        int n;
        if (this.bigAttachList == null)
            n = 0;
        else
            n = this.bigAttachList.size();
        // A single attachment gets its own background
        if (m + n == 1)
        {
            // With exactly one attachment only index 0 gets a row, with the single-item
            // background; any other index returns null.
            if (paramInt == 0)
            {
                localView.setBackgroundResource(2130837519);
                localView.setPadding(this.activity.itemPadding[0], this.activity.itemPadding[1], this.activity.itemPadding[2], this.activity.itemPadding[3]);
                if ((this.attachList != null) && (this.attachList.size() > 0))
                {
                    fillAttachView(localView, (MailAttach)this.attachList.get(0));
                    localView.setOnLongClickListener(localAttachLongClickListener);
                }
                else if ((this.bigAttachList != null) && (this.bigAttachList.size() > 0))
                {
                    fillBigAttachView(localView, (MailBigAttach)this.bigAttachList.get(0));
                }
                localView.setTag(Integer.valueOf(paramInt));
                localView.setOnTouchListener(localAttachTouchListener);
                return localView;
            }
            return null;
        }
        // Row 0 gets the top drawable and row i + j - 1 the bottom one; middle rows keep the
        // layout's default. Example: 2 normal and 2 big give top on row 0 and bottom on row 3.
        if ((paramInt == 0) && ((i == 0) || (paramInt < i)))
            localView.setBackgroundResource(2130837520);
        else if (paramInt == -1 + (j + i))
            localView.setBackgroundResource(2130837517);
        localView.setPadding(this.activity.itemPadding[0], this.activity.itemPadding[1], this.activity.itemPadding[2], this.activity.itemPadding[3]);
        // Normal attachments come first, big attachments follow them
        if (paramInt < i)
        {
            // Only normal rows get the long-click dialog, which is why AttachLongClickListener
            // indexes attachList directly.
            fillAttachView(localView, (MailAttach)this.attachList.get(paramInt));
            localView.setOnLongClickListener(localAttachLongClickListener);
        }
        else
        {
            // Example: with i = 2, index 3 shows big attachment 1.
            fillBigAttachView(localView, (MailBigAttach)this.bigAttachList.get(paramInt - i));
        }
        localView.setTag(Integer.valueOf(paramInt));
        localView.setOnTouchListener(localAttachTouchListener);
        return localView;
    }

    /**
     * Picks the icon by file extension, then type name, then the lowercased AttachType constant,
     * and looks up the drawable "icon_attach_<type>_small" by name. valueOf throws
     * IllegalArgumentException for a name that is not a constant.
     */
    private void fillAttachView(View paramView, MailAttach paramMailAttach)
    {
        String str1 = AttachType.valueOf(AttachmentUtil.getFileTypeName(AttachmentUtil.getFileExtension(paramMailAttach.getName()))).name().toLowerCase();
        View localView = paramView.findViewById(2131296586);
        String str2 = new StringBuilder().append("icon_attach_").append(str1).append("_small").toString();
        localView.setBackgroundResource(this.activity.getResources().getIdentifier(str2, "drawable", "com.tencent.androidqqmail"));
        TextView localTextView1 = (TextView)paramView.findViewById(2131296587);
        TextView localTextView2 = (TextView)paramView.findViewById(2131296588);
        localTextView1.setText(paramMailAttach.getName() + "\u200b");
        localTextView2.setText(paramMailAttach.getSize());
    }

    /**
     * Fills a big-attachment row the same way; its second line adds the big-attachment label and
     * either an unlimited label or the formatted expiry date.
     */
    private void fillBigAttachView(View paramView, MailBigAttach paramMailBigAttach)
    {
        String str1 = AttachType.valueOf(AttachmentUtil.getFileTypeName(AttachmentUtil.getFileExtension(paramMailBigAttach.getName()))).name().toLowerCase();
        View localView = paramView.findViewById(2131296586);
        String str2 = new StringBuilder().append("icon_attach_").append(str1).append("_small").toString();
        localView.setBackgroundResource(this.activity.getResources().getIdentifier(str2, "drawable", "com.tencent.androidqqmail"));
        TextView localTextView1 = (TextView)paramView.findViewById(2131296587);
        TextView localTextView2 = (TextView)paramView.findViewById(2131296588);
        localTextView1.setText(paramMailBigAttach.getName() + "\u200b");
        if (paramMailBigAttach.getExpire() != null)
        {
            // An expire time of at most one second means the attachment never expires
            if (paramMailBigAttach.getExpire().getTime() <= 1000L)
            {
                localTextView2.setText(paramMailBigAttach.getSize() + " 超大附件 " + "无限期");
                return;
            }
            localTextView2.setText(paramMailBigAttach.getSize() + " 超大附件 " + StringUtil.formatDate(paramMailBigAttach.getExpire()) + " 到期");
            return;
        }
        // Without an expiry date only the size is shown.
        localTextView2.setText(paramMailBigAttach.getSize());
    }

    /**
     * Example: 2 normal and 1 big attachment give createAttachView(0), (1) and (2), in that order.
     */
    public final void renderAttachments(LinearLayout paramLinearLayout)
    {
        this.mTouchSlop = ViewConfiguration.get(this.activity).getScaledTouchSlop();
        // Clears earlier rows so that rendering again does not duplicate them.
        paramLinearLayout.removeAllViewsInLayout();
        int i;
        if (this.attachList == null)
            i = 0;
        else
            i = this.attachList.size();
        int j;
        if (this.bigAttachList == null)
            j = 0;
        else
            j = this.bigAttachList.size();
        if (i > 0)
            for (int k = 0; k < this.attachList.size(); k++)
                paramLinearLayout.addView(createAttachView(k));
        if (j > 0)
            for (int m = 0; m < this.bigAttachList.size(); m++)
                paramLinearLayout.addView(createAttachView(m + i));
        // Taps are handled only once this is set, so rows must be rendered before the first tap is
        // processed.
        this.attachClickCallback = new AttachClickHandler(this);
    }

    /**
     * Stores the reference as given; it must be set before renderAttachments to be shown.
     */
    public final void setAttachList(ArrayList paramArrayList)
    {
        this.attachList = paramArrayList;
    }

    public final void setBigAttachList(ArrayList paramArrayList)
    {
        this.bigAttachList = paramArrayList;
    }
}
