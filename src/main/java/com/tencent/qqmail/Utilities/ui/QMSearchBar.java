/*
 * Search bar layout that finds its input, search button, action button, inner container and
 * divider by id in init and hands them out through getters, while setAllEnabled switches the bar
 * and all five children together. The constructors only pass through to RelativeLayout, so init
 * must run after the children exist and before any getter or setAllEnabled is used.
 */
package com.tencent.qqmail.Utilities.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMSearchBar extends RelativeLayout {
    private RelativeLayout container;
    private Button actionButton;
    private EditText input;
    private ImageButton searchButton;
    private View divider;

    public QMSearchBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public QMSearchBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QMSearchBar(Context context) {
        super(context);
    }

    /**
     * Throws NullPointerException if init has not run, because the child fields are still null.
     */
    public final void setAllEnabled(boolean z) {
        setEnabled(z);
        this.container.setEnabled(z);
        this.input.setEnabled(z);
        this.searchButton.setEnabled(z);
        this.actionButton.setEnabled(z);
        this.divider.setEnabled(z);
    }

    public final RelativeLayout getContainer() {
        return this.container;
    }

    public final EditText getInput() {
        return this.input;
    }

    public final ImageButton getSearchButton() {
        return this.searchButton;
    }

    public final Button getActionButton() {
        return this.actionButton;
    }

    public final View getDivider() {
        return this.divider;
    }

    /**
     * The divider doubles as the hint text over the bar, so it must be a TextView in the layout.
     */
    public final TextView getHintView() {
        // Returns null before init.
        return (TextView) this.divider;
    }

    public final void init() {
        this.container = (RelativeLayout) findViewById(2131296605);
        this.input = (EditText) findViewById(2131296606);
        this.searchButton = (ImageButton) findViewById(2131296607);
        this.actionButton = (Button) findViewById(2131296604);
        // Kept as a plain View; getHintView casts it when the hint text is needed.
        this.divider = findViewById(2131296608);
    }
}
