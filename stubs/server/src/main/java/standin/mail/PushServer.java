// Part of the stand-in mail server for this project (stubs/server): it replaces the real mail service in tests and the start.
package standin.mail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.mail.MailStore.Account;
import standin.mail.MailStore.Contact;
import standin.mail.MailStore.Pushed;

/**
 * The push socket (stubs/PROTOCOL-login.md section 4): 32-byte big-endian header, UTF-8 body. Answers
 * login (1), query (2) and heartbeat (101); sends MAIL_PUSH (3) for each mail delivered to an account
 * whose connection has passed a query with the right key.
 */
final class PushServer implements MailStore.DeliveryListener {
    static final int LOGIN = 1, QUERY = 2, MAIL_PUSH = 3, WEB_IMAGE_PUSH = 4, HEARTBEAT = 101;

    private final MailStore store;
    private final ServerSocket socket;
    private final List<Connection> connections = new ArrayList<Connection>();

    private final class Connection implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        /** Uins this connection receives pushes for (the queried account and its related accounts). */
        final Set<String> uins = new HashSet<String>();
        final Set<String> hosts = new HashSet<String>();

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int bodyLength = in.readInt();
                    int headerLength = in.readInt();
                    in.readInt();
                    long uin = in.readInt() & 0xFFFFFFFFL;
                    in.readInt();
                    int cmd = in.readInt();
                    int msgId = in.readInt();
                    in.readInt();
                    if (headerLength != 32 || bodyLength < 0 || bodyLength >= 2 * 1024 * 1024) {
                        break;
                    }
                    byte[] body = new byte[bodyLength];
                    in.readFully(body);
                    synchronized (store) {
                        answer(this, cmd, msgId, uin, new String(body, StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close(this);
            }
        }

        synchronized void send(int cmd, int msgId, long uin, int recode, String body) {
            try {
                byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                out.writeInt(data.length);
                out.writeInt(32);
                out.writeInt(0);
                out.writeInt((int) uin);
                out.writeInt(1);
                out.writeInt(cmd);
                out.writeInt(msgId);
                out.writeInt(recode);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close(this);
            }
        }
    }

    PushServer(MailStore store, int port) throws IOException {
        this.store = store;
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "standin-push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
        synchronized (connections) {
            for (Connection c : new ArrayList<Connection>(connections)) {
                close(c);
            }
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Connection c = new Connection(socket.accept());
                synchronized (connections) {
                    connections.add(c);
                }
                Thread t = new Thread(c, "standin-push-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // socket closed or a failed accept
            }
        }
    }

    private void close(Connection c) {
        synchronized (connections) {
            connections.remove(c);
        }
        try {
            c.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The push key of an account: hex MD5 of the auto-login key the client holds. */
    static String pushKey(Account a) {
        return Codes.h(Codes.autoLoginKey(a.password, a.second));
    }

    private void answer(Connection c, int cmd, int msgId, long uin, String body) {
        Map<String, List<String>> params = Codes.parseParams(body, Codes.newParams());
        Account a = store.byUin(first(params, "uin"));
        if (cmd == LOGIN) {
            c.hosts.clear();
            for (String host : first(params, "hosts").split(",")) {
                c.hosts.add(host);
            }
            c.send(LOGIN, msgId, uin, a == null ? -1 : 0, Json.write(Json.obj("result", a == null ? 1 : 0)));
        } else if (cmd == QUERY) {
            if (a == null || !first(params, "key").equals(pushKey(a))) {
                c.send(QUERY, msgId, uin, -1, Json.write(Json.obj("result", -1)));
                return;
            }
            c.uins.add(a.uin);
            for (String related : a.relates) {
                if (c.hosts.contains(related)) {
                    c.uins.add(related);
                }
            }
            long last = first(params, "last").matches("\\d+") ? Long.parseLong(first(params, "last")) : 0;
            // the client notifies one mail, or the count with the newest mail: send only the newest
            List<Object> mails = new ArrayList<Object>();
            long newest = last;
            int unread = 0;
            for (Pushed p : a.pushed) {
                if (p.pushTime > last && p.mail.unread && a.pushFolders.contains(p.mail.folder) && a.mail(p.mail.id) != null) {
                    mails.clear();
                    mails.add(mailJson(p));
                    newest = Math.max(newest, p.pushTime);
                    unread++;
                }
            }
            c.send(QUERY, msgId, uin, 0, Json.write(Json.obj("result", 0, "pushTime", newest, "unread", unread,
                    "accountId", 0, "mails", mails)));
        } else if (cmd == HEARTBEAT) {
            c.send(HEARTBEAT, msgId, uin, 0, null);
        }
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static Map<String, Object> contact(Contact c) {
        return Json.obj("nick", c.name, "address", c.addr);
    }

    private static Map<String, Object> mailJson(Pushed p) {
        List<Object> to = new ArrayList<Object>();
        for (Contact c : p.mail.to) {
            to.add(contact(c));
        }
        return Json.obj("pushTime", p.pushTime, "needNotify", 1, "mailId", p.mail.id, "folderId", Long.parseLong(p.mail.folder),
                "subject", p.mail.subject, "accountId", 0, "alertType", 0, "timestamp", p.mail.date,
                "sender", contact(p.mail.from), "from", contact(p.mail.from), "toList", to);
    }

    @Override
    public void delivered(Account account, Pushed pushed) {
        send(MAIL_PUSH, account.uin, Json.write(mailJson(pushed)));
    }

    /** Sends an unprompted packet (msgId 0) to every connection receiving pushes for uin; returns how many. */
    int send(int cmd, String uin, String body) {
        List<Connection> targets = new ArrayList<Connection>();
        synchronized (connections) {
            for (Connection c : connections) {
                if (c.uins.contains(uin)) {
                    targets.add(c);
                }
            }
        }
        for (Connection c : targets) {
            c.send(cmd, 0, Long.parseLong(uin), 0, body);
        }
        return targets.size();
    }
}
