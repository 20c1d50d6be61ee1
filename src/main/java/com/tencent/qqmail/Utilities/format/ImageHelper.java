/*
 * Static helpers for composing mail and handling push notifications. Most of them decode image
 * files into Bitmaps at reduced sample sizes, apply EXIF orientation, scale or crop the result and
 * write it back out; when memory runs out they retry with coarser sampling or return null.
 * applyExifRotation, scaleDownBitmap and cropToAspectRatio recycle the Bitmap they are given once
 * they have made a new one, so callers must keep only the returned reference. prepareAttachImages
 * ties these together: it uses the compose cache directories built by the path helpers to give
 * each attachment an uploadDataPath. The other methods check email strings and request names, keep
 * push state in the "webPushImage" preferences, and build SendPacket objects and MailUI models for
 * the push client.
 */
package com.tencent.qqmail.Utilities.format;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Activity.Media.QMMediaActivity;
import com.tencent.qqmail.Activity.Media.QMMediaBucketActivity;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailInformation;
import com.tencent.qqmail.Model.UIDomain.ImageScaleDegree;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.IdCounter;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.Aes;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PacketType;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushContactInfo;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushMail;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushClient;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushTokenPacket;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushUser;
import com.tencent.qqmail.Utilities.QMNetwork.Service.SendPacket;
import com.tencent.qqmail.Utilities.date.DateFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class ImageHelper {
    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * Shared by getPhotoCacheDir and prepareAttachImages. Changing it moves where compressed
     * attachment copies are written and looked up.
     */
    public static String cachePhotoDirName = "CachePhoto";
    public static String videoDirName = "videos";
    public static String thumbnailDirName = "thumbnail";
    public static String otherDirName = "others";

    /**
     * EXIF orientation 1 means the pixels are already upright, so only 2 through 8 call for a
     * transform. 0 and any value above 8 are treated as nothing to do.
     */
    public static boolean isValidOrientation(int orientation) {
        boolean ret = false;
        if (orientation > 1 && orientation <= 8) {
            ret = true;
        }
        return ret;
    }

    /**
     * Builds one matrix per EXIF value. 3 turns the image 180 degrees, 6 turns it 90 and 8 turns
     * it -90. 2 mirrors it horizontally, and 4, 5 and 7 apply that mirror after the rotation
     * through postScale.
     */
    public static Bitmap applyExifRotation(Bitmap bitmap, int orientation) {
        if (bitmap == null || !isValidOrientation(orientation)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            default:
                return bitmap;
        }
        // createBitmap applies the matrix and swaps width and height for quarter turns. The source
        // is then recycled, so the caller's original reference must not be drawn again.
        Bitmap targetBMp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return targetBMp;
    }

    /**
     * Only the exact lowercase suffix "png" selects PNG; anything else, including "PNG", is
     * encoded as JPEG at quality 100. attachPostFix must be non-null whenever bmp is non-null.
     */
    public static byte[] bitmapToBytes(Bitmap bmp, String attachPostFix) {
            if (bmp == null) {
                return null;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] bytes = null;
            if (attachPostFix.equals("png")) {
                bmp.compress(CompressFormat.PNG, 100, stream);
            } else {
                bmp.compress(CompressFormat.JPEG, 100, stream);
            }
            bytes = stream.toByteArray();
            try {
                // Closing a ByteArrayOutputStream has no effect, so the ignored exception cannot
                // change the result.
                stream.close();
            } catch (IOException e2) {
            }
            return bytes;
    }

    /**
     * Caps the longer side at 960 and keeps the aspect ratio. For 1920x1080 the ratio is about
     * 1.78, giving 960x540. For 1080x1920 the height becomes 960 and the width (int)(960*0.5625) =
     * 540. Smaller images keep their size, up to truncation of the derived side.
     */
    public static Bitmap scaleDownBitmap(Bitmap bitmap) {
        Bitmap targetBmp = bitmap;
        if (targetBmp == null) {
            return targetBmp;
        }
        int width = targetBmp.getWidth();
        int height = targetBmp.getHeight();
        double imageRatio = ((double) width) / ((double) height);
        int newWidth = width;
        int newHeight = height;
        if (imageRatio >= 1.0d) {
            if (width > 960) {
                newWidth = 960;
            }
            newHeight = (int) (((double) newWidth) / imageRatio);
        } else {
            if (height > 960) {
                newHeight = 960;
            }
            newWidth = (int) (((double) newHeight) * imageRatio);
        }
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        // createScaledBitmap hands back the source itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was made.
        if (bmp != targetBmp) {
            targetBmp.recycle();
        }
        return bmp;
    }

    /**
     * Returns null for a null or empty path, for undecodable files, and after an OutOfMemoryError,
     * which also requests a garbage collection.
     */
    public static Bitmap decodeFileSafely(String path) {
        if (path == null || "".equals(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    // Crops the centre of the bitmap to the ratio targetWidth : targetHeight.
    public static Bitmap cropToAspectRatio(Bitmap bitmap, int targetWidth, int targetHeight) {
        float top = 0.0f;
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float imageRatio = (float) width / height;
        float targetRatio = (float) targetWidth / targetHeight;
        float cropWidth;
        float left;
        float cropHeight;
        // An image at least as wide as the target ratio keeps its full height and trims the sides;
        // a narrower one keeps its width and trims top and bottom. Example: 400x300 at 1:1 gives a
        // 300x300 crop with left 50.
        if (imageRatio >= targetRatio) {
            cropWidth = targetRatio * height;
            left = (width - cropWidth) / 2.0f;
            cropHeight = height;
        } else {
            cropHeight = width / targetRatio;
            top = (height - cropHeight) / 2.0f;
            cropWidth = width;
            left = 0.0f;
        }
        Bitmap cropped;
        try {
            // Float offsets and sizes are truncated to whole pixels.
            cropped = Bitmap.createBitmap(bitmap, (int) left, (int) top, (int) cropWidth, (int) cropHeight);
        } catch (OutOfMemoryError e) {
            System.gc();
            cropped = null;
        }
        // Android may return the source itself when the crop covers the whole image, so recycling
        // is skipped then. After an OutOfMemoryError the input is still recycled and null is
        // returned.
        if (bitmap != cropped) {
            bitmap.recycle();
        }
        return cropped;
    }

    // On OutOfMemoryError the file is decoded again with the next larger sample size.
    public static Bitmap fixImageOrientationRecursively(Bitmap bitmap, String imagePath, int sampleSize) {
        new StringBuilder("fixImageOrientationRecursively: ").append(sampleSize).toString();
        Bitmap decoded = null;
        try {
            // With a bitmap passed in, only the rotation is applied. Without one, the file is
            // decoded at the given sample size first.
            if (bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                decoded = BitmapFactory.decodeFile(imagePath, options);
                return applyExifRotation(decoded, imagePath);
            }
            return applyExifRotation(bitmap, imagePath);
        } catch (OutOfMemoryError e) {
        }
        System.gc();
        // The rotation can run out of memory after a successful decode, and applyExifRotation
        // recycles its input only on success, so the decoded copy is freed here.
        if (decoded != null) {
            decoded.recycle();
        }
        // Retries pass null, so a bitmap given by the caller is not reused after an
        // OutOfMemoryError. The last attempt uses sample size 33; if that fails too, null is
        // returned.
        if (sampleSize > 32) {
            return null;
        }
        return fixImageOrientationRecursively(null, imagePath, sampleSize + 1);
    }

    /**
     * Reads the orientation from the file's EXIF data and applies it. The path must be the file
     * the bitmap was decoded from.
     */
    private static Bitmap applyExifRotation(Bitmap bitmap, String imagePath) {
        return applyExifRotation(bitmap, getExifOrientation(imagePath));
    }

    /**
     * Picks the first sample size from the file length: over 1 MiB gives 4 and over 512 KiB gives
     * 2, so a 700000-byte file starts at 2. A missing file has length 0 and decodes to null.
     */
    public static Bitmap decodeFileWithAutoSample(String path) {
        int sample = 1;
        long imageSize = new File(path).length();
        if (imageSize > 1048576) {
            sample = 4;
        } else if (((double) imageSize) > 524288.0d) {
            sample = 2;
        }
        return fixImageOrientationRecursively(null, path, sample);
    }

    /**
     * Returns null for an empty path or a non-positive limit.
     */
    public static Bitmap decodeFileLimited(String path, long limitedSize) {
        if (path == null || "".equals(path) || limitedSize <= 0) {
            return null;
        }
        long imageSize = new File(path).length();
        double ratio = 1.0d;
        if (imageSize > limitedSize) {
            // The long division truncates. 5000000 bytes against a 1000000 limit gives 5, the
            // square root is about 2.24 and the ceiling is sample 3. The square root is used
            // because the sample size divides both width and height.
            ratio = imageSize / limitedSize;
        }
        int sample = (int) Math.ceil(Math.sqrt(ratio));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Tries sample sizes 1 to 8 and moves to the next only after an OutOfMemoryError. Null is
     * returned if the decode fails for any other reason or if all eight attempts run out of
     * memory.
     */
    private static Bitmap decodeScaledBitmap(String path, float ratio) {
        Bitmap bitmap = null;
        if (path == null || "".equals(path)) {
            return null;
        }
        boolean oom = false;
        int i = 1;
        while (i <= 8) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = i;
                Bitmap decoded = BitmapFactory.decodeFile(path, options);
                if (decoded != null) {
                    int bmpWidth = decoded.getWidth();
                    int bmpHeight = decoded.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(((float) bmpWidth) * ratio, ((float) bmpHeight) * ratio);
                    // The ratio is applied to the already subsampled size. A 4000x3000 file
                    // decoded at sample 2 with ratio 0.5 ends up at 1000x750.
                    bitmap = Bitmap.createScaledBitmap(decoded, (int) (((float) bmpWidth) * ratio), (int) (((float) bmpHeight) * ratio), true);
                    // With ratio 1 createScaledBitmap may return the decoded bitmap itself, which
                    // must then stay alive.
                    if (decoded != bitmap) {
                        decoded.recycle();
                    }
                } else {
                    bitmap = null;
                }
                oom = false;
            } catch (OutOfMemoryError e) {
                oom = true;
                System.gc();
            }
            // Leaves the loop on success or on a failure that was not an OutOfMemoryError.
            if (bitmap != null || !oom) {
                return bitmap;
            }
            i++;
        }
        return bitmap;
    }

    /**
     * Reads the MediaStore "_data" column of the first row. A null cursor or an empty result gives
     * null: on an empty cursor getString throws, and the catch returns null. The cursor is always
     * closed in finally.
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor == null) {
                return null;
            }
            int columnIndex = cursor.getColumnIndex("_data");
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only when compress reports success. If compress returns false or an Exception
     * is thrown, the partly written file is deleted. Other Throwables are rethrown after the
     * stream is closed, and the file is left in place.
     */
    public static boolean saveBitmap(Bitmap bmp, CompressFormat format, int quality, String outPath) {
        boolean ret = false;
        if (!(bmp == null || outPath == null || "".equals(outPath))) {
            FileOutputStream fOut = null;
            File f = new File(outPath);
            try {
                fOut = new FileOutputStream(f);
                ret = bmp.compress(format, quality, fOut);
                try {
                    fOut.close();
                } catch (IOException e) {
                }
                if (!ret) {
                    AttachmentUtils.deleteFile(outPath);
                }
            } catch (Exception e2) {
                ret = false;
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e3) {
                    }
                }
                if (!ret) {
                    AttachmentUtils.deleteFile(outPath);
                }
            } catch (Throwable th) {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
        }
        return ret;
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns "" when external storage is not mounted or ensureStorageDirs fails, so callers must
     * check for an empty result. Otherwise it returns <tencent dir>/QQmail/composemail/<name>,
     * creating missing parents with mkdirs.
     */
    public static String getComposeMailCacheDir(String composeMailCacheDirName) {
        String path = "";
        if (isExternalStorageMounted() && AttachmentUtils.ensureStorageDirs()) {
            path = path + AttachmentUtils.getTencentDir() + File.separator + "QQmail";
            path = path + File.separator + "composemail" + File.separator + composeMailCacheDirName;
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        return path;
    }

    /**
     * mkdir creates only the last level, so composeMailCacheDir should already exist, for example
     * as returned by getComposeMailCacheDir.
     */
    public static String getThumbnailDir(String composeMailCacheDir) {
        String path = "";
        if (isExternalStorageMounted()) {
            path = path + composeMailCacheDir + File.separator + thumbnailDirName;
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdir();
            }
        }
        return path;
    }

    /**
     * Same rules as getThumbnailDir, under cachePhotoDirName. prepareAttachImages builds this same
     * path itself.
     */
    public static String getPhotoCacheDir(String composeMailCacheDir) {
        String path = "";
        if (isExternalStorageMounted()) {
            path = path + composeMailCacheDir + File.separator + cachePhotoDirName;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return path;
    }

    /**
     * Exact, case-sensitive comparison. Returns false for an empty list.
     */
    public static boolean listContains(List<String> list, String name) {
        for (String l : list) {
            if (l.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static void removeString(List<String> list, String str) {
        // Locks on the list itself, so other code synchronizing on the same list cannot change it
        // between the search and the removal. Only the first equal entry is removed.
        synchronized (list) {
            int index = -1;
            int i = 0;
            while (i < list.size()) {
                if (((String) list.get(i)).equals(str)) {
                    index = i;
                    break;
                }
                i++;
            }
            if (index >= 0) {
                list.remove(index);
            }
        }
    }

    /**
     * For a FileInputStream, available() reports the bytes left to read, which at the start is the
     * whole file. A missing file or a read error gives 0.
     */
    public static int getFileSize(String path) {
        try {
            FileInputStream fis = new FileInputStream(new File(path));
            try {
                return fis.available();
            } catch (IOException e) {
                return 0;
            } finally {
                try {
                    fis.close();
                } catch (IOException e3) {
                }
            }
        } catch (FileNotFoundException e2) {
            return 0;
        }
    }

    /**
     * Defaults to 1 (upright) for an empty path, an unreadable file or a missing tag, so
     * applyExifRotation then leaves the bitmap untouched.
     */
    public static int getExifOrientation(String path) {
        int res = 1;
        if (!(path == null || "".equals(path))) {
            File file = new File(path);
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(file.getAbsolutePath());
            } catch (IOException e) {
            }
            if (exif != null) {
                res = exif.getAttributeInt("Orientation", 1);
            }
        }
        return res;
    }

    // A non-empty string without '@' is accepted without checking the pattern.
    public static boolean isValidEmail(String email) {
        if (email == null || email.equals("")) {
            return false;
        }
        int atCount = email.split("@").length - 1;
        if (atCount == 0) {
            return true;
        } else if (atCount > 1) {
            return false;
        }
        return emailPattern.matcher(email).matches();
    }

    public static boolean isLoginRequest(QMNetworkRequest request) {
        return request.getRequestUrlString().equals("login");
    }

    /**
     * Exact matches against three request names. isViewCompressRequest checks the first of them
     * alone.
     */
    public static boolean isCompressOrDownloadRequest(QMNetworkRequest request) {
        String urlString = request.getRequestUrlString();
        return urlString.equals("viewcompress") || urlString.equals("download") || urlString.equals("groupattachment");
    }

    public static boolean isViewCompressRequest(QMNetworkRequest request) {
        return request.getRequestUrlString().equals("viewcompress");
    }

    /**
     * Builds "<month-day>_<next IdCounter value>.<suffix>". The suffix is the text after the last
     * dot of the attachment name, so "photo.final.png" gives "png". It falls back to "jpg" when
     * the attachment or its name is null.
     */
    public static String buildAttachFileName(AttachInfo attach) {
        String postFix = "jpg";
        if (attach != null) {
            String name = attach.getAttachName();
            if (name != null) {
                String[] tmp = name.split("\\.");
                if (tmp.length > 0) {
                    postFix = tmp[tmp.length - 1];
                }
            }
        }
        return DateFormatter.formatMonthDay() + '_' + IdCounter.getInstance().nextId() + '.' + postFix;
    }

    /**
     * A compressed copy is keyed by the path hash plus the scale value and reused when already on
     * disk. If the image is not compressed or compression fails, the copy ComposeActivity made under
     * AttachInfo.cacheName() is used. uploadDataPath always lies under the photo cache directory.
     */
    public static void prepareAttachImages(ComposeMailUI composeMailUI) {
        List<AttachInfo> attachInfoList = composeMailUI.getAddAttachInfoList();
        if (attachInfoList != null) {
            ImageScaleDegree imageScaleDegree = composeMailUI.getImageScale();
            // Ends with a separator, so attachName is appended directly.
            String tempPath = composeMailUI.getComposeCacheFilePath() + File.separator + cachePhotoDirName + File.separator;
            for (AttachInfo attachInfo : attachInfoList) {
                String attachName;
                if (attachInfo.isImage() && composeMailUI.needCompressImage()) {
                    // The scale value is part of the name, so each scale level keeps its own
                    // compressed file and a changed setting never reuses a copy at the wrong size.
                    attachName = attachInfo.hashAttachPath() + "_compress" + imageScaleDegree.getValue();
                    File compressFile = new File(tempPath + attachName);
                    if (!compressFile.exists()) {
                        Bitmap bitmap = decodeScaledBitmap(attachInfo.getAttachPath(), ImageScaleDegree.getScaleRatio(imageScaleDegree));
                        if (bitmap != null) {
                            "png".equals(attachInfo.getAttachPostFix());
                            // The compressed copy is always written as JPEG at quality 85. On
                            // failure saveBitmap has already removed the partial file, and the
                            // upload falls back to the cached original.
                            if (!saveBitmap(bitmap, CompressFormat.JPEG, 85, compressFile.getAbsolutePath())) {
                                attachName = attachInfo.cacheName();
                            }
                            bitmap.recycle();
                        } else {
                            attachName = attachInfo.cacheName();
                        }
                    }
                } else {
                    attachName = attachInfo.cacheName();
                }
                // Set for every attachment, image or not. When a compressed file already existed,
                // the path points at it without decoding anything.
                attachInfo.uploadDataPath = tempPath + attachName;
            }
        }
    }

    /**
     * Stores the body with the current time in the private "webPushImage" preferences. commit
     * writes synchronously.
     */
    public static void savePushInfo(Context context, String pushInfo) {
        Editor editor = context.getSharedPreferences("webPushImage", 0).edit();
        editor.putLong("pushtime", System.currentTimeMillis());
        editor.putString("pushbody", pushInfo);
        editor.commit();
    }

    /**
     * Returns a raw two-element list: index 0 is the save time as a Long (0 if nothing was saved)
     * and index 1 is the body ("" by default).
     */
    public static List getPushInfo(Context context) {
        List result = new ArrayList();
        SharedPreferences sharedPreferences = context.getSharedPreferences("webPushImage", 0);
        result.add(Long.valueOf(sharedPreferences.getLong("pushtime", 0)));
        result.add(sharedPreferences.getString("pushbody", ""));
        return result;
    }

    public static void setShowAlbum(Context context, boolean showAlbum) {
        Editor editor = context.getSharedPreferences("webPushImage", 0).edit();
        editor.putBoolean("showAlbum", showAlbum);
        editor.commit();
    }

    /**
     * Defaults to false until setShowAlbum has written the flag.
     */
    public static boolean isShowAlbum(Context context) {
        return context.getSharedPreferences("webPushImage", 0).getBoolean("showAlbum", false);
    }

    /**
     * Same rule as bitmapToBytes: only the exact lowercase "png" selects PNG.
     */
    public static CompressFormat getCompressFormat(String postfix) {
        if (postfix.equals("png")) {
            return CompressFormat.PNG;
        }
        return CompressFormat.JPEG;
    }

    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package. "activity" is Context.ACTIVITY_SERVICE.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        String packageName = context.getApplicationInfo().packageName;
        if (((RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName().equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the top activity's class is exactly QMMediaActivity or QMMediaBucketActivity.
     */
    public static boolean isMediaActivityTop(Context context) {
        String topActivity = ((RunningTaskInfo) ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1).get(0)).topActivity.getClassName();
        if (topActivity.equals(QMMediaActivity.class.getName()) || topActivity.equals(QMMediaBucketActivity.class.getName())) {
            return true;
        }
        return false;
    }

    /**
     * The uin must consist only of digits, otherwise null is returned. A ping is command 101 with
     * an empty body and takes the next message id from PushClient.
     */
    public static SendPacket buildPingPacket(PushUser pushUser) {
        if (pushUser == null || !pushUser.getUin().matches("[0-9]+")) {
            return null;
        }
        SendPacket sendPacket = new SendPacket();
        sendPacket.uin = Long.parseLong(pushUser.getUin());
        sendPacket.msgId = PushClient.getInstance().nextMsgId();
        sendPacket.cmdId = 101;
        sendPacket.bodyLength = 0;
        return sendPacket;
    }

    /**
     * Command 1 carries the device token. Each token field is set only when Aes returns a non-null
     * value, otherwise the PushTokenPacket default stays.
     */
    public static SendPacket buildDeviceTokenPacket(PushUser pushUser) {
        if (pushUser == null || !pushUser.getUin().matches("[0-9]+")) {
            return null;
        }
        SendPacket sendPacket = new SendPacket();
        sendPacket.uin = Long.parseLong(pushUser.getUin());
        sendPacket.msgId = PushClient.getInstance().nextMsgId();
        sendPacket.cmdId = 1;
        PushTokenPacket tokenPacket = new PushTokenPacket();
        String pureToken = Aes.getPureDeviceToken();
        if (pureToken != null) {
            tokenPacket.pureToken = pureToken;
        }
        String encodedToken = Aes.getEncodeDeviceToken();
        if (encodedToken != null) {
            tokenPacket.encodedToken = encodedToken;
        }
        tokenPacket.uin = Long.parseLong(pushUser.getUin());
        // Copies the host strings into a new list, so later changes to the user's list do not
        // alter this packet.
        tokenPacket.hostList = new ArrayList();
        ArrayList<String> tempList = pushUser.getHostList();
        if (tempList != null) {
            Iterator localIterator = tempList.iterator();
            while (localIterator.hasNext()) {
                tokenPacket.hostList.add((String) localIterator.next());
            }
        }
        String packetString = tokenPacket.toPacketString();
        // getBytes uses the platform default charset, and bodyLength is derived from the same
        // array so the two always agree.
        sendPacket.body = packetString.getBytes();
        sendPacket.bodyLength = sendPacket.body.length;
        return sendPacket;
    }

    public static SendPacket buildPushBodyPacket(PushUser pushUser) {
        if (pushUser == null) {
            return null;
        }
        if (!pushUser.getUin().matches("[0-9]+")) {
            return null;
        }
        SendPacket sendPacket = new SendPacket();
        sendPacket.uin = Long.parseLong(pushUser.getUin());
        sendPacket.msgId = PushClient.getInstance().nextMsgId();
        sendPacket.cmdId = PacketType.CMD_QUERY;
        StringBuffer stringBuffer = new StringBuffer();
        // The body is a query string such as
        // "uin=12345&last=<lastPush>&error=app&f=xhtml&key=<token>", with the values appended as
        // they are.
        stringBuffer.append("uin=");
        stringBuffer.append(pushUser.getUin());
        stringBuffer.append("&last=");
        stringBuffer.append(pushUser.getLastPush());
        stringBuffer.append("&error=app");
        stringBuffer.append("&f=xhtml");
        stringBuffer.append("&key=");
        stringBuffer.append(pushUser.getPushToken());
        sendPacket.body = stringBuffer.toString().getBytes();
        sendPacket.bodyLength = sendPacket.body.length;
        return sendPacket;
    }

    /**
     * Fills only subject, id, folder, date, sender and To list. pushMail.from and toList must be
     * non-null.
     */
    public static MailUI convertToMailUI(PushMail pushMail) {
        MailUI mailUI = new MailUI();
        MailInformation mailInformation = new MailInformation();
        mailInformation.setSubject(pushMail.subject);
        mailInformation.setMailId(pushMail.mailId);
        mailInformation.setFolderId(String.valueOf(pushMail.folderId));
        // timestamp is in seconds. Multiplying by the long 1000L converts it to milliseconds in
        // long arithmetic.
        mailInformation.setDate(new Date(1000L * pushMail.timestamp));
        MailContact mailContact = new MailContact();
        mailContact.setAddress(pushMail.from.address);
        mailContact.setName(pushMail.from.nick);
        mailInformation.setFrom(mailContact);
        ArrayList retList = new ArrayList();
        Iterator iterator = pushMail.toList.iterator();
        while (iterator.hasNext()) {
            PushContactInfo tmpInfo = (PushContactInfo) iterator.next();
            MailContact tmpContact = new MailContact();
            tmpContact.setName(tmpInfo.nick);
            tmpContact.setAddress(tmpInfo.address);
            retList.add(tmpContact);
        }
        mailInformation.setToList(retList);
        mailUI.setInformation(mailInformation);
        return mailUI;
    }

    /**
     * Only 90, 180 and 270 map to an animation resource. Any other degree, including 0, returns
     * null.
     */
    public static Animation loadRotateAnimation(Context context, int degree) {
        int animationId = 0;
        switch (degree) {
            case 90:
                animationId = 2130968595;
                break;
            case 180:
                animationId = 2130968593;
                break;
            case 270:
                animationId = 2130968594;
                break;
        }
        if (animationId != 0) {
            return AnimationUtils.loadAnimation(context, animationId);
        }
        return null;
    }
}
