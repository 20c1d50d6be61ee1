/*
 * Builds the options dialog for the mails currently selected in MailListActivity. It passes the
 * selected ids and a subject to showMailOptionsDialog, then shows or hides dialog rows in three
 * passes. The passes depend on whether the host is a conversation list, on the current folder
 * index string, and on whether any tag folders exist. A later pass can override rows set by an
 * earlier one, so the order of passes decides the final state. A value of 0 shows a row and 8
 * removes it (View.VISIBLE and View.GONE).
 */
package com.tencent.qqmail.MailList;

import android.view.View;

import com.tencent.qqmail.ConvMailList.ConvMailListActivity;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.Folder;
import com.tencent.qqmail.Model.UIDomain.MailList;

import java.util.ArrayList;
import java.util.HashMap;

final class MoreMenuClickListener
  implements View.OnClickListener
{
  final MailListActivity activity;
  
  MoreMenuClickListener(MailListActivity paramMailListActivity)
  {
    activity = paramMailListActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList = activity.getSelectedMailIds();
    localHashMap.put("mailids", localArrayList);
    // An empty selection takes its subject from a string resource; any selection uses the fixed
    // literal below.
    if (localArrayList.size() == 0) {
      localHashMap.put("subject", activity.getString(2131427387));
    } else {
      localHashMap.put("subject", "更多");
    }
    // Every lookup below goes through activity.dialog, so the dialog must exist once this call
    // returns.
    activity.showMailOptionsDialog(localHashMap, 2130903100);
    // The two branches set the same seven rows to opposite states.
    if (MailListActivity.getActivity(activity) instanceof ConvMailListActivity)
    {
      activity.dialog.findViewById(2131296496).setVisibility(8);
      activity.dialog.findViewById(2131296495).setVisibility(8);
      activity.dialog.findViewById(2131296498).setVisibility(0);
      activity.dialog.findViewById(2131296497).setVisibility(0);
      activity.dialog.findViewById(2131296500).setVisibility(0);
      activity.dialog.findViewById(2131296499).setVisibility(8);
      activity.dialog.findViewById(2131296502).setVisibility(8);
    }
    else
    {
      activity.dialog.findViewById(2131296496).setVisibility(0);
      activity.dialog.findViewById(2131296495).setVisibility(0);
      activity.dialog.findViewById(2131296498).setVisibility(8);
      activity.dialog.findViewById(2131296497).setVisibility(8);
      activity.dialog.findViewById(2131296500).setVisibility(8);
      activity.dialog.findViewById(2131296499).setVisibility(0);
      activity.dialog.findViewById(2131296502).setVisibility(0);
    }
    // A null index skips every folder-specific change. A compareTo result of 0 means an exact
    // string match.
    if (((MailList)activity.getMailListModel()).index != null) {
      if (((MailList)activity.getMailListModel()).index.compareTo("4__") == 0)
      {
        activity.dialog.findViewById(2131296492).setVisibility(8);
        activity.dialog.findViewById(2131296494).setVisibility(8);
      }
      else if (((MailList)activity.getMailListModel()).index.compareTo("all_star_") == 0)
      {
        activity.dialog.findViewById(2131296492).setVisibility(8);
      }
      else if (((MailList)activity.getMailListModel()).index.compareTo("3__") == 0)
      {
        activity.dialog.findViewById(2131296494).setVisibility(8);
      }
      else if ((((MailList)activity.getMailListModel()).index.compareTo("5__") != 0) && (((MailList)activity.getMailListModel()).index.compareTo("6__") != 0))
      {
        if (((MailList)activity.getMailListModel()).index.indexOf("all_tag_") >= 0) {
          activity.dialog.findViewById(2131296492).setVisibility(8);
        }
      }
      else
      {
        // Traced for "6__": row 2131296501 is shown, rows 2131296494 and 2131296499 are hidden,
        // and row 2131296493 is shown. "5__" gets the same result except for the 2131296501
        // change.
        if (((MailList)activity.getMailListModel()).index.compareTo("6__") == 0) {
          activity.dialog.findViewById(2131296501).setVisibility(0);
        }
        activity.dialog.findViewById(2131296494).setVisibility(8);
        activity.dialog.findViewById(2131296499).setVisibility(8);
        activity.dialog.findViewById(2131296493).setVisibility(0);
      }
    }
    MailController.getInstance();
    MailController.getMailCache();
    Folder localFolder = MailManager.getStorage().getFolder();
    // With no tag folders (null or empty), rows 2131296500 and 2131296499 are hidden whatever the
    // passes above chose.
    if ((localFolder.getTagFolder() == null) || (localFolder.getTagFolder().size() <= 0))
    {
      activity.dialog.findViewById(2131296500).setVisibility(8);
      activity.dialog.findViewById(2131296499).setVisibility(8);
    }
    // Hides 2131296495 again for the star folder, overriding the plain-list branch that showed it.
    if ((((MailList)activity.getMailListModel()).index != null) && (((MailList)activity.getMailListModel()).index.compareTo("all_star_") == 0)) {
      activity.dialog.findViewById(2131296495).setVisibility(8);
    }
  }
}
