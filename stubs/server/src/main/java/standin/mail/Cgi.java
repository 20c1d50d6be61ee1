// Part of the stand-in mail server for this project (stubs/server): it replaces the real mail service in tests and the start.
package standin.mail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.mail.MailStore.Account;
import standin.mail.MailStore.Attach;
import standin.mail.MailStore.Contact;
import standin.mail.MailStore.Folder;
import standin.mail.MailStore.Group;
import standin.mail.MailStore.Mail;
import standin.mail.MailStore.Tag;

/**
 * Answers /cgi-bin/<action> as stubs/PROTOCOL-login.md and stubs/PROTOCOL-mail.md describe it, and the
 * verify-code pictures under /verifyimg/. Every answer is computed from the store.
 */
final class Cgi implements HttpHandler {
    static final long SESSION_IDLE_MS = 30 * 60 * 1000L;
    static final int VERIFY_AFTER_FAILURES = 3;

    static final class Session {
        String sid;
        Account account;
        long lastUsed;
        boolean unlocked;
    }

    /** A line of a list: one mail, a group mail thread, or a conversation (members set). */
    static final class Entry {
        String id;
        Mail mail;
        List<Mail> members;

        Entry(Mail mail) {
            this.id = mail.id;
            this.mail = mail;
        }

        Entry(String conv, List<Mail> members) {
            this.id = conv;
            this.members = members;
            this.mail = members.get(members.size() - 1);
        }

        List<Mail> all() {
            return members != null ? members : mail.floors != null ? mail.floors : Collections.singletonList(mail);
        }

        long date() {
            long d = 0;
            for (Mail m : all()) {
                d = Math.max(d, m.date);
            }
            return Math.max(d, mail.date);
        }

        boolean unread() {
            for (Mail m : all()) {
                if (m.unread) {
                    return true;
                }
            }
            return mail.unread && mail.floors == null;
        }
    }

    private static final class Request {
        Map<String, List<String>> params = Codes.newParams();
        List<Attach> files = new ArrayList<Attach>();

        String get(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(values.size() - 1);
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }
    }

    private static final class CgiException extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        CgiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final MailServer server;
    private final MailStore store;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Image push key -> the file parts uploaded for it (MailServer.pushImageRequest). */
    final Map<String, List<byte[]>> pushImages = new HashMap<String, List<byte[]>>();
    /** spcache value -> the account whose password was right and whose second password is due. */
    private final Map<String, Account> spcaches = new HashMap<String, Account>();
    /** vid -> {code, account address}. */
    final Map<String, String[]> verifyCodes = new HashMap<String, String[]>();

