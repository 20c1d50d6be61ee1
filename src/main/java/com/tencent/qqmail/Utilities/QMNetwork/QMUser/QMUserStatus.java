/*
 * Holds the state of one login session: the password and second password typed by the user, server
 * session values such as sid and the login key, and the verification data. QMUser.save turns a
 * pending password into the saved auto-login value and then clears it. verifyImage downloads the
 * verification picture, and getVerifyImageWithCallback hands a QMVerifyImageTask built from this
 * status and the callback to a new thread.
 */
package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

import android.graphics.Bitmap;

import com.tencent.qqmail.Activity.Login.LoginCallbackHolder;
import com.tencent.qqmail.Model.QMDomain.QMDomain;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.image.BitmapDownloader;

import java.util.HashMap;

public class QMUserStatus extends QMDomain {
   private static final long serialVersionUID = 2631155153768461442L;
   public String loginBody;
   public String loginKey;
   public QMLoginStatusType loginStatus;
   public String password;
   public String secondPassword;
   public String sid;
   public String spcache;
   public QMVerify verify;


   /**
    * Each status starts unlogged, with an empty QMVerify, so getVerify is non-null until setVerify
    * replaces it.
    */
   public QMUserStatus() {
      this.verify = new QMVerify();
      QMLoginStatusType unlogin = QMLoginStatusType.QMLoginStatusTypeUnlogin;
      this.loginStatus = unlogin;
   }

   public QMUserStatus(HashMap args) {
      super(args);
      this.verify = new QMVerify();
      QMLoginStatusType unlogin = QMLoginStatusType.QMLoginStatusTypeUnlogin;
      this.loginStatus = unlogin;
   }

   public String getLoginBody() {
      return this.loginBody;
   }

   public String getLoginKey() {
      return this.loginKey;
   }

   public QMLoginStatusType getLoginStatus() {
      return this.loginStatus;
   }

   public String getPassword() {
      return this.password;
   }

   public String getSecondPassword() {
      return this.secondPassword;
   }

   public String getSid() {
      return this.sid;
   }

   public String getSpcache() {
      return this.spcache;
   }

   public QMVerify getVerify() {
      return this.verify;
   }

   /**
    * Returns at once; the callback is handed to the task, and the image work runs on a separate
    * thread rather than the caller's.
    */
   public void getVerifyImageWithCallback(LoginCallbackHolder callback) {
      UiThreadHelper.runOnNewThread(new QMVerifyImageTask(this, callback));
   }

   public void setLoginBody(String loginBody) {
      this.loginBody = loginBody;
   }

   public void setLoginKey(String loginKey) {
      this.loginKey = loginKey;
   }

   public void setLoginStatus(QMLoginStatusType loginStatus) {
      this.loginStatus = loginStatus;
   }

   public void setPassword(String password) {
      this.password = password;
   }

   public void setSecondPassword(String secondPassword) {
      this.secondPassword = secondPassword;
   }

   public void setSid(String sid) {
      this.sid = sid;
   }

   public void setSpcache(String spcache) {
      this.spcache = spcache;
   }

   public void setVerify(QMVerify verify) {
      this.verify = verify;
   }

   /**
    * Builds the image address by appending ".gif" to the verify URL. It returns null when there is
    * no verify object, when the URL is empty, or when the download throws; it blocks while
    * downloading, so it is meant to run off the caller's thread.
    */
   public Bitmap verifyImage() {
      Bitmap image;
      if(this.getVerify() != null) {
         String vurl = this.getVerify().getVurl();
         if(!"".equals(vurl)) {
            try {
               StringBuilder builder = new StringBuilder();
               String baseUrl = this.getVerify().getVurl();
               builder.append(baseUrl);
               String extension = ".gif";
               builder.append(extension);
               String imageUrl = builder.toString();
               image = BitmapDownloader.downloadBitmap(imageUrl);
               return image;
            } catch (Exception e) {
               image = null;
               return image;
            }
         }
      }

      image = null;
      return image;
   }

}
