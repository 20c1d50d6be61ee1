// Part of the stand-in mail server for this project (stubs/server): it replaces the real mail service in tests and the start.
package standin.mail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the server keeps: accounts with their folders, tags, contacts and mails, the groups, and the
 * reports it was sent. Seeded from the data file, changed only by requests, kept in memory for the
 * server's life. Callers lock the store object around every use.
 */
final class MailStore {
    static final String INBOX = "1", DRAFTS = "3", SENT = "4", TRASH = "5", SPAM = "6", GROUP = "8";

    static final class Contact {
        String name;
        String addr;

        Contact(String name, String addr) {
            this.name = name == null || name.length() == 0 ? localPart(addr) : name;
            this.addr = addr;
        }
    }

    static final class Attach {
        String name;
        byte[] data;

        Attach(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    static final class Mail {
        String id;
        String folder;
        String subject = "";
        String html = "";
        Contact from;
        List<Contact> to = new ArrayList<Contact>(), cc = new ArrayList<Contact>(), bcc = new ArrayList<Contact>();
        long date;
        boolean unread, star, replied, forwarded;
        Set<String> tags = new LinkedHashSet<String>();
        List<Attach> atts = new ArrayList<Attach>();
        /** Big (file transfer) attachments, listed in bigAttLst and fetched through ftnExs_download. */
        List<Attach> bigs = new ArrayList<Attach>();
        String conv;
        String colid = "";
        /** Group mail thread: the group id, the thread key shared by the members' copies, the floors. */
        String gid;
        String thread;
        List<Mail> floors;
    }

    static final class Folder {
        String id, name, type;
        boolean lock;

        Folder(String id, String name, String type, boolean lock) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.lock = lock;
        }
    }

    static final class Tag {
        String id, name, color;
    }

    static final class Pushed {
        long pushTime;
        Mail mail;
    }

    static final class Account {
        String addr, uin, password, second, nick, folderPwd;
        List<String> relates = new ArrayList<String>();
        List<Folder> folders = new ArrayList<Folder>();
        List<Tag> tags = new ArrayList<Tag>();
        List<Contact> contacts = new ArrayList<Contact>();
        List<Mail> mails = new ArrayList<Mail>();
        Set<String> rejected = new LinkedHashSet<String>();
        Set<String> desubscribed = new LinkedHashSet<String>();
        Set<String> pushFolders = new LinkedHashSet<String>(java.util.Arrays.asList(INBOX, GROUP));
        boolean night;
        int failures;
        List<Pushed> pushed = new ArrayList<Pushed>();

        Folder folder(String id) {
            for (Folder f : folders) {
                if (f.id.equals(id)) {
                    return f;
                }
            }
            return null;
        }

        Tag tag(String id) {
            for (Tag t : tags) {
                if (t.id.equals(id)) {
                    return t;
                }
            }
            return null;
        }

        Mail mail(String id) {
            for (Mail m : mails) {
                if (m.id.equals(id)) {
                    return m;
                }
                if (m.floors != null) {
                    for (Mail f : m.floors) {
                        if (f.id.equals(id)) {
                            return f;
                        }
                    }
                }
            }
            return null;
        }

        /** The mails an id stands for: a mail, a group thread, or every mail of a conversation outside drafts/sent. */
        List<Mail> resolve(String id) {
            List<Mail> result = new ArrayList<Mail>();
            for (Mail m : mails) {
                if (m.id.equals(id) || (id.equals(m.conv) && !DRAFTS.equals(m.folder) && !SENT.equals(m.folder))) {
                    result.add(m);
                }
            }
            return result;
        }
    }

    static final class Group {
        String id, name;
        List<String> members = new ArrayList<String>();
    }

    /** Called with each mail delivered into an account (not for the sender's own copies). */
    interface DeliveryListener {
        void delivered(Account account, Pushed pushed);
    }

    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final List<Group> groups = new ArrayList<Group>();
    /** What getinvestigate received: one entry per report, stat -> text. */
    final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    /** Plain pages the server answers at their path (page records): path -> {title, text}. */
    final Map<String, String[]> pages = new HashMap<String, String[]>();
    /** Told of every delivery (the push socket). */
    DeliveryListener listener;
    private long nextId = 1;
    private long lastPushTime;

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    Account byUin(String uin) {
        for (Account a : accounts.values()) {
            if (a.uin.equals(uin)) {
                return a;
            }
        }
        return null;
    }

    Account byAddr(String addr) {
        return addr == null ? null : accounts.get(addr.toLowerCase());
    }

    List<Group> groupsOf(Account a) {
        List<Group> result = new ArrayList<Group>();
        for (Group g : groups) {
            if (g.members.contains(a.addr)) {
                result.add(g);
            }
        }
        return result;
    }

