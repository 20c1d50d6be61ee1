/*
 * Event listener that receives a pushed web image and decides whether to show it now or keep it
 * for later. When the app is in the foreground and the media screen is not on top, it turns the
 * album flag off and hands the image to PushImageManager. It then shows the image, or posts a
 * no-SD-card toast instead when external storage is not mounted. The data must be a PushWebImage,
 * or the casts throw ClassCastException.
 */
package com.tencent.qqmail;

import android.content.Context;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushWebImage;
import com.tencent.qqmail.Utilities.media.PushImageManager;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class PushImageResultCallback implements EventListener {
    final QMApplicationContext appContext;

    PushImageResultCallback(QMApplicationContext qMApplicationContext) {
        this.appContext = qMApplicationContext;
    }

    @Override
    public final void onEvent(Object data) {
        Context applicationContext = this.appContext.getApplicationContext();
        if (ImageHelper.isAppInForeground(applicationContext) && !ImageHelper.isMediaActivityTop(applicationContext)) {
            ImageHelper.setShowAlbum(this.appContext.getApplicationContext(), false);
            PushImageManager pushImageManager = PushImageManager.getInstance();
            pushImageManager.setPushImage((PushWebImage)data);
            // The image is stored in the manager before the storage check, so it stays set even
            // when only the toast is shown.
            if (!ImageHelper.isExternalStorageMounted()) {
                UiThreadHelper.runOnUiThread(new NoSdCardToastRunnable(this));
                return;
            }
            pushImageManager.showPushImage();
            return;
        }
        // When the app is in the background, the album flag is set and the received push body is
        // saved. When the media screen is on top, nothing happens.
        if (!ImageHelper.isMediaActivityTop(applicationContext)) {
            ImageHelper.setShowAlbum(applicationContext, true);
            ImageHelper.savePushInfo(applicationContext, ((PushWebImage) data).body);
            return;
        }
    }
}
