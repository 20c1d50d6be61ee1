/*
 * Uploads the cached crash log on a background thread started by CrashHandler.startDelayedUpload.
 * After a 150-second sleep it reads the whole cache log, deletes it, and posts its URL-encoded
 * text with the user's uin to the investigate endpoint. Nothing is sent unless storage is mounted,
 * the network is available and the log is non-empty.
 */
package com.tencent.qqmail.Utilities;

import android.os.Environment;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.QMSessionType;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;

final class CrashLogSendThread extends Thread {
    final CrashHandler handler;
    
    CrashLogSendThread(final CrashHandler handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        try {
            // 150000 ms is 150 seconds; an interrupt during the wait ends the thread without
            // uploading.
            Thread.sleep(150000L);
            if (Environment.getExternalStorageState().equals("mounted")) {
                final String string = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/examplevendor/QQmail/crash/";
                final String string2 = String.valueOf(string) + "cache_log.txt";
                final File file = new File(string2);
                if (NetworkUtil.isNetworkAvailable(this.handler.context) && file.exists() && file.length() > 0L) {
                    // The buffer is sized by the file length in bytes and filled by a single read
                    // call.
                    final int n = (int)file.length();
                    final char[] array = new char[n];
                    int read = -1;
                    try {
                        final BufferedReader bufferedReader = new BufferedReader(new FileReader(string2));
                        try {
                            read = bufferedReader.read(array, 0, n);
                        }
                        finally {
                            bufferedReader.close();
                        }
                    }
                    catch (FileNotFoundException ex) {}
                    catch (IOException ex2) {}
                    // the cached log is dropped whether or not it could be read
                    file.delete();
                    // read stays -1 if opening or reading failed, so a failed read sends nothing.
                    if (read > 0) {
                        // URLEncoder.encode without a charset uses the platform default encoding.
                        final String encode = URLEncoder.encode(new String(array));
                        final QMNetworkRequest request = new QMNetworkRequest();
                        request.setIsDirectUrlBoolean(true);
                        request.setSessionType(QMSessionType.QMSessionType_NOCHECK);
                        request.priorityInteger = -10;
                        // The body is the form string uin=<uin>&crashlog=<encoded log>, posted
                        // with stat=androidcrashlog in the query.
                        QMNetworkManager.getInstance().post(String.valueOf(CrashHandler.INVESTIGATE_URL) + "?stat=" + "androidcrashlog", "uin=" + CrashHandler.getUin() + "&" + "crashlog" + "=" + encode, request, null);
                    }
                }
            }
        }
        catch (InterruptedException ex3) {}
    }
}