    Group group(String id) {
        for (Group g : groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ delivery

    /** Puts a copy of the mail into the account's inbox (spam for a rejected sender) and tells the listener. */
    Mail deliver(Account to, Mail mail) {
        Mail copy = copy(mail);
        copy.id = newId("M");
        copy.folder = to.rejected.contains(mail.from.addr.toLowerCase()) ? SPAM : INBOX;
        copy.unread = true;
        copy.star = false;
        copy.replied = false;
        copy.forwarded = false;
        copy.tags.clear();
        to.mails.add(copy);
        push(to, copy);
        return copy;
    }

    void push(Account to, Mail mail) {
        Pushed p = new Pushed();
        p.pushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        lastPushTime = p.pushTime;
        p.mail = mail;
        to.pushed.add(p);
        if (listener != null && to.pushFolders.contains(mail.folder)) {
            listener.delivered(to, p);
        }
    }

    static Mail copy(Mail m) {
        Mail c = new Mail();
        c.id = m.id;
        c.folder = m.folder;
        c.subject = m.subject;
        c.html = m.html;
        c.from = m.from;
        c.to = new ArrayList<Contact>(m.to);
        c.cc = new ArrayList<Contact>(m.cc);
        c.bcc = new ArrayList<Contact>(m.bcc);
        c.date = m.date;
        c.unread = m.unread;
        c.star = m.star;
        c.tags = new LinkedHashSet<String>(m.tags);
        c.atts = new ArrayList<Attach>(m.atts);
        c.conv = m.conv;
        c.colid = m.colid;
        c.gid = m.gid;
        c.thread = m.thread;
        return c;
    }

    /** Adds a group mail floor to the thread of every local member (a new thread when none exists yet). */
    Mail addFloor(Group g, String threadKey, Mail floor, Account sender) {
        Mail own = null;
        for (String member : g.members) {
            Account a = byAddr(member);
            if (a == null) {
                continue;
            }
            Mail thread = null;
            for (Mail m : a.mails) {
                if (threadKey.equals(m.thread)) {
                    thread = m;
                }
            }
            if (thread == null) {
                thread = new Mail();
                thread.id = newId("G");
                thread.folder = GROUP;
                thread.subject = floor.subject;
                thread.gid = g.id;
                thread.thread = threadKey;
                thread.from = new Contact(g.name, "");
                thread.floors = new ArrayList<Mail>();
                a.mails.add(thread);
            }
            Mail f = copy(floor);
            f.id = newId("M");
            f.folder = GROUP;
            f.gid = g.id;
            f.unread = a != sender;
            thread.floors.add(f);
            thread.date = f.date;
            thread.unread = thread.unread || f.unread;
            if (a == sender) {
                own = thread;
            } else {
                push(a, f);
            }
        }
        return own;
    }

    // ------------------------------------------------------------------ text helpers

    static String localPart(String addr) {
        if (addr == null) {
            return "";
        }
        int at = addr.indexOf('@');
        return at < 0 ? addr : addr.substring(0, at);
    }

    private static final Pattern ADDRESS = Pattern.compile("\\s*(?:\"([^\"]*)\"|([^<;,]*?))\\s*<([^>]*)>\\s*|\\s*([^\\s<>;,\"]+@[^\\s<>;,\"]+)\\s*");

    /** "name"<addr>; "name" <addr>, name <addr>, bare addr - separated by ';' or ','. */
    static List<Contact> parseContacts(String text) {
        List<Contact> result = new ArrayList<Contact>();
        if (text == null) {
            return result;
        }
        for (String piece : text.split("[;,]")) {
            Matcher m = ADDRESS.matcher(piece);
            if (piece.trim().length() > 0 && m.matches()) {
                String addr = m.group(3) != null ? m.group(3).trim() : m.group(4).trim();
                String name = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2).trim() : "";
                result.add(new Contact(name, addr));
            }
        }
        return result;
    }

    static String textOf(String html) {
        String text = html.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n").replaceAll("<[^>]*>", "");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    static String htmlOf(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    // ------------------------------------------------------------------ the data file

    /**
     * Reads the data file: one record per line, "kind | key=value | key=value ...", '#' starts a
     * comment line; in values "\n" is a line break. Kinds: account, folder, tag, contact, group,
     * mail, groupmail, page (see stubs/server/mail-data.txt). Files named by attach= are relative to the
     * data file's directory.
     */
    static MailStore load(File file) throws IOException {
        MailStore store = new MailStore();
        File dir = file.getAbsoluteFile().getParentFile();
        Map<String, String> convIds = new HashMap<String, String>();
        int lineNo = 0;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            lineNo++;
            if (line.trim().length() == 0 || line.trim().startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s\\|\\s");
            String kind = parts[0].trim();
            Map<String, String> f = new HashMap<String, String>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) {
                    f.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim().replace("\\n", "\n"));
                }
            }
            Account a = f.containsKey("account") ? store.byUin(f.get("account")) : null;
            if (kind.equals("account")) {
                a = new Account();
                a.addr = f.get("addr").toLowerCase();
                a.uin = f.get("uin");
                a.password = f.get("password");
                a.second = f.get("second");
                a.nick = f.containsKey("nick") ? f.get("nick") : localPart(a.addr);
                a.folderPwd = f.get("folderpwd");
                if (f.containsKey("relates")) {
                    a.relates.addAll(java.util.Arrays.asList(f.get("relates").split(",")));
                }
                String[][] system = { { INBOX, "收件箱" }, { DRAFTS, "草稿箱" }, { SENT, "已发送" }, { TRASH, "已删除" }, { SPAM, "垃圾箱" } };
                for (String[] s : system) {
                    a.folders.add(new Folder(s[0], s[1], "system", false));
                }
                store.accounts.put(a.addr, a);
            } else if (kind.equals("page")) {
                store.pages.put(f.get("path"), new String[] { f.get("title"), f.get("body") });
            } else if (a == null && !kind.equals("group") && !kind.equals("groupmail")) {
                throw new IOException(file + ":" + lineNo + ": unknown account " + f.get("account"));
            } else if (kind.equals("folder")) {
                a.folders.add(new Folder(f.get("id"), f.get("name"), "user", "1".equals(f.get("lock"))));
            } else if (kind.equals("tag")) {
                Tag t = new Tag();
                t.id = f.get("id");
                t.name = f.get("name");
                t.color = f.containsKey("color") ? f.get("color") : "0";
                a.tags.add(t);
            } else if (kind.equals("contact")) {
                a.contacts.add(new Contact(f.get("name"), f.get("addr")));
            } else if (kind.equals("group")) {
                Group g = new Group();
                g.id = f.get("id");
                g.name = f.get("name");
                for (String member : f.get("members").split(",")) {
                    g.members.add(member.trim().toLowerCase());
                    Account m = store.byAddr(member.trim());
                    if (m != null && m.folder(GROUP) == null) {
                        m.folders.add(5, new Folder(GROUP, "群邮件", "system", false));
                    }
                }
                store.groups.add(g);
            } else {
                Mail m = new Mail();
                m.subject = f.containsKey("subject") ? f.get("subject") : "";
                m.html = htmlOf(f.containsKey("body") ? f.get("body") : "");
                m.from = parseContacts(f.get("from")).get(0);
                m.date = parseDate(f.get("date"), file, lineNo);
                for (String path : f.containsKey("attach") ? f.get("attach").split(",") : new String[0]) {
                    File data = new File(dir, path.trim());
                    m.atts.add(new Attach(data.getName(), Files.readAllBytes(data.toPath())));
                }
                for (String path : f.containsKey("big") ? f.get("big").split(",") : new String[0]) {
                    File data = new File(dir, path.trim());
                    m.bigs.add(new Attach(data.getName(), Files.readAllBytes(data.toPath())));
                }
                if (kind.equals("groupmail")) {
                    Group g = store.group(f.get("group"));
                    store.addFloor(g, f.get("thread"), m, store.byAddr(m.from.addr));
                    continue;
                }
                m.id = store.newId("M");
                m.folder = f.containsKey("folder") ? f.get("folder") : INBOX;
                m.to = parseContacts(f.containsKey("to") ? f.get("to") : a.nick + " <" + a.addr + ">");
                m.cc = parseContacts(f.get("cc"));
                m.unread = "1".equals(f.get("unread"));
                m.star = "1".equals(f.get("star"));
                if (f.containsKey("tags")) {
                    m.tags.addAll(java.util.Arrays.asList(f.get("tags").split(",")));
                }
                if (f.containsKey("conv")) {
                    String key = a.uin + "/" + f.get("conv");
                    if (!convIds.containsKey(key)) {
                        convIds.put(key, store.newId("C"));
                    }
                    m.conv = convIds.get(key);
                }
                m.colid = f.containsKey("colid") ? f.get("colid") : "";
                a.mails.add(m);
            }
        }
        store.lastPushTime = System.currentTimeMillis();
        for (Account a : store.accounts.values()) {
            a.pushed.clear();
        }
        return store;
    }

    private static long parseDate(String text, File file, int lineNo) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return format.parse(text).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            throw new IOException(file + ":" + lineNo + ": bad date " + text);
        }
    }
}
