/*
 * Adapter behind the pending-mail list, and the hub shared by the listeners in this package.
 * getView builds each row once, filling in the recipient, attachment mark, date, subject,
 * send-state icon and text from the row's mail, and attaches tap and long-press listeners. Those
 * listeners write the selected mail, id, subject, highlighted row and dialogs into this adapter's
 * package fields, and the dialog option listeners then read them. As a result, the options act
 * only after a row has been tapped or long-pressed. count starts at the list size and drops with
 * each confirmed delete.
 */
package com.tencent.qqmail.SendMailList;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeState;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.date.DateFormatter;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;

import java.util.ArrayList;
import java.util.Date;

/**
 * Uses the raw ArrayAdapter type, so getView casts list elements to MailItem.
 */
public final class SendMailListAdapter extends ArrayAdapter
{

    /**
     * The list goes to ArrayAdapter and is also kept here; count and the itemViews cache both take
     * its size at construction. For example, a list of 3 mails gives count 3 and three empty cache
     * slots.
     */
    public SendMailListAdapter(Context paramContext, ArrayList paramArrayList)
    {
        super(paramContext, R.layout.send_mail_list_item, paramArrayList);

        mContext = paramContext;
        this.mailList = paramArrayList;
        int i;
        if (paramArrayList != null)
                    i = paramArrayList.size();
        else
                    i = 0;
        this.count = i;
        layoutId = R.layout.send_mail_list_item;
        itemViews = new View[paramArrayList.size()];
    }

    /**
     * Builds a dialog from the given layout, titled in Chinese as mail waiting to be sent, shows
     * it, and records it as currentDialog. Callers read views from currentDialog right after this
     * returns. It does not close any earlier dialog; the row listeners dismiss lastDialog
     * themselves.
     */
    public final void showActionDialog(int paramInt)
    {
        Dialog localDialog1 = new DialogBuilder(mContext).setTitle("待发送邮件").create(paramInt);
        // Looks up a view by a fixed numeric id in the new dialog and clears its tag before the
        // dialog is shown.
        localDialog1.findViewById(2131296627).setTag(null);
        currentDialog = localDialog1;
        currentDialog.show();
    }

