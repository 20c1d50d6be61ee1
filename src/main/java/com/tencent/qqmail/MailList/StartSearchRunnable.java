/*
 * Replaces the group's current child with a search screen. It clears the container and destroys
 * the child under childActivityId. It then starts SearchMaillList through the group's
 * LocalActivityManager with the stored search parameters and adds that window's decor view to the
 * container.
 */
package com.tencent.qqmail.MailList;

import android.content.Intent;
import android.view.View;

import com.tencent.qqmail.SearchMaillist.SearchMaillList;

import java.util.Date;

final class StartSearchRunnable implements Runnable {
    final MailListActivityGroup group;

    StartSearchRunnable(MailListActivityGroup paramMailListActivityGroup) {
        this.group = paramMailListActivityGroup;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void run() {
        this.group.container.removeAllViews();
        MailListActivityGroup.destroyChild(this.group, this.group.childActivityId);
        Intent localIntent = new Intent(this.group, SearchMaillList.class);
        localIntent.addFlags(536870912);
        localIntent.putExtra("sContent", this.group.getFolderKey());
        localIntent.putExtra("filterIndex", this.group.filterIndex);
        localIntent.putExtra("filterFolderName", this.group.filterFolderName);
        // Throws NumberFormatException if previousTag is null or not an integer, after the old
        // child has already been removed.
        localIntent.putExtra("toggleheight", Integer.parseInt(this.group.previousTag));
        // This id is the one ShowMailListCallback later destroys before it reopens the mail list.
        this.group.keyword = ("searchmaillist" + new Date());
        View localView = this.group.getLocalActivityManager().startActivity(this.group.keyword, localIntent).getDecorView();
        this.group.container.addView(localView);
    }
}
