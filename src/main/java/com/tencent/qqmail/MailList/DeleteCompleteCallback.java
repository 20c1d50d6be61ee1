/*
 * Completion callback for a mail delete that updates the list activity's adapter, selection and
 * edit state, then posts follow-up runnables on the activity's handler. All of the work runs while
 * holding the adapter's monitor. An empty result either closes a conversation list or posts
 * resume, load and scroll runnables. Otherwise an overdue index status leads to a full reload, and
 * in the other cases the affected rows are removed in place. Paths that reach the end cancel the
 * dialog, post finishDeleteRunnable and refresh the folder.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.ConvMailList.ConvMailListActivity;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.View.SectionList.SectionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class DeleteCompleteCallback implements PairListener {
    /**
     * When true, onPair skips row removal and either finishes a conversation list or posts the
     * resume, load and scroll runnables.
     */
    final boolean mailEmpty;
    /**
     * Model count recorded before the delete, compared with the current model count to derive
     * isSafeDelete.
     */
    final int countBeforeDelete;
    /**
     * Ids of the deleted mails; its size is compared with the count drop, and when it holds
     * exactly one id that id picks the row to remove.
     */
    final ArrayList deletedMailIds;
    final MailListActivity activity;

    DeleteCompleteCallback(MailListActivity activity, boolean mailEmpty,
            int countBeforeDelete,ArrayList<String> deletedMailIds) {
        this.activity = activity;
        this.mailEmpty = mailEmpty;
        this.countBeforeDelete = countBeforeDelete;
        this.deletedMailIds = deletedMailIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onPair(Object obj1, Object obj2) {
        // Without an adapter it returns at once, so no dialog is cancelled and no runnable is
        // posted.
        if (this.activity.mailAdapter == null) {
            return;
        }

        // Synchronizes on the adapter instance, so other code locking the same adapter cannot
        // interleave with the row lookups and removals below.
        synchronized (this.activity.mailAdapter) {
            this.activity.setLoadingMoreFlag(true);
            if (activity.tips != null) {
                activity.tips.hide();
            }
            new StringBuilder("del:mailempty=").append(mailEmpty).toString();
            MailListActivity.resetRenderStart(activity);
            if (this.mailEmpty) {
                if (MailListActivity.getActivity(activity) instanceof ConvMailListActivity) {
                    activity.finish();
                } else {
                    this.activity.mHandler
                        .post(this.activity.resumeRunnable);

                    this.activity.mHandler
                        .post(this.activity.loadRunnable);

                    this.activity.mHandler.post(this.activity.scrollRunnable);
                }
            } else {
                this.activity.setFolderKey(this.activity.getFolderIndex());
                boolean isSafeDelete = false;
                // Example: 20 mails before, 17 now and 3 deleted ids give 20 - 17 == 3, so
                // isSafeDelete is true; a drop of only 2 leaves it false.
                if((this.countBeforeDelete - this.activity.getMailListModel().getCount()) == this.deletedMailIds.size()) {
                    isSafeDelete = true;
                }
                new StringBuilder("issafedelete=").append(isSafeDelete)
                    .append(":before=").append(this.countBeforeDelete)
                    .append(":count=").append(this.activity.getMailListModel().getCount())
                    .append(":size=").append(this.deletedMailIds.size())
                    .append(":overdue=").append(activity.getMailListModel().getIndexStatus().getStatus().isOverdue())
                    .toString();
                // An overdue index status outside a conversation list skips the in-place edits,
                // posts a full load and refreshes the folder, and that refresh happens again at
                // the end.
                if (this.activity
                        .getMailListModel().getIndexStatus()
                        .getStatus().isOverdue() && !(MailListActivity.getActivity(activity) instanceof ConvMailListActivity)) {
                    this.activity.mHandler.post(this.activity.loadRunnable);
                    MailController.getInstance().refreshEmptyFolder(
                            this.activity.getMailListModel()
                                    .getIndexStatus().getInformation()
                                    .getFolderIdx());
                } else {
                    new StringBuilder("delete row:all=").append(this.activity.isAllChecked()).toString();
                    // When everything was checked, only the all-checked flag is cleared and no
                    // rows are removed here; the emptiness check below still runs.
                    if (this.activity.isAllChecked()) {
                        this.activity.setAllCheckedFlag(false);
                    } else {
                        // deletePending becomes true only when rows are removed in place; while it
                        // stays false, a full load is posted further down.
                        this.activity.deletePending = false;
                        if(this.activity.selectedMailIds.size() > 0) {
                            // The selection map's keys are cast to Integer and used as adapter
                            // positions.
                            Set deletedMailIds = this.activity.selectedMailIds.keySet();
                            this.activity.deletePending = true;
                            Iterator iterator = deletedMailIds.iterator();
                            int[] idList = new int[deletedMailIds.size()];
                            int ii = 0;
                            while (iterator.hasNext()) {
                                idList[ii++] = ((Integer) iterator.next()).intValue();
                            }
                            // Sorting ascending and walking from the highest position down means
                            // each removal cannot shift positions still waiting to be removed.
                            // Example: selected 2, 5 and 9 are removed as 9, 5, then 2.
                            Arrays.sort(idList);
                            Object itemData;
                            List toRemoveItems = new ArrayList();
                            for(int a = idList.length - 1; a >= 0; --a) {
                                // Positions that have no mail item are skipped.
                                if(this.activity.mailAdapter.getMailItem(idList[a]) != null) {
                                    itemData = this.activity.mailAdapter.getMailItem(idList[a]).data;
                                    toRemoveItems.add(idList[a]);
                                }
                            }
                            // Set to true for a selection delete and to false for the single-mail
                            // path below; both post the load runnable before removing rows.
                            this.activity.animateInEditMode = true;
                            MailListActivity.postLoadRunnable(this.activity);
                            int size = toRemoveItems.size();
                            for(int b = 0; b < size; ++b) {
                                this.activity.mailAdapter.removeItem((Integer) toRemoveItems.get(b));
                            }
                            // Both selection collections are emptied once the rows are gone.
                            this.activity.selectedPositions.clear();
                            this.activity.selectedMailIds.clear();
                        } else if(this.deletedMailIds.size() == 1) {
                            String deletedMailId = (String) this.deletedMailIds.get(0);
                            HashMap hashMap;
                            for(int a = 0; a < this.activity.mailAdapter.items.size(); ++a) {
                                // Only rows with data and a fromname entry are treated as mail
                                // rows.
                                if(((SectionItem) this.activity.mailAdapter.items.get(a)).data != null) {
                                    hashMap = (HashMap) this.activity.mailAdapter.getMailItem(a).data;
                                    if(hashMap.get("fromname") != null) {
                                        String mailId = (String) hashMap.get("mailid");
                                        if(mailId.equals(deletedMailId)) {
                                            this.activity.deletePending = true;
                                            if (this.activity.dialog != null) {
                                                this.activity.dialog.cancel();
                                            }
                                            this.activity.animateInEditMode = false;
                                            MailListActivity.postLoadRunnable(this.activity);
                                            this.activity.mailAdapter.removeItem(a);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If either the adapter or the model is now empty, a conversation list
                    // finishes and carries on. Any other list posts resumeRunnable and returns
                    // early, which skips the dialog cancel, finishDeleteRunnable and the folder
                    // refresh.
                    if (this.activity.mailAdapter.getCount() == 0 || this.activity.getMailListModel().getCount() == 0) {
                        if (MailListActivity.getActivity(activity) instanceof ConvMailListActivity) {
                            activity.finish();
                        } else {
                            this.activity.mHandler.post(this.activity.resumeRunnable);
                            return;
                        }
                    }
                    // The editing flag is cleared now, and the posted exitEditRunnable clears the
                    // selection later.
                    this.activity.setEditingFlag(false);
                    this.activity.mHandler.post(this.activity.exitEditRunnable);
                }
                // This check also runs after the overdue branch, which leaves deletePending at
                // whatever value it already had.
                if (this.activity.deletePending == false) {
                    this.activity.mHandler.post(this.activity.loadRunnable);
                }
            }
            if (this.activity.dialog != null) {
                this.activity.dialog.cancel();
            }
            this.activity.mHandler.post(this.activity.finishDeleteRunnable);
            // Refreshes the folder by the model's current folder index.
            MailController.getInstance().refreshEmptyFolder(this.activity.getMailListModel().getIndexStatus().getInformation().getFolderIdx());
            return;
        }
    }
}
