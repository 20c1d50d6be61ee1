/*
 * Click listener set on the title bar's first button; each click calls onButtonBackClick on the
 * owning TitleBarHolder's activity.
 */
package com.tencent.qqmail;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final TitleBarHolder owner;

    BackButtonClickListener(TitleBarHolder titleBarHolder, BaseActivity baseActivity) {
        this.owner = titleBarHolder;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Goes through owner.activity rather than the own activity field. TitleBarHolder passes
        // the same activity for both.
        this.owner.activity.onButtonBackClick();
    }
}
