/*
 * Static helpers for attachment handling. They build and clean the tencent/QQmail directories on
 * external storage, and copy, read and write files. They also hand download URLs to
 * DownloadManager or a browser, and turn nested map responses for compressed attachments into
 * AttachmentUI trees. The class keeps no state beyond two paths fixed at class load, and
 * downloadOrOpenUrl records its download id through UserPreferences. downloadOrOpenUrl calls
 * ensureStorageDirs and getUniqueFileName before building its request, and parseCompressResult
 * hands each folder item to the recursive parseAttachmentEntries. Most errors are swallowed and
 * reported as false, 0, -1, null, the empty string or a toast.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Settings.UserPreferences;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.html.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AttachmentUtils {
    /**
     * Both paths are computed once, at class load, from the external storage root. CACHE_DIR is
     * the same tencent/QQmail/cache directory that ensureStorageDirs creates.
     */
    public static final String DOWNLOAD_DIR = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "Download";
    public static final String CACHE_DIR = Environment
            .getExternalStorageDirectory()
            + "/tencent/QQmail/cache";

    /**
     * Root of the app's tree on external storage; ensureStorageDirs builds every other directory
     * below it.
     */
    public static String getTencentDir() {
        String str = Environment.getExternalStorageDirectory() + File.separator
                + "tencent";
        return str;
    }

    public static void showToast(Context paramContext, int paramInt,
            String paramString) {
        // The text is the resource string followed by the suffix, shown with length 0
        // (Toast.LENGTH_SHORT). Any exception is swallowed, so a failed toast never stops the
        // caller.
        try {
            Toast.makeText(paramContext,
                    paramContext.getResources().getString(paramInt)
                            + paramString, 0).show();
            return;
        } catch (Exception localException) {
        }
    }

    public static boolean fileExists(String paramString) {
        // A null or empty path counts as missing rather than being resolved against the working
        // directory.
        if ((paramString == null) || (paramString.equals(""))) {
            return false;
        }

        return new File(paramString).exists();
    }

    public static boolean isAppInForeground() {
        ActivityManager localActivityManager = (ActivityManager) QMApplicationContext
                .sharedInstance().getSystemService("activity");
        String str = QMApplicationContext.sharedInstance().getPackageName();
        // A null process list means false.
        List<ActivityManager.RunningAppProcessInfo> localList = localActivityManager.getRunningAppProcesses();
        if (localList == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo localInfo : localList) {
            // True only when a running process named exactly like this package reports importance
            // 100, the platform's foreground value.
            if (localInfo.processName.equals(str)
                    && localInfo.importance == 100)
                return true;
        }
        return false;
    }

    // true when the stored version is higher than the installed one
    public static boolean isAppVersionUpToDate() {
        boolean bool = true;
        try {
            String str1 = new UserPreferences().getNewVersion();
            String str2 = QMApplicationContext.sharedInstance().getResources()
                    .getString(2131427328);
            // Versions compare segment by segment as integers. With installed 3.1 and stored
            // 3.1.2, the two shared segments tie and the longer stored version gives true; stored
            // 3.0.9 loses at the second segment and gives false.
            String[] arrayOfString1 = str2.split("\\.");
            String[] arrayOfString2 = str1.split("\\.");
            int i = Math.min(arrayOfString1.length, arrayOfString2.length);
            for (int k = 0; k < i; k++) {
                int m = Integer.parseInt(arrayOfString2[k]);
                int n = Integer.parseInt(arrayOfString1[k]);
                if (m > n)
                    return bool;
                else if (m < n)
                    return false;
            }
            // Equal versions, or a stored version that is only a prefix of the installed one, give
            // false.
            if (arrayOfString2.length > arrayOfString1.length)
                return bool;
            else
                return false;
        } catch (Exception localException) {
            return false;
        }
    }

    public static long getFileSize(String paramString) {
        // A null or empty path and a directory all give 0. File.length also gives 0 for a missing
        // file, so 0 does not prove the file exists.
        if ((paramString == null) || ("".equals(paramString)))
            return 0l;
        else {
            File file = new File(paramString);
            // 只返回文件大小，文件夹返回0
            if (!file.isDirectory()) {
                return file.length();
            }
        }
        return 0l;
    }

    /**
     * Returns true only if the file existed and File.delete succeeded; null, empty or missing
     * paths give false.
     */
    public static boolean deleteFile(String paramString) {
        boolean bool = false;
        if (paramString == null) {
            return bool;
        } else if ("".equals(paramString)) {
            return bool;
        } else {
            File localFile = new File(paramString);
            if (localFile.exists()) {
                bool = localFile.delete();
            }
        }
        return bool;
    }

    public static boolean ensureStorageDirs() {
        // Returns false only when external storage is not mounted. The mkdir results are ignored,
        // so true does not guarantee the directories exist.
        if (!ImageHelper.isExternalStorageMounted()) {
            return false;
        }
        String tencent_path = getTencentDir();
        // mkdir makes a single level, so each parent must come before its child: tencent, then
        // QQmail, then attachment and cache inside QQmail.
        File Xxdir1 = new File(tencent_path);
        if(!Xxdir1.exists()) {
        	Xxdir1.mkdir();
        }
        
        tencent_path += File.separator + "QQmail";
        File Xxdir2 = new File(tencent_path);
        if(!Xxdir2.exists()) {
        	Xxdir2.mkdir();
        }
        
        tencent_path += File.separator + "attachment";
        File Xxdir3 = new File(tencent_path);
        if(!Xxdir3.exists()) {
        	Xxdir3.mkdir();
        }
        
        // Built from Xxdir2, so this is tencent/QQmail/cache, a sibling of attachment and equal to
        // CACHE_DIR.
        File Xxdir4 = new File(Xxdir2 + File.separator + "cache");
        if(!Xxdir4.exists()) {
        	Xxdir4.mkdir();
        }
        return true;
    }

    /**
     * paramString1 is the URL, paramInt a type code, paramString2 the target file name and
     * paramString3 an optional cookie; the outcome is either a browser launch or a DownloadManager
     * job.
     */
    public static void downloadOrOpenUrl(Context context, String paramString1,
            int paramInt, String paramString2, String paramString3) {
        // old systems, or no cookie before API 12: hand the url to the browser
        if (Integer.parseInt(Build.VERSION.SDK) < 9
                || (paramString3 == null && Integer.parseInt(Build.VERSION.SDK) <= 11)) {
            try {
                // The stock browser component is tried explicitly first. If that fails, any
                // activity handling VIEW for the URL is tried, and only when both fail is a toast
                // shown.
                Intent localIntent2 = new Intent("android.intent.action.VIEW",
                        Uri.parse(paramString1));
                localIntent2.setClassName("com.android.browser",
                        "com.android.browser.BrowserActivity");
                context.startActivity(localIntent2);
                return;
            } catch (Exception localException2) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(paramString1)));
                    return;
                } catch (Exception localException1) {
                    showToast(context, 2131427546, "");
                    return;
                }
            }
        }

        DownloadManager localDownloadManager;
        DownloadManager.Request localRequest;
        try {
            String downLoadPath = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DOWNLOADS;
            // ensureStorageDirs serves as the mounted check; it does not create the Download
            // directory, which is made just below.
            if (!ensureStorageDirs()) {
                showToast(context, 2131427537, "");
                return;
            } else {
                File file = new File(downLoadPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                // Below API 11 an existing file with the same name gets a numbered name from
                // getUniqueFileName; from API 11 on, the name is passed unchanged.
                if (Integer.parseInt(Build.VERSION.SDK) < 11) {
                    File file2 = new File(downLoadPath + File.separator
                            + paramString2);
                    if (file2.exists()) {
                        paramString2 = getUniqueFileName(paramString2,
                                downLoadPath + File.separator);
                    }
                }
            }
            localDownloadManager = (DownloadManager) context
                    .getSystemService("download");
            localRequest = new DownloadManager.Request(
                    Uri.parse(paramString1));
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                // Visibility 1 is the library's visible-and-notify-when-completed mode, which the
                // platform offers only from API 11.
                localRequest.setNotificationVisibility(1);
            }
            // 3 combines the mobile (1) and Wi-Fi (2) network flags.
            localRequest.setAllowedNetworkTypes(3);
            localRequest.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, paramString2);
            if (paramString3 != null) {
                localRequest.addRequestHeader("Cookie", paramString3);
            }
            // Types 0 and 2 store the same fixed id in UserPreferences and enqueue; they do not
            // keep the id that enqueue returns.
            if (paramInt == 0) {
                new UserPreferences().setId(1110000000l);
                localDownloadManager.enqueue(localRequest);
                return;
            }
            if (paramInt == 2) {
                new UserPreferences().setId(1110000000l);
                localDownloadManager.enqueue(localRequest);
                return;
            }
        } catch (Exception localException3) {
            // Any failure while preparing the request, or while enqueueing types 0 and 2, ends
            // here with a toast.
            showToast(context, 2131427516, "");
            return;
        }

        // any other type is downloaded as the app package
        try {
            // This replaces the destination set above, so paramString2 is ignored for these types.
            // If it throws, the request keeps the earlier destination and is still enqueued.
            localRequest.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, "qqmail.apk");
        } catch (Exception localException4) {
            showToast(context, 2131427514, "");
        }
        try {
            // The id returned by enqueue is saved in UserPreferences; if enqueue throws, control
            // falls through to the toast below.
            long enqueueId = localDownloadManager.enqueue(localRequest);
            new UserPreferences().setId(enqueueId);
            return;
        } catch (Exception localException5) {
        }
        showToast(context, 2131427516, "");
    }

    /**
     * Uses binary units with two decimals: 1536 gives 1.50K and 3,145,728 gives 3.00M. Inputs 0
     * and 1 give "0", while 2 gives 2.00B. String.format uses the default locale, so the decimal
     * separator can vary.
     */
    public static String formatFileSize(long paramLong) {
        if (paramLong >= 1048576d) {
            return String.format("%.2fM", new Object[] { Double
                    .valueOf(paramLong / 1048576d) });
        } else if (paramLong >= 1024d) {
            return String.format("%.2fK", new Object[] { Double
                    .valueOf(paramLong / 1024d) });
        } else if (paramLong <= 1) {
            return "0";
        } else {
            return String.format("%.2fB", new Object[] { Double
                    .valueOf(paramLong / 1d) });
        }
    }

    /**
     * Takes milliseconds and shows minutes:seconds, with minutes taken modulo 60. 65,000 ms gives
     * 01:05, and 3,725,000 ms (62 min 5 s) gives 02:05.
     */
    public static String formatDuration(int paramInt) {
        int i = paramInt / 1000;
        int j = i / 60;
        int k = i % 60;
        int l = j % 60;
        return String.format("%02d:%02d", new Object[] { Integer.valueOf(l),
                Integer.valueOf(k) });
    }

    public static String escapeFileName(String paramString) {
        // % is replaced first so that the % signs added by the later replacements are not escaped
        // again: a%# becomes a%25%23.
        return paramString.replace("%", "%25").replace("#", "%23").replace(
                "\\", "%5C").replace("?", "%3f");
    }

    /**
     * paramString2 is the directory including its trailing separator. The last dot splits off the
     * extension and the rest keeps its inner dots, so a.b.txt gives base a.b and extension .txt.
     * Each counter value is appended to the already suffixed base, so the names tried are
     * a.b1.txt, then a.b12.txt, then a.b123.txt.
     */
    private static String getUniqueFileName(String paramString1,
            String paramString2) {
        String str1 = paramString2;
        String[] arrayOfString1 = paramString1.split("\\.");
        String str2 = arrayOfString1[0];
        String str3 = arrayOfString1.length > 1 ? "." + arrayOfString1[(-1 + arrayOfString1.length)] : "";
        if (arrayOfString1.length > 2) {
            str2 = arrayOfString1[0];
            int i = 1;
            while (i < -1 + arrayOfString1.length) {
                str2 = str2 + "." + arrayOfString1[i];
                ++i;
            }
        }
        int j = 1;
        while (new File(str1 + str2 + str3).exists()) {
            str2 = str2 + j;
            ++j;
        }
        return str2 + str3;
    }

    /**
     * Files are deleted directly. Each subdirectory is emptied recursively and then removed
     * through deleteDirectory, with child paths joined by "/".
     */
    private static void deleteDirectoryContents(String paramString) {
        File localFile = new File(paramString);
        if (localFile.exists() && localFile.isDirectory()) {
            // If a directory can't be listed, list returns null and the loop throws. The nearest
            // enclosing deleteDirectory call catches it, prints a message and skips removing that
            // directory.
            String[] arrayOfString = localFile.list();
            int i;
            for (i = 0; i < arrayOfString.length; ++i) {
                if (paramString.endsWith(File.separator)) {
                    localFile = new File(paramString + arrayOfString[i]);
                } else {
                    localFile = new File(paramString + File.separator
                            + arrayOfString[i]);
                }
                if (localFile.isFile())
                    localFile.delete();
                if (localFile.isDirectory()) {
                    deleteDirectoryContents(paramString + "/" + arrayOfString[i]);
                    deleteDirectory(paramString + "/" + arrayOfString[i]);
                }
            }
        }
    }

    public static void deleteDirectory(String paramString) {
        try {
            deleteDirectoryContents(paramString);
            // Runs only after the contents are gone, because File.delete removes only an empty
            // directory.
            new File(paramString.toString()).delete();
            return;
        } catch (Exception localException) {
            System.out.println("删除文件夹操作出错");
        }
    }

    public static int[] getScreenSize(Activity paramActivity) {
        // Width and height in pixels of the default display, in that order.
        Display localDisplay = paramActivity.getWindowManager()
                .getDefaultDisplay();
        int[] arrayOfInt = { 480, 800 };
        arrayOfInt[0] = localDisplay.getWidth();
        arrayOfInt[1] = localDisplay.getHeight();
        return arrayOfInt;
    }

    /**
     * Expects a parsed response in which every element is a list of maps and text sits under the
     * DATA key. From the first compress entry, cpsrawname supplies size and the archive name,
     * which goes into dirname.
     */
    public static AttachmentUI parseCompressResult(HashMap paramHashMap,
            AttachmentUI paramAttachmentUI) {
        try {
            Object localObject1 = (ArrayList) paramHashMap.get("compress");
            // A missing compress key returns the input unchanged.
            if (localObject1 == null) {
                return paramAttachmentUI;
            }
            HashMap localHashMap1 = (HashMap) ((ArrayList) localObject1).get(0);
            Object localObject2;
            if (localHashMap1 != null) {
                localObject1 = (ArrayList) localHashMap1.get("cpsrawname");
                if (localObject1 != null) {
                    localObject2 = (HashMap) ((ArrayList) localObject1).get(0);
                    paramAttachmentUI.size = (String) ((HashMap) localObject2)
                            .get("size");
                    paramAttachmentUI.dirname = (String) ((HashMap) localObject2)
                            .get("DATA");
                }
                localObject1 = (ArrayList) localHashMap1.get("dir");
                if (localObject1 != null) {
                    localObject2 = (HashMap) ((ArrayList) localObject1).get(0);

                    String str = (String) ((HashMap) localObject2).get("count");
                    if ((str != null) && (!str.equals(""))) {
                        int i = Integer.parseInt(str);
                        // Each item rewrites dirpath and the URL-encoded fields on the same
                        // paramAttachmentUI, so after the loop they hold the last item's values.
                        // Meanwhile parseAttachmentEntries appends every item's files and folders
                        // to its m_AttachmentUI.
                        for (int j = 0; j < i; ++j) {
                            localObject1 = (ArrayList) ((HashMap) localObject2)
                                    .get("item");
                            if (localObject1 != null) {
                                HashMap localHashMap3 = (HashMap) ((ArrayList) localObject1).get(j);
                                Object localObject3 = (ArrayList) localHashMap3.get("dirpath");
                                HashMap localHashMap4 = (HashMap) ((ArrayList) localObject3).get(0);
                                paramAttachmentUI.dirpath = ((String) localHashMap4.get("DATA"));
                                localObject3 = (ArrayList) localHashMap3.get("urlencodedirname");
                                localHashMap4 = (HashMap) ((ArrayList) localObject3).get(0);
                                paramAttachmentUI.urlencodedirname = ((String) localHashMap4.get("DATA"));

                                localObject3 = (ArrayList) localHashMap3.get("urlencodedirpath");
                                localHashMap4 = (HashMap) ((ArrayList) localObject3).get(0);
                                paramAttachmentUI.urlencodedirpath = ((String) localHashMap4.get("DATA"));

                                paramAttachmentUI.iviewType = ("0");
                                paramAttachmentUI.Type = ("compressed");

                                parseAttachmentEntries(localHashMap3, paramAttachmentUI);
                            }
                        }
                    }
                }
            }
        } catch (Exception localException) {
        }
        return paramAttachmentUI;
    }

    private static String replaceNbsp(String paramString) {
        return paramString.replace("&nbsp;", " ");
    }

    /**
     * Builds the tree under paramAttachmentUI. Each file item becomes a child with Type file and
     * an empty zipFileName. Each dir item becomes a child with Type dir and empty size and
     * iviewType, filled by recursing into that item.
     */
    private static void parseAttachmentEntries(HashMap paramHashMap,
            AttachmentUI paramAttachmentUI) {
        try {
            Object localObject1 = (ArrayList) paramHashMap.get("file");

            if (localObject1 != null) {
                HashMap localHashMap1 = (HashMap) ((ArrayList) localObject1).get(0);
                String str1 = (String) localHashMap1.get("count");
                if ((str1 != null) && (!str1.equals(""))) {
                    // count is taken as the number of items. A count larger than the item list
                    // throws, and the catch drops the rest of this level while keeping the
                    // children already added.
                    for (int i = 0; i < Integer.parseInt(str1); ++i) {
                        localObject1 = (ArrayList) localHashMap1.get("item");
                        AttachmentUI localAttachmentUI = new AttachmentUI();
                        HashMap localHashMap2 = (HashMap) ((ArrayList) localObject1).get(i);
                        Object localObject2 = (ArrayList) localHashMap2.get("name");
                        HashMap localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                        String str2 = (String) localHashMap3.get("DATA");
                        // The &nbsp; entity in names becomes a plain space for display.
                        localAttachmentUI.dirname = (replaceNbsp(str2));

                        localObject2 = (ArrayList) localHashMap2.get("fullpath");
                        localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                        localAttachmentUI.dirpath = ((String) localHashMap3.get("DATA"));

                        localObject2 = (ArrayList) localHashMap2.get("urlencodename");
                        localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                        localAttachmentUI.urlencodedirname = ((String) localHashMap3.get("DATA"));

                        localObject2 = (ArrayList) localHashMap2.get("urlencodefullpath");
                        localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                        localAttachmentUI.urlencodedirpath = ((String) localHashMap3.get("DATA"));


                        localObject2 = (ArrayList) localHashMap2.get("size");
                        localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                        String str4 = (String) localHashMap3.get("DATA");
                        localAttachmentUI.size = (str4);

                        localObject2 = (ArrayList) localHashMap2.get("iviewtype");
                        localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                        localAttachmentUI.iviewType = ((String) localHashMap3.get("DATA"));

                        localAttachmentUI.Type = ("file");
                        localAttachmentUI.zipFileName = ("");
                        paramAttachmentUI.m_AttachmentUI.add(localAttachmentUI);
                    }
                }
            }
            // Folders are parsed even when the file section is absent or has an empty count; an
            // empty folder count returns.
            ArrayList localObject3 = (ArrayList) paramHashMap.get("dir");

            if (localObject3 != null) {
                HashMap localHashMap1 = (HashMap) ((ArrayList) localObject3).get(0);
                String str1 = (String) localHashMap1.get("count");
                if ((str1 == null) || (str1.equals("")))
                    return;
                for (int i = 0; i < Integer.parseInt(str1); ++i) {
                    localObject3 = (ArrayList) localHashMap1.get("item");
                    AttachmentUI localAttachmentUI = new AttachmentUI();
                    HashMap localHashMap2 = (HashMap) ((ArrayList) localObject3).get(i);

                    Object localObject2 = (ArrayList) localHashMap2.get("dirname");
                    HashMap localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                    String str2 = (String) localHashMap3.get("DATA");
                    localAttachmentUI.dirname = (replaceNbsp(str2));

                    localObject2 = (ArrayList) localHashMap2.get("dirpath");
                    localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                    localAttachmentUI.dirpath = ((String) localHashMap3.get("DATA"));

                    localObject2 = (ArrayList) localHashMap2.get("urlencodedirname");
                    localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                    localAttachmentUI.urlencodedirname = ((String) localHashMap3.get("DATA"));

                    localObject2 = (ArrayList) localHashMap2.get("urlencodedirpath");
                    localHashMap3 = (HashMap) ((ArrayList) localObject2).get(0);

                    localAttachmentUI.urlencodedirpath = ((String) localHashMap3.get("DATA"));

                    localAttachmentUI.size = ("");

                    localAttachmentUI.iviewType = ("");

                    localAttachmentUI.Type = ("dir");
                    localAttachmentUI.zipFileName = ("");
                    // The recursive call has its own catch, so a failure inside it does not
                    // propagate, and the partly filled child is still added below.
                    parseAttachmentEntries(localHashMap2, localAttachmentUI);
                    paramAttachmentUI.m_AttachmentUI.add(localAttachmentUI);
                    localHashMap1.get("count");
                }

            }
        } catch (Exception localException) {
        }
    }

    /**
     * paramString1 is a URL whose query is reused, and paramString2 a file name sent as cpsfile in
     * GB2312 URL encoding. The result is a query string only, with no scheme or path.
     */
    public static String buildCompressedDownloadUrl(AttachmentUI paramAttachmentUI, String paramString1, String paramString2)
            throws UnsupportedEncodingException {
        String str2 = URLEncoder.encode(paramString2, "gb2312");

        // "&amp;" is unescaped before splitting, and only the text after the last "?" is kept.
        String[] arrayOfString = paramString1.replace("&amp;", "&").split("\\?");
        String str1 = StringUtil.convertUrlParam(arrayOfString[(-1 + arrayOfString.length)]);
        // After convertUrlParam, encoded ampersands are turned back into separators so the query
        // keeps its separate parameters.
        str1 = str1.replace("%26", "&");
        str1 = str1 + "&cpsfile=" + str2 + "&action=download&viewtype=txt&redirect=false&t=attachments_content";
        // Every att= occurrence becomes resurl=/cgi-bin/groupattachment?att=, so the attachment id
        // ends up inside resurl.
        str1 = str1.replace("att=", "resurl=/cgi-bin/groupattachment?att=");
        // urlencodedirpath and iviewType are appended as they are, with no further encoding.
        str1 = str1 + "&curfile=" + paramAttachmentUI.urlencodedirpath + "&iviewtype=" + paramAttachmentUI.iviewType;

        return str1;
    }

    /**
     * Lines are joined without separators, so "a" and "b" on two lines read back as "ab". Any
     * error, including a missing file, returns the empty string, the same as an empty file. The
     * platform default charset is used.
     */
    public static String readFileText(String paramString) {
        try {
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(paramString))));

            String str1 = "";
            String line = "";
            while ((line = localBufferedReader.readLine()) != null) {
                str1 += line;
            }
            localBufferedReader.close();
            return str1;
        } catch (Exception localException) {
        }
        return "";
    }

    /**
     * Returns 0 on success and -1 on any failure; dest is created or truncated. The finally block
     * also closes the streams when an exception skips the explicit closes.
     */
    public static int copyFile(String src, String dest) {
        InputStream localFileInputStream = null;
        OutputStream localFileOutputStream = null;
        try {
            localFileInputStream = new FileInputStream(src);
            localFileOutputStream = new FileOutputStream(dest);

            byte[] arrayOfByte = new byte[1024];

            int j=0;
            while ((j = localFileInputStream.read(arrayOfByte)) > 0) {
                localFileOutputStream.write(arrayOfByte, 0, j);
            }
            localFileInputStream.close();
            localFileOutputStream.close();

            return 0;
        } catch (Exception localException1) {
        } finally {
            closeQuietly(localFileInputStream);
            closeQuietly(localFileOutputStream);
        }
        return -1;
    }

    private static void closeQuietly(Closeable paramCloseable) {
        if (paramCloseable == null)
            return;
        try {
            paramCloseable.close();
        } catch (IOException localIOException) {
        }
    }

    public static boolean copyFileStreams(File paramFile1, File paramFile2) {
        boolean bool = true;
        if ((paramFile1 == null) || (paramFile2 == null))
            return false;

        // copying a file onto itself would truncate it
        if (paramFile1.getAbsolutePath().equals(paramFile2.getAbsolutePath())) {
            return bool;
        }
        BufferedInputStream localBufferedInputStream = null;
        BufferedOutputStream localBufferedOutputStream = null;
        try {
            localBufferedInputStream = new BufferedInputStream(new FileInputStream(paramFile1));

            // Append flag false truncates the target before writing.
            localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(paramFile2, false));

            byte[] arrayOfByte = new byte[1024];
            while (true) {
                int i = localBufferedInputStream.read(arrayOfByte);
                if (i == -1)
                    break;
                localBufferedOutputStream.write(arrayOfByte, 0, i);
            }
        } catch (IOException localIOException) {
            return false;
        } finally {
            try {
                if (localBufferedInputStream != null) {
                    localBufferedInputStream.close();
                }
                if (localBufferedOutputStream != null) {
                    localBufferedOutputStream.close();
                }
            } catch (IOException localIOException1) {
                // A failure while closing, when BufferedOutputStream flushes its last bytes, also
                // yields false.
                return false;
            }
        }

        return bool;
    }

    /**
     * Writes the first paramInt bytes of the array at offset paramLong, creating the file if
     * needed; "rwd" makes each write reach the device before returning. Returns the next offset
     * (100 plus 50 bytes gives 150), or the unchanged offset on failure, so callers can tell by
     * comparing.
     */
    public static long writeBytesAt(byte[] paramArrayOfByte,
            int paramInt, String paramString, long paramLong) {
        RandomAccessFile localRandomAccessFile = null;
        try {
            localRandomAccessFile = new RandomAccessFile(
                    paramString, "rwd");
            localRandomAccessFile.seek(paramLong);
            localRandomAccessFile.write(paramArrayOfByte, 0, paramInt);
            localRandomAccessFile.close();
            return paramLong + paramInt;
        } catch (Exception localException) {
        } finally {
            closeQuietly(localRandomAccessFile);
        }
        return paramLong;
    }

    /**
     * Reads one byte per call until end of stream and closes the caller's stream on success. On
     * any error it returns null and leaves the stream open.
     */
    public static byte[] readStreamBytes(InputStream paramInputStream) {
        try {
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            int i = 0;
            while ((i = paramInputStream.read()) != -1) {
                localByteArrayOutputStream.write(i);
            }
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();

            localByteArrayOutputStream.close();

            paramInputStream.close();
            return arrayOfByte;
        } catch (Exception localException1) {
        }
        return null;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 uppercase hex
     * digits. Each signed byte is shifted into 0..255 and padded, so -1 becomes FF and 10 becomes
     * 0A. Returns the empty string if MD5 is unavailable.
     */
    public static String md5(String paramString) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(paramString.getBytes());
            byte[] arrayOfByte = localMessageDigest.digest();
            StringBuffer localStringBuffer = new StringBuffer("");
            for (int i = 0; i < arrayOfByte.length; ++i) {
                int j = arrayOfByte[i];
                if (j < 0)
                    j += 256;
                if (j < 16)
                    localStringBuffer.append("0");
                localStringBuffer.append(Integer.toHexString(j));
            }
            return localStringBuffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
        }
        return "";
    }

    public static boolean hasEnoughSpace(int paramInt) {
        // Free bytes are block size times available blocks, widened to long before multiplying so
        // large volumes can't overflow int. The check is strict, so exactly paramInt free bytes
        // gives false; unmounted storage also gives false.
        if (Environment.getExternalStorageState().equals("mounted")) {
            StatFs localStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long l = (long) localStatFs.getBlockSize()
                    * localStatFs.getAvailableBlocks();
            return l > paramInt;
        }
        return false;
    }

    public static void hideZoomControls(WebView paramWebView) {
        // On vivo devices below API 11 nothing is changed.
        if (Build.BRAND.contains("vivo")
                && (Build.VERSION.SDK_INT < 11))
            return;

        // From API 11 the public setting hides the on-screen zoom buttons; the reflection below
        // still runs afterwards.
        if (Build.VERSION.SDK_INT >= 11) {
            paramWebView.getSettings().setDisplayZoomControls(false);
        }
        try {
            // Replaces WebView's private mZoomButtonsController with a new controller whose
            // controls are set to visibility 8 (View.GONE). Where the field doesn't exist,
            // NoSuchFieldException is caught and nothing more happens.
            Field localField = WebView.class.getDeclaredField("mZoomButtonsController");
            localField.setAccessible(true);

            ZoomButtonsController localZoomButtonsController = new ZoomButtonsController(
                    paramWebView);
            localZoomButtonsController.getZoomControls().setVisibility(8);
            try {
                localField.set(paramWebView, localZoomButtonsController);
            } catch (IllegalArgumentException localIllegalArgumentException) {
                return;
            } catch (IllegalAccessException localIllegalAccessException) {
                return;
            }
        } catch (SecurityException localSecurityException) {

        } catch (NoSuchFieldException localNoSuchFieldException) {

        }
    }
}