    /**
     * Returns a cached row view for the position, building it on the first request. The passed-in
     * view is returned unchanged only when the list is null or the position is out of range. A
     * cached row is returned as first built, without rereading its mail.
     */
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        if ((this.mailList == null) || (paramInt >= this.mailList.size()))
                    return paramView;
        // The per-position cache replaces the recycled view, so each position keeps its own row,
        // with listeners bound to that position's MailItem.
        paramView = this.itemViews[paramInt];
        if (paramView == null)
        {
                    // Elements must be MailItem instances; the row is inflated with no parent, and
                    // the list attaches it after getView returns.
                    MailItem localMailItem = (MailItem)this.mailList.get(paramInt);
                    LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());
                    paramView = localLayoutInflater.inflate(this.layoutId, null);
                    ImageView localImageView1 = (ImageView)paramView.findViewById(R.id.mark);
                    // The icon shows the not-yet-sent image for any state other than failed or
                    // canceled, and the send-failed image for those two; a null mail leaves the
                    // layout's default.
                    if (localImageView1 != null)
                    {
                                ComposeMailUI localComposeMailUI4 = (ComposeMailUI)localMailItem.getMail();
                                if (localComposeMailUI4 != null)
                                {
                                            if ((localComposeMailUI4.getSendState() != ComposeState.QMComposeStateFail) && (localComposeMailUI4.getSendState() != ComposeState.QMComposeStateCanceled))
                                            {
                                                        localImageView1.setBackgroundResource(R.drawable.mlist_ico_unpost);
                                            }else
                                            {
                                                        localImageView1.setBackgroundResource(R.drawable.mlist_ico_postfail);
                                            }
                                }
                    }
                    // For the recipient label, the first entry of the To list wins, then the first
                    // Cc entry, then the first Bcc entry. If all three lists are null or empty, a
                    // Chinese no-recipient placeholder is shown. Later entries are never
                    // consulted.
                    TextView localTextView1 = (TextView)paramView.findViewById(R.id.mail_from);
                    if (localTextView1 != null)
                    {
                                ArrayList localArrayList1 = localMailItem.getMail().getInformation().getToList();
                                ArrayList localArrayList2 = localMailItem.getMail().getInformation().getCcList();
                                ArrayList localArrayList3 = localMailItem.getMail().getInformation().getBccList();
                                String str3 = null;
                                if ((localArrayList1 != null) && (localArrayList1.size() > 0))
                                {
                                            // A contact shows its non-empty name, else its
                                            // non-empty nick, else its address, else stays empty.
                                            // A group contact shows its name if it is non-null,
                                            // even when empty, else its gid. Example: name "" and
                                            // nick "kk" give "kk".
                                            Object localObject1 = localArrayList1.get(0);
                                            if ((localObject1 instanceof MailContact))
                                            {
                                                        MailContact localMailContact = ((MailContact)localObject1);
                                                        String str1 = "";
                                                    if ((localMailContact.getName() != null) && (!localMailContact.getName().equals("")))
                                                    {
                                                    	str1 = localMailContact.getName();
                                                    }else if ((localMailContact.getNick() != null) && (!localMailContact.getNick().equals("")))
                                                    {
                                                    	str1 = localMailContact.getNick();
                                                    }else if (localMailContact.getAddress() != null)
                                                    {
                                                    	str1 = localMailContact.getAddress();
                                                    }
                                                    str3 = str1;
                                                    if (str3 == null)
                                                                str3 = localMailContact.getAddress();
                                            }else if ((localObject1 instanceof MailGroupContact))
                                            {
                                                        MailGroupContact localMailGroupContact1 = ((MailGroupContact)localObject1);
                                            if (localMailGroupContact1.getName() != null)
                                            {
                                            	str3 = localMailGroupContact1.getName();
                                            }else
                                            {
                                            	str3 = localMailGroupContact1.getGid();
                                            }
                                   }
                               
                                    // An element that is neither contact type leaves str3 null,
                                    // and the label is set to null.
                                    localTextView1.setText(str3);
                                }else if ((localArrayList2 != null) && (localArrayList2.size() > 0))
                                {
                                            // Same selection rules as the To branch, applied to
                                            // the first Cc entry; reached only when the To list is
                                            // null or empty.
                                            Object localObject2 = localArrayList2.get(0);
                                            if ((localObject2 instanceof MailContact))
                                            {
                                                        MailContact localMailContact2 = ((MailContact)localObject2);
                                                        String str2 = "";
                                                if ((localMailContact2.getName() != null) && (!localMailContact2.getName().equals("")))
                                                {
                                                	str2 = localMailContact2.getName();
                                                }else if ((localMailContact2.getNick() != null) && (!localMailContact2.getNick().equals("")))
                                                {
                                                	str2 = localMailContact2.getNick();
                                                }else if (localMailContact2.getAddress() != null)
                                                {
                                                	str2 = localMailContact2.getAddress();
                                                }
                                                str3 = str2;
                                                if (str3 == null)
                                                        str3 = localMailContact2.getAddress();
                                            }else if ((localObject2 instanceof MailGroupContact))
                                            {
                                                        MailGroupContact localMailGroupContact2 = ((MailGroupContact)localObject2);
                                                if (localMailGroupContact2.getName() != null)
                                                {
                                                	str3 = localMailGroupContact2.getName();
                                                }else
                                                {
                                                	str3 = localMailGroupContact2.getGid();
                                                }
                                            }
                                    localTextView1.setText(str3);
                                }else if ((localArrayList3 != null) && (localArrayList3.size() > 0))
                                {
                                            // Same rules again for the first Bcc entry, reached
                                            // only when both the To and Cc lists are null or
                                            // empty.
                                            Object localObject3 = localArrayList3.get(0);
                                        if ((localObject3 instanceof MailContact))
                                        {
                                                MailContact localMailContact3 = ((MailContact)localObject3);
                                                String str4 = "";
                                                if ((localMailContact3.getName() != null) && (!localMailContact3.getName().equals("")))
                                                {
                                                	str4 = localMailContact3.getName();
                                                }else if ((localMailContact3.getNick() != null) && (!localMailContact3.getNick().equals("")))
                                                {
                                                	str4 = localMailContact3.getNick();
                                                }else if (localMailContact3.getAddress() != null)
                                                {
                                                	str4 = localMailContact3.getAddress();
                                                }
                                                str3 = str4;
                                                if (str3 == null)
                                                        str3 = localMailContact3.getAddress();
                                        }else if ((localObject3 instanceof MailGroupContact))
                                        {
                                                MailGroupContact localMailGroupContact3 = ((MailGroupContact)localObject3);
                                             if (localMailGroupContact3.getName() != null)
                                            {
                                            	str3 = localMailGroupContact3.getName();
                                            }else
                                            {
                                            	str3 = localMailGroupContact3.getGid();
                                            }
                                        }
                                    localTextView1.setText(str3);
                                }else{
                                	// Chinese placeholder meaning no recipient filled in.
                                	localTextView1.setText("(未填写收件人)");
                                }
                                    
                                
                    }

