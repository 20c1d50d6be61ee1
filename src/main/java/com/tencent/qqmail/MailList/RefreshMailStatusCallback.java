/*
 * Once its pair event fires, rewrites the status entry of affected rows in the mail adapter from
 * stored mail data. It then queues a list refresh and resets selection and the title. Rows come
 * from the activity's selection map when it has entries. Otherwise they come from the single id
 * given at construction.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.View.SectionList.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class RefreshMailStatusCallback implements com.tencent.qqmail.Model.PairListener {
    final ArrayList mailIds;
    final MailListActivity activity;

    RefreshMailStatusCallback(MailListActivity mailListactivity, ArrayList arraylist) {
        activity = mailListactivity;
        mailIds = arraylist;
    }

    @Override
    public final void onPair(Object obj, Object obj1) {
        // Nothing happens without an adapter. All later work holds the adapter's monitor, so row
        // edits do not interleave with other code locking it.
        if (activity.mailAdapter != null) {
            synchronized (activity.mailAdapter) {
                if (activity.tips != null)
                    activity.tips.dismissAsync();
                // selectedMailIds maps adapter positions to mail ids. When it has entries, those
                // positions are refreshed and mailIds is ignored.
                if (activity.selectedMailIds.size() > 0) {
                    Iterator iterator = activity.selectedMailIds.keySet().iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        Integer integer = (Integer)iterator.next();
                        int i = integer.intValue();
                        // Positions whose item is gone are skipped, and so are rows with no
                        // fromname entry. Only rows carrying sender data get a status.
                        if (activity.mailAdapter.getItem(i) != null) {
                            HashMap hashmap = (HashMap)activity.mailAdapter.getMailItem(i).data;
                            if (hashmap != null && hashmap.get("fromname") != null) {
                                MailController.getInstance();
                                MailController.getMailCache();
                                // The status is read from storage using the id stored for this
                                // position, and resolveMailStatus turns the Mail into the value
                                // put under status.
                                Mail mail = MailManager.getStorage().getMail((String)activity.selectedMailIds.get(Integer.valueOf(i)), true);
                                MailListActivity mailListactivity = activity;
                                hashmap.put("status", MailListActivity.resolveMailStatus(mail));
                            }
                        }
                    } while (true);
                } else
                if (mailIds.size() == 1) {
                    // With no selection, only a one-element mailIds list is handled; an empty or
                    // longer list changes no row.
                    String s = (String)mailIds.get(0);
                    int j = 0;
                    // Every row is scanned without breaking, so each row whose mailid equals the
                    // id and that has a fromname is updated, including duplicates.
                    do {
                        if (j >= activity.mailAdapter.items.size())
                            break;
                        // Rows with null data are skipped before the cast to HashMap.
                        if (((SectionItem)activity.mailAdapter.items.get(j)).data != null) {
                            HashMap hashmap1 = (HashMap)activity.mailAdapter.getMailItem(j).data;
                            if (hashmap1.get("fromname") != null && ((String)hashmap1.get("mailid")).equals(s)) {
                                MailController.getInstance();
                                MailController.getMailCache();
                                Mail mail1 = MailManager.getStorage().getMail((String)mailIds.get(0), true);
                                MailListActivity mailListactivity1 = activity;
                                hashmap1.put("status", MailListActivity.resolveMailStatus(mail1));
                            }
                        }
                        j++;
                    } while (true);
                }
                // Both paths end here, and so does the case where no row matched. The change is
                // queued as a notifydatachange task, both selection maps and the selection view
                // are cleared, and the title is redrawn.
                activity.mailListLoader.submitTask(MailListTaskType.notifydatachange);
                activity.selectedPositions.clear();
                activity.selectedMailIds.clear();
                activity.clearSelection();
                activity.refreshTopbarTitle(false);
            }
        }
    }
}
