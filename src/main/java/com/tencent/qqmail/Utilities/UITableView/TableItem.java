/*
 * Holds the display data of one UITableView row, which is read through the getters when the row
 * view is bound. The constructor chosen sets the row kind: title only, a check row with an initial
 * on/off state, or a title with detail text.
 */
package com.tencent.qqmail.Utilities.UITableView;

public final class TableItem {
    private String title;
    private String subtitle;
    private int iconRes;
    private String detail;
    // -1 means the row shows no check box
    private int checkState;
    private boolean open;

    public TableItem(String title) {
        // An icon resource of -1 tells bindItemView to hide the icon.
        iconRes = -1;
        checkState = -1;
        this.title = title;
        subtitle = null;
        detail = null;
    }

    public final String getTitle() {
        return title;
    }

    public TableItem(String title, boolean open) {
        iconRes = -1;
        checkState = -1;
        // Replaces the -1 set just above, so this row shows a check box that is ticked when open
        // is true.
        checkState = 0;
        this.title = title;
        subtitle = null;
        this.open = open;
    }

    public final boolean isOpen() {
        return open;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getDetail() {
        return detail;
    }

    public final int getCheckState() {
        return checkState;
    }

    public TableItem(String title, String detail) {
        iconRes = -1;
        checkState = -1;
        this.title = title;
        subtitle = null;
        this.detail = detail;
    }
}
