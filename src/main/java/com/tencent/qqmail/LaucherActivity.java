/*
 * Entry screen that picks where the app starts and then finishes itself. It first uses the
 * running-process list to check whether it is in the app's main process. If so and a stored user
 * exists, it starts mail loading and the push service, then opens the compose screen when a local
 * draft exists or the search group otherwise. With no stored user it opens the login screen.
 * Outside the main process, or when the check throws, it opens the welcome screen. Last, it
 * deletes a pid file if present.
 */
package com.tencent.qqmail;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.ProcessHelper;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

import java.io.File;
import java.util.List;

public class LaucherActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window animation resource and uses a fully transparent background (ARGB 0).
        this.getWindow().setWindowAnimations(0);
        ColorDrawable drawable = new ColorDrawable(0);
        this.getWindow().setBackgroundDrawable(drawable);
        this.setContentView(2130903088);
        // True only when this is the app's main process already known to the system.
        boolean isMainProcess = false;
        try {
            // Scans the running processes for the entry named after the app package; a match
            // counts only if its pid equals ProcessHelper.getPid(). No match leaves the flag
            // false. Any exception, for example from a null list, also sets it false.
            List runningAppProcesses = ((ActivityManager)this.getSystemService("activity")).getRunningAppProcesses();
            int index = 0;
            do {
                if (index >= runningAppProcesses.size()) break;
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)runningAppProcesses.get(index);
                new StringBuilder("processName1").append(processInfo.processName).append(processInfo.pid).toString();
                if (processInfo.processName.equals("com.tencent.androidqqmail")) {
                    int pid = ProcessHelper.getPid();
                    isMainProcess = pid == processInfo.pid;
                    break;
                }
                ++index;
            } while (true);
        }
        catch (Exception e) {
            isMainProcess = false;
        }
        if (isMainProcess) {
            LoginManager loginManager = LoginManager.getInstance();
            if (loginManager.hasUser()) {
                QMUser user = loginManager.getUser();
                // MailController is initialised with the user's uin before getInstance and
                // getMailCache are called.
                MailController.init(this.getApplicationContext(), user.getUin());
                MailController.getInstance();
                MailController.getMailCache();
                MailManager.getInstance().loadData();
                QMApplicationContext.sharedInstance().startPushService();
                Intent intent;
                // A saved local draft takes priority over the search screen. Only the search path
                // records a launch with trackLaunch(true).
                if (ComposeActivity.hasLocalDraft()) {
                    intent = new Intent(this, ComposeActivity.class);
                } else {
                    ActionTracker.trackLaunch(true);
                    intent = new Intent(this, SearchActivityGroup.class);
                }
                // Both auto-login targets get the autologin extra set to true.
                intent.putExtra("autologin", true);
                ActionTracker.trackAutoLogin("yes");
                this.startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, WelcomeActivity.class);
            this.startActivity(intent);
        }
        File filesDir = QMApplicationContext.sharedInstance().getFilesDir();
        if (filesDir != null) {
            // The path is the files directory's absolute path with pid appended directly. A failed
            // delete is ignored.
            File pidFile = new File(filesDir.getAbsolutePath() + "pid");
            if (pidFile.exists()) {
                try {
                    pidFile.delete();
                }
                catch (Exception e) {}
            }
        }
        // Called only after startActivity, so the next screen is already requested when this
        // launcher finishes.
        this.finishWithNoCheck();
    }
}
