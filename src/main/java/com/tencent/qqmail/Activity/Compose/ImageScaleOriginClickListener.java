package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Model.UIDomain.ImageScaleDegree;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class ImageScaleOriginClickListener implements OnClickListener {
    final ThemedDialog dialog;
    final ComposeActivity activity;
    
	ImageScaleOriginClickListener(ComposeActivity a, ThemedDialog dialog) {
        this.activity = a;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    	// Dismisses the chooser first, then stores the Origin scale and calls startSending. mailUI
    	// must be non-null here, as it is not checked.
    	this.dialog.dismiss();
    	this.activity.mailUI.setImageScale(ImageScaleDegree.ImageScaleDegree_Origin);
		ComposeActivity.startSending(this.activity);
    }
}
