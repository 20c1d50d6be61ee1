/*
 * Captures a view's current drawing as a bitmap, shows it in an overlay ImageView and animates
 * that overlay. SnapshotAnimationListener hides the overlay again when the animation ends. The old
 * drawing cache is destroyed first, so buildDrawingCache renders a new picture of the view's
 * current state instead of returning an earlier one.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public final class SnapshotAnimator {

    private View view;
    ImageView imageView;
    Context context;

    public SnapshotAnimator(ImageView img, View v, Context c) {
        imageView = img;
        view = v;
        context = c;
    }

    public final void playSnapshotAnimation() {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        
        Animation animation = AnimationUtils.loadAnimation(context, 2130968585);  
        animation.setAnimationListener(new SnapshotAnimationListener(this));
        imageView.startAnimation(animation);
  
    }
}