    Cgi(MailServer server, MailStore store) {
        this.server = server;
        this.store = store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/verifyimg/") && path.endsWith(".gif")) {
                String[] code;
                synchronized (store) {
                    code = verifyCodes.get(path.substring("/verifyimg/".length(), path.length() - 4));
                }
                if (code == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "image/gif", Extras.codePicture(code[0]));
                }
                return;
            }
            String action = path.startsWith("/cgi-bin/") ? path.substring("/cgi-bin/".length()) : "";
            Request r = parse(ex);
            synchronized (store) {
                dispatch(ex, action, r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void dispatch(HttpExchange ex, String action, Request r) throws IOException {
        boolean file = action.equals("download") || action.equals("groupattachment")
                || (action.equals("viewcompress") && r.get("action").equals("download")) || action.equals("viewdocument")
                || action.equals("ftnExs_download");
        String[] page = store.pages.get(ex.getRequestURI().getRawPath());
        if (page != null) {
            sendPage(ex, page[0], "<h1>" + MailStore.htmlOf(page[0]) + "</h1><p>" + MailStore.htmlOf(page[1]) + "</p>");
            return;
        }
        if (action.equals("login")) {
            login(ex, r);
            return;
        }
        if (action.equals("uploadpushimage") && pushImages.containsKey(r.get("key"))) {
            for (Attach f : r.files) {
                pushImages.get(r.get("key")).add(f.data);
            }
            json(ex, Json.obj());
            return;
        }
        if (action.equals("getinvestigate")) {
            investigate(r);
            json(ex, Json.obj());
            return;
        }
        String sid = r.get("sid");
        if (sid.indexOf(',') >= 0) {
            sid = sid.substring(0, sid.indexOf(','));
        }
        Session s = sessions.get(sid);
        if (s != null && System.currentTimeMillis() - s.lastUsed > SESSION_IDLE_MS) {
            sessions.remove(sid);
            s = null;
        }
        if (s == null) {
            if (file) {
                ex.getResponseHeaders().add("Set-Cookie", "session=timeout; path=/");
                send(ex, 200, "text/html", new byte[0]);
            } else {
                json(ex, error("-2", "会话已过期 (session expired)"));
            }
            return;
        }
        s.lastUsed = System.currentTimeMillis();
        try {
            Account a = s.account;
            if (action.equals("mobile_syn")) {
                json(ex, sync(s, r));
            } else if (action.equals("mail_list")) {
                json(ex, mailList(s, r));
            } else if (action.equals("readmail")) {
                json(ex, readMail(s, r));
            } else if (action.equals("mail_mgr")) {
                mailMgr(a, r);
                json(ex, Json.obj());
            } else if (action.equals("foldermgr")) {
                folderMgr(s, r);
                json(ex, Json.obj());
            } else if (action.equals("setting10") && r.get("action").equals("desubscribe")) {
                a.desubscribed.add(r.get("colid"));
                json(ex, Json.obj());
            } else if (action.equals("addr_listall")) {
                json(ex, addressBook(a));
            } else if (action.equals("addr_addedit")) {
                addContact(a, r);
                json(ex, Json.obj());
            } else if (action.equals("grouplist")) {
                List<Object> list = new ArrayList<Object>();
                for (Group g : store.groupsOf(a)) {
                    list.add(Json.obj("id", g.id, "name", g.name));
                }
                json(ex, Json.obj("items", Json.obj("list", list)));
            } else if (action.equals("getcomposedata")) {
                json(ex, Json.obj("items", Json.obj("alias", Json.list(a.addr), "def", a.addr)));
            } else if (action.equals("compose_send")) {
                json(ex, compose(a, r));
            } else if (action.equals("groupmail_send")) {
                json(ex, groupSend(a, r));
            } else if (action.equals("app_push_setting")) {
                pushSetting(a, r);
                json(ex, Json.obj());
            } else if (action.equals("viewcompress") && !file) {
                Attach att = attachment(a, r);
                if (att == null || !att.name.toLowerCase().endsWith(".zip")) {
                    throw new CgiException("-1", "没有这个压缩包");
                }
                json(ex, Extras.listing(att.name, att.data));
            } else if (action.equals("ftnExs_download")) {
                bigFile(ex, s, r);
            } else if (file) {
                fileAnswer(ex, a, action, r);
            } else {
                throw new CgiException("-1", "unknown action " + action);
            }
        } catch (CgiException e) {
            if (file) {
                ex.getResponseHeaders().add("Set-Cookie", "exception=cgi; errcode=" + e.code + "; path=/");
                send(ex, 200, "text/html", new byte[0]);
            } else {
                json(ex, error(e.code, e.getMessage()));
            }
        }
    }

    // ------------------------------------------------------------------ login

    private void login(HttpExchange ex, Request r) throws IOException {
        Account a = findAccount(r);
        List<String> vt = r.all("vt");
        if (a == null) {
            json(ex, error("-100", "/cgi-bin/login?errtype=10&verify=false"));
            return;
        }
        if (vt.contains("app")) {
            String[] key = String.valueOf(Codes.decodeServerKey(r.get("autologinpwd"))).split("\t", -1);
            Account owner = a;
            if (vt.contains("relate")) {
                owner = store.byUin(r.get("login_uin"));
                if (owner == null || !owner.relates.contains(a.uin)) {
                    json(ex, Json.obj("errtype", "1", "errmsg", "关联帐号无效"));
                    return;
                }
            }
            if (key.length != 2 || !key[0].equals(Codes.h(owner.password))
                    || (owner == a && a.second != null && !key[1].equals(Codes.h(a.second)))) {
                json(ex, Json.obj("errtype", "1", "errmsg", "自动登录已失效，请重新输入密码"));
                return;
            }
            if (owner != a && a.second != null && !r.get("secpwd").equals(a.second)) {
                secondPasswordNeeded(ex, a, "4", "请输入独立密码");
                return;
            }
            Session s = newSession(a);
            s.unlocked = a.folderPwd != null && r.get("fpwd").equals(Codes.h(a.folderPwd));
            loginAnswer(ex, s);
            return;
        }
        if (r.params.containsKey("spcache")) {
            Account pending = spcaches.get(r.get("spcache"));
            if (pending != a) {
                json(ex, Json.obj("errtype", "7", "errmsg", "请重新输入密码"));
            } else if (!r.get("pwd").equals(Codes.h(a.second))) {
                secondPasswordNeeded(ex, a, "6", "独立密码错误");
            } else {
                spcaches.remove(r.get("spcache"));
                loginAnswer(ex, newSession(a));
            }
            return;
        }
        if (a.failures >= VERIFY_AFTER_FAILURES) {
            String[] code = verifyCodes.remove(r.get("vid"));
            if (code == null || !code[1].equals(a.addr) || !code[0].equals(r.get("verifycode"))) {
                String vid = token(8);
                verifyCodes.put(vid, new String[] { String.format("%04d", random.nextInt(10000)), a.addr });
                String vurl = "http://" + server.host() + ":" + server.getPort() + "/verifyimg/" + vid;
                json(ex, error("-100", "/cgi-bin/login?errtype=" + (r.params.containsKey("verifycode") ? "2" : "3")
                        + "&verify=true&vid=" + vid + "&vuin=" + a.uin + "&vurl=" + vurl + "&authtype=1"));
                return;
            }
        }
        if (!r.get("pwd").equals(Codes.h(a.password))) {
            a.failures++;
            json(ex, Json.obj("errtype", "1", "errmsg", "帐号或密码不正确"));
            return;
        }
        a.failures = 0;
        if (a.second != null) {
            secondPasswordNeeded(ex, a, "4", "请输入独立密码");
            return;
        }
        loginAnswer(ex, newSession(a));
    }

    /** The account a login body names: uin + aliastype, or an 'other' domain (whole address or domain=). */
    private Account findAccount(Request r) {
        String uin = r.get("uin");
        String type = r.get("aliastype");
        if (uin.indexOf('@') >= 0) {
            return store.byAddr(uin);
        }
        if (type.startsWith("@")) {
            Account a = store.byAddr(uin + type);
            return a != null ? a : store.byUin(uin);
        }
        if (type.equals("vip") || type.equals("fox")) {
            return store.byAddr(uin + (type.equals("vip") ? "@vip.qq.com" : "@foxmail.com"));
        }
        if (r.get("domain").length() > 0) {
            return store.byAddr(uin + "@" + r.get("domain"));
        }
        Account only = null;
        for (Account a : store.accounts.values()) {
            if (MailStore.localPart(a.addr).equals(uin) || a.uin.equals(uin)) {
                only = a;
            }
        }
        return only;
    }

    private void secondPasswordNeeded(HttpExchange ex, Account a, String errtype, String message) throws IOException {
        String spcache = token(16);
        spcaches.put(spcache, a);
        ex.getResponseHeaders().add("Set-Cookie", "spcache=" + spcache + "; path=/");
        json(ex, Json.obj("errtype", errtype, "errmsg", message));
    }

    private Session newSession(Account a) {
        Session s = new Session();
        s.sid = token(16);
        s.account = a;
        s.lastUsed = System.currentTimeMillis();
        sessions.put(s.sid, s);
        return s;
    }

    private void loginAnswer(HttpExchange ex, Session s) throws IOException {
        json(ex, Json.obj("errtype", "0", "sid", s.sid, "uin", s.account.uin));
    }

    private String token(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Codes.hex(data);
    }

    private void investigate(Request r) {
        Map<String, String> report = new java.util.LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            report.put(e.getKey(), String.join("\n", e.getValue()));
        }
        for (Attach f : r.files) {
            report.put(f.name, new String(f.data, StandardCharsets.UTF_8));
        }
        store.reports.add(report);
    }

    // ------------------------------------------------------------------ folders and lists

    private boolean hidden(Session s, Mail m) {
        Folder f = s.account.folder(m.folder);
        return f != null && f.lock && !s.unlocked;
    }

    /** The lines of a folder, newest first; conversations grouped outside drafts and sent. */
    private List<Entry> entries(List<Mail> mails, boolean group) {
        List<Entry> result = new ArrayList<Entry>();
        Map<String, List<Mail>> convs = new HashMap<String, List<Mail>>();
        for (Mail m : mails) {
            if (group && m.conv != null) {
                if (!convs.containsKey(m.conv)) {
                    convs.put(m.conv, new ArrayList<Mail>());
                }
                convs.get(m.conv).add(m);
            }
        }
        Set<String> emitted = new java.util.HashSet<String>();
        for (Mail m : mails) {
            List<Mail> conv = group && m.conv != null ? convs.get(m.conv) : null;
            if (conv == null || conv.size() < 2) {
                result.add(new Entry(m));
            } else if (emitted.add(m.conv)) {
                sortByDate(conv);
                Collections.reverse(conv);
                result.add(new Entry(m.conv, conv));
            }
        }
        Collections.sort(result, new Comparator<Entry>() {
            @Override
            public int compare(Entry x, Entry y) {
                return x.date() != y.date() ? Long.compare(y.date(), x.date()) : y.id.compareTo(x.id);
            }
        });
        return result;
    }

    private static void sortByDate(List<Mail> mails) {
        Collections.sort(mails, new Comparator<Mail>() {
            @Override
            public int compare(Mail x, Mail y) {
                return Long.compare(y.date, x.date);
            }
        });
    }

    private List<Mail> inFolder(Account a, String folderId) {
        List<Mail> result = new ArrayList<Mail>();
        for (Mail m : a.mails) {
            if (m.folder.equals(folderId)) {
                result.add(m);
            }
        }
        return result;
    }

    private static int unreadCount(List<Entry> entries) {
        int n = 0;
        for (Entry e : entries) {
            for (Mail m : e.all()) {
                n += m.unread ? 1 : 0;
            }
        }
        return n;
    }

    private Map<String, Object> folderJson(String idx, String id, String name, String type, List<Entry> entries, String color, boolean lock) {
        return Json.obj("idx", idx, "id", id, "name", name, "type", type, "cnt", entries.size(), "urCnt", unreadCount(entries),
                "acct", "", "color", color, "lock", lock ? 1 : 0);
    }

    private List<Mail> starred(Session s) {
        List<Mail> result = new ArrayList<Mail>();
        for (Mail m : s.account.mails) {
            if (m.star && !hidden(s, m)) {
                result.add(m);
            }
        }
        return result;
    }

    private List<Mail> tagged(Session s, String tagId) {
        List<Mail> result = new ArrayList<Mail>();
        for (Mail m : s.account.mails) {
            if (m.tags.contains(tagId) && !hidden(s, m)) {
                result.add(m);
            }
        }
        return result;
    }

    private List<Object> folders(Session s) {
        Account a = s.account;
        List<Object> list = new ArrayList<Object>();
        List<Object> user = new ArrayList<Object>();
        for (Folder f : a.folders) {
            List<Entry> entries = f.lock && !s.unlocked ? new ArrayList<Entry>() : entries(inFolder(a, f.id), grouped(f.id));
            (f.type.equals("system") ? list : user).add(folderJson(f.id + "__", f.id, f.name, f.type, entries, "", f.lock));
        }
        list.add(folderJson("all_star_", "all", "星标邮件", "system", entries(starred(s), false), "", false));
        list.addAll(user);
        for (Tag t : a.tags) {
            list.add(folderJson("all_tag_" + t.id, t.id, t.name, "tag", entries(tagged(s, t.id), false), t.color, false));
        }
        return list;
    }

    private static boolean grouped(String folderId) {
        return !folderId.equals(MailStore.DRAFTS) && !folderId.equals(MailStore.SENT);
    }

    private int accountUnread(Account a, Session s) {
        int n = 0;
        for (Mail m : a.mails) {
            boolean counted = !m.folder.equals(MailStore.DRAFTS) && !m.folder.equals(MailStore.SENT)
                    && !m.folder.equals(MailStore.TRASH) && !m.folder.equals(MailStore.SPAM);
            if (counted && (s == null || !hidden(s, m))) {
                for (Mail x : m.floors != null ? m.floors : Collections.singletonList(m)) {
                    n += x.unread ? 1 : 0;
                }
            }
        }
        return n;
    }

    private Map<String, Object> sync(Session s, Request r) {
        Account a = s.account;
        if (r.get("reg").equals("2")) {
            sessions.remove(s.sid);
            return Json.obj();
        }
        boolean locked = false;
        for (Folder f : a.folders) {
            locked |= f.lock;
        }
        List<Object> relates = new ArrayList<Object>();
        relates.add(Json.obj("uin", a.uin, "unread", accountUnread(a, s), "name", a.addr));
        for (String uin : a.relates) {
            Account other = store.byUin(uin);
            if (other != null) {
                relates.add(Json.obj("uin", other.uin, "unread", accountUnread(other, null), "name", other.addr));
            }
        }
        Map<String, Object> set = Json.obj("nick", a.nick, "domain", Json.obj("rss", ""),
                "def", Json.obj("wap", Json.obj("name", a.nick, "body", "--<br/>" + MailStore.htmlOf(a.nick), "input", "1")),
                "alias", Json.obj("def", Json.obj("name", a.addr)),
                "pushsetting", Json.obj("folderids", String.join(",", a.pushFolders), "nightmodel", a.night ? 1 : 0));
        return Json.obj("folders", folders(s), "set", set, "relates", relates,
                "lock", Json.obj("fldmy", locked, "fldpop", false, "fldnote", false), "unread", accountUnread(a, s));
    }

    private Map<String, Object> mailList(Session s, Request r) throws CgiException {
        Account a = s.account;
        String folderId = r.get("folderid");
        String flag = r.get("flag");
        String tagId = r.get("tagid");
        boolean search = r.get("s").equals("search");
        String term = r.get("subject").toLowerCase();
        List<Mail> mails;
        Map<String, Object> folder;
        boolean group = false;
        if (folderId.equals("all")) {
            if (flag.equals("star")) {
                mails = starred(s);
            } else if (flag.equals("tag")) {
                if (a.tag(tagId) == null) {
                    throw new CgiException("-1", "标签不存在");
                }
                mails = tagged(s, tagId);
            } else {
                mails = new ArrayList<Mail>();
                for (Mail m : a.mails) {
                    if (!hidden(s, m)) {
                        mails.add(m);
                    }
                }
            }
            folder = null;
        } else {
            Folder f = a.folder(folderId);
            if (f == null) {
                throw new CgiException("-1", "文件夹不存在");
            }
            if (f.lock && !s.unlocked) {
                throw new CgiException("-123", "请输入独立密码");
            }
            mails = inFolder(a, folderId);
            group = !search && grouped(folderId);
            folder = null;
        }
        if (search) {
            List<Mail> found = new ArrayList<Mail>();
            for (Mail m : mails) {
                boolean hit = false;
                for (Mail x : m.floors != null ? m.floors : Collections.singletonList(m)) {
                    hit |= (x.subject + "\n" + x.from.name + "\n" + x.from.addr + "\n" + MailStore.textOf(x.html))
                            .toLowerCase().contains(term);
                }
                if (hit) {
                    found.add(m);
                }
            }
            mails = found;
        }
        List<Entry> entries = entries(mails, group);
        String idx = folderId + "_" + flag + "_" + tagId;
        if (!folderId.equals("all") && !search) {
            Folder f = a.folder(folderId);
            folder = folderJson(idx, f.id, f.name, f.type, entries, "", f.lock);
        } else if (flag.equals("tag") && !search) {
            Tag t = a.tag(tagId);
            folder = folderJson("all_tag_" + t.id, t.id, t.name, "tag", entries, t.color, false);
        } else {
            folder = folderJson(idx, folderId, search ? r.get("subject") : "星标邮件", search ? "app" : "system", entries, "", false);
        }
        int start = 0;
        String cursorId = r.get("cursorid");
        if (cursorId.length() > 0) {
            start = -1;
            for (int i = 0; i < entries.size() && start < 0; i++) {
                if (entries.get(i).id.equals(cursorId)) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                long utc = r.get("cursorutc").matches("\\d+") ? Long.parseLong(r.get("cursorutc")) : Long.MAX_VALUE;
                start = 0;
                while (start < entries.size() && entries.get(start).date() >= utc) {
                    start++;
                }
            }
        }
        int count = r.get("cursorcount").matches("\\d+") ? Integer.parseInt(r.get("cursorcount")) : 20;
        List<Object> page = new ArrayList<Object>();
        for (int i = start; i < Math.min(entries.size(), start + count); i++) {
            page.add(mailJson(a, entries.get(i), false));
        }
        Map<String, Object> answer = Json.obj("folderid", folderId, "flag", flag, "tagid", tagId);
        if (search) {
            answer.put("subject", r.get("subject"));
        }
        answer.put("cursorid", cursorId);
        answer.put("folder", folder);
        answer.put("total", entries.size());
        answer.put("unread", unreadCount(entries));
        if (!entries.isEmpty()) {
            Entry last = entries.get(entries.size() - 1);
            answer.put("end", Json.obj("id", last.id, "date", last.date()));
        }
        answer.put("mails", page);
        return answer;
    }

    /** The line for an id: a conversation id, a group thread, a mail or a group floor. */
    private Entry entry(Session s, String id) throws CgiException {
        List<Mail> found = s.account.resolve(id);
        Mail single = s.account.mail(id);
        if (found.isEmpty() && single == null) {
            throw new CgiException("-1", "邮件不存在");
        }
        if (hidden(s, found.isEmpty() ? single : found.get(0))) {
            throw new CgiException("-123", "请输入独立密码");
        }
        if (single == null) {
            sortByDate(found);
            Collections.reverse(found);
            return new Entry(id, found);
        }
        return new Entry(single);
    }

    private Map<String, Object> readMail(Session s, Request r) throws CgiException {
        Entry e = entry(s, r.get("mailid"));
        for (Mail m : e.all()) {
            m.unread = false;
        }
        e.mail.unread = false;
        return Json.obj("mail", mailJson(s.account, e, true));
    }

    // ------------------------------------------------------------------ JSON of mails

    static Map<String, Object> contactJson(Contact c, String id) {
        return Json.obj("name", c.name, "addr", c.addr, "nick", c.name, "id", id == null ? "" : id, "class", "MailContact");
    }

    private List<Object> contactsJson(List<Contact> contacts) {
        List<Object> list = new ArrayList<Object>();
        for (Contact c : contacts) {
            list.add(contactJson(c, ""));
        }
        return list;
    }

    static String sizeText(long bytes) {
        return bytes < 1024 ? bytes + "B" : bytes < 1024 * 1024 ? (bytes + 1023) / 1024 + "K" : (bytes + 1024 * 1024 - 1) / (1024 * 1024) + "M";
    }

    static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    static String viewType(String name) {
        String s = suffix(name);
        return s.equals("zip") ? "7" : "0";
    }

    private static String typeOf(String name) {
        String s = suffix(name);
        String[][] types = { { "png|jpe?g|gif|bmp", "IMAGE" }, { "mp4|3gp|avi", "VIDEO" }, { "mp3|amr|wav", "AUDIO" },
                { "txt", "TXT" }, { "html?", "HTML" }, { "docx?", "WORD" }, { "xlsx?", "EXL" }, { "pptx?", "PPT" }, { "pdf", "PDF" } };
        for (String[] t : types) {
            if (s.matches(t[0])) {
                return t[1];
            }
        }
        return null;
    }

    private Map<String, Object> mailJson(Account a, Entry e, boolean content) {
        Mail m = e.mail;
        boolean conv = e.members != null;
        boolean groupThread = m.floors != null;
        Mail newest = conv ? e.members.get(e.members.size() - 1) : groupThread && !m.floors.isEmpty() ? m.floors.get(m.floors.size() - 1) : m;
        Mail first = conv ? e.members.get(0) : m;
        Set<String> tags = new LinkedHashSet<String>();
        boolean star = false, att = false, replied = false, forwarded = false;
        for (Mail x : e.all()) {
            tags.addAll(x.tags);
            star |= x.star;
            att |= !x.atts.isEmpty();
            replied |= x.replied;
            forwarded |= x.forwarded;
        }
        tags.addAll(m.tags);
        star |= m.star;
        Map<String, Object> inf = Json.obj("class", "MailInformation", "id", e.id, "fid", m.folder, "subj", first.subject,
                "abs", abstractOf(newest), "date", e.date());
        if (groupThread) {
            Group g = store.group(m.gid);
            inf.put("from", Json.obj("name", g.name, "addr", "", "nick", "", "id", g.id, "class", "MailGroupContact"));
        } else {
            inf.put("from", contactJson(newest.from, null));
        }
        inf.put("pid", "");
        inf.put("toLst", contactsJson(newest.to));
        inf.put("ccLst", contactsJson(newest.cc));
        inf.put("bccLst", contactsJson(newest.bcc));
        inf.put("attLst", attachesJson(conv || groupThread ? new ArrayList<Attach>() : m.atts, m));
        inf.put("bigAttLst", conv || groupThread ? Json.list() : bigsJson(a, m));
        inf.put("colid", m.colid);
        inf.put("gid", m.gid == null ? "" : m.gid);
        inf.put("seq", "");
        if (!tags.isEmpty()) {
            inf.put("tagLst", tagsJson(a, tags));
        }
        Map<String, Object> answer = Json.obj("class", "MailUI", "inf", inf,
                "st", status(e.unread(), replied, forwarded, star, att, conv, false, groupThread, m.colid.length() > 0));
        if (content) {
            answer.put("cnt", contentJson(conv || groupThread ? newest : m));
        }
        if (conv || groupThread) {
            List<Object> items = new ArrayList<Object>();
            int seq = 0;
            for (Mail x : e.all()) {
                seq++;
                Map<String, Object> child = Json.obj("class", "MailUI");
                Map<String, Object> ci = Json.obj("class", "MailInformation", "id", x.id, "fid", x.folder, "subj", x.subject,
                        "abs", abstractOf(x), "date", x.date, "from", contactJson(x.from, groupThread ? uinOf(x.from) : null),
                        "pid", e.id, "toLst", contactsJson(x.to), "ccLst", contactsJson(x.cc), "bccLst", contactsJson(x.bcc),
                        "attLst", attachesJson(x.atts, x), "bigAttLst", bigsJson(a, x), "colid", x.colid,
                        "gid", x.gid == null ? "" : x.gid, "seq", groupThread ? String.valueOf(seq) : "");
                if (!x.tags.isEmpty()) {
                    ci.put("tagLst", tagsJson(a, x.tags));
                }
                child.put("inf", ci);
                child.put("st", status(x.unread, x.replied, x.forwarded, x.star, !x.atts.isEmpty(), false, conv, groupThread, false));
                if (content) {
                    child.put("cnt", contentJson(x));
                }
                items.add(child);
            }
            answer.put("items", items);
        }
        return answer;
    }

    private String uinOf(Contact c) {
        Account a = store.byAddr(c.addr);
        return a == null ? "" : a.uin;
    }

    private static Map<String, Object> status(boolean unread, boolean replied, boolean forwarded, boolean star, boolean att,
            boolean conv, boolean convChild, boolean group, boolean book) {
        return Json.obj("ur", d(unread), "rly", d(replied), "fwd", d(forwarded), "star", d(star), "att", d(att), "conv", d(conv),
                "convChild", d(convChild), "group", d(group), "book", d(book), "sys", 0, "ann", 0);
    }

    private static int d(boolean b) {
        return b ? 1 : 0;
    }

    private static String abstractOf(Mail m) {
        String text = MailStore.textOf(m.html).replaceAll("\\s+", " ").trim();
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    private static Map<String, Object> contentJson(Mail m) {
        return Json.obj("body", m.html, "text", MailStore.textOf(m.html), "origin", "", "originText", "");
    }

    private List<Object> tagsJson(Account a, Set<String> ids) {
        List<Object> list = new ArrayList<Object>();
        for (String id : ids) {
            Tag t = a.tag(id);
            if (t != null) {
                list.add(Json.obj("class", "MailTag", "id", t.id, "name", t.name, "color", t.color));
            }
        }
        return list;
    }

    private List<Object> attachesJson(List<Attach> atts, Mail m) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < atts.size(); i++) {
            Attach att = atts.get(i);
            String url = m.gid != null && m.floors == null
                    ? "/cgi-bin/groupattachment?att=" + m.id + "_" + i + "&filename=" + Codes.encode(att.name)
                    : "/cgi-bin/download?mailid=" + m.id + "&fileid=" + i + "&filename=" + Codes.encode(att.name);
            Map<String, Object> json = Json.obj("name", att.name, "size", sizeText(att.data.length), "suffix", suffix(att.name),
                    "url", url, "viewtype", viewType(att.name));
            if (typeOf(att.name) != null) {
                json.put("type", typeOf(att.name));
            }
            list.add(json);
        }
        return list;
    }

    /** Big attachments: url = the file's page on this server, k = <mailid>_<n>, code = the account's check code of k. */
    private List<Object> bigsJson(Account a, Mail m) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < m.bigs.size(); i++) {
            String k = m.id + "_" + i;
            list.add(Json.obj("name", m.bigs.get(i).name, "size", sizeText(m.bigs.get(i).data.length), "url", "http://" + server.host() + ":"
                    + server.getPort() + "/cgi-bin/ftnExs_download?t=exs_ftn_download&k=" + k + "&code=" + ftnCode(a, k),
                    "expire", m.date + 30 * 86400L));
        }
        return list;
    }

    private static String ftnCode(Account a, String k) {
        return Codes.h(a.uin + "/" + k).substring(0, 8);
    }

    // ------------------------------------------------------------------ changes

    private void mailMgr(Account a, Request r) throws CgiException {
        String action = r.get("mailaction");
        if (action.equals("read_all")) {
            for (Mail m : inFolder(a, r.get("folderid"))) {
                m.unread = false;
                for (Mail f : m.floors != null ? m.floors : new ArrayList<Mail>()) {
                    f.unread = false;
                }
            }
            return;
        }
        List<Mail> mails = new ArrayList<Mail>();
        for (String id : r.all("mailid")) {
            List<Mail> found = a.resolve(id);
            if (found.isEmpty() && a.mail(id) != null) {
                found.add(a.mail(id));
            }
            mails.addAll(found);
        }
        if (mails.isEmpty()) {
            throw new CgiException("-1", "邮件不存在");
        }
        boolean on = r.get("status").equals("true");
        for (Mail m : mails) {
            if (action.equals("mail_flag") && r.get("flag").equals("new")) {
                m.unread = on;
                for (Mail f : m.floors != null ? m.floors : new ArrayList<Mail>()) {
                    f.unread = on;
                }
            } else if (action.equals("mail_flag") && r.get("flag").equals("star")) {
                m.star = on;
            } else if (action.equals("mail_move")) {
                if (a.folder(r.get("destfolderid")) == null) {
                    throw new CgiException("-1", "文件夹不存在");
                }
                m.folder = r.get("destfolderid");
            } else if (action.equals("mail_del")) {
                if (r.get("Fun").equals("PerDel") || m.folder.equals(MailStore.TRASH)) {
                    a.mails.remove(m);
                } else {
                    m.folder = MailStore.TRASH;
                }
            } else if (action.equals("mail_spam")) {
                m.folder = MailStore.SPAM;
                if (r.get("s_reject_what").equals("10") && m.from != null && m.from.addr.length() > 0) {
                    a.rejected.add(m.from.addr.toLowerCase());
                }
            } else if (action.equals("mail_tag")) {
                for (String tagId : r.all("tagid")) {
                    if (a.tag(tagId) == null) {
                        throw new CgiException("-1", "标签不存在");
                    }
                    if (r.get("fun").equals("add")) {
                        m.tags.add(tagId);
                    } else {
                        m.tags.remove(tagId);
                    }
                }
            } else {
                throw new CgiException("-1", "unknown mailaction " + action);
            }
        }
        if (action.equals("mail_spam") && r.get("gid").length() > 0) {
            a.rejected.add(r.get("gid").toLowerCase());
        }
    }

    private void folderMgr(Session s, Request r) throws CgiException {
        Account a = s.account;
        if (r.get("fun").equals("checkpwd")) {
            if (a.folderPwd == null || !r.get("p").equals(Codes.h(a.folderPwd))) {
                throw new CgiException("-123", "独立密码错误");
            }
            s.unlocked = true;
        } else if (r.get("fun").equals("empty")) {
            if (a.folder(r.get("folderid")) == null) {
                throw new CgiException("-1", "文件夹不存在");
            }
            a.mails.removeAll(inFolder(a, r.get("folderid")));
        } else {
            throw new CgiException("-1", "unknown fun " + r.get("fun"));
        }
    }

    private void pushSetting(Account a, Request r) {
        for (String item : r.all("flist")) {
            String[] parts = item.split("\\|");
            if (parts.length == 2 && parts[1].equals("1")) {
                a.pushFolders.add(parts[0]);
            } else {
                a.pushFolders.remove(parts[0]);
            }
        }
        if (r.params.containsKey("night")) {
            a.night = r.get("night").equals("on");
        }
    }

    private Map<String, Object> addressBook(Account a) {
        List<Contact> sorted = new ArrayList<Contact>(a.contacts);
        Collections.sort(sorted, new Comparator<Contact>() {
            @Override
            public int compare(Contact x, Contact y) {
                return x.name.toLowerCase().compareTo(y.name.toLowerCase());
            }
        });
        List<Object> list = new ArrayList<Object>();
        StringBuilder all = new StringBuilder();
        for (Contact c : sorted) {
            list.add(Json.obj("name", c.name, "addr", c.addr, "nick", c.name, "id", "", "pinyin", c.name.toLowerCase()));
            all.append(c.name).append('<').append(c.addr).append(">;");
        }
        return Json.obj("items", Json.obj("addrnum", String.valueOf(sorted.size()), "addrhash", Codes.h(all.toString()), "list", list));
    }

    private void addContact(Account a, Request r) throws CgiException {
        String addr = r.get("USEREMAILNAME").trim();
        if (!addr.matches("[^@\\s]+@[^@\\s]+")) {
            throw new CgiException("-1", "邮件地址不正确");
        }
        for (Contact c : a.contacts) {
            if (c.addr.equalsIgnoreCase(addr)) {
                c.name = r.get("USERNAME").length() > 0 ? r.get("USERNAME") : c.name;
                return;
            }
        }
        a.contacts.add(new Contact(r.get("USERNAME"), addr));
    }

    // ------------------------------------------------------------------ sending

    /** Attachments named in fattachlist ('|'-separated), taken from the given mails. */
    private static List<Attach> carried(String names, List<Mail> from) {
        List<Attach> result = new ArrayList<Attach>();
        for (String name : names.split("\\|")) {
            for (Mail m : from) {
                for (Attach att : m.atts) {
                    if (att.name.equals(name) && !result.contains(att)) {
                        result.add(att);
                        name = "\0";
                    }
                }
            }
        }
        return result;
    }

    private Map<String, Object> compose(Account a, Request r) throws CgiException {
        List<String> kinds = r.all("ReAndFw");
        List<String> ids = r.all("ReAndFwMailid");
        Mail replyTo = null, forwardOf = null;
        for (int i = 0; i < kinds.size() && i < ids.size(); i++) {
            if (ids.get(i).length() > 0) {
                Mail m = a.mail(ids.get(i));
                List<Mail> conv = a.resolve(ids.get(i));
                m = m == null && !conv.isEmpty() ? conv.get(conv.size() - 1) : m;
                if (m == null) {
                    throw new CgiException("-1", "原邮件不存在");
                }
                if (kinds.get(i).equals("reply")) {
                    replyTo = m;
                } else {
                    forwardOf = m;
                }
            }
        }
        Mail draft = r.get("fmailid").length() > 0 ? a.mail(r.get("fmailid")) : null;
        if (draft != null && !draft.folder.equals(MailStore.DRAFTS)) {
            draft = null;
        }
        Mail m = new Mail();
        m.subject = r.get("subject");
        m.html = r.get("content");
        if (forwardOf != null) {
            m.html = m.html.replace("<!--originqqmail-->", forwardOf.html);
        }
        Contact me = new Contact(a.nick, a.addr);
        m.from = me;
        m.to = MailStore.parseContacts(r.get("to"));
        m.cc = MailStore.parseContacts(r.get("cc"));
        m.bcc = MailStore.parseContacts(r.get("bcc"));
        m.date = System.currentTimeMillis() / 1000;
        List<Mail> sources = new ArrayList<Mail>();
        if (forwardOf != null) {
            sources.add(forwardOf);
        }
        if (draft != null) {
            sources.add(draft);
        }
        for (String names : r.all("fattachlist")) {
            for (Attach att : carried(names, sources)) {
                if (!m.atts.contains(att)) {
                    m.atts.add(att);
                }
            }
        }
        m.atts.addAll(r.files);
        Mail convOf = r.get("conv").length() > 0 ? a.mail(r.get("conv")) : replyTo;
        boolean convUpdate = false;
        if (convOf != null && replyTo != null) {
            if (convOf.conv == null) {
                convOf.conv = store.newId("C");
            }
            m.conv = convOf.conv;
            convUpdate = r.get("s").equals("convrly");
        }
        if (r.get("actiontype").equals("save")) {
            if (draft != null) {
                m.id = draft.id;
                a.mails.remove(draft);
            } else {
                m.id = store.newId("M");
            }
            m.folder = MailStore.DRAFTS;
            a.mails.add(m);
            return Json.obj("mid", m.id, "update", 1, "convupdate", 0, "mail", mailJson(a, new Entry(m), true));
        }
        List<Contact> all = new ArrayList<Contact>(m.to);
        all.addAll(m.cc);
        all.addAll(m.bcc);
        if (all.isEmpty()) {
            throw new CgiException("-1", "请填写收件人");
        }
        if (draft != null) {
            a.mails.remove(draft);
        }
        if (replyTo != null) {
            replyTo.replied = true;
        }
        if (forwardOf != null) {
            forwardOf.forwarded = true;
        }
        m.id = store.newId("M");
        m.folder = MailStore.SENT;
        a.mails.add(m);
        Set<Account> done = new java.util.HashSet<Account>();
        for (Contact c : all) {
            Account to = store.byAddr(c.addr);
            if (to != null && done.add(to)) {
                Mail delivered = MailStore.copy(m);
                delivered.bcc = new ArrayList<Contact>();
                store.deliver(to, delivered);
            }
        }
        return Json.obj("mid", m.id, "update", 1, "convupdate", d(convUpdate), "mail", mailJson(a, new Entry(m), true));
    }

    private Map<String, Object> groupSend(Account a, Request r) throws CgiException {
        Group g = store.group(r.get("qqgroupid"));
        if (g == null || !g.members.contains(a.addr)) {
            throw new CgiException("-1", "群不存在");
        }
        String threadKey = null;
        Mail replyThread = r.get("fmailid").length() > 0 ? a.mail(r.get("fmailid")) : null;
        if (replyThread != null && replyThread.thread != null) {
            threadKey = replyThread.thread;
        }
        if (threadKey == null) {
            threadKey = store.newId("T");
        }
        Mail floor = new Mail();
        floor.subject = r.get("subject");
        floor.html = r.get("content__html");
        floor.from = new Contact(a.nick, a.addr);
        floor.date = System.currentTimeMillis() / 1000;
        List<Mail> sources = new ArrayList<Mail>();
        Mail forwardOf = r.get("ReAndFwMailid").length() > 0 ? a.mail(r.get("ReAndFwMailid")) : null;
        if (forwardOf != null) {
            sources.add(forwardOf);
        }
        floor.atts.addAll(carried(r.get("fattachlist"), sources));
        floor.atts.addAll(r.files);
        Mail thread = store.addFloor(g, threadKey, floor, a);
        return Json.obj("mid", thread.id, "update", 1, "convupdate", 0, "mail", mailJson(a, new Entry(thread), true));
    }

    // ------------------------------------------------------------------ files

    /** The attachment a file request names: mailid+fileid, att=<mailid>_<n>, or resurl=/cgi-bin/groupattachment?att=.. */
    private Attach attachment(Account a, Request r) {
        String mailId = r.get("mailid");
        String fileId = r.get("fileid");
        String att = r.get("att");
        if (att.length() == 0 && r.get("resurl").contains("att=")) {
            att = r.get("resurl").substring(r.get("resurl").indexOf("att=") + 4).split("&")[0];
        }
        if (att.indexOf('_') > 0) {
            mailId = att.substring(0, att.lastIndexOf('_'));
            fileId = att.substring(att.lastIndexOf('_') + 1);
        }
        Mail m = a.mail(mailId);
        if (m == null) {
            return null;
        }
        if (fileId.matches("\\d+") && Integer.parseInt(fileId) < m.atts.size()) {
            return m.atts.get(Integer.parseInt(fileId));
        }
        for (Attach x : m.atts) {
            if (x.name.equals(r.get("filename"))) {
                return x;
            }
        }
        return null;
    }

    private void fileAnswer(HttpExchange ex, Account a, String action, Request r) throws IOException, CgiException {
        Attach att = attachment(a, r);
        if (att == null && action.equals("viewdocument")) {
            for (Mail m : a.resolve(r.get("mailid"))) {
                for (Attach x : m.atts) {
                    if (x.name.equals(r.get("filename"))) {
                        att = x;
                    }
                }
            }
        }
        if (att == null) {
            throw new CgiException("-1", "附件不存在");
        }
        if (action.equals("viewdocument")) {
            String body = suffix(att.name).equals("txt")
                    ? "<pre>" + MailStore.htmlOf(new String(att.data, StandardCharsets.UTF_8)).replace("<br/>", "\n") + "</pre>"
                    : suffix(att.name).equals("docx") ? Extras.docxHtml(att.data)
                    : "<p>" + MailStore.htmlOf(att.name) + " 不支持预览</p>";
            sendPage(ex, att.name, body);
            return;
        }
        byte[] data = att.data;
        String name = att.name;
        if (action.equals("viewcompress")) {
            name = r.get("curfile");
            data = Extras.unzip(att.data).get(name.startsWith("/") ? name.substring(1) : name);
            if (data == null) {
                throw new CgiException("-1", "压缩包里没有这个文件");
            }
        }
        bytes(ex, data, name);
    }

    /**
     * ftnExs_download of big attachment k (+ code, or k=<k>,<code>): t=ftnExs_Key the session's key for the file
     * ("" when there is none), t=exs_ftn_getfile the bytes when the cookie qm_ftn_key holds that key, else the page.
     */
    private void bigFile(HttpExchange ex, Session s, Request r) throws IOException, CgiException {
        String[] kc = (r.get("k") + "," + r.get("code")).split(",", -1);
        String k = kc[0], n = k.substring(k.lastIndexOf('_') + 1);
        Mail m = k.indexOf('_') > 0 ? s.account.mail(k.substring(0, k.lastIndexOf('_'))) : null;
        Attach big = m != null && n.matches("\\d+") && Integer.parseInt(n) < m.bigs.size() && kc[1].equals(ftnCode(s.account, k))
                ? m.bigs.get(Integer.parseInt(n)) : null;
        String key = big == null ? "" : Codes.h(s.sid + "/" + k).substring(0, 16);
        String cookie = ";" + String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).replace(" ", "") + ";";
        if (r.get("t").equals("ftnExs_Key")) {
            send(ex, 200, "text/plain", key.getBytes(StandardCharsets.UTF_8));
        } else if (big == null) {
            throw new CgiException("-1", "文件不存在");
        } else if (r.get("t").equals("exs_ftn_getfile")) {
            if (!cookie.contains(";qm_ftn_key=" + key + ";")) {
                throw new CgiException("-3", "下载密钥无效");
            }
            bytes(ex, big.data, big.name);
        } else {
            String link = "/cgi-bin/ftnExs_download?t=exs_ftn_getfile&amp;k=" + k + "&amp;code=" + kc[1] + "&amp;sid=" + s.sid;
            sendPage(ex, big.name, "<p>" + MailStore.htmlOf(big.name) + " (" + sizeText(big.data.length) + ")</p><a href=\"" + link + "\">下载</a>");
        }
    }

    /** A plain UTF-8 HTML page: the title (escaped here) and the body as given. */
    private static void sendPage(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + MailStore.htmlOf(title)
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of a file; Range bytes=N- or N-M gives 206 with Content-Range. */
    private static void bytes(HttpExchange ex, byte[] data, String name) throws IOException {
        long from = 0, to = data.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-");
        if (partial) {
            String[] ends = range.substring(6).split("-", -1);
            if (ends[0].length() == 0) {
                from = Math.max(0, data.length - Long.parseLong(ends[1]));
            } else {
                from = Long.parseLong(ends[0]);
                to = ends[1].length() > 0 ? Math.min(to, Long.parseLong(ends[1])) : to;
            }
            if (from >= data.length && data.length > 0) {
                ex.getResponseHeaders().add("Content-Range", "bytes */" + data.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        ex.getResponseHeaders().add("Content-Disposition", "attachment; filename*=UTF-8''" + Codes.encode(name));
        byte[] body = java.util.Arrays.copyOfRange(data, (int) from, (int) Math.max(from, to + 1));
        send(ex, partial ? 206 : 200, "application/octet-stream", body);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static Map<String, Object> error(String code, String message) {
        return Json.obj("exception", "cgi exception", "app_code", code, "errmsg", message);
    }

    private static void json(HttpExchange ex, Map<String, Object> answer) throws IOException {
        send(ex, 200, "text/html", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** Query, then form body or multipart parts (text parts are params, file parts are attachments). */
    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        Codes.parseParams(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = Extras.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), r);
        } else if (body.length > 0) {
            Codes.parseParams(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseMultipart(byte[] body, byte[] delimiter, Request r) {
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            String part = new String(body, start, next - start, StandardCharsets.ISO_8859_1);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = new String(body, start, headEnd, StandardCharsets.UTF_8);
                int dataStart = start + headEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2);
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                if (filename != null) {
                    r.files.add(new Attach(filename.length() > 0 ? filename : name, data));
                } else if (name != null) {
                    Codes.add(r.params, name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
