/*
 * Holds one image row read from the system media store (id, path, display name, bucket, size,
 * orientation) plus a thumbnail that is loaded on demand. loadThumbnail asks the system thumbnail
 * store by id and can fall back to decoding the file. getThumbnail caches a micro thumbnail in the
 * thumbnail field. showThumbnail fills an ImageView from the shared BitmapCache, keyed by
 * dataPath. clone copies the row data but not the thumbnail.
 */
package com.tencent.qqmail.Activity.Media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore.Images.Thumbnails;
import android.widget.ImageView;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.BitmapCache;
import com.tencent.qqmail.Utilities.format.ImageHelper;

public final class MediaItemInfo implements Cloneable{
    public int id;
    public String dataPath;
    public String fileName;
    public String bucketName;
    public long fileSize;
    public String orientation;
    public Bitmap thumbnail;
    
    /**
     * Loads the system thumbnail of this image; when none exists and force is set,
     * the file itself is decoded and cropped instead.
     */
    public final Bitmap loadThumbnail(boolean micro, boolean force) {
    	// MICRO_KIND is the smaller of the two system thumbnail kinds; getThumbnail always asks
    	// for it.
    	int kind = micro ? Thumbnails.MICRO_KIND
    			: Thumbnails.MINI_KIND;
		Bitmap bitmap = Thumbnails.getThumbnail(QMApplicationContext.sharedInstance()
				.getContentResolver(), id, kind, null);
		if (force && (bitmap == null)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 4 decodes a quarter of the width and height, so a 4000x3000 photo
			// becomes 1000x750 before cropping.
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(dataPath, options);
			int thumbnailSize = ActionTracker.getThumbnailSize();
			// The decoded image is cropped to a square whose side is the tracked thumbnail size.
			bitmap = ImageHelper.cropToAspectRatio(bitmap, thumbnailSize, thumbnailSize);
		}
		return bitmap;
    }
    
    public final void showThumbnail(ImageView imgv, boolean async) {
    	BitmapCache bitmaps = BitmapCache.getInstance();
    	ThumbnailLoader receiver = null;
    	if (async) {
    		receiver = new ThumbnailLoader(this, imgv);
    	}
    	// Asynchronous calls pass a ThumbnailLoader bound to this item and the view as the
    	// receiver; synchronous calls pass null.
    	Bitmap bmp = bitmaps.getBitmap(dataPath, receiver);
    	if (bmp != null) {
    		imgv.setImageBitmap(bmp);
    	} else {
    		// A cache miss shows a fixed drawable resource instead of a bitmap.
    		imgv.setImageResource(2130837639);
    	}
    }
    
    @Override
    protected final Object clone() {
    	MediaItemInfo item;
    	try {
			item = (MediaItemInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("MediaItemInfo cannot be cloned", e);
		}
		item.id = id;
    	// The copy starts with no thumbnail, so its own getThumbnail call loads one instead of
    	// sharing this bitmap reference.
    	item.thumbnail = null;
    	item.dataPath = dataPath;
    	item.fileName = fileName;
    	item.bucketName = bucketName;
    	item.fileSize = fileSize;
    	item.orientation = orientation;
        return item;
    }
    
    public final Bitmap getThumbnail() {
    	if (thumbnail == null) {
    		try {
    			// force is false, so when the system has no thumbnail the field stays null and the
    			// next call tries again.
    			thumbnail = loadThumbnail(true, false);
    		} catch (OutOfMemoryError e) {
    			// Running out of memory leaves the field null and requests a collection; other
    			// exceptions are swallowed and also leave it null.
    			System.gc();
    		} catch (Exception e) {
    		}
    	}
    	return thumbnail;
    }
    
    @Override
    public final String toString() {
    	String retval = "MediaItemInfo: {";
        retval += "id: " + id;
        retval += ", dataPath: " + dataPath;
        retval += ", fileName: " + fileName;
        retval += ", bucketName: " + bucketName;
        retval += ", fileSize: " + fileSize;
        retval += ", orientation: " + orientation;
        retval += "}";
        return retval;
    }
}
