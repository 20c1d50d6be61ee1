/*
 * Receives search parameters as a HashMap of strings and stores them on the activity group. It
 * then posts the group's selection runnable on the group's handler.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

import java.util.HashMap;

final class SearchParamsCallback implements EventListener {
    final MailListActivityGroup group;

    SearchParamsCallback(MailListActivityGroup paramMailListActivityGroup) {
        this.group = paramMailListActivityGroup;
    }

    @Override
    public final void onEvent(Object paramObject) {
        HashMap localHashMap = (HashMap) paramObject;
        String str = (String) localHashMap.get("searchContent");
        this.group.filterIndex = ((String) localHashMap.get("filterIndex"));
        this.group.filterFolderName = ((String) localHashMap.get("filterFolderName"));
        // StartSearchRunnable parses previousTag with Integer.parseInt, so this entry must be a
        // decimal integer or that run throws NumberFormatException.
        this.group.previousTag = ((String) localHashMap.get("height"));
        this.group.setFolderKey(str);
        this.group.mHandler.post(this.group.selectionRunnable);
    }
}
