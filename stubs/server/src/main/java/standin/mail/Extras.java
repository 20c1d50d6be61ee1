// Part of the stand-in mail server for this project (stubs/server): it replaces the real mail service in tests and the start.
package standin.mail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

/** Zip archives (listing in the client's nested DATA form, single entries), .docx text and the verify-code picture. */
final class Extras {
    private Extras() {
    }

    /** Every file entry of the archive, path -> bytes, in path order. */
    static Map<String, byte[]> unzip(byte[] zip) throws IOException {
        Map<String, byte[]> files = new TreeMap<String, byte[]>();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            if (!e.isDirectory()) {
                files.put(e.getName(), readAll(in));
            }
        }
        in.close();
        return files;
    }

    /** A .docx as HTML: each paragraph of word/document.xml as a <p> of its runs' text (kept XML-escaped). */
    static String docxHtml(byte[] docx) throws IOException {
        String xml = new String(unzip(docx).get("word/document.xml"), StandardCharsets.UTF_8);
        StringBuilder html = new StringBuilder();
        for (Matcher p = Pattern.compile("<w:p[ >].*?</w:p>").matcher(xml); p.find();) {
            html.append("<p>");
            for (Matcher t = Pattern.compile("<w:t(?: [^>]*)?>([^<]*)</w:t>").matcher(p.group()); t.find();) {
                html.append(t.group(1));
            }
            html.append("</p>");
        }
        return html.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * {"compress":[{"cpsrawname":[{"size":..,"DATA":name}],"dir":[{"count":"1","item":[<root dir>]}]}]}
     * where a dir item holds dirname/dirpath/urlencodedirname/urlencodedirpath, "file":[{"count","item"}]
     * and "dir":[{"count","item"}]; a file item holds name/fullpath/urlencodename/urlencodefullpath/size/iviewtype.
     * Every text sits in a one-element list as {"DATA":text}; counts are strings.
     */
    static Map<String, Object> listing(String zipName, byte[] zip) throws IOException {
        Map<String, byte[]> files = unzip(zip);
        Map<String, Object> root = dirItem("", "/", files);
        return Json.obj("compress", Json.list(Json.obj(
                "cpsrawname", Json.list(Json.obj("size", Cgi.sizeText(zip.length), "DATA", zipName)),
                "dir", Json.list(Json.obj("count", "1", "item", Json.list(root))))));
    }

    private static Map<String, Object> dirItem(String name, String path, Map<String, byte[]> files) {
        List<Object> fileItems = new ArrayList<Object>();
        Map<String, Map<String, byte[]>> subdirs = new TreeMap<String, Map<String, byte[]>>();
        String prefix = path.equals("/") ? "" : path.substring(1);
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            String rest = e.getKey().substring(prefix.length());
            int slash = rest.indexOf('/');
            if (slash < 0) {
                String full = "/" + e.getKey();
                fileItems.add(Json.obj("name", data(rest), "fullpath", data(full), "urlencodename", data(Codes.encode(rest)),
                        "urlencodefullpath", data(Codes.encode(full)), "size", data(Cgi.sizeText(e.getValue().length)),
                        "iviewtype", data(Cgi.viewType(rest))));
            } else {
                String sub = rest.substring(0, slash);
                if (!subdirs.containsKey(sub)) {
                    subdirs.put(sub, new TreeMap<String, byte[]>());
                }
                subdirs.get(sub).put(e.getKey(), e.getValue());
            }
        }
        List<Object> dirItems = new ArrayList<Object>();
        for (Map.Entry<String, Map<String, byte[]>> d : subdirs.entrySet()) {
            dirItems.add(dirItem(d.getKey(), "/" + prefix + d.getKey() + "/", d.getValue()));
        }
        return Json.obj("dirname", data(name), "dirpath", data(path), "urlencodedirname", data(Codes.encode(name)),
                "urlencodedirpath", data(Codes.encode(path)),
                "file", Json.list(Json.obj("count", String.valueOf(fileItems.size()), "item", fileItems)),
                "dir", Json.list(Json.obj("count", String.valueOf(dirItems.size()), "item", dirItems)));
    }

    private static List<Object> data(String text) {
        return Json.list(Json.obj("DATA", text));
    }

    // 3x5 pixel digits, one row of three bits per digit and line, top line first.
    private static final int[][] DIGITS = { { 7, 5, 5, 5, 7 }, { 2, 6, 2, 2, 7 }, { 7, 1, 7, 4, 7 }, { 7, 1, 7, 1, 7 },
            { 5, 5, 7, 1, 1 }, { 7, 4, 7, 1, 7 }, { 7, 4, 7, 5, 7 }, { 7, 1, 1, 1, 1 }, { 7, 5, 7, 5, 7 }, { 7, 5, 7, 1, 7 } };

    /** The code drawn as a GIF picture, dark digits on a light ground. */
    static byte[] codePicture(String code) throws IOException {
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xF0F0E0);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int[] rows = DIGITS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((rows[row] & (4 >> col)) != 0) {
                        for (int dx = 0; dx < scale; dx++) {
                            for (int dy = 0; dy < scale; dy++) {
                                image.setRGB((1 + i * 4 + col) * scale + dx, (1 + row) * scale + dy, 0x203060);
                            }
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }
}
