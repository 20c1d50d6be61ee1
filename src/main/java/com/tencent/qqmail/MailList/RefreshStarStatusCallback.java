/*
 * Once a star change reports back, updates the mail adapter while holding its lock, along one of
 * three paths. In a conversation list, every row's fromname is blanked. When the model is empty
 * with index all_star_ and forceList false, selection is reset and the empty folder is refreshed.
 * Otherwise the star flag of the affected rows is refreshed from storage. Rows are dropped instead
 * when the index is all_star_ and forceList is false.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.ConvMailList.ConvMailListActivity;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.UIDomain.MailList;
import com.tencent.qqmail.View.SectionList.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class RefreshStarStatusCallback implements com.tencent.qqmail.Model.PairListener {
    /**
     * When true, rows in an all_star_ list stay in place and get their star flag refreshed instead
     * of being removed.
     */
    final boolean forceList;
    final ArrayList mailIds;
    final MailListActivity activity;

    RefreshStarStatusCallback(MailListActivity mailListactivity, boolean flag, ArrayList arraylist) {
        activity = mailListactivity;
        forceList = flag;
        mailIds = arraylist;
    }

    @Override
    public final void onPair(Object obj, Object obj1) {
        // Without an adapter there is nothing to update, and no lock is taken.
        if (activity.mailAdapter == null)
            return;
        synchronized (activity.mailAdapter) {
            if (activity.tips != null)
                activity.tips.hide();
            // For a conversation list activity, every row up to getCount gets a null fromname. A
            // refresh is queued and the selection view is cleared. The selection maps and the
            // title are left as they are.
            if (MailListActivity.getActivity(activity) instanceof ConvMailListActivity) {
                int k = activity.mailAdapter.getCount();
                for (int i1 = 0; i1 < k; i1++)
                    activity.mailAdapter.setItemValue(i1, "fromname", null);
    
                activity.mailListLoader.submitTask(MailListTaskType.notifydatachange);
                activity.clearSelection();
            } else
            if (activity.getMailListModel().getCount() == 0 && ((MailList)activity.getMailListModel()).index != null && ((MailList)activity.getMailListModel()).index.compareTo("all_star_") == 0 && !forceList) {
                // Reached when the model has no mails, its index equals all_star_ and forceList is
                // false. Selection and title are reset and the folder is refreshed through
                // MailController, with no adapter refresh queued.
                activity.selectedPositions.clear();
                activity.selectedMailIds.clear();
                activity.clearSelection();
                activity.refreshTopbarTitle(false);
                MailController.getInstance();
                MailController.refreshEmptyFolder(activity.getMailListModel().getIndexStatus().getInformation().getFolderIdx());
            } else {
                // Otherwise selectedMailIds, which maps positions to mail ids, decides which rows
                // are touched. When it has entries, mailIds is ignored.
                if (activity.selectedMailIds.size() > 0) {
                    // Positions to remove are collected here and removed only after the map
                    // iteration, so the adapter does not change while selection entries are being
                    // read.
                    ArrayList arraylist = new ArrayList();
                    Iterator iterator = activity.selectedMailIds.keySet().iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        Integer integer1 = (Integer)iterator.next();
                        int j1 = integer1.intValue();
                        if (activity.mailAdapter.getItem(j1) != null) {
                            HashMap hashmap1 = (HashMap)activity.mailAdapter.getMailItem(j1).data;
                            // A null index counts as not all_star_. So the star is refreshed from
                            // storage unless the index is exactly all_star_ and forceList is
                            // false, in which case the position is queued for removal.
                            if (hashmap1 != null)
                                if (((MailList)activity.getMailListModel()).index == null || ((MailList)activity.getMailListModel()).index.compareTo("all_star_") != 0 || forceList) {
                                    MailController.getInstance();
                                    MailController.getMailCache();
                                    Mail mail = MailManager.getStorage().getMail((String)activity.selectedMailIds.get(Integer.valueOf(j1)), true);
                                    hashmap1.put("star", Boolean.valueOf(mail.getStatus().isStarred()));
                                } else {
                                    Integer integer2 = Integer.valueOf(j1);
                                    arraylist.add(integer2);
                                }
                        }
                    } while (true);
                    // Removal runs from the last collected position to the first. For example,
                    // collected [2, 5] removes 5 and then 2, so position 2 still names the same
                    // row when it is removed.
                    if (arraylist.size() > 0) {
                        for (int k1 = -1 + arraylist.size(); k1 >= 0; k1--)
                            activity.mailAdapter.removeItem((Integer)arraylist.get(k1));
    
                    }
                } else
                if (mailIds.size() == 1) {
                    // With no selection, only a one-element mailIds list is handled. The first row
                    // with a fromname whose mailid matches is either removed or has its star
                    // refreshed, and the scan stops there.
                    String s = (String)mailIds.get(0);
                    int j = 0;
                    while (j < activity.mailAdapter.items.size()) {
                        // Rows with null data are skipped before the cast to HashMap.
                        if (((SectionItem)activity.mailAdapter.items.get(j)).data == null) {
                            j++;
                            continue;
                        }
                        HashMap hashmap = (HashMap)activity.mailAdapter.getMailItem(j).data;
                        if (hashmap.get("fromname") == null || !((String)hashmap.get("mailid")).equals(s)) {
                            j++;
                            continue;
                        }
                        if (((MailList)activity.getMailListModel()).index != null && ((MailList)activity.getMailListModel()).index.compareTo("all_star_") == 0 && !forceList) {
                            activity.mailAdapter.removeItem(j);
                            break;
                        }
                        MailController.getInstance();
                        MailController.getMailCache();
                        Mail mail1 = MailManager.getStorage().getMail((String)mailIds.get(0), true);
                        hashmap.put("star", Boolean.valueOf(mail1.getStatus().isStarred()));
                        break;
                    }
                }
                // The selection path and the single-id path both end here. A notifydatachange task
                // is queued, both selection maps and the selection view are cleared, and the title
                // is redrawn.
                activity.mailListLoader.submitTask(MailListTaskType.notifydatachange);
                activity.selectedPositions.clear();
                activity.selectedMailIds.clear();
                activity.clearSelection();
                activity.refreshTopbarTitle(false);
            }
        }
    }
}
