/*
 * Persists the logged-in mail account and its related accounts as one serialized HashMap file in
 * the app's files directory, and restores them from it. userWithLogined reads that map and
 * rebuilds a user with its alias, related accounts and auto-login value, and it re-encrypts an
 * older plain "autoLogin" entry. save reads the current file, overlays this user's fields and
 * writes the result through a temporary file that is then renamed into place. The relates list is
 * the shared state: the sync, unread, password and push methods all search it by uin, and currUser
 * picks the entry whose uin equals this user's uin. logout deletes the file and sets the status to
 * unlogged.
 */
package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmail.Model.QMDomain.QMDomain;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.Aes;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.CipherUtil;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushUser;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class QMUser extends QMDomain {
   private static final long serialVersionUID = -14271372887741453L;
   public static final String FILEPATH_USER = "user.plist";
   /**
    * Filled in by getFilePath; while the files directory is null it keeps its previous value,
    * which starts as the empty string.
    */
   public static String filePath = "";
   private QMUserAlias alias;
   /**
    * Holds the mode-1 Aes form of the encoded credentials, set both on load and on save, while the
    * file keeps the mode-0 form under "autoLogin_safe"; getPushUser derives the push token from
    * this value.
    */
   public String autoLogin;
   private boolean bizmailType;
   /**
    * On load this gets the single alias read from the file, and the saved "alias" index selects
    * from it.
    */
   private ArrayList aliases;
   private String folderPassword;
   private String loginUin;
   private boolean mylock;
   private boolean notelock;
   private boolean poplock;
   private ArrayList pops;
   private boolean relateHasNewMail;
   /**
    * QMRelateUser entries; one of them may share this user's uin and is then the "current" account
    * for unread counts and passwords.
    */
   private ArrayList relates;
   public QMUserStatus status = new QMUserStatus();
   private String uin;


   /**
    * Creates the lists first because setUin calls currUser, which iterates relates, so relates
    * must be non-null before any uin is set.
    */
   public QMUser() {
      this.alias = new QMUserAlias();
      this.aliases = new ArrayList();
      this.relates = new ArrayList();
      this.pops = new ArrayList();
      this.bizmailType = false;
   }

   public QMUser(HashMap map) {
      super(map);
      this.alias = new QMUserAlias();
      this.aliases = new ArrayList();
      this.relates = new ArrayList();
      this.pops = new ArrayList();
      this.bizmailType = false;
   }

   /**
    * Rebuilds the path on each call from the application's files directory plus "/user.plist", and
    * caches it in filePath.
    */
   public static String getFilePath() {
      File filesDir = QMApplicationContext.sharedInstance().getFilesDir();
      if(filesDir != null) {
         filePath = filesDir.getAbsolutePath() + "/" + "user.plist";
      }

      return filePath;
   }

   /**
    * Returns null when the file is missing, or when the map lacks "uin" or an auto-login value; a
    * failed read leaves the map empty, so it also ends in null.
    */
   public static QMUser userWithLogined() {
      HashMap map = new HashMap();
      if(!(new File(getFilePath())).exists()) {
         return null;
      }

      FileInputStream fileStream = null;
      ObjectInputStream objectStream = null;
      try {
         fileStream = new FileInputStream(getFilePath());
         objectStream = new ObjectInputStream(fileStream);
         map = (HashMap)objectStream.readObject();
      } catch (Exception e) {
         ;
      } finally {
         if(objectStream != null) {
            try {
               objectStream.close();
            } catch (IOException e) {
               ;
            }
         }

         if(fileStream != null) {
            try {
               fileStream.close();
            } catch (IOException e) {
               ;
            }
         }
      }

      // "autoLogin_safe" holds the mode-0 Aes form; if it is absent, the file comes from an older
      // save that kept the plain "autoLogin" key, so it is flagged for migration below.
      String safeAutoLogin = (String)map.get("autoLogin_safe");
      String plainAutoLogin;
      boolean needsMigration;
      if(safeAutoLogin == null) {
         needsMigration = true;
         plainAutoLogin = (String)map.get("autoLogin");
      } else {
         plainAutoLogin = Aes.decode(safeAutoLogin, 0);
         needsMigration = false;
      }

      String savedUin = (String)map.get("uin");
      // Without both a uin and an auto-login value there is no login to restore.
      if(map == null || savedUin == null || plainAutoLogin == null) {
         return null;
      }

      QMUser user = new QMUser();
      user.setUin(savedUin);
      // The in-memory value is re-encoded with mode 1, so it differs from the mode-0 text stored
      // in the file.
      String autoLoginValue = Aes.encode(plainAutoLogin, 1);
      user.setAutoLogin(autoLoginValue);
      String savedFolderPassword = (String)map.get("fpwd");
      user.setFolderPassword(savedFolderPassword);
      HashMap aliasMap = (HashMap)map.get("aliases");
      ArrayList userAliases = user.getAliases();
      userAliases.add(QMUserAlias.fromDictionary(aliasMap, "QMUserAlias"));
      // Only one alias is added above and save always writes index 0, so index 0 selects it; any
      // other stored index would be out of range for this one-element list.
      int aliasIndex = ((Integer)map.get("alias")).intValue();
      QMUserAlias selectedAlias = (QMUserAlias)user.getAliases().get(aliasIndex);
      user.setAlias(selectedAlias);
      if(plainAutoLogin != null && needsMigration) {
         // Rewrite the file with the auto-login value stored encrypted
         String encryptedAutoLogin = Aes.encode(plainAutoLogin, 0);
         // The plain key is removed so the rewritten file no longer holds the unencrypted value.
         map.remove("autoLogin");
         map.put("autoLogin_safe", encryptedAutoLogin);
         try {
            // The map is written to "user.plist.tmp" and renamed over the real file only after
            // writeObject and close succeed, so a write that fails part-way leaves the existing
            // file as it was.
            File tempFile = new File(getFilePath() + ".tmp");
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            try {
               ObjectOutputStream objectOutput = new ObjectOutputStream(outputStream);
               objectOutput.writeObject(map);
               objectOutput.close();
               outputStream.close();
               tempFile.renameTo(new File(getFilePath()));
            } catch (IOException e) {
               ;
            } finally {
               try {
                  outputStream.close();
               } catch (IOException e) {
                  ;
               }
            }
         } catch (FileNotFoundException e) {
            ;
         }
      }

      // arrayToRelate appends to the new user's empty relates list, so the list ends up holding
      // exactly the saved entries.
      ArrayList relateList = (ArrayList)map.get("relates");
      user.arrayToRelate(relateList);
      String loginUin = (String)map.get("loginUin");
      user.setLoginUin(loginUin);
      // An empty login uin falls back to the uin itself, so the primary account counts as its own
      // login account in the uin-versus-loginUin checks elsewhere.
      if(user.getLoginUin().equals("")) {
         String uin = user.getUin();
         user.setLoginUin(uin);
      }

      Boolean relateHasNewMail = (Boolean)map.get("relateHasNewMail");
      user.setRelateHasNewMail(relateHasNewMail);
      return user;
   }

   /**
    * Splits the address on "@": for "n@d" the name is "n", and "d" is classified by
    * QMUserAlias.domainType, with an unrecognised domain kept as a raw suffix. Unread starts at
    * -1, which saveRelates treats as having no earlier count, so the first real count it receives
    * does not raise new-mail.
    */
   public void addRelateUserWithMailAddress(String address, String uin, String secondPassword) {
      QMRelateUser user = new QMRelateUser();
      user.setUin(uin);
      QMLoginDomainType defaultType = QMLoginDomainType.QMLoginDomainTypeDefault;
      String separator = "@";
      String[] parts = address.split(separator);
      if(parts.length > 1) {
         String name = parts[0];
         QMLoginDomainType domainType = QMUserAlias.domainType(parts[1]);
         QMUserAlias alias = new QMUserAlias();
         QMLoginDomainType unknownType = QMLoginDomainType.QMLoginDomainTypeUnknow;
         if(domainType == unknownType) {
            String subfix = parts[1];
            alias.initWithNameAndSubfix(name, subfix);
         } else {
            alias.initWithNameAndDomain(name, domainType);
         }

         user.getAliases().add(alias);
      }

      QMUserAlias firstAlias = (QMUserAlias)user.getAliases().get(0);
      user.setAlias(firstAlias);
      user.setUnread(-1);
      user.setSecondPassword(secondPassword);
      this.getRelates().add(user);
   }

   /**
    * Appends to the existing relates and does not clear them first; calling it twice duplicates
    * entries.
    */
   public void arrayToRelate(ArrayList list) {
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         HashMap map = (HashMap)iterator.next();
         ArrayList relateList = this.getRelates();
         QMRelateUser user = (QMRelateUser)QMRelateUser.fromDictionary(map, "QMRelateUser");
         relateList.add(user);
      }

   }

   /**
    * Matches the user's uin against the "uin" value of each server map.
    */
   public boolean checkRelateUser(QMRelateUser user, ArrayList list) {
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         HashMap map = (HashMap)iterator.next();
         if(user.getUin().equals(map.get("uin"))) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the first relate whose uin equals this user's uin, or null when none does.
    */
   public QMRelateUser currUser() {
      Iterator iterator = this.getRelates().iterator();

      while(iterator.hasNext()) {
         QMRelateUser user = (QMRelateUser)iterator.next();
         if(user.getUin().equals(this.getUin())) {
            return user;
         }
      }

      return null;
   }

   /**
    * When uin equals loginUin the account is the primary login and uses its own field; otherwise
    * the password comes from the matching relate, giving null if there is none.
    */
   public String folderPassword() {
      String uin = this.getUin();
      String loginUin = this.getLoginUin();
      String result;
      if(uin.equals(loginUin)) {
         result = this.getFolderPassword();
      } else {
         QMRelateUser user = this.currUser();
         if(user != null) {
            result = user.getFolderPassword();
         } else {
            result = null;
         }
      }

      return result;
   }

   public QMUserAlias getAlias() {
      return this.alias;
   }

   public ArrayList getAliases() {
      return this.aliases;
   }

   public String getAutoLogin() {
      return this.autoLogin;
   }

   public String getFolderPassword() {
      return this.folderPassword;
   }

   public String getLoginUin() {
      return this.loginUin;
   }

   public ArrayList getPops() {
      return this.pops;
   }

   /**
    * lastPush comes from the "user_info" shared preferences and defaults to 0 when it has never
    * been stored. The host list holds every relate's uin, including the current account.
    */
   public PushUser getPushUser() {
      PushUser pushUser = new PushUser();
      Context context = QMApplicationContext.sharedInstance();
      SharedPreferences preferences = context.getSharedPreferences("user_info", 0);
      long lastPush = preferences.getLong("last_push", 0L);
      pushUser.setLastPush(lastPush);
      String uin = this.uin;
      pushUser.setUin(uin);
      String pushToken = StringUtil.toPushToken(this.autoLogin);
      pushUser.setPushToken(pushToken);
      ArrayList hostList = new ArrayList();
      Iterator iterator = this.getRelates().iterator();

      while(iterator.hasNext()) {
         String relateUin = ((QMRelateUser)iterator.next()).getUin();
         hostList.add(relateUin);
      }

      pushUser.setHostList(hostList);
      return pushUser;
   }

   public ArrayList getRelates() {
      return this.relates;
   }

   public QMUserStatus getStatus() {
      return this.status;
   }

   public String getUin() {
      return this.uin;
   }

   /**
    * Only "my", "pop" and "note" map to lock flags; any other type reads as unlocked.
    */
   public boolean getUserLock(String type) {
      boolean locked;
      if(type.equals("my")) {
         locked = this.isMylock();
      } else if(type.equals("pop")) {
         locked = this.isPoplock();
      } else if(type.equals("note")) {
         locked = this.isNotelock();
      } else {
         locked = false;
      }

      return locked;
   }

   public boolean isBizmailType() {
      return this.bizmailType;
   }

   public boolean isMylock() {
      return this.mylock;
   }

   public boolean isNotelock() {
      return this.notelock;
   }

   public boolean isPoplock() {
      return this.poplock;
   }

   public boolean isRelateHasNewMail() {
      return this.relateHasNewMail;
   }

   /**
    * Only the file and the login status change; the in-memory fields and the relates keep their
    * values.
    */
   public void logout() {
      File file = new File(getFilePath());
      if(file.isFile() && file.exists()) {
         file.delete();
      }

      this.getStatus().setLoginStatus(QMLoginStatusType.QMLoginStatusTypeUnlogin);
   }

   /**
    * Produces the list of maps that arrayToRelate reads back when the user is loaded.
    */
   public ArrayList relateToArray() {
      ArrayList list = new ArrayList();
      Iterator iterator = this.getRelates().iterator();

      while(iterator.hasNext()) {
         HashMap map = ((QMRelateUser)iterator.next()).toDictionary();
         list.add(map);
      }

      return list;
   }

   /**
    * Returns a copy of relates without the entry whose uin equals this user's uin. It returns null
    * when relates is empty or when no entry matches.
    */
   public ArrayList relatesWithoutLoginUin() {
      int size = this.getRelates().size();
      if(size > 0) {
         ArrayList list = new ArrayList(this.getRelates());
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            QMRelateUser user = (QMRelateUser)iterator.next();
            if(user.getUin().equals(this.getUin())) {
               // Returning right after the remove means the iterator is never advanced after the
               // copy has changed.
               list.remove(user);
               return list;
            }
         }
      }

      return null;
   }

   /**
    * Posts "relateAccountError" when the removed account is the login account, then persists the
    * shortened list.
    */
   public void removeRelateUser(QMRelateUser user) {
      this.getRelates().remove(user);
      String uin = user.getUin();
      String loginUin = this.getLoginUin();
      if(uin.equals(loginUin)) {
         EventBus.post("relateAccountError", (Object)null);
      }

      this.save();
   }

   /**
    * Writes over the existing file's contents, so keys not set here, such as an earlier
    * "autoLogin_safe", survive. If the read fails, the save starts from an empty map. Saves are
    * serialized: the syncs that run at once after login each save, and a save reading the file
    * another is writing would drop "autoLogin_safe".
    */
   public synchronized void save() {
      HashMap map = new HashMap();
      if((new File(getFilePath())).exists()) {
         try {
            FileInputStream fileStream = new FileInputStream(getFilePath());
            ObjectInputStream objectStream;
            try {
               objectStream = new ObjectInputStream(fileStream);
            } catch (IOException e) {
               fileStream.close();
               throw e;
            }
            try {
               map = (HashMap)objectStream.readObject();
            } catch (ClassNotFoundException e) {
               ;
            } catch (Exception e) {
               ;
            }

            objectStream.close();
            fileStream.close();
         } catch (StreamCorruptedException e) {
            ;
         } catch (IOException e) {
            ;
         }
      }

      // This runs only when a password is pending. It joins the password and the second password
      // with a tab (char 9), encodes the result, stores the mode-0 form in the file and the mode-1
      // form in memory, and then clears the password so later saves skip this block.
      String password = this.getStatus().getPassword();
      if(password != null && !password.equals("")) {
         StringBuilder builder = new StringBuilder();
         String currentPassword = this.getStatus().getPassword();
         builder.append(currentPassword);
         char tab = 9;
         builder.append(tab);
         String secondPassword = this.getStatus().getSecondPassword();
         builder.append(secondPassword);
         String credentials = builder.toString();
         String encodedCredentials = CipherUtil.encodeCredentials(credentials);
         String safeAutoLogin = Aes.encode(encodedCredentials, 0);
         map.put("autoLogin_safe", safeAutoLogin);
         String autoLoginValue = Aes.encode(encodedCredentials, 1);
         this.setAutoLogin(autoLoginValue);
         this.getStatus().setPassword("");
      }

      String uin = this.getUin();
      map.put("uin", uin);
      String loginUin = this.getLoginUin();
      map.put("loginUin", loginUin);
      String folderPassword = this.getFolderPassword();
      map.put("fpwd", folderPassword);
      HashMap aliasMap = this.getAlias().toDictionary();
      map.put("aliases", aliasMap);
      // Only the current alias is written under "aliases", so its index is always 0.
      map.put("alias", 0);
      ArrayList relateList = this.relateToArray();
      map.put("relates", relateList);
      boolean hasNewMail = this.isRelateHasNewMail();
      map.put("relateHasNewMail", hasNewMail);

      try {
         // Same temp-file-then-rename write as in userWithLogined, so a failed write leaves the
         // previous file in place.
         File tempFile = new File(getFilePath() + ".tmp");
         FileOutputStream outputStream = new FileOutputStream(tempFile);
         try {
            ObjectOutputStream objectOutput = new ObjectOutputStream(outputStream);
            objectOutput.writeObject(map);
            objectOutput.close();
            outputStream.close();
            tempFile.renameTo(new File(getFilePath()));
         } catch (IOException e) {
            ;
         } finally {
            try {
               outputStream.close();
            } catch (IOException e) {
               ;
            }
         }
      } catch (FileNotFoundException e) {
         ;
      }
   }

   /**
    * Does nothing, and does not write to the file, when no relate matches this user's uin.
    */
   public void saveCurrUserUnread(int unread) {
      QMRelateUser user = this.currUser();
      if(user != null) {
         user.setUnread(unread);
         this.save();
      }

   }

   /**
    * Acts only for the primary account (uin equals loginUin), and only when the account is
    * non-empty and differs from the stored one, so an unchanged value causes no file write.
    */
   public void saveDefaultAccount(String account) {
      if(!account.equals("")) {
         String uin = this.getUin();
         String loginUin = this.getLoginUin();
         if(uin.equals(loginUin)) {
            String defaultAccount = this.getAlias().getDefaultAccount();
            if(!account.equals(defaultAccount)) {
               this.getAlias().setDefaultAccount(account);
               this.save();
            }
         }
      }
   }

   /**
    * The password is stored encrypted, on this user when it is the login account and otherwise on
    * the relate matching the uin; that second branch expects such a relate to exist.
    */
   public void saveFolderPassword(String password) {
      String uin = this.getUin();
      String loginUin = this.getLoginUin();
      if(uin.equals(loginUin))
      {
         String encoded = CipherUtil.encryptPassword(password);
         this.setFolderPassword(encoded);
      }
      else
      {
         String encoded = CipherUtil.encryptPassword(password);
         this.currUser().setFolderPassword(encoded);
      }
      this.save();
   }

   /**
    * Syncs the relates with a server list of maps holding "uin", "unread" and "name". Entries the
    * list no longer holds are dropped, the login account is added when missing, and unread counts
    * are merged or new accounts appended. It saves and posts "relateAccountUpdate" only if
    * something changed.
    */
   public void saveRelates(ArrayList list) {
      ArrayList removedUsers = new ArrayList();
      boolean changed = false;
      Iterator relateIterator = this.getRelates().iterator();

      // Accounts are collected first and removed in a second loop, because removing from relates
      // while iterating over it would break the iterator. The entry matching this user's uin is
      // never dropped.
      while(relateIterator.hasNext()) {
         QMRelateUser user = (QMRelateUser)relateIterator.next();
         if(!user.getUin().equals(this.getUin()) && !this.checkRelateUser(user, list)) {
            removedUsers.add(user);
            changed = true;
         }
      }

      Iterator removedIterator = removedUsers.iterator();

      while(removedIterator.hasNext()) {
         QMRelateUser removedUser = (QMRelateUser)removedIterator.next();
         String removedUin = removedUser.getUin();
         String loginUin = this.getLoginUin();
         if(removedUin.equals(loginUin)) {
            EventBus.post("relateAccountError", (Object)null);
         }

         this.getRelates().remove(removedUser);
      }

      // Re-adds the login account when it is missing from relates, copying this user's folder
      // password and alias into the new entry.
      if(!this.getLoginUin().equals("") && this.userInRelatesByUin(this.getLoginUin()) == null) {
         QMRelateUser loginUser = new QMRelateUser();
         String loginUin = this.getLoginUin();
         String relateUin;
         if(loginUin.equals("")) {
            relateUin = this.getUin();
         } else {
            relateUin = this.getLoginUin();
         }

         loginUser.setUin(relateUin);
         String folderPassword = this.getFolderPassword();
         loginUser.setFolderPassword(folderPassword);
         ArrayList emptyAliases = new ArrayList();
         loginUser.setAliases(emptyAliases);
         QMUserAlias alias = this.getAlias();
         loginUser.setAlias(alias);
         this.getRelates().add(loginUser);
         changed = true;
      }

      Iterator entryIterator = list.iterator();

      while(entryIterator.hasNext()) {
         HashMap entry = (HashMap)entryIterator.next();
         String uin = (String)entry.get("uin");
         int unread = ((Integer)entry.get("unread")).intValue();
         // Entries for the current account are skipped, so its unread count is not updated here.
         String currentUin = this.currUser().getUin();
         if(!uin.equals(currentUin)) {
            QMRelateUser existing = this.userInRelatesByUin(uin);
            if(existing != null) {
               if(existing.getUnread() != unread) {
                  // New mail is flagged only when the count rises from a known value. For example,
                  // a stored 3 and a server 5 raise the flags, post the event and store 5; a
                  // stored -1 and a server 5 just store 5; a stored 5 and a server 2 store 2 with
                  // no flag.
                  if(existing.getUnread() != -1 && unread > existing.getUnread()) {
                     existing.setHasNewMail(true);
                     this.setRelateHasNewMail(true);
                     EventBus.post("relateAccountHasNewMail", (Object)null);
                  }

                  existing.setUnread(unread);
                  changed = true;
               }
            } else {
               // Accounts the server lists but relates lacks are built the same way as in
               // addRelateUserWithMailAddress, taking the address from "name".
               QMRelateUser newUser = new QMRelateUser();
               newUser.setUin(uin);
               String address = (String)entry.get("name");
               QMLoginDomainType defaultType = QMLoginDomainType.QMLoginDomainTypeDefault;
               String separator = "@";
               String[] parts = address.split(separator);
               if(parts.length > 1) {
                  String name = parts[0];
                  QMLoginDomainType domainType = QMUserAlias.domainType(parts[1]);
                  QMUserAlias alias = new QMUserAlias();
                  QMLoginDomainType unknownType = QMLoginDomainType.QMLoginDomainTypeUnknow;
                  if(domainType == unknownType) {
                     String subfix = parts[1];
                     alias.initWithNameAndSubfix(name, subfix);
                  } else {
                     alias.initWithNameAndDomain(name, domainType);
                  }

                  newUser.getAliases().add(alias);
               }

               QMUserAlias firstAlias = (QMUserAlias)newUser.getAliases().get(0);
               newUser.setAlias(firstAlias);
               int newUnread = ((Integer)entry.get("unread")).intValue();
               newUser.setUnread(newUnread);
               this.getRelates().add(newUser);
               changed = true;
            }
         }
      }

      if(changed) {
         this.save();
         EventBus.post("relateAccountUpdate", (Object)null);
      }
   }

   /**
    * Stores the encoded second password on the relate matching the current uin, then saves; this
    * expects that relate to exist.
    */
   public void saveSecondPassword(String secondPwd) {
      QMRelateUser user = this.currUser();

      String encoded = CipherUtil.encodeSecondPassword(secondPwd);
      user.setSecondPassword(encoded);
      this.save();
   }

   /**
    * Copies the "fldmy", "fldpop" and "fldnote" flags into memory only; nothing is written to the
    * file here.
    */
   public void saveUserLock(HashMap map) {
      if(map != null) {
         Boolean myLock = (Boolean)map.get("fldmy");
         this.setMylock(myLock);
         Boolean popLock = (Boolean)map.get("fldpop");
         this.setPoplock(popLock);
         Boolean noteLock = (Boolean)map.get("fldnote");
         this.setNotelock(noteLock);
      }
   }

   public String secondPassword() {
      QMRelateUser user = this.currUser();
      String result;
      if(user != null) {
         result = user.getSecondPassword();
      } else {
         result = null;
      }

      return result;
   }

   public void setAlias(QMUserAlias alias) {
      this.alias = alias;
   }

   public void setAliases(ArrayList aliases) {
      this.aliases = aliases;
   }

   public void setAutoLogin(String autoLogin) {
      this.autoLogin = autoLogin;
   }

   public void setBizmailType(boolean bizmailType) {
      this.bizmailType = bizmailType;
   }

   public void setFolderPassword(String folderPassword) {
      this.folderPassword = folderPassword;
   }

   public void setLoginUin(String loginUin) {
      this.loginUin = loginUin;
   }

   public void setMylock(boolean mylock) {
      this.mylock = mylock;
   }

   public void setNotelock(boolean notelock) {
      this.notelock = notelock;
   }

   public void setPoplock(boolean poplock) {
      this.poplock = poplock;
   }

   public void setPops(ArrayList pops) {
      this.pops = pops;
   }

   public void setRelateHasNewMail(boolean relateHasNewMail) {
      this.relateHasNewMail = relateHasNewMail;
   }

   public void setRelates(ArrayList relates) {
      this.relates = relates;
   }

   public void setStatus(QMUserStatus status) {
      this.status = status;
   }

   /**
    * After changing the uin, clears the new-mail flag on the relate that matches the new uin.
    */
   public void setUin(String uin) {
      this.uin = uin;
      QMRelateUser user = this.currUser();
      if(user != null) {
         user.setHasNewMail(false);
      }
   }

   /**
    * Calls equals on the argument, so a relate with a null uin simply does not match.
    */
   public QMRelateUser userInRelatesByUin(String uin) {
      Iterator iterator = this.getRelates().iterator();

      while(iterator.hasNext()) {
         QMRelateUser user = (QMRelateUser)iterator.next();
         if(uin.equals(user.getUin())) {
            return user;
         }
      }

      return null;
   }
}
