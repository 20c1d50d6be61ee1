package com.tencent.qqmail.Utilities.EncryptionAlgorithm;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmail.QMApplicationContext;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in ECB mode with PKCS5 padding ("AES/ECB/PKCS5Padding", javax.crypto), one fixed key per
 * mode. Text goes in as UTF-8 bytes and comes out as lower-case hex, so every result is URL-safe
 * and the same input always gives the same output.
 *
 *   mode 0  data kept on the device (user.plist "autoLogin_safe", legacy MailStorage rows);
 *           key = the 16 ASCII bytes of KEY_LOCAL
 *   mode 1  data the server must read; key = the 16 ASCII bytes of KEY_SERVER
 *
 * What the server does with a mode-1 value, e.g. the login field autologinpwd: hex-decode it,
 * decrypt with Cipher "AES/ECB/PKCS5Padding" and SecretKeySpec(KEY_SERVER.getBytes("US-ASCII"),
 * "AES"), read the bytes as UTF-8. For autologinpwd the text is
 * CipherUtil.encodeCredentials(password + "\t" + secondPassword) (see CipherUtil for the check).
 * Because the function is deterministic the server may as well compute the expected value from
 * the stored password and compare the strings.
 *
 * The device token is a per-install id (32 lower-case hex digits, made once and kept in the
 * "user_info" preferences under "device_token"); its encoded form is encode(token, 1).
 */
public final class Aes {
    public static final String KEY_LOCAL = "QMLocalStoreKey0";
    public static final String KEY_SERVER = "QMServerShareKey";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String PREFS_NAME = "user_info";
    private static final String PREF_DEVICE_TOKEN = "device_token";

    private Aes() {
    }

    /**
     * Encrypts the UTF-8 bytes of text with the key of mode; lower-case hex. Null gives null.
     */
    public static String encode(String text, int mode) {
        if (text == null) {
            return null;
        }
        try {
            return toHex(crypt(text.getBytes("UTF-8"), mode, Cipher.ENCRYPT_MODE));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Inverse of encode; null when text is null or not a value encode made with this mode.
     */
    public static String decode(String text, int mode) {
        if (text == null) {
            return null;
        }
        byte[] data = fromHex(text);
        if (data == null) {
            return null;
        }
        byte[] plain = crypt(data, mode, Cipher.DECRYPT_MODE);
        if (plain == null) {
            return null;
        }
        try {
            return new String(plain, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Decrypts raw bytes encrypted with the key of mode; null when they are not such data.
     */
    public static byte[] decode(byte[] data, int mode) {
        if (data == null) {
            return null;
        }
        return crypt(data, mode, Cipher.DECRYPT_MODE);
    }

    /**
     * The per-install id, made on first use; null when no application context is available.
     */
    public static String getPureDeviceToken() {
        Context context = QMApplicationContext.sharedInstance();
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
        synchronized (Aes.class) {
            String token = preferences.getString(PREF_DEVICE_TOKEN, null);
            if (token == null || token.length() == 0) {
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(PREF_DEVICE_TOKEN, token).commit();
            }
            return token;
        }
    }

    /**
     * encode(getPureDeviceToken(), 1), or null when there is no token.
     */
    public static String getEncodeDeviceToken() {
        return encode(getPureDeviceToken(), 1);
    }

    /**
     * The encoded device token, or "" when there is none.
     */
    public static String getDeviceToken() {
        String token = getEncodeDeviceToken();
        return token == null ? "" : token;
    }

    private static byte[] crypt(byte[] data, int mode, int cipherMode) {
        try {
            String key = mode == 1 ? KEY_SERVER : KEY_LOCAL;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(cipherMode, new SecretKeySpec(key.getBytes("US-ASCII"), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16));
            builder.append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    static byte[] fromHex(String text) {
        if (text.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }
}
