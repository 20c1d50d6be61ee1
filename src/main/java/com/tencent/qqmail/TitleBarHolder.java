/*
 * Wraps an activity's title bar. It locates the bar's panels, buttons, title, subtitle and
 * progress bar once and wires the first button to the activity's back handler. Chainable setters
 * fill a view with text, or hide it when the text is null. adjustContentWidth recentres the middle
 * panel from the measured widths of the side panels, using margins by default or a computed width
 * after setWideLayout. show and hide toggle the whole bar.
 */
package com.tencent.qqmail;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarHolder {
    protected TextView subtitleView;
    protected Button fourthButton;
    protected Button fifthButton;
    protected Button extraButton1;
    protected Button extraButton2;
    protected ProgressBar progressBar;
    protected TextView titleView;
    final BaseActivity activity;
    /**
     * 0 by default, where adjustContentWidth sets equal side margins. setWideLayout switches it to
     * 1, where an explicit width is set instead.
     */
    protected int layoutMode;
    protected RelativeLayout rootLayout;
    protected LinearLayout leftPanel;
    protected LinearLayout contentPanel;
    protected RelativeLayout rightPanel;
    protected Button firstButton;
    protected Button secondButton;
    protected Button thirdButton;

    /**
     * Uses the activity's own title bar if it has one. Otherwise inflates a detached one. The
     * buttons, title, subtitle and progress bar are looked up under rootLayout. The panels are
     * looked up under rootLayout.
     */
    protected TitleBarHolder(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.layoutMode = 0;
        this.rootLayout = (RelativeLayout)baseActivity.findViewById(2131296281);
        if (this.rootLayout == null) {
            this.rootLayout = (RelativeLayout)baseActivity.getLayoutInflater().inflate(2130903151, null).findViewById(2131296281);
        }
        this.leftPanel = (LinearLayout)this.rootLayout.findViewById(2131296461);
        this.contentPanel = (LinearLayout)this.rootLayout.findViewById(2131296652);
        this.rightPanel = (RelativeLayout)this.rootLayout.findViewById(2131296463);
        this.firstButton = (Button)this.rootLayout.findViewById(2131296647);
        this.secondButton = (Button)this.rootLayout.findViewById(2131296462);
        this.thirdButton = (Button)this.rootLayout.findViewById(2131296650);
        this.fourthButton = (Button)this.rootLayout.findViewById(2131296464);
        this.fifthButton = (Button)this.rootLayout.findViewById(2131296651);
        this.extraButton1 = (Button)this.rootLayout.findViewById(2131296648);
        this.extraButton2 = (Button)this.rootLayout.findViewById(2131296649);
        this.subtitleView = (TextView)this.rootLayout.findViewById(2131296654);
        this.titleView = (TextView)this.rootLayout.findViewById(2131296655);
        this.progressBar = (ProgressBar)this.rootLayout.findViewById(2131296653);
        // The first button must exist under rootLayout, or this call throws
        // NullPointerException.
        this.firstButton.setOnClickListener(new BackButtonClickListener(this, baseActivity));
    }

    /**
     * Null text hides the button with GONE (8), so it takes no layout space. Otherwise the text is
     * set and the button is made VISIBLE (0).
     */
    private static void setTextOrHide(Button button, String text) {
        if (text == null) {
            button.setVisibility(8);
            return;
        }
        button.setText(text);
        button.setVisibility(0);
    }

    /**
     * Same rule as the Button overload, applied to a TextView.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if (text == null) {
            textView.setVisibility(8);
            return;
        }
        textView.setText(text);
        textView.setVisibility(0);
    }

    public final TitleBarHolder setFirstButtonText(String text) {
        // Non-null text gets a zero-width space appended. The button looks the same, but its
        // stored string is one character longer; null still hides it.
        TitleBarHolder.setTextOrHide(this.firstButton, text == null ? null : text + "\u200b");
        return this;
    }

    public final TitleBarHolder setSecondButtonText(String text) {
        TitleBarHolder.setTextOrHide(this.secondButton, text);
        return this;
    }

    public final TitleBarHolder setThirdButtonText(String text) {
        TitleBarHolder.setTextOrHide(this.thirdButton, text);
        return this;
    }

    public final TitleBarHolder setFourthButtonText(String text) {
        TitleBarHolder.setTextOrHide(this.fourthButton, text);
        return this;
    }

    public final TitleBarHolder setSubtitle(String text) {
        // As in setFirstButtonText, non-null text gets a zero-width space appended before it is
        // shown.
        TitleBarHolder.setTextOrHide(this.subtitleView, text == null ? null : text + "\u200b");
        return this;
    }

    /**
     * Unlike setFirstButtonText, the resource string is used as is, without the zero-width space.
     * An id that does not exist throws Resources.NotFoundException rather than hiding the button.
     */
    public final TitleBarHolder setFirstButtonTextRes(int resId) {
        TitleBarHolder.setTextOrHide(this.firstButton, this.activity.getResources().getString(resId));
        return this;
    }

    public final TitleBarHolder setTitle(String text) {
        TitleBarHolder.setTextOrHide(this.titleView, text);
        return this;
    }

    public final TitleBarHolder setTitleRes(int resId) {
        TitleBarHolder.setTextOrHide(this.titleView, this.activity.getResources().getString(resId));
        return this;
    }

    public final TitleBarHolder setSecondButtonTextRes(int resId) {
        TitleBarHolder.setTextOrHide(this.secondButton, this.activity.getResources().getString(resId));
        return this;
    }

    public final TitleBarHolder setThirdButtonTextRes(int resId) {
        TitleBarHolder.setTextOrHide(this.thirdButton, this.activity.getResources().getString(resId));
        return this;
    }

    public final TitleBarHolder setFourthButtonTextRes(int resId) {
        TitleBarHolder.setTextOrHide(this.fourthButton, this.activity.getResources().getString(resId));
        return this;
    }

    /**
     * Uses the resource string without the zero-width space that setSubtitle adds.
     */
    public final TitleBarHolder setSubtitleRes(int resId) {
        TitleBarHolder.setTextOrHide(this.subtitleView, this.activity.getResources().getString(resId));
        return this;
    }

    /**
     * Needs measured views, because getWidth is 0 before layout; in mode 0 that gives zero
     * margins. The content panel's layout params must be RelativeLayout.LayoutParams, or the cast
     * throws.
     */
    public void adjustContentWidth() {
        int rootWidth = this.rootLayout.getWidth();
        int leftWidth = this.leftPanel.getWidth();
        int rightWidth = this.rightPanel.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.contentPanel.getLayoutParams();
        // Mode 0 gives both sides the wider panel's width so the content stays centred: with left
        // 120 px and right 80 px, each margin becomes 120. On a tie the right width is used, which
        // is the same number.
        if (this.layoutMode == 0) {
            if (leftWidth > rightWidth) {
                layoutParams.setMargins(leftWidth, 0, leftWidth, 0);
            } else {
                layoutParams.setMargins(rightWidth, 0, rightWidth, 0);
            }
        } else if (this.layoutMode == 1) {
            if (leftWidth > rightWidth) {
                layoutParams.width = 2 * (rootWidth / 2 - leftWidth);
            } else {
                layoutParams.width = 2 * (rootWidth / 2 - rightWidth);
            }
        }
        // With any other layoutMode the params are not changed, but they are still reapplied.
        this.contentPanel.setLayoutParams(layoutParams);
    }

    /**
     * Only records the mode; the width changes on the next adjustContentWidth call.
     */
    public final TitleBarHolder setWideLayout() {
        this.layoutMode = 1;
        return this;
    }

    /**
     * Sets VISIBLE only; this class has no matching call that hides this button again.
     */
    public final TitleBarHolder showExtraButton1() {
        this.extraButton1.setVisibility(0);
        return this;
    }

    public final TitleBarHolder showExtraButton2() {
        this.extraButton2.setVisibility(0);
        return this;
    }

    public final LinearLayout getContentPanel() {
        return this.contentPanel;
    }

    public final Button getFirstButton() {
        return this.firstButton;
    }

    public final Button getSecondButton() {
        return this.secondButton;
    }

    public final Button getThirdButton() {
        return this.thirdButton;
    }

    public final Button getFourthButton() {
        return this.fourthButton;
    }

    public final Button getExtraButton2() {
        return this.extraButton2;
    }

    public final Button getExtraButton1() {
        return this.extraButton1;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    public final TextView getSubtitleView() {
        return this.subtitleView;
    }

    /**
     * GONE removes the whole bar from layout. show makes it VISIBLE again, and the child views
     * keep their own visibility.
     */
    public final void hide() {
        this.rootLayout.setVisibility(8);
    }

    /**
     * true shows the progress bar; false hides it with GONE so it takes no layout space.
     */
    public final TitleBarHolder setProgressVisible(boolean visible) {
        if (visible) {
            this.progressBar.setVisibility(0);
            return this;
        }
        this.progressBar.setVisibility(8);
        return this;
    }

    public final void show() {
        this.rootLayout.setVisibility(0);
    }
}
