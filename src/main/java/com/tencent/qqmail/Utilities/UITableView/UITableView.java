/*
 * Custom layout that builds a grouped list of rows from TableItem data. Callers queue rows with
 * the add methods, then call commit, which inflates one row view per item, picks a top, middle,
 * bottom or single-row background by position, and binds each row with bindItemView. Each bound
 * row gets an ItemClickListener that reports its position to the row and check listeners held
 * here.
 */
package com.tencent.qqmail.Utilities.UITableView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UITableView extends RelativeLayout {
    /**
     * Package-private so ItemClickListener can read it; null means row clicks are not reported.
     */
    OnRowClickListener rowClickListener;
    private List items;
    private LinearLayout rootLayout;
    private LinearLayout itemContainer;
    private LayoutInflater inflater;
    OnCheckClickListener checkClickListener;
    /**
     * Left, top, right and bottom padding of a freshly inflated row, captured in commit; it is
     * null until commit runs with at least one item.
     */
    private int[] itemPadding;

    /**
     * Fills one row view from the item and tags it with its index so the click listener can
     * recover the position. Only the parts the item has are shown.
     */
    private void bindItemView(final View view, final TableItem tableItem, int itemIndex) {
        view.setTag(itemIndex);
        ImageView itemIcon = (ImageView)view.findViewById(2131296633);
        TextView titleView = (TextView) view.findViewById(2131296634);
        TextView subtitleView = (TextView)view.findViewById(2131296635);
        // The index parameter is reused to hold the check state once the tag is set.
        itemIndex = tableItem.getCheckState();
        CheckBox checkBox = (CheckBox)view.findViewById(2131296637);
        TextView detailView = (TextView)view.findViewById(2131296638);
        ImageView arrowImage = (ImageView) view.findViewById(2131296639);
        titleView.setText(tableItem.getTitle());
        if (tableItem.getIconRes() >= 0) {
            itemIcon.setImageResource(tableItem.getIconRes());
            itemIcon.setVisibility(View.VISIBLE);
        }
        else {
            itemIcon.setVisibility(View.GONE);
        }
        if (tableItem.getSubtitle() != null) {
            subtitleView.setText(tableItem.getSubtitle());
            subtitleView.setVisibility(View.VISIBLE);
        }
        else {
            subtitleView.setVisibility(View.GONE);
        }
        if (tableItem.getDetail() != null) {
            detailView.setText(tableItem.getDetail());
            detailView.setVisibility(View.VISIBLE);
        }
        else {
            detailView.setVisibility(View.GONE);
        }
        // Check rows hide the arrow and the subtitle; this runs after the subtitle step, so it
        // overrides a visible subtitle.
        if (itemIndex >= 0) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(tableItem.isOpen());
            arrowImage.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
        }
        else {
            checkBox.setVisibility(View.GONE);
        }
        view.setOnClickListener(new ItemClickListener(this, tableItem, checkBox));
    }

    public final void setOnRowClickListener(final OnRowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public final void setOnCheckClickListener(final OnCheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * Queued rows appear only after commit.
     */
    public final void addItem(final String s) {
        this.items.add(new TableItem(s));
    }

    /**
     * Does nothing when no items are queued; rows are appended to the container without clearing
     * it.
     */
    public final void commit() {
        if (this.items != null && this.items.size() > 0) {
            // This template row supplies the layout's padding. Setting a background resource can
            // replace a view's padding with the drawable's padding, so each row gets this padding
            // reapplied after its background is set.
            final View inflate = this.inflater.inflate(2130903147, null);
            final int[] itemPadding = new int[4];
            itemPadding[0] = inflate.getPaddingLeft();
            itemPadding[1] = inflate.getPaddingTop();
            itemPadding[2] = inflate.getPaddingRight();
            itemPadding[3] = inflate.getPaddingBottom();
            this.itemPadding = itemPadding;
            if (this.items.size() > 1) {
                Iterator<TableItem> iterator = this.items.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    final View inflate2 = this.inflater.inflate(2130903147, null);
                    // With three items, row 0 gets the top background, row 1 keeps the layout's
                    // own background, and row 2 (size minus 1) gets the bottom one.
                    if (i == 0) {
                        inflate2.setBackgroundResource(2130838063);
                    }
                    else if (i == -1 + this.items.size()) {
                        inflate2.setBackgroundResource(2130838060);
                    }
                    inflate2.setPadding(this.itemPadding[0], this.itemPadding[1], this.itemPadding[2], this.itemPadding[3]);
                    this.bindItemView(inflate2, iterator.next(), i);
                    this.itemContainer.addView(inflate2);
                    ++i;
                }
            }
            else if (this.items.size() == 1) {
                inflate.setBackgroundResource(2130838062);
                inflate.setPadding(this.itemPadding[0], this.itemPadding[1], this.itemPadding[2], this.itemPadding[3]);
                this.bindItemView(inflate, (TableItem) this.items.get(0), 0);
                this.itemContainer.addView(inflate);
            }
        }
    }

    public final void addCheckItem(final String s, final boolean b) {
        this.items.add(new TableItem(s, b));
    }

    /**
     * Inflates the root layout to fill this view (-1 is MATCH_PARENT) and finds the container that
     * commit adds rows to.
     */
    public UITableView(final Context context, final AttributeSet set) {
        super(context, set);
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.rootLayout = (LinearLayout) this.inflater.inflate(2130903089, null);
        this.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -1));
        this.itemContainer = (LinearLayout) this.rootLayout.findViewById(2131296445);
    }

    public final int[] getItemPadding() {
        return this.itemPadding;
    }

    public final LinearLayout getItemContainer() {
        return this.itemContainer;
    }

    public final void addDetailItem(final String s, final String s2) {
        this.items.add(new TableItem(s, s2));
    }
}
