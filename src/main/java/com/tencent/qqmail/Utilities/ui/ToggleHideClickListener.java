/*
 * Click handler that calls hide on its QMToggleView for any click.
 */
package com.tencent.qqmail.Utilities.ui;

import android.view.View;

final class ToggleHideClickListener implements View.OnClickListener {
    final QMToggleView owner;

    ToggleHideClickListener(final QMToggleView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.hide();
    }
}
