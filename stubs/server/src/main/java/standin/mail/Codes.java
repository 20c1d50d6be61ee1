// Part of the stand-in mail server for this project (stubs/server): it replaces the real mail service in tests and the start.
package standin.mail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The client's encodings mirrored on the server side (app: Utilities/EncryptionAlgorithm, see
 * stubs/PROTOCOL-login.md section 5), and lenient parsing of request parameters.
 */
final class Codes {
    static final String KEY_SERVER = "QMServerShareKey";

    private Codes() {
    }

    /** H(p): lower-case hex MD5 of the UTF-8 bytes. */
    static String h(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The auto-login key K the client holds for this password and second password (null: none typed). */
    static String autoLoginKey(String password, String second) {
        String text = h(password) + "\t" + h(second == null ? "null" : second);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY_SERVER.getBytes(StandardCharsets.US_ASCII), "AES"));
            return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts a mode-1 value (hex of AES/ECB/PKCS5Padding with KEY_SERVER); null when it is not one. */
    static String decodeServerKey(String hexText) {
        if (hexText == null || hexText.length() == 0 || hexText.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hexText.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int hi = Character.digit(hexText.charAt(2 * i), 16);
            int lo = Character.digit(hexText.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            data[i] = (byte) ((hi << 4) | lo);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY_SERVER.getBytes(StandardCharsets.US_ASCII), "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Percent-decoding as UTF-8 that keeps a bad % sequence as it is; '+' is a space. */
    static String decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()
                    && Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "a=1&b=2&a=3" as name -> values in order; each piece split at its first '=', then decoded. */
    static Map<String, List<String>> parseParams(String text, Map<String, List<String>> into) {
        if (text == null) {
            return into;
        }
        for (String piece : text.split("&")) {
            if (piece.length() == 0) {
                continue;
            }
            int eq = piece.indexOf('=');
            String name = decode(eq < 0 ? piece : piece.substring(0, eq));
            String value = eq < 0 ? "" : decode(piece.substring(eq + 1));
            add(into, name, value);
        }
        return into;
    }

    static void add(Map<String, List<String>> params, String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            params.put(name, values);
        }
        values.add(value);
    }

    static Map<String, List<String>> newParams() {
        return new LinkedHashMap<String, List<String>>();
    }
}
