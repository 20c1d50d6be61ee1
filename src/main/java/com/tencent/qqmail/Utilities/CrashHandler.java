/*
 * Installs itself as the process-wide uncaught-exception handler as soon as the class loads, and
 * on a crash writes logs to external storage before ending the process. saveCrashLog starts a
 * toast thread and appends a trimmed trace to a cache log that CrashLogSendThread later uploads.
 * It then derives a positive hash from the top of the trace plus version, SDK and user details,
 * and writes a full report to a file named by that hash. uncaughtException sets crashTime before
 * saving and clears crashHash after, since the save reads both fields. setContext should run
 * before any crash, because package info, the toast and the upload all read the stored context.
 */
package com.tencent.qqmail.Utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import com.tencent.qqmail.ActivityStack;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.ui.MailSendNotifier;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static CrashHandler instance;
    /**
     * Captured when the class loads; the report's runtime line is the milliseconds elapsed since
     * then.
     */
    public static final long START_TIME_MILLIS = System.currentTimeMillis();
    private DateFormat dateFormat;
    /**
     * The handler installed before this one; it is only consulted when saveCrashLog returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    Context context;
    private String crashTime;
    /**
     * Zero means no hash has been derived for the current crash; uncaughtException resets it to
     * zero after each save.
     */
    private int crashHash;
    static final String INVESTIGATE_URL = "http://" + MailHostConfig.HOST + "/cgi-bin/getinvestigate";
    
    static {
        // The only instance; creating it here means loading the class is enough to replace the
        // default handler.
        CrashHandler.instance = new CrashHandler();
    }
    
    private CrashHandler() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss_SSS");
        this.crashTime = "";
        this.crashHash = 0;
        // The previous default must be read before this one is set, or it would be lost.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * Writes key=value lines: app and device versions, the user id and the runtime, then each
     * readable static field of Build. The two parts fail separately, so an error in the first
     * still leaves the Build fields.
     */
    private void writeDeviceInfo(final PrintStream printStream) {
        try {
            final int sdk_INT = Build.VERSION.SDK_INT;
            final PackageInfo packageInfo = this.getPackageInfo();
            int versionCode;
            int targetSdkVersion;
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                // -2013 marks a value that package info could not supply, for example when
                // applicationInfo is null.
                targetSdkVersion = -2013;
                if (packageInfo.applicationInfo != null) {
                    targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
                }
            }
            else {
                targetSdkVersion = (versionCode = -2013);
            }
            printStream.println("appVersion=" + "0.9.5.2");
            printStream.println("versionCode=" + versionCode);
            printStream.println("sdkInt=" + sdk_INT);
            printStream.println("targetSdkVersion=" + targetSdkVersion);
            printStream.println("uin=" + getUin());
            printStream.println("dev=");
            printStream.println("buildVersion=" + "444444444444401201120112011201120112011201120112011201120112011201");
            printStream.println("runtime=" + (System.currentTimeMillis() - CrashHandler.START_TIME_MILLIS));
        }
        catch (Exception ex2) {}
        for (final Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                // Instance fields and null values throw here, which skips just that one field.
                printStream.println(field.getName() + "=" + field.get(null).toString());
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * The full report holds the hash file name, the device info, the trace, and then each cause in
     * the chain printed as its own trace. crashHash must already be set, or the first line names
     * 0.log.
     */
    private void writeCrashReport(final Throwable t, final PrintStream printStream) {
        printStream.println("file=" + this.getCrashFileName());
        this.writeDeviceInfo(printStream);
        t.printStackTrace(printStream);
        for (Throwable t2 = t.getCause(); t2 != null; t2 = t2.getCause()) {
            t2.printStackTrace(printStream);
        }
    }
    
    /**
     * Returns false only for a null throwable; any other throwable gives true even when storage is
     * missing or every write fails, because all I/O errors are swallowed.
     */
    private boolean saveCrashLog(final Throwable t) {
        if (t == null) {
            return false;
        }
        // Started first, so the toast can appear while the files are written.
        new CrashToastThread(this).start();
        PrintStream printStream = null;
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                final String string = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/examplevendor/QQmail/crash/";
                final String string2 = string + "cache_log.txt";
                final File file = new File(string);
                if (file.exists() || file.mkdirs()) {
                    final File file2 = new File(string2);
                    // A new or empty cache log gets the device info header once; later crashes
                    // only add their traces below it.
                    final boolean b = !file2.exists() || file2.length() == 0L;
                    // an existing cache log is only appended to while it stays within 10 KB
                    if (b || file2.length() <= 10240L) {
                        printStream = new PrintStream(new FileOutputStream(string2, true));
                        if (b) {
                            this.writeDeviceInfo(printStream);
                        }
                        final StringWriter stringWriter = new StringWriter(1024);
                        t.printStackTrace(new PrintWriter(stringWriter));
                        final BufferedReader bufferedReader = new BufferedReader(new StringReader(stringWriter.toString()));
                        printStream.print("crash_android_qqmail_time:");
                        printStream.println(System.currentTimeMillis());
                        printStream.print("crash_android_qqmail_buildversion:");
                        printStream.println("444444444444401201120112011201120112011201120112011201120112011201");
                        // n counts the lines read; n2 is 1 at the start or after a dropped line,
                        // and 0 after a printed one.
                        int n = 0;
                        int n2 = 1;
                        String s;
                        while ((s = bufferedReader.readLine()) != null) {
                            // after the first lines, runs of frames outside the app collapse into one "..."
                            if (++n >= 3 && s.charAt(0) == '\t' && s.indexOf("\tat com.tencent.qqmail") < 0) {
                                // The marker prints only for the first dropped line after a
                                // printed one, e.g. lines E, \tat app.A, \tat lib.X, \tat lib.Y,
                                // \tat app.B come out as E, \tat app.A, \t..., \tat app.B.
                                if (n2 == 0) {
                                    printStream.println("\t...");
                                }
                                n2 = 1;
                                continue;
                            }
                            printStream.println(s);
                            n2 = 0;
                        }
                        bufferedReader.close();
                    }
                }
            }
        }
        catch (Exception ex) {}
        finally {
            if (printStream != null) {
                printStream.close();
            }
        }
        // the hash identifies the crash, so repeats are appended to the same log file
        if (t != null && this.crashHash == 0) {
            final StringBuffer stackSummary = getStackSummary(t);
            final int sdk_INT = Build.VERSION.SDK_INT;
            final String uin = getUin();
            final PackageInfo packageInfo = this.getPackageInfo();
            int versionCode;
            int targetSdkVersion;
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                targetSdkVersion = -2013;
                if (packageInfo.applicationInfo != null) {
                    targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
                }
            }
            else {
                targetSdkVersion = (versionCode = -2013);
            }
            stackSummary.append("_").append("0.9.5.2");
            stackSummary.append("_").append(versionCode);
            stackSummary.append("_").append(sdk_INT);
            stackSummary.append("_").append(targetSdkVersion);
            stackSummary.append("_").append(uin);
            this.crashHash = stackSummary.toString().hashCode();
            // A zero hash becomes 2013, because zero means not yet computed; a negative hash is
            // negated, e.g. -4711 becomes 4711 and the file is 4711.log.
            if (this.crashHash == 0) {
                this.crashHash = 2013;
            }
            if (this.crashHash < 0) {
                this.crashHash = 0 - this.crashHash;
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // The report is built in memory first, so it is written out only when the hash file is
            // new.
            byteArrayOutputStream = new ByteArrayOutputStream();
            final PrintStream printStream2 = new PrintStream(byteArrayOutputStream);
            this.writeCrashReport(t, printStream2);
            FileOutputStream fileOutputStream = null;
            try {
                byteArrayOutputStream.toString();
                File file3 = null;
                // Uses the same crash directory as the cache log and creates it if needed; if that
                // fails, nothing is written.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    file3 = new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/examplevendor/QQmail/crash/");
                    if (!file3.exists() && !file3.mkdirs()) {
                        file3 = null;
                    }
                }
                if (file3 != null) {
                    final String crashFileName = this.getCrashFileName();
                    final File file4 = new File(String.valueOf(file3.getAbsolutePath()) + File.separator + crashFileName);
                    final boolean exists = file4.exists();
                    fileOutputStream = new FileOutputStream(file4, true);
                    // The first occurrence of a hash writes the whole report, and every occurrence
                    // appends a crashtime line, so each repeat adds one line.
                    if (!exists) {
                        fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    }
                    fileOutputStream.write(("crashtime=" + this.crashTime + "\n").getBytes());
                }
            }
            catch (Exception ex) {}
            finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    }
                    catch (IOException ex10) {}
                }
            }
        }
        catch (Exception ex3) {}
        finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                }
                catch (IOException ex4) {}
            }
        }
        return true;
    }
    
    // joins the first four lines of the stack trace
    private static StringBuffer getStackSummary(final Throwable t) {
        final StringWriter stringWriter = new StringWriter(1024);
        t.printStackTrace(new PrintWriter(stringWriter));
        final BufferedReader bufferedReader = new BufferedReader(new StringReader(stringWriter.toString()));
        int n = 0;
        final StringBuffer sb = new StringBuffer();
        try {
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are joined with no separator; a trace shorter than four lines is taken
                // whole.
                sb.append(line);
                if (n < 3) {
                    ++n;
                }
                else {
                    break;
                }
            }
        }
        catch (IOException ex) {}
        finally {
            try {
                bufferedReader.close();
            }
            catch (IOException ex3) {}
        }
        return sb;
    }
    
    /**
     * Returns the logged-in user's uin, or an empty string when no user is logged in or the lookup
     * throws.
     */
    static String getUin() {
        String uin = "";
        try {
            final QMUser user = LoginManager.getInstance().getUser();
            if (user != null) {
                uin = user.getUin();
            }
            return uin;
        }
        catch (Exception ex) {
            return uin;
        }
    }
    
    private String getCrashFileName() {
        return String.valueOf(String.valueOf(this.crashHash)) + ".log";
    }
    
    public static CrashHandler getInstance() {
        return CrashHandler.instance;
    }
    
    /**
     * Returns null on any failure, including a context that was never set; callers then report
     * -2013.
     */
    private PackageInfo getPackageInfo() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Returns at once; the wait and the upload happen on a background thread.
     */
    public final void startDelayedUpload() {
        new CrashLogSendThread(this).start();
    }
    
    public final void setContext(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void uncaughtException(final Thread thread, final Throwable t) {
        // Set before saving, because saveCrashLog writes it into the crashtime line.
        this.crashTime = this.dateFormat.format(new Date());
        final boolean saveCrashLog = this.saveCrashLog(t);
        // Cleared so the next crash derives its own hash instead of reusing this one.
        this.crashHash = 0;
        MailSendNotifier.getInstance().clearSendState();
        // saveCrashLog is false only for a null throwable, so the previous handler runs only then;
        // otherwise the app shuts itself down.
        if (!saveCrashLog && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, t);
            return;
        }
        try {
            // During this pause the toast thread can still show its message before the process
            // ends.
            Thread.sleep(3000L);
        }
        catch (InterruptedException ex) {}
        final ActivityStack instance = ActivityStack.getInstance();
        // The top activity leaves the stack without being finished; each one below it is finished
        // and removed until getTopActivity returns null.
        instance.removeActivity(instance.getTopActivity());
        for (BaseActivity topActivity = instance.getTopActivity(); topActivity != null; topActivity = instance.getTopActivity()) {
            topActivity.finishWithNoCheck();
            instance.removeActivity(topActivity);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
