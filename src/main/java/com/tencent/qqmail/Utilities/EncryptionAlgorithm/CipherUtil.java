package com.tencent.qqmail.Utilities.EncryptionAlgorithm;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password encodings sent to or stored for the server. All are one function, H:
 *
 *   H(p) = lower-case hex of MD5(UTF-8 bytes of p)          (32 characters, URL-safe)
 *
 *   encodePassword(p)        = H(p)   login field pwd (password and second password)
 *   encryptPassword(p)       = H(p)   folder password check, foldermgr ... &p=
 *   encodeSecondPassword(p)  = H(p)   second password kept for a related account
 *   encodeCredentials(s)     = s split at each TAB, H applied to every field, joined with TAB
 *
 * How the server checks them: for pwd / p it computes H(stored password) and compares the
 * strings. For the auto-login key autologinpwd it decodes Aes mode 1 (see Aes) and gets
 * encodeCredentials(password + "\t" + secondPassword) = H(password) + "\t" + H(second): the first
 * field must equal H(stored password); the second is H(stored second password), or H("null") when
 * the user never typed one (the client joins a missing second password as the text "null").
 */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static String encodePassword(String password) {
        return md5Hex(password);
    }

    public static String encryptPassword(String password) {
        return md5Hex(password);
    }

    public static String encodeSecondPassword(String secondPassword) {
        return md5Hex(secondPassword);
    }

    public static String encodeCredentials(String credentials) {
        if (credentials == null) {
            return null;
        }
        String[] fields = credentials.split("\t", -1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                builder.append('\t');
            }
            builder.append(md5Hex(fields[i]));
        }
        return builder.toString();
    }

    private static String md5Hex(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return Aes.toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
