// Part of the stand-in mail server for this project (stubs/server): it replaces the real mail service in tests and the start.
package standin.mail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The stand-in mail server: the HTTP CGI service (/cgi-bin/...) and the push socket, both bound to
 * 127.0.0.1, over accounts and mail seeded from a data file (stubs/server/mail-data.txt by default,
 * or the system property standin.mail.data).
 *
 * In-process: MailServer.start(port) (0 = a free port; the push socket then takes a free port too,
 * else port + 1). Alone: java standin.mail.MailServer [port] [data file] (default 18080, the port the
 * client's MailHostConfig expects; push on port + 1).
 */
public final class MailServer {
    public static final String DEFAULT_DATA = "stubs/server/mail-data.txt";

    private final MailStore store;
    private final HttpServer http;
    private final PushServer push;
    private final Cgi cgi;

    private MailServer(int port, int pushPort, File data) throws IOException {
        store = MailStore.load(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        cgi = new Cgi(this, store);
        http.createContext("/cgi-bin/", cgi);
        http.createContext("/verifyimg/", cgi);
        for (String page : store.pages.keySet()) {
            http.createContext(page, cgi);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-mail-http");
            t.setDaemon(true);
            return t;
        }));
        push = new PushServer(store, pushPort);
        store.listener = push;
        http.start();
    }

    public static MailServer start(int port) throws IOException {
        return start(port, port == 0 ? 0 : port + 1, new File(System.getProperty("standin.mail.data", DEFAULT_DATA)));
    }

    public static MailServer start(int port, int pushPort, File data) throws IOException {
        return new MailServer(port, pushPort, data);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getPushPort() {
        return push.getPort();
    }

    String host() {
        return "127.0.0.1";
    }

    public void stop() {
        http.stop(0);
        push.stop();
    }

    /** Forgets every session id, so the next request of each client meets the "-2" answer. */
    public void expireSessions() {
        synchronized (store) {
            cgi.sessions.clear();
        }
    }

    /** The code shown in the verify picture vid (null when there is none), for tests. */
    public String verifyCode(String vid) {
        synchronized (store) {
            String[] code = cgi.verifyCodes.get(vid);
            return code == null ? null : code[0];
        }
    }

    /** What getinvestigate received (crash logs, debug logs, login statistics), oldest first. */
    public List<Map<String, String>> reports() {
        synchronized (store) {
            return new ArrayList<Map<String, String>>(store.reports);
        }
    }

    /** The mails in folder fid of account addr, oldest first, for tests: id, subject, from, to, text, atts (name -> bytes). */
    public List<Map<String, Object>> mails(String addr, String fid) {
        synchronized (store) {
            List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
            for (MailStore.Mail m : store.byAddr(addr).mails) {
                if (fid.equals(m.folder)) {
                    Map<String, Object> mail = new java.util.HashMap<String, Object>();
                    mail.put("id", m.id);
                    mail.put("subject", m.subject);
                    mail.put("from", m.from.addr);
                    StringBuilder to = new StringBuilder();
                    for (MailStore.Contact c : m.to) {
                        to.append(c.addr).append(';');
                    }
                    mail.put("to", to.toString());
                    mail.put("text", MailStore.textOf(m.html));
                    Map<String, byte[]> atts = new java.util.LinkedHashMap<String, byte[]>();
                    for (MailStore.Attach a : m.atts) {
                        atts.put(a.name, a.data);
                    }
                    mail.put("atts", atts);
                    result.add(mail);
                }
            }
            return result;
        }
    }

    /** For tests: the mails of an account's folder in stored order, each "subject|unread|star|tag ids". */
    public List<String> mailStates(String uin, String folder) {
        synchronized (store) {
            List<String> out = new ArrayList<String>();
            for (MailStore.Mail m : store.byUin(uin).mails) {
                if (folder.equals(m.folder)) {
                    out.add(m.subject + "|" + (m.unread ? 1 : 0) + "|" + (m.star ? 1 : 0) + "|" + m.tags);
                }
            }
            return out;
        }
    }

    /** For tests: the sender addresses an account has rejected. */
    public List<String> rejected(String uin) {
        synchronized (store) {
            return new ArrayList<String>(store.byUin(uin).rejected);
        }
    }

    /** For tests: the addresses in account uin's address book. */
    public List<String> contactAddresses(String uin) {
        synchronized (store) {
            List<String> result = new ArrayList<String>();
            for (MailStore.Contact c : store.byUin(uin).contacts) {
                result.add(c.addr);
            }
            return result;
        }
    }

    /** The folder ids whose new mail the account's push setting pushes (app_push_setting), for tests. */
    public List<String> pushFolders(String uin) {
        synchronized (store) {
            return new ArrayList<String>(store.byUin(uin).pushFolders);
        }
    }

    /**
     * Asks the phones of account uin (their push connections) to pick photos and upload them: sends
     * WEB_IMAGE_PUSH with a fresh key; the uploads to uploadpushimage with that key are kept under it.
     * Returns the key, or null when no push connection of uin got the request.
     */
    public String pushImageRequest(String uin) {
        String key;
        synchronized (store) {
            key = java.util.UUID.randomUUID().toString().replace("-", "");
            cgi.pushImages.put(key, new ArrayList<byte[]>());
        }
        String body = Json.write(Json.obj("host", host() + ":" + getPort(), "sid", "", "cookiesid", "",
                "key", key, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        return push.send(PushServer.WEB_IMAGE_PUSH, uin, body) > 0 ? key : null;
    }

    /** For tests: the files uploaded to uploadpushimage for the image push with this key, oldest first. */
    public List<byte[]> pushedImages(String key) {
        synchronized (store) {
            return new ArrayList<byte[]>(cgi.pushImages.get(key));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File data = new File(args.length > 1 ? args[1] : System.getProperty("standin.mail.data", DEFAULT_DATA));
        MailServer server = start(port, port == 0 ? 0 : port + 1, data);
        System.out.println("stand-in mail server: http://127.0.0.1:" + server.getPort() + "/cgi-bin/  push 127.0.0.1:"
                + server.getPushPort() + "  data " + data);
    }
}
