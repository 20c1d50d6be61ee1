/*
 * Image task for one MediaItemInfo. load fetches the thumbnail with fromCache false into the
 * ActivityEntry. onLoaded shows the bitmap only if the ImageView's id still equals the item's id.
 * Both adapters set that id in getView, so a view rebound to another item in between keeps its new
 * picture.
 */
package com.tencent.qqmail.Activity.Media;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.qqmail.Utilities.ActivityEntry;
import com.tencent.qqmail.Utilities.ImageLoadTask;

final class ThumbnailLoader implements ImageLoadTask {
  final boolean fromCache;
  final ImageView imageView;
  final MediaItemInfo item;

  ThumbnailLoader(MediaItemInfo arg1, ImageView arg2) {
    super();
    this.item = arg1;
    this.fromCache = false;
    this.imageView = arg2;
  }

  @Override
  public final void load(ActivityEntry arg5) {
    Bitmap v0;
    try {
      v0 = this.item.loadThumbnail(this.fromCache, true);
    }
    catch(OutOfMemoryError v1) {
      // An OutOfMemoryError is marked on the entry and leaves a null bitmap; other exceptions just
      // leave null.
      arg5.outOfMemory = true;
      v0 = null;
    }
    catch(Exception v1_1) {
      v0 = null;
    }

    // Always assigned, so a failed load stores null and onLoaded draws nothing.
    arg5.bitmap = v0;
  }

  @Override
  public final void onLoaded(ActivityEntry arg3) {
    // Skip if the view has been recycled for another item
    if((arg3.bitmap != null) && (this.imageView.getId() == this.item.id)) {
      this.imageView.setImageBitmap(arg3.bitmap);
    }
  }
}