                    // The attachment mark is visible if the mail has regular attachments, big
                    // attachments, or, for a compose mail, newly added attachment info. Otherwise
                    // it is gone, so it takes no space. Each of these lists may be null.
                    ImageView tmpAttachMark = (ImageView)paramView.findViewById(R.id.attach_mark);
                    if (tmpAttachMark != null)
                    {
                                ComposeMailUI tmpComposeMail = (ComposeMailUI)localMailItem.getMail();
                                ArrayList attachInfoList = localMailItem.getMail().getInformation().getAttachList();
                                ArrayList bigAttachInfoList = localMailItem.getMail().getInformation().getBigAttachList();
                                if (((attachInfoList != null) && (attachInfoList.size() > 0)) || ((bigAttachInfoList != null) && (bigAttachInfoList.size() > 0)) || ((tmpComposeMail != null) && (tmpComposeMail.getAddAttachInfoList() != null) && (tmpComposeMail.getAddAttachInfoList().size() > 0)))
                            tmpAttachMark.setVisibility(View.VISIBLE);
                        else
                            tmpAttachMark.setVisibility(View.GONE);
                    }

                    TextView localTextView3 = (TextView)paramView.findViewById(R.id.date_sent);
                    if (localTextView3 != null)
                    {
                                // A missing date falls back to the current time, so the row shows
                                // a relative time for now instead of nothing.
                                Date localDate = localMailItem.getMail().getInformation().getDate();
                                if (localDate != null)
                                    localTextView3.setText(DateFormatter.formatRelative(localDate));
                                else
                                    localTextView3.setText(DateFormatter.formatRelative(new Date()));
                    }
                    TextView localTextView4 = (TextView)paramView.findViewById(R.id.mail_subject);
                    if (localTextView4 != null)
                    {
                                String str5 = localMailItem.getMail().getInformation().getSubject();
                                // Null and empty subjects both get the no-subject placeholder
                                // here.
                                if ((str5 == null) || (str5.equals("")))
                            str5 = "(无主题)";
                        localTextView4.setText(str5);
                    }
                    // The send-state text applies only to compose mails; any other mail type hides
                    // the field entirely.
                    TextView localTextView5 = (TextView)paramView.findViewById(R.id.send_state);
                    if (localTextView5 != null)
                    {
                                Mail localMail = localMailItem.getMail();
                                if ((localMail instanceof ComposeMailUI))
                                {
                                            ComposeMailUI localComposeMailUI5 = (ComposeMailUI)localMailItem.getMail();
                                    
                                            // Any state other than failed or canceled is shown as
                                            // in progress in the list's mark color, for example
                                            // ready or waiting as well as sending.
                                            if ((localComposeMailUI5.getSendState() != ComposeState.QMComposeStateFail) && (localComposeMailUI5.getSendState() != ComposeState.QMComposeStateCanceled))
                                            {
                                                        localTextView5.setText("邮件发送中...");
                                                        localTextView5.setTextColor(mContext.getResources().getColor(R.color.mail_list_item_mark));
                                                        localTextView5.setVisibility(View.VISIBLE);
                                            }else
                                            {
                                                        // For failed or canceled mails, a non-empty error
                                                        // message from the mail is shown. Without one, the
                                                        // Chinese canceled text is set and visibility stays
                                                        // as the layout defines it.
                                                        String localObject5 = ((ComposeMailUI)localMail).getErrMsg();
                                                        if ((localObject5 != null) && (!((String)localObject5).equals("")))
                                                        {
                                                        			localTextView5.setText((CharSequence)localObject5);
                                                        			localTextView5.setVisibility(View.VISIBLE);
                                                        }else{
                                                        			localTextView5.setText("邮件已被取消发送");
                                                        }
                                            }
                                }else{
                                	localTextView5.setVisibility(View.GONE);
                                }
                                   
                    }

                    // Both listeners capture this adapter and this row's MailItem, so taps act on
                    // the mail the row was built for.
                    paramView.setOnClickListener(new ItemClickListener(this, localMailItem));
                    paramView.setOnLongClickListener(new ItemLongClickListener(this, localMailItem));
                    // Once cached, later calls for this position skip all the binding above.
                    this.itemViews[paramInt] = paramView;
        }
        return paramView;
    }

    /**
     * Id of the mail last tapped or long-pressed, set by the row listeners and read by delete,
     * cancel and resend.
     */
    String mailId;
    private int layoutId;
    /**
     * Context given at construction, used to build dialogs and read colors.
     */
    Context mContext;
    /**
     * One built row per position, null until getView first builds it.
     */
    private View[] itemViews;
    private ArrayList mailList;
    /**
     * Dialog most recently shown by showActionDialog; it is null until the first one, so the
     * listeners check it before cancelling.
     */
    Dialog currentDialog = null;
    /**
     * Subject of the selected mail, copied by the row listeners for the dialog header.
     */
    String subject;
    /**
     * Row currently highlighted; the row listeners replace it, and the show and dismiss listeners
     * toggle its selected state.
     */
    public View selectedView;
    /**
     * Starts at the list size and drops by one per confirmed delete; reaching 0 triggers a retry
     * of failed sends.
     */
    int count;
    /**
     * Selected compose mail, which the re-edit option posts as it is.
     */
    ComposeMailUI composeMail;
    /**
     * Dialog shown before the current one, dismissed by the next row tap or long press.
     */
    Dialog lastDialog;
}
