/*
 * Connects the mail screens, the local MailManager/MailStorage cache and the mail server for one
 * account. Each operation fills a query template that uses $name$ placeholders, attaches handler
 * objects to a RequestCallback and sends the request through QMNetworkManager. Star, unread,
 * read-all, tag and single-mail delete change the local cache and notify the CallbackRegistry
 * right after the request is sent. Moves, multi-mail deletes, listings and mail reads leave their
 * local changes to the response handlers. The class also turns a cached mail into a reply,
 * reply-all, forward or draft compose model, and renders mails to HTML from a shared template.
 * init or getInstance must run first, because the static helpers depend on the static context,
 * account and mailCache that the private constructor sets.
 */
package com.tencent.qqmail.Model;

import android.content.Context;

import com.tencent.qqmail.MailList.MailListLock;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Model.QMDomain.ComposeData;
import com.tencent.qqmail.Model.QMDomain.ContactsList;
import com.tencent.qqmail.Model.QMDomain.Folder;
import com.tencent.qqmail.Model.QMDomain.GroupContacts;
import com.tencent.qqmail.Model.QMDomain.IndexBound;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Model.QMDomain.MailBigAttach;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailContent;
import com.tencent.qqmail.Model.QMDomain.MailFoldItem;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.Model.QMDomain.MailInformation;
import com.tencent.qqmail.Model.QMDomain.MailVoteInformation;
import com.tencent.qqmail.Model.QMDomain.MailVoteOption;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.Aes;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.CipherUtil;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.TaggedFileEntity;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.date.DateFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("all")
public final class MailController{
    /**
     * addContact fills the $address$ and $name$ placeholders of this query with
     * replacePlaceholder. The field is public, static and not final, so any caller can swap it and
     * change every later contact request.
     */
    public static String addContactTemplate = "&category=all&OperType=ADD&s=addaddr&USEREMAILNAME=$address$&USERNAME=$name$&t=mobile_mgr.json";
    public static String addContactAction = "addr_addedit";
    /**
     * Holds the single controller. init replaces it whenever the account changes, so code that
     * kept a reference to an older controller still holds that controller's per-instance state.
     */
    private static MailController instance = null;
    /**
     * Set only by the constructor. formatMailHtml and sendMailWithRequest fall back to
     * QMApplicationContext while it is null, but buildComposeUI passes it straight to
     * StringUtil.loadTemplate.
     */
    private static Context mContext = null;
    /**
     * The MailManager instance taken right after MailManager.initialize for the current account.
     * The static helpers (buildComposeUI, loadMail, discardDraft, handleMailListResult)
     * dereference it, so they depend on init having run.
     */
    public static MailManager mailCache = null;
    /**
     * Read only by syncMailbox, which appends it as devicetoken when the RegisterInfo has a
     * registerType. logout and sendMailWithRequest take their tokens from Aes instead.
     */
    public static String deviceToken = null;
    /**
     * Compared by init with the requested account to decide whether the controller must be
     * rebuilt.
     */
    private static String currentAccount = null;
    /**
     * Set from outside through setLastSyncTime. syncMailbox subtracts it from the current
     * Date.getTime() value to throttle registration syncs.
     */
    private long lastSyncTime;
    private boolean refreshing;
    /**
     * Package-private so that finishSync can set it. updateMailTags clears it before sending its
     * tag requests and sets it again once the local tag update has run.
     */
    boolean allSucceeded;

    /**
     * The order matters: MailManager.initialize must run before MailManager.getInstance so that
     * mailCache refers to the store of this account. The static fields are overwritten, so every
     * static helper afterwards works on the newest account.
     */
    private MailController(Context context, String account) {
        mContext = context;
        currentAccount = account;
        MailManager.initialize(context, account);
        mailCache = MailManager.getInstance();
    }

    /**
     * Produces the literal "true" or "false" that the mail_flag requests expect in their status
     * parameter.
     */
    private static String boolToString(boolean condition) {
        return condition ? "true" : "false";
    }

    /**
     * Passes null through unchanged, so a missing name or subject reaches fillTemplate as null
     * rather than as an escaped string.
     */
    private static String escapeText(String text) {
        return text == null ? null : StringUtil.escapeHtml(text);
    }

    /**
     * Builds the compose model for replying to, replying all to, forwarding or re-editing the mail
     * with this id, starting from the lite cached detail. It returns null when that detail is not
     * cached. In order, it records the source id, builds the quoted origin content, rewrites the
     * subject, resets recipients and attachments, and finally turns a forwarded group mail into an
     * ordinary mail.
     */
    public static ComposeMailUI buildComposeUI(String mailId, ComposeType composeType) {
        MailUI mailUI = mailCache.getMailDetailLite(mailId);
        if (mailUI == null) {
            return null;
        }
        ComposeMailUI composeMailUI = new ComposeMailUI(mailUI);
        // For a conversation the first child is used, so the reply, forward or draft id sent to
        // the server names a real message and not the conversation wrapper.
        MailUI firstMail = composeMailUI.getStatus().isConversation ? composeMailUI.items.get(0) : composeMailUI;
        switch (composeType) {
            case COMPOSE_TYPE_FORWARD:
                composeMailUI.setForwardId(firstMail.getInformation().getMailId());
                break;
            case COMPOSE_TYPE_REPLY:
            case COMPOSE_TYPE_REPLYALL:
                composeMailUI.setReplyId(firstMail.getInformation().getMailId());
                break;
            case COMPOSE_TYPE_DRAFT:
                composeMailUI.setDraftId(firstMail.getInformation().getMailId());
                break;
        }
        // forward, draft and reply all carry the original mail; only replies quote its body
        boolean buildOrigin = true;
        boolean needQuote = false;
        switch (composeType) {
            case COMPOSE_TYPE_REPLY:
            case COMPOSE_TYPE_REPLYALL:
                needQuote = true;
                break;
            case COMPOSE_TYPE_FORWARD:
            case COMPOSE_TYPE_DRAFT:
                needQuote = false;
                break;
            // Any other compose type, such as a fresh mail, gets no origin block at all.
            default:
                buildOrigin = false;
                break;
        }
        if (buildOrigin) {
            // The same first-child choice as firstMail, repeated so the quoted body comes from the
            // mail whose id was recorded above.
            MailUI quoteMail = composeMailUI.getStatus().isConversation ? (MailUI) composeMailUI.items.get(0) : composeMailUI;
            String bodyHtml = "";
            String bodyText = "";
            // When the content is already split into fold items, the quoted HTML is the
            // concatenation of every fold item. The text version is built from the foldText items
            // when they exist, and stays empty otherwise.
            if (quoteMail.getContent().getFold() != null && quoteMail.getContent().getFold().size() > 0) {
                for (MailFoldItem item : quoteMail.getContent().getFold()) {
                    bodyHtml += item.getContent();
                }
                if (quoteMail.getContent().getFoldText() != null) {
                    for (MailFoldItem item : quoteMail.getContent().getFoldText()) {
                        bodyText += item.getContent();
                    }
                }
            } else {
                // Group mail has no single body to quote. A plain reply gets no quote. Reply-all
                // and draft build the thread below without changing needQuote (true for reply-all,
                // false for draft), and forward switches needQuote on.
                if (quoteMail.getStatus().isGroupMail()) {
                    if (composeType == ComposeType.COMPOSE_TYPE_REPLY) {
                        needQuote = false;
                    } else {
                        if (composeType == ComposeType.COMPOSE_TYPE_FORWARD) {
                            needQuote = true;
                        }
                        // Each message of the group thread is rendered through the groupMailItem
                        // section, with its sequence number plus the "楼" suffix as floor and with
                        // the sender's name and uin HTML-escaped. The same HTML is appended to
                        // bodyText, so the text copy also carries markup.
                        MailStorage storage = MailManager.getStorage();
                        String groupMailId = quoteMail.getInformation().getMailId();
                        ArrayList indexList = storage.getIndexItems(groupMailId);
                        ArrayList<Mail> mailList = storage.getMailList(indexList);
                        String rawTemplate = StringUtil.loadTemplate(mContext);
                        for (Mail m : mailList) {
                            String item = StringUtil.extractSection(rawTemplate, "groupMailItem");
                            String timeString = StringUtil.formatDate(m.getInformation().getDate());
                            MailInformation information = m.getInformation();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("time", timeString);
                            map.put("floor", information.getSequence() + "楼");
                            map.put("name", escapeText(information.getFrom().getName()));
                            map.put("uin", escapeText(information.getFrom().getUuin()));
                            map.put("content", m.getContent().getBody());
                            String contentHtml = StringUtil.fillTemplate(item, map);
                            bodyHtml += contentHtml;
                            bodyText += contentHtml;
                        }
                    }
                } else {
                    // A mail that already holds draft text quotes its stored origin and originText
                    // rather than its body. Re-editing a draft therefore keeps the quote it was
                    // saved with, instead of wrapping the draft body in a new quote.
                    String prevDraft = quoteMail.getContent().getDraft();
                    if (prevDraft != null && !prevDraft.equals("")) {
                        bodyHtml = quoteMail.getContent().getOrigin();
                        bodyText = quoteMail.getContent().getOriginText();
                    } else {
                        bodyHtml = quoteMail.getContent().getBody();
                        bodyText = quoteMail.getContent().getBodyText();
                    }
                }
            }
            // Getters may return null. Replacing null with "" stops the concatenations below from
            // inserting the word null into the compose content.
            if (bodyHtml == null) {
                bodyHtml = "";
            }
            if (bodyText == null) {
                bodyText = "";
            }
            // The header is built from composeMailUI itself, so for a conversation the sender,
            // date and subject come from the conversation model, not from the quoted child.
            String headerHtml = buildOriginalText(composeMailUI, true);
            String headerText = buildOriginalText(composeMailUI, false);
            MailContent mailContent = composeMailUI.getContent();
            // With needQuote the origin is header, <br/> and the quoted HTML. Without it, the
            // origin is header, <br/> and the "<!--originqqmail-->" marker. The text origin
            // follows the same choice, but the unquoted case keeps bodyText alone without the
            // header. For example, forwarding a plain mail yields origin = header +
            // "<br/><!--originqqmail-->" and originText = its body text.
            if (needQuote) {
                mailContent.setOrigin(headerHtml + "<br/>" + bodyHtml);
            } else {
                mailContent.setOrigin(headerHtml + "<br/>" + "<!--originqqmail-->");
            }
            mailContent.setOriginText(needQuote ? (headerText + "\r\n" + bodyText) : bodyText);
        }
        // Forward adds "转发：" only if the subject does not already start with it, so forwarding a
        // forward does not stack prefixes. Non-group replies prefix "回复：" to reSubject when it is
        // non-empty, else to the subject, with no duplicate check. Group replies keep their
        // subject unchanged.
        switch (composeType) {
            case COMPOSE_TYPE_FORWARD:
                String subject = composeMailUI.getInformation().getSubject();
                if (!subject.startsWith("转发：")) {
                    composeMailUI.getInformation().setSubject("转发：" + subject);
                }
                break;
            case COMPOSE_TYPE_REPLY:
            case COMPOSE_TYPE_REPLYALL:
                if (!composeMailUI.getStatus().isGroupMail()) {
                    String reSubject = composeMailUI.getInformation().getReSubject();
                    String outSubject;
                    if (reSubject != null && !reSubject.equals("")) {
                        outSubject = "回复：" + reSubject;
                    } else {
                        outSubject = "回复：" + composeMailUI.getInformation().getSubject();
                    }
                    composeMailUI.getInformation().setSubject(outSubject);
                }
                break;
        }
        // The recipient list starts with the reply contact. Reply sends only to that contact,
        // reply-all adds replyAllList when present, and forward clears the to list and then sets
        // it to null. Draft and other types keep the stored recipients untouched.
        ArrayList<MailContact> selectArray = new ArrayList<MailContact>();
        selectArray.add(composeMailUI.getInformation().getReply());
        if (composeType == ComposeType.COMPOSE_TYPE_REPLY) {
            composeMailUI.getInformation().setToList(selectArray);
        } else if (composeType == ComposeType.COMPOSE_TYPE_REPLYALL) {
            ArrayList<MailContact> rcptToList = composeMailUI.getInformation().getReplyAllList();
            if (rcptToList != null)
                selectArray.addAll(rcptToList);
            composeMailUI.getInformation().setToList(selectArray);
        } else if (composeType == ComposeType.COMPOSE_TYPE_FORWARD) {
            if (composeMailUI.getInformation().getToList() != null) {
                composeMailUI.getInformation().getToList().clear();
                composeMailUI.getInformation().setToList(null);
            }

        }
        // Reply-all copies replyAllCCList into a shallow clone, so later edits to the compose cc
        // list do not resize the list held by the information object. Other non-draft types empty
        // cc, and only drafts keep their cc and bcc.
        if (composeType == ComposeType.COMPOSE_TYPE_REPLYALL) {
            ArrayList<MailContact> selectArray2 = composeMailUI.getInformation().getReplyAllCCList();
            if (selectArray2 != null && selectArray2.size() > 0) {
                ArrayList<MailContact> clone = (ArrayList<MailContact>) selectArray2.clone();
                composeMailUI.getInformation().setCcList(clone);
            }
        } else if (composeType != ComposeType.COMPOSE_TYPE_DRAFT) {
            if (composeMailUI.getInformation().getCcList() != null)
                composeMailUI.getInformation().getCcList().clear();
        }
        if (composeType != ComposeType.COMPOSE_TYPE_DRAFT)
            if (composeMailUI.getInformation().getBccList() != null)
                composeMailUI.getInformation().getBccList().clear();
        // For conversations, forward and draft gather the attachments and big attachments of every
        // child into new lists on the compose model. Replies empty both lists, because a reply
        // carries no attachments. Non-conversation forwards and drafts keep their own lists.
        switch (composeType) {
            case COMPOSE_TYPE_FORWARD:
            case COMPOSE_TYPE_DRAFT:
                if (composeMailUI.getStatus().isConversation()) {
                    composeMailUI.getInformation().setAttachList(new ArrayList<MailAttach>());
                    for (MailUI mail : composeMailUI.items) {
                        // getAttachList and getBigAttachList of each child are dereferenced
                        // without a null check, so every child is expected to have both lists.
                        if (mail.getInformation().getAttachList().size() > 0)
                            for (MailAttach attach : mail.getInformation().getAttachList())
                                composeMailUI.getInformation().getAttachList().add(attach);
                    }
                    composeMailUI.getInformation().setBigAttachList(new ArrayList<MailBigAttach>());
                    for (MailUI mail : composeMailUI.items) {
                        if (mail.getInformation().getBigAttachList().size() > 0)
                            for (MailBigAttach attach : mail.getInformation().getBigAttachList())
                                composeMailUI.getInformation().getBigAttachList().add(attach);
                    }
                }
                break;
            case COMPOSE_TYPE_REPLY:
            case COMPOSE_TYPE_REPLYALL:
                if (composeMailUI.getInformation().getAttachList() != null)
                    composeMailUI.getInformation().getAttachList().clear();
                if (composeMailUI.getInformation().getBigAttachList() != null)
                    composeMailUI.getInformation().getBigAttachList().clear();
                break;
        }
        // Only a forwarded group mail passes this check. It loses its attachment list and its
        // group flag, so sendMailWithRequest later sends it with compose_send to normal recipients
        // instead of groupmail_send.
        if (!composeMailUI.getStatus().isGroupMail() || composeType != ComposeType.COMPOSE_TYPE_FORWARD) {
            return composeMailUI;
        }
        composeMailUI.getInformation().setAttachList(null);
        composeMailUI.getStatus().setGroupMail(false);
        return composeMailUI;
    }

    /**
     * Loads a mail through MailManager.getMailUI, reading from the cache when readFromCache is
     * true, and attaches navigation references. Returns null for a null request or id.
     * getMailWithRefs and readMail use this method; loadMail is the variant built on
     * mailCache.getMailDetail and MailManager.getReadMail.
     */
    private static MailUI loadMailUI(MailRequestInfo mailInfo, boolean readFromCache) {
        if (mailInfo == null || mailInfo.mailId == null) {
            return null;
        }
        MailUI mailUI = MailManager.getMailUI(mailInfo.mailId, readFromCache);
        if (mailInfo.index != null) {
            // A mail opened inside a conversation gets two references: one from the parent id and
            // index, and one linking its own id to the parent. A top-level mail gets a single
            // reference from its own id and the index. Without an index, no reference is set.
            if (mailInfo.parentId != null && mailUI != null) {
                mailUI.reference = MailManager.getMailReference(mailInfo.parentId, mailInfo.index);
                mailUI.convReference = MailManager.getMailReference(mailUI.getInformation().getMailId(), mailInfo.parentId);
            } else if (mailInfo.parentId == null && mailUI != null) {
                mailUI.reference = MailManager.getMailReference(mailInfo.mailId, mailInfo.index);
            }
        }
        // A conversation child takes its tag list and star flag from the cached parent, because
        // starMail and the tag operations act on the parent id. The child therefore shows the
        // conversation's state. If the parent is not cached, the child keeps its own values.
        if (mailUI != null && mailUI.getStatus().isConversationChild()) {
            MailUI parentMailUI = mailCache.getMailDetailCached(mailUI.getInformation().getParentId());
            if (parentMailUI != null) {
                mailUI.getInformation().setTagList(parentMailUI.getInformation().getTagList());
                mailUI.getStatus().setStarred(parentMailUI.getStatus().isStarred());
            }
        }
        return mailUI;
    }

    private static String buildOriginalText(MailUI origMail, boolean isHtml) {
        String fromInfo = formatContact(origMail.getInformation().getFrom());
        String sentDateText = StringUtil.formatDate(origMail.getInformation()
                .getDate());
        String mailSubject = origMail.getInformation().getSubject();
        String strLineBreak;
        if (isHtml) {
            strLineBreak = "<br/>";
            sentDateText = StringUtil.escapeHtml(sentDateText);
            fromInfo = StringUtil.escapeHtml(fromInfo);
        } else {
            strLineBreak = "\n";
        }
        boolean isGroupMail = origMail.getStatus().isGroupMail();
        String replyHead = "---原始邮件---" + strLineBreak
                + "在 " + sentDateText
                + strLineBreak;
        // Group mail shows the group name wrapped in quotes and spaces instead of the sender
        // address. In HTML mode the name is escaped through escapeText.
        if (isGroupMail) {
            String groupName = origMail.getInformation().getFrom().getName();
            if (isHtml) {
                groupName = escapeText(groupName);
            }
            replyHead += "\" " + groupName + " \"";
        } else {
            replyHead += fromInfo;
        }
        // The " 写道：" line and the trailing break are added only when the subject is non-empty, so
        // a mail without a subject ends right after the sender.
        if (mailSubject != null && !mailSubject.equals("")) {
            replyHead += " 写道：" + strLineBreak;
        }
        return replyHead;
    }

    /**
     * Called by list response handlers. It notifies the registry that the request finished, stores
     * the returned map through mailCache, and for a foreground listing clears the hasNewMail and
     * overdue flags of that index and saves them. Only then does it hand the raw map to
     * notifyResult. Storing the map first means the receivers of the result read the updated
     * cache.
     */
    static void handleMailListResult(QMNetworkResponse response, FolderSearchKey searchKey, CallbackRegistry callbackRegistry) {
        if (callbackRegistry != null) {
            callbackRegistry.notifyFinished();
        }
        HashMap result = (HashMap) response.getResponseObject();
        mailCache.saveMailList(result);
        if (!searchKey.background) {
            IndexStatus indexStatus = MailManager.getStorage().getIndexStatusByKey(searchKey.toKeyString());
            if (indexStatus != null && indexStatus.getStatus() != null) {
                indexStatus.getStatus().setHasNewMail(false);
                indexStatus.getStatus().setOverdue(false);
                MailManager.getStorage().saveIndexStatus(indexStatus);
            }
        }
        if (callbackRegistry != null) {
            callbackRegistry.notifyResult(result, searchKey);
        }
    }

    /**
     * Sends through QMNetworkManager.post; the name notwithstanding, this is the POST path, used
     * by sendTagUpdate, markSpam and unsubscribeMail.
     */
    private static void getRequest(String action, String content, RequestCallback callback) {
        QMNetworkManager.getInstance().post(action, content, callback);
    }

    /**
     * Sends one mail_tag request with fun set to add or del, followed by one tagid and one mailid
     * pair per entry. Callers pass non-empty lists: for a null or empty list the two builders
     * return null, which += appends as the text "null".
     */
    private static void sendTagUpdate(String tagfun, ArrayList<String> idList, ArrayList<String> tagList, RequestCallback processor) {
        String queryTemplate = "ef=js&t=mobile_mgr.json&mailaction=mail_tag&fun=$fun$";
        queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "fun", tagfun);
        queryTemplate += MailController.buildTagParams(tagList);
        queryTemplate += MailController.buildMailIdParams(idList);
        MailController.getRequest("mail_mgr", queryTemplate, processor);
    }

    /**
     * Encodes the locally cached state of up to the first 100 mails of a folder as a compact byte
     * stream for an incremental list request. Each record holds a timestamp (absolute for the
     * first mail, a delta afterwards), a flag word, optional tag ids and an optional conversation
     * count. The data goes into an 8000-byte buffer, and the number of bytes used is stored in
     * modelRef.pendingCount. Returns null when the folder has no cached mails.
     */
    private static byte[] buildIncrementalBytes(String folderId, ModelRef modelRef) {
        MailStorage storage = MailManager.getStorage();
        ArrayList indexList = storage.getIndexItems(folderId);
        ArrayList<Mail> mailList = storage.getMailList(indexList);
        if (mailList == null || mailList.size() <= 0)
            return null;
        int size = mailList.size();
        // Caps the stream at 100 mails, so the request size stays bounded whatever the cache
        // holds.
        if (size > 100)
            size = 100;
        int lastUtc = 0;
        byte[] rst = new byte[8000];
        int rstLength = 0;
        for (int i = 0; i < size; ++i) {
            Mail item = mailList.get(i);
            // A mail without information or utc is skipped entirely. It writes no bytes and does
            // not move lastUtc, so the next delta is taken from the last encoded mail.
            if (item.getInformation() != null && item.getInformation().getUtc() != null) {
                CountedIntArray int_arr = new CountedIntArray();
                FlagState fstate = new FlagState(item.isRead(), item.getStatus().isUnread(),
                        item.getStatus().isStarred(), int_arr);
                if (item.getInformation().getTagList() != null &&
                        item.getInformation().getTagList().size() > 0) {
                    // Tag ids are parsed with Integer.parseInt, so a non-numeric tag id throws
                    // NumberFormatException out of this method and out of listMails.
                    int[] values = new int[item.getInformation().getTagList().size()];
                    int vcount = item.getInformation().getTagList().size();
                    fstate.values.count = vcount;
                    for (int j = 0; j < fstate.values.count; ++j) {
                        values[j] = Integer.parseInt(item.getInformation().getTagList().get(j).getTagId());
                    }
                    fstate.values.values = values;
                }
                // For a conversation, the counter comes from the IndexStatus stored under the
                // conversation's own mail id. A non-zero counter sets bit 4 of the flag word and
                // adds a count field to the record.
                if (item.getStatus().isConversation()) {
                    IndexStatus indexStatus = MailManager.getStorage().getIndexStatusByKey(item.getInformation().getMailId());
                    fstate.counter = indexStatus.getStatus().getCount();
                }
                int utc = 0;
                if (item.getInformation() != null &&
                        item.getInformation().getUtc() != null) {
                    // Converts milliseconds to whole seconds, which keeps the value within int
                    // range and gives the unit used by the deltas below.
                    utc = (int) (item.getInformation().getUtc().getTime() / 1000);
                } else {
                    Date date = new Date();
                    utc = (int) (date.getTime() / 1000);
                }
                int t1 = 0;
                // write position inside the current record; the record is kept only when fully encoded
                int pos;
                // The first record stores the absolute seconds value as 4 big-endian bytes, and
                // only when it is below 1879048192 (0x70000000). A larger value skips the record.
                // For example, utc 1000000000 is written as 3B 9A CA 00.
                if (i == 0) {
                    byte[] b_arr = IntCodec.toBigEndianBytes(utc);
                    boolean cond;
                    cond = utc < 1879048192;
                    if (cond)
                        t1 = 4;
                    if (t1 == 0) {
                        continue;
                    }
                    for (int j = 0; j < t1; ++j)
                        rst[j + rstLength] = b_arr[j];
                    pos = rstLength + t1;
                } else {
                    // Later records store the previous utc minus this one. Below 32768 the delta
                    // takes two bytes and the first byte stays under 0x80. Below 1073741824 it
                    // takes four bytes with 0x80 set in the first byte. Anything larger skips the
                    // record. For example, 1000000500 followed by 1000000000 gives delta 500,
                    // written 01 F4, and a delta of 40000 (0x9C40) is written 80 00 9C 40.
                    int utc_diff = lastUtc - utc;
                    t1 = 0;
                    byte[] b_arr = IntCodec.toBigEndianBytes(utc_diff);
                    boolean cond = false;
                    cond = utc_diff < 1073741824;
                    if (cond) {
                        cond = utc_diff < 32768;
                        if (cond)
                            t1 = 2;
                        else {
                            b_arr[0] |= 0x80;
                            t1 = 4;

                        }
                    }
                    if (t1 == 0)
                        continue;
                    for (int j = 0; j < t1; ++j)
                        rst[j + rstLength] = b_arr[j + 4 - t1];
                    pos = rstLength + t1;
                }
                // lastUtc moves before the flag, tag and counter fields are written. A record
                // abandoned by a later continue has therefore already become the base for the next
                // delta.
                lastUtc = utc;
                {
                    // Builds the flag word from fstate: bits 0 to 2 from flagOne, flagTwo and
                    // flagThree, bit 3 when tags follow and bit 4 when a counter follows. For
                    // example, flagOne set and two tags gives 1 | 8 = 9. The word is then written
                    // with the variable-length rule: one byte as is, two bytes marked 0x80, three
                    // bytes marked 0xC0, four bytes marked 0xE0 in the leading byte.
                    int t = 0;
                    if (fstate.flagOne)
                        t = 1;
                    if (fstate.flagTwo)
                        t = t | (1 << 1);
                    if (fstate.flagThree)
                        t = t | (1 << 2);
                    if (fstate.values.count > 0)
                        t = t | (1 << 3);
                    if (fstate.counter > 0)
                        t = t | (1 << 4);
                    byte[] b_arr = IntCodec.toBigEndianBytes(t);
                    t1 = 0;
                    if (IntCodec.fitsInFourBytes(t)) {
                        if (IntCodec.fitsInOneByte(t))
                            t1 = 1;
                        else if (IntCodec.fitsInTwoBytes(t)) {
                            b_arr[2] |= 0x80;
                            t1 = 2;
                        } else if (IntCodec.fitsInThreeBytes(t)) {
                            b_arr[1] |= 0x80;
                            b_arr[1] |= 0x40;
                            t1 = 3;
                        } else {
                            b_arr[0] |= 0x80;
                            b_arr[0] |= 0x40;
                            b_arr[0] |= 0x20;
                            t1 = 4;
                        }
                    }
                    if (t1 == 0)
                        continue;
                    for (int j = 0; j < t1; ++j)
                        rst[j + pos] = b_arr[j + 4 - t1];
                    pos += t1;
                }

                // The tag block is the tag count followed by each tag id. Both use the same
                // one-to-four-byte prefix marking as the flag word, so a reader learns each
                // value's length from the top bits of its first byte.
                if (fstate.values.count > 0) {

                    t1 = 0;
                    byte[] b_arr = IntCodec.toBigEndianBytes(fstate.values.count);
                    if (IntCodec.fitsInFourBytes(fstate.values.count)) {
                        if (IntCodec.fitsInOneByte(fstate.values.count))
                            t1 = 1;
                        else if (IntCodec.fitsInTwoBytes(fstate.values.count)) {
                            b_arr[2] |= 0x80;
                            t1 = 2;
                        } else if (IntCodec.fitsInThreeBytes(fstate.values.count)) {
                            b_arr[1] |= 0x80;
                            b_arr[1] |= 0x40;
                            t1 = 3;
                        } else {
                            b_arr[0] |= 0x80;
                            b_arr[0] |= 0x40;
                            b_arr[0] |= 0x20;
                            t1 = 4;
                        }
                    }
                    if (t1 == 0)
                        continue;
                    for (int j = 0; j < t1; ++j)
                        rst[j + pos] = b_arr[j + 4 - t1];
                    pos += t1;
                    for (int j = 0; j < fstate.values.count; ++j) {
                        int val = fstate.values.values[j];
                        b_arr = IntCodec.toBigEndianBytes(val);
                        t1 = 0;
                        if (IntCodec.fitsInFourBytes(val)) {
                            if (IntCodec.fitsInOneByte(val))
                                t1 = 1;
                            else if (IntCodec.fitsInTwoBytes(val)) {
                                b_arr[2] |= 0x80;
                                t1 = 2;
                            } else if (IntCodec.fitsInThreeBytes(val)) {
                                b_arr[1] |= 0x80;
                                b_arr[1] |= 0x40;
                                t1 = 3;
                            } else {
                                b_arr[0] |= 0x80;
                                b_arr[0] |= 0x40;
                                b_arr[0] |= 0x20;
                                t1 = 4;
                            }
                        }
                        if (t1 == 0) {
                            // an unencodable tag rewinds to the start of the record
                            pos = rstLength;
                            continue;
                        }
                        for (int k = 0; k < t1; ++k)
                            rst[k + pos] = b_arr[k + 4 - t1];
                        pos += t1;
                    }
                }
                // The conversation counter is written last with the same length marking, and only
                // when the flag word announced it through bit 4.
                if (fstate.counter > 0) {

                    t1 = 0;
                    byte[] b_arr = IntCodec.toBigEndianBytes(fstate.counter);
                    if (IntCodec.fitsInFourBytes(fstate.counter)) {
                        if (IntCodec.fitsInOneByte(fstate.counter))
                            t1 = 1;
                        else if (IntCodec.fitsInTwoBytes(fstate.counter)) {
                            b_arr[2] |= 0x80;
                            t1 = 2;
                        } else if (IntCodec.fitsInThreeBytes(fstate.counter)) {
                            b_arr[1] |= 0x80;
                            b_arr[1] |= 0x40;
                            t1 = 3;
                        } else {
                            b_arr[0] |= 0x80;
                            b_arr[0] |= 0x40;
                            b_arr[0] |= 0x20;
                            t1 = 4;
                        }
                    }
                    if (t1 == 0)
                        continue;
                    for (int j = 0; j < t1; ++j)
                        rst[j + pos] = b_arr[j + 4 - t1];
                    pos += t1;
                }
                // rstLength advances only when a record has been fully written. Bytes left by a
                // record abandoned through continue are overwritten by the next record.
                rstLength = pos;
            }
        }
        // The caller must encode only these pendingCount bytes, because the rest of the 8000-byte
        // buffer is unused zeros.
        modelRef.pendingCount = rstLength;
        return rst;
    }

    /**
     * Acts only when the folder has no cached index items. It marks the folder's IndexStatus
     * overdue, sets the MailListLock state to -2 and posts MAIL_LIST_UPDATE with the folder id and
     * runBackground true, so listeners can reload the folder in the background.
     * getIndexStatusByKey must return a status for this folder, since the result is dereferenced
     * without a check.
     */
    public static void refreshEmptyFolder(String folderId) {
        MailStorage storage = MailManager.getStorage();
        ArrayList indexList = storage.getIndexItems(folderId);
        if (indexList == null || indexList.size() == 0) {
            IndexStatus indexStatus = MailManager.getStorage().getIndexStatusByKey(folderId);
            indexStatus.getStatus().setOverdue(true);
            HashMap<String, Object> results = new HashMap<String, Object>();
            results.put("folderIdx", folderId);
            results.put("runBackground", true);
            MailListLock.setState(-2);
            EventBus.post("MAIL_LIST_UPDATE", results);
        }
    }

    /**
     * Marks the folder's IndexStatus overdue, so the next listMails call skips its cache shortcut
     * and asks the server. The getIndexItems result is discarded. Unlike handleMailListResult, no
     * saveIndexStatus call follows the change.
     */
    public static void setFolderOverdue(String folderId) {
        MailStorage storage = MailManager.getStorage();
        storage.getIndexItems(folderId);

        IndexStatus indexStatus = MailManager.getStorage().getIndexStatusByKey(folderId);
        indexStatus.getStatus().setOverdue(true);
    }

    /**
     * Loads through mailCache.getMailDetail rather than MailManager.getReadMail.
     */
    public static MailUI getMail(MailRequestInfo mailInfo) {
        return loadMail(mailInfo, false);
    }

    /**
     * Same reference and parent handling as loadMailUI, but the mail comes from
     * MailManager.getReadMail when readFromCache is true and from mailCache.getMailDetail
     * otherwise. The parent is looked up with getMailDetail instead of getMailDetailCached.
     * getMail, getCachedMail and openMail use this method.
     */
    private static MailUI loadMail(MailRequestInfo mailInfo, boolean readFromCache) {
        if (mailInfo == null || mailInfo.mailId == null) {
            return null;
        }
        MailUI mailUI = null;
        if (readFromCache) {
            mailUI = MailManager.getReadMail(mailInfo.mailId);
        } else {
            mailUI = mailCache.getMailDetail(mailInfo.mailId);
        }
        if (mailInfo.index != null) {
            if (mailInfo.parentId != null && mailUI != null) {
                mailUI.reference = MailManager.getMailReference(mailInfo.parentId, mailInfo.index);
                mailUI.convReference = MailManager.getMailReference(mailUI.getInformation().getMailId(), mailInfo.parentId);
            } else if (mailInfo.parentId == null && mailUI != null) {
                mailUI.reference = MailManager.getMailReference(mailInfo.mailId, mailInfo.index);
            }
        }
        if (mailUI != null && mailUI.getStatus().isConversationChild()) {
            MailUI parentMailUI = mailCache.getMailDetail(mailUI.getInformation().getParentId());
            if (parentMailUI != null) {
                mailUI.getInformation().setTagList(parentMailUI.getInformation().getTagList());
                mailUI.getStatus().setStarred(parentMailUI.getStatus().isStarred());
            }
        }
        return mailUI;
    }

    /**
     * Renders big attachments as HTML to append to an outgoing body. Each attachment fills the
     * bigattachItem section with size, download URL, name, a deadline text (empty when there is no
     * expiry date) and a timestamp. The items are joined and placed into the content slot of the
     * bigattachItemWrapper section. An empty list yields the wrapper with empty content.
     */
    private static String buildBigAttachHtml(ArrayList<MailBigAttach> bigAttachs, String rawTemplate) {
        String result = StringUtil.extractSection(rawTemplate, "bigattachItemWrapper");
        String itemList = "";
        for (int i = 0; i < bigAttachs.size(); i++) {
            MailBigAttach attach = bigAttachs.get(i);
            String item = StringUtil.extractSection(rawTemplate, "bigattachItem");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("size", attach.getSize());
            map.put("download", attach.getDownloadUrl());
            map.put("name", attach.getName());
            Date date = attach.getExpire();
            String dateString = "";
            if (date != null) {
                dateString = DateFormatter.formatDeadline(date);
            }
            map.put("expire", dateString);
            // formatTimestamp is called even when date is null, while the deadline text above is
            // guarded.
            map.put("expireTime", DateFormatter.formatTimestamp(date));
            String resultString = StringUtil.fillTemplate(item, map);
            itemList += resultString;
        }
        result = StringUtil.fillTemplate(result, "content", itemList);
        return result;
    }

    /**
     * Creates the controller on first use and rebuilds it when no account is recorded or a
     * different account is requested. The same account keeps the existing instance, context and
     * cache. This method takes no lock itself; getInstance calls it inside a lock on
     * MailController.class.
     */
    public static void init(Context context, String account) {
        if (instance == null) {
            instance = new MailController(context, account);
        } else if ((currentAccount == null) || (currentAccount != null && !currentAccount.equals(account))) {
            instance = null;
            instance = new MailController(context, account);
        }
    }

    /**
     * Sends through QMNetworkManager.get; syncMailbox uses it for mobile_syn.
     */
    public static void postRequest(String action, String content, RequestCallback callback) {
        QMNetworkManager.getInstance().get(action, content, callback);
    }

    /**
     * Reads through MailManager.getReadMail, so only an already stored detail is returned.
     */
    public static MailUI getCachedMail(MailRequestInfo mailInfo) {
        return loadMail(mailInfo, true);
    }

    /**
     * Turns ids into repeated mailid parameters, for example ["a","b"] gives "&mailid=a&mailid=b".
     * A null or empty list returns null, which callers that append with += write as "null".
     */
    private static String buildMailIdParams(ArrayList<String> idList) {
        String result = null;
        if (idList != null && idList.size() != 0) {
            result = "";
            for (int i = 0; i < idList.size(); i++) {
                result += "&mailid=" + idList.get(i);
            }
        }
        return result;
    }

    /**
     * Posts an addr_addedit request. The name and address are placed into the template as given,
     * and no request object is passed.
     */
    public static void addContact(String addrname, String address, RequestCallback processor) {
        String action = MailController.addContactAction;
        String queryTemplate = MailController.addContactTemplate;
        queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "address", address);
        queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "name", addrname);
        QMNetworkManager.getInstance().post(action,queryTemplate,null,processor);
    }

    /**
     * Uses loadMailUI with readFromCache true, so the parent used for tags and star comes from
     * getMailDetailCached.
     */
    public static MailUI getMailWithRefs(MailRequestInfo mailInfo) {
        return loadMailUI(mailInfo, true);
    }

    public static String getGroupMailAddress(MailGroupContact contact) {
        String out = contact.getGid();
        if (out.indexOf("@groupmail.qq.com") == -1)
            out = out + "@groupmail.qq.com";
        return out;
    }

    /**
     * Works like buildMailIdParams but writes tagid pairs, for example ["5"] gives "&tagid=5".
     * Null or empty input returns null.
     */
    private static String buildTagParams(ArrayList<String> tagList) {
        String result = null;

        if (tagList != null && tagList.size() != 0) {
            result = "";
            for (int i = 0; i < tagList.size(); i++) {
                result += "&tagid=" + tagList.get(i);
            }
        }
        return result;
    }

    /**
     * Renders a mail into the main template section. A group mail is replaced by its vote block
     * and its thread of messages. A mail with fold items is replaced by a fold/unfold pair, which
     * also replaces any group HTML built just before. Scale, width and the chosen body then fill
     * the page. A mail without content returns the main section with only the nonce filled.
     */
    public static String formatMailHtml(Mail mail) {
        Context c;
        if (mContext == null) {
            c = QMApplicationContext.sharedInstance();
        } else {
            c = mContext;
        }

        String rawTemplate = StringUtil.loadTemplate(c);
        String result = StringUtil.extractSection(rawTemplate, "main");
        // Filled before the content, so the mail can't carry the nonce that lets a script run.
        result = StringUtil.fillTemplate(result, "nonce", UUID.randomUUID().toString());
        if (mail.getContent() != null) {
            String body = mail.getContent().getBody();
            if (mail != null) {
                if (mail.getStatus().isGroupMail()) {
                    MailStorage storage = MailManager.getStorage();
                    String groupMailId = mail.getInformation().getMailId();
                    ArrayList indexList = storage.getIndexItems(groupMailId);
                    ArrayList<Mail> mailList = storage.getMailList(indexList);
                    String groupMailHtml = "";
                    // A vote renders one groupMailVoteOption row per option, with name and percent
                    // escaped, then the groupMailVote block. That block shows "公开" for an open
                    // vote and "匿名" otherwise, the total count, and the escaped creator name and
                    // subject. The option rows are inserted as HTML.
                    if (mail.getVote() != null) {
                        String voteOptionHtml = "";
                        for (int i = 0; i < mail.getVote().getOptions().size(); i++) {
                            MailVoteOption voteOption = mail.getVote().getOptions().get(i);
                            String voteOptionItem = StringUtil.extractSection(rawTemplate, "groupMailVoteOption");
                            String countString = String.valueOf(voteOption.getCount());
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", escapeText(voteOption.getName()));
                            map.put("percent", escapeText(voteOption.getPercent()));
                            map.put("count", countString);
                            String resultHtml = StringUtil.fillTemplate(voteOptionItem, map);
                            voteOptionHtml += resultHtml;
                        }
                        String voteItem = StringUtil.extractSection(rawTemplate, "groupMailVote");
                        String typeString = "";
                        if (mail.getVote().getStatus().isOpen())
                            typeString = "公开";
                        else
                            typeString = "匿名";
                        String countString = String.valueOf(mail.getVote().getStatus().getCount());
                        MailVoteInformation voteInformation = mail.getVote().getInformation();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", escapeText(voteInformation.getFrom().getName()));
                        map.put("count", countString);
                        map.put("type", typeString);
                        map.put("subject", escapeText(voteInformation.getSubject()));
                        map.put("voteOption", voteOptionHtml);
                        String resultHtml = StringUtil.fillTemplate(voteItem, map);
                        groupMailHtml += resultHtml;
                    }
                    // Floors count down from the thread size, so a three-message thread is
                    // labelled 3, 2, 1 in list order. buildComposeUI takes its floor from
                    // getSequence instead. Times use the yyyy年MM月dd日 HH:mm:ss pattern.
                    int floor = mailList.size();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    for (int i = 0; i < mailList.size(); i++) {
                        Mail item = mailList.get(i);
                        String groupMailItem = StringUtil.extractSection(rawTemplate, "groupMailItem");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("time", format.format(item.getInformation().getDate()));
                        map.put("floor", String.valueOf(floor));
                        map.put("name", escapeText(item.getInformation().getFrom().getName()));
                        map.put("uin", escapeText(item.getInformation().getFrom().getUuin()));
                        // Sender name and uin are escaped, but each message body is inserted as
                        // HTML so its markup renders.
                        map.put("content", item.getContent().getBody());
                        String resultHtml = StringUtil.fillTemplate(groupMailItem, map);
                        groupMailHtml += resultHtml;
                        floor--;
                    }
                    groupMailHtml = StringUtil.fillTemplate(StringUtil.extractSection(rawTemplate, "groupMailWrapper"), "content", groupMailHtml);
                    body = groupMailHtml;
                    // A group mail whose thread has no stored messages is passed to
                    // MailManager.markUnread.
                    if (mailList.size() == 0) {
                        MailManager.markUnread(mail.getInformation().getMailId());
                    }
                }
                // fold collects only the expandable items and unFold collects every item. After
                // the first item, if there is more than one item, the show toggle is added to fold
                // and the hide toggle to unFold. For example, A (expandable) and B (not
                // expandable) give fold = A + show-toggle and unFold = A + hide-toggle + B. Both
                // strings go into the foldMail section.
                if (mail.getContent().getFold() != null) {
                    String foldMailHtml = StringUtil.extractSection(rawTemplate, "foldMail");
                    boolean first = false;
                    String fold = "";
                    String unFold = "";
                    for (int i = 0; i < mail.getContent().getFold().size(); i++) {
                        MailFoldItem item = mail.getContent().getFold().get(i);
                        if (item.isCanExpend())
                            fold += item.getContent();
                        unFold += item.getContent();
                        if (!first && mail.getContent().getFold().size() > 1) {
                            fold += "<div onclick='toUnFold()'>" + "-------显示原始邮件-------" + "</div>";
                            unFold += "<div onclick='toFold()'>" + "-------隐藏原始邮件-------" + "</div>";
                            first = true;
                        }

                    }
                    foldMailHtml = StringUtil.fillTemplate(foldMailHtml, "foldCtn", fold);
                    foldMailHtml = StringUtil.fillTemplate(foldMailHtml, "unFoldCtn", unFold);
                    body = foldMailHtml;
                }
                // scale and contentWidth come from the content model and must be filled before
                // content. Filled later, the same placeholders inside the mail body would be
                // replaced as well.
                result = StringUtil.fillTemplate(result, "scale", String.valueOf(mail.getContent().getScale()));
                result = StringUtil.fillTemplate(result, "contentWidth", String.valueOf(mail.getContent().getWidth()));
                result = StringUtil.fillTemplate(result, "content", body);
                return result;

            } else {
                return result;
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("readFormatMailContent mail.getContent()").append(mail.getContent());
            return result;
        }
    }

    private static String formatContact(MailContact contact) {
        if (contact == null) {
            return "";
        }
        String name = contact.getNick();
        String address = contact.getAddress();
        if (address != null && address.indexOf('@') == -1) {
            address += "@qq.com";
        }
        if (name == null || name.equals("")) {
            int atIndex = address.indexOf('@');
            if (-1 != atIndex) {
                name = address.substring(0, atIndex);
            }
        }
        return "\"" + name + "\"<" + address + ">";
    }

    private static String formatContacts(ArrayList<MailContact> contacts) {
        String result = "";
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                MailContact contact = contacts.get(i);
                result += formatContact(contact);
                result += ";";
            }
        }
        return result;
    }

    /**
     * Builds the send query from the parameter map. The base query takes to, cc, bcc, subject and
     * content. A conv key switches s to convrly or convfwd, while its absence gives s=send.
     * Further fields are added only for keys that are present, and every map entry then replaces
     * its $key$ placeholder. Keys are tested with containsKey, so the empty rly and fwd values
     * that sendMailWithRequest puts for a fresh mail still add both ReAndFw segments with empty
     * ids.
     */
    private static String buildSendParams(HashMap<String, String> params) {
        String rnt = "";
        if (params == null) {
            return rnt;
        }
        String queryTemplate = "ef=js&t=mobile_mgr.json&contenttype=html&to=$to$&cc=$cc$&bcc=$bcc$&subject=$subject$&content=$content$&savesendbox=1&signadded=yes";
        if (params.containsKey("conv")) {//对话
            if (params.containsKey("rly")) {//回复
                queryTemplate += "&s=convrly&conv=$conv$";
            }
            if (params.containsKey("fwd")) {
                queryTemplate += "&s=convfwd&conv=$conv$";
            }
        } else {
            queryTemplate += "&s=send";
        }
        if (params.containsKey("rly")) {
            queryTemplate += "&ReAndFw=reply&ReAndFwMailid=$rly$";
        }
        if (params.containsKey("fwd")) {
            queryTemplate += "&ReAndFw=forward&ReAndFwMailid=$fwd$";
            queryTemplate += "&fattachlist=$attLst$&cattachelist=$cattLst$";
        }
        // save must parse as an integer. Only "1" adds actiontype=save with the attachment lists.
        // sendMailWithRequest sets it from isSaved for non-group mail and leaves it out for group
        // mail.
        if (params.containsKey("save") &&
                Integer.parseInt(params.get("save")) == 1) {
            queryTemplate += "&actiontype=save&fattachlist=$attLst$&cattachelist=$cattLst$";
        }
        if (params.containsKey("draft")) {
            queryTemplate += "&fmailid=$draft$";
        }
        if (params.containsKey("sendmailname")) {
            queryTemplate += "&sendmailname=$sendmailname$";
        }
        if (params.containsKey("devicetoken")) {
            queryTemplate += "&devicetoken=$devicetoken$";
        }
        if (params.containsKey("timezone")) {
            queryTemplate += "&timezone=$timezone$";
        }
        String replaceString = queryTemplate;
        // Placeholders whose key is not in the map stay in the query as literal $name$ text.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            replaceString = StringUtil.replacePlaceholder(replaceString, entry.getKey(), entry.getValue());
        }
        rnt = replaceString;
        return rnt;
    }

    /**
     * Builds the group send query. The group id goes into qqgroupid, the reply source into fmailid
     * and the body into content__html. devicetoken, os, timezone and a forward id are added only
     * when their keys are present, and every map entry then fills its placeholder.
     */
    private static String buildGroupSendParams(HashMap<String, String> params) {
        String queryTemplate = "ef=js&t=mobile_mgr.json&s=groupsend&qqgroupid=$from$&fmailid=$id$&content__html=$content$&subject=$subject$&signadded=yes&fattachlist=$attLst$&cattachelist=$cattLst$";
        if (params.containsKey("devicetoken")) {
            queryTemplate += "&devicetoken=$devicetoken$";
        }
        if (params.containsKey("os")) {
            queryTemplate += "&os=$os$";
        }
        if (params.containsKey("timezone")) {
            queryTemplate += "&timezone=$timezone$";
        }
        if (params.containsKey("fwd")) {
            queryTemplate += "&ReAndFw=forward&ReAndFwMailid=$fwd$";
        }
        String replaceString = queryTemplate;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            replaceString = StringUtil.replacePlaceholder(replaceString, entry.getKey(), entry.getValue());
        }
        return replaceString;
    }

    /**
     * Removes the local copy of a compose model only when it was opened from an existing draft and
     * has not been saved. A fresh compose or a saved draft stays in the cache.
     */
    public static void discardDraft(ComposeMailUI composeMailUI) {
        if (composeMailUI != null) {
            String draftId = composeMailUI.getDraftId();
            boolean hasExDraftId = (draftId != null && !draftId.equals(""));
            if (hasExDraftId && !composeMailUI.isSaved()) {
                mailCache.deleteMailById(composeMailUI.getInformation().getMailId());
            }
        }
    }

    /**
     * Creates the controller lazily with the application context and ActionTracker.getUin, and
     * reads the instance inside the same lock. A caller arriving during creation therefore gets
     * the finished controller.
     */
    public static MailController getInstance() {
        MailController controller;
        synchronized(MailController.class) {
            if(instance == null) {
                init(QMApplicationContext.sharedInstance(), ActionTracker.getUin());
            }
            controller = instance;
        }
        return controller;
    }

    public static Folder getFolder() {
        return MailManager.getStorage().getFolder();

    }

    public static MailManager getMailCache() {
        return mailCache;
    }

    /**
     * Sends a mobile_syn request with fixed invest=3 and reg=2 values, the Aes device token and
     * the current session id. The RequestCallback has no handlers attached, so the response is
     * ignored.
     */
    public static void logout() {
        QMUser user = LoginManager.getInstance().getUser();
        String deviceToken = Aes.getDeviceToken();
        String str0 = "&s=syn&app=yes&invest=3&reg=2&";
        String str1 = "devicetoken=";
        if(deviceToken.equals(""))
        {
            deviceToken = "";
        }
        String str = str0+str1+deviceToken;

        String queryTemplate = "ef=js&t=mobile_data.json" + str;
        queryTemplate += "&sid=" + user.getStatus().getSid();
        RequestCallback requestCallback = new RequestCallback();
        QMNetworkManager.getInstance().get("mobile_syn", queryTemplate, requestCallback);
    }

    public final void setRefreshing(boolean t) {
        refreshing = t;
    }

    /**
     * Sends with no prepared request, so sendMailWithRequest creates a new one.
     */
    public final void sendMail(ComposeMailUI composeMail, CallbackRegistry callbackRegistry) {
        sendMailWithRequest(composeMail, callbackRegistry, null);
    }

    /**
     * Chooses groupmail_send or compose_send, collects every form field into a map, renders the
     * body with its big-attachment HTML, and sends either a multipart upload or a plain post. Once
     * the request is dispatched, an unsaved re-edited draft is removed from the cache and the UI
     * thread is told through SentDraftRunnable. This happens at dispatch, not on the server's
     * reply.
     */
    public final void sendMailWithRequest(ComposeMailUI composeMail, CallbackRegistry callbackRegistry, QMNetworkRequest request) {
        String action = "compose_send";
        if (composeMail.getStatus().isGroupMail()) {
            action = "groupmail_send";
        }
        String draftId = composeMail.getDraftId();
        boolean hasExDraftId = (draftId != null && !draftId.equals(""));

        if (request == null) {
            request = new QMNetworkRequest();
        }

        RequestCallback requestCallback = new RequestCallback();

        if (callbackRegistry != null) {
            // The request is handed to the registry before it is sent, so the registry holds it
            // for the whole send.
            callbackRegistry.notifyCancel(request);
        }
        requestCallback.setResponseCallback(new SendMailResponseHandler(this, composeMail, callbackRegistry, hasExDraftId));
        requestCallback.setErrorCallback(new ErrorCallbackV(this, callbackRegistry));
        requestCallback.setCompleteCallback(new FinishCallbackW(this, callbackRegistry));
        requestCallback.setProgressCallback(new ProgressRelayCallback(this, callbackRegistry));

        Context c;
        if (mContext == null) {
            c = QMApplicationContext.sharedInstance();
        } else {
            c = mContext;
        }

        String rawTemplate = StringUtil.loadTemplate(c);
        HashMap<String, String> map = new HashMap<String, String>();
        String deviceToken;
        deviceToken = Aes.getEncodeDeviceToken();
        if (deviceToken != null) {
            map.put("devicetoken", deviceToken);
        }
        String os = composeMail.getOs();
        if (os != null) {
            map.put("os", os);
        }
        MailInformation information = composeMail.getInformation();
        if (information.getSendContact() != null) {
            map.put("sendmailname", information.getSendContact().getAddress());
        }
        // Replies and drafts send only the body, because their quoted part is not appended here.
        // Other mails with an origin send body, two breaks and origin. For example, a forward with
        // body "Hi" sends "Hi<br/><br/>" followed by the header and the origin marker. Without an
        // origin, the body is sent alone.
        String content = "";
        MailContent mailContent = composeMail.getContent();
        if (mailContent != null && mailContent.getOrigin() != null) {
            String replyId = composeMail.getReplyId();
            if (replyId != null && !replyId.equals("")) {
                content = "" + mailContent.getBody();
            } else {
                String draftId2 = composeMail.getDraftId();
                if (draftId2 != null && !draftId2.equals("")) {
                    content = "" + mailContent.getBody();
                } else {
                    content = mailContent.getBody() + "<br/><br/>" + mailContent.getOrigin();
                }
            }
        } else if (mailContent != null && mailContent.getBody() != null) {
            content = composeMail.getContent().getBody();
        }
        if (information.getBigAttachList() != null && information.getBigAttachList().size() > 0) {
            String bigAttachHtml = buildBigAttachHtml(information.getBigAttachList(), rawTemplate);
            content += bigAttachHtml;
        }
        // Attachments added in this compose session that came from the big-attachment store
        // (isFromExs) are rendered as HTML links in the body, like the existing big attachments,
        // instead of being uploaded as files.
        if (composeMail.getAddAttachInfoList() != null) {
            ArrayList<MailBigAttach> bigAttachs = new ArrayList<MailBigAttach>();
            for (int i = 0; i < composeMail.getAddAttachInfoList().size(); i++) {
                AttachInfo item = (AttachInfo) composeMail.getAddAttachInfoList().get(i);
                if (item.isFromExs()) {
                    bigAttachs.add(item.getAttach());
                }
            }
            if (bigAttachs.size() > 0) {
                String bigAttachHtml = buildBigAttachHtml(bigAttachs, rawTemplate);
                content += bigAttachHtml;
            }

        }
        // Existing attachment names are joined with "|", for example "a.txt" and "b.pdf" give
        // "a.txt|b.pdf". No attachments give "".
        String attLst = "";
        if (information.getAttachList() != null) {
            for (int i = 0; i < information.getAttachList().size(); i++) {
                MailAttach item = information.getAttachList().get(i);
                if (i == 0) {
                    attLst = item.getName();
                } else {
                    attLst += '|' + item.getName();
                }
            }
        }
        map.put("attLst", attLst);
        String replyId = composeMail.getReplyId();
        String forwardId = composeMail.getForwardId();

        // A fresh mail gets empty rly and fwd values. Otherwise the source mail is looked up, and
        // the reply id wins when both ids are set. For a conversation with children, conv is the
        // first child's id and a forward names that child. rly keeps the reply id only when the
        // source mail was found, and is "" otherwise.
        if (replyId == null && forwardId == null) {
            map.put("rly", "");
            map.put("fwd", "");
        } else {
            MailUI orig = null;
            if (replyId != null) {
                orig = mailCache.getMailDetail(replyId);
            } else {
                orig = mailCache.getMailDetail(forwardId);
            }
            boolean isConv = orig != null && orig.getStatus().isConversation;

            String firstChild = null;
            if (!isConv || orig.items == null || orig.items.size() <= 0) {
                firstChild = null;
            } else {
                firstChild = orig.items.get(0).getInformation().getMailId();
            }

            if (firstChild != null) {
                map.put("conv", firstChild);
            }
            if (replyId != null) {
                String val = "";
                if (orig != null) {
                    val = replyId;
                }
                map.put("rly", val);
            }
            if (forwardId != null) {
                String val = isConv ? firstChild : forwardId;
                map.put("fwd", val);
            }
        }
        if (composeMail.getDraftId() != null) {
            map.put("draft", composeMail.getDraftId());
        }

        // Group mail sends fmailid only when replying, plus the group id as from. Other mail sends
        // the formatted to, cc and bcc lists and the save flag, which is "1" only for a saved
        // compose.
        if (composeMail.getStatus().isGroupMail()) {
            if (information.getMailId() != null) {
                if (composeMail.getReplyId() != null)
                    map.put("id", information.getMailId());
            }
            if (information.getGroupId() != null) {
                map.put("from", information.getGroupId());
            }
        } else {
            String to = formatContacts(information.getToList());
            String cc = formatContacts(information.getCcList());
            String bcc = formatContacts(information.getBccList());

            map.put("to", to);
            map.put("cc", cc);
            map.put("bcc", bcc);

            String val = composeMail.isSaved() ? "1" : "0";
            map.put("save", val);
        }
        // An empty subject is replaced by "（无主题）", while a null subject is sent as an empty value.
        if (information.getSubject() != null) {
            String subject = information.getSubject();
            if ("".equals(subject)) {
                subject = "（无主题）";
            }
            map.put("subject", subject);
        } else {
            map.put("subject", "");
        }
        map.put("content", content);
        String parameters;
        if (composeMail.getStatus().isGroupMail()) {
            parameters = buildGroupSendParams(map);
        } else {
            parameters = buildSendParams(map);
        }
        // Files named by uploadDataPath that exist on disk are attached as
        // application/octet-stream, tagged with their attachment name. Paths that are missing or
        // empty are skipped without notice. The query then gains type=binary, the compose cache
        // path and an empty removefiles value, and goes through postMultipart.
        if (composeMail.hasBinaryAttach()) {
            List<TaggedFileEntity> entities = new ArrayList<TaggedFileEntity>();
            ArrayList<AttachInfo> array = composeMail.getAddAttachInfoList();
            if (array != null) {
                for (AttachInfo info : array) {
                    if (info.uploadDataPath != null && !info.uploadDataPath.equals("")) {
                        File aFile = new File(info.uploadDataPath);
                        if (aFile.exists()) {
                            TaggedFileEntity entity = new TaggedFileEntity(aFile, "application/octet-stream");
                            entity.setTag(info.getAttachName());
                            entities.add(entity);
                        }
                    }
                }

            }
            request.setFileParams(entities);
            String removeFiles = "";
            parameters += "&type=binary&mailpath=" + composeMail.getComposeCacheFilePath() + "&removefiles=" + removeFiles;
            QMNetworkManager.getInstance().postMultipart(action, parameters, request, requestCallback);
        } else {
            QMNetworkManager.getInstance().post(action, parameters, request, requestCallback);
        }
        // The local draft copy is deleted right after dispatch, while the request may still fail.
        // The origin mail id is passed to the UI thread so the screens can update.
        if (hasExDraftId && !composeMail.isSaved()) {
            mailCache.deleteMailById(composeMail.getInformation().getMailId());

            String draftId2 = composeMail.getDraftId();
            if (draftId2 != null && !draftId2.equals("")) {
                HashMap<String, Object> results = new HashMap<String, Object>();
                results.put("mailid", composeMail.originMailId());
                UiThreadHelper.runOnUiThread(new SentDraftRunnable(this, results));

            }
        }
    }

    /**
     * Delivers the stored contact list to the registry at once when one exists, then always asks
     * the server with addr_listall. When contacts are already cached, their addrnum and addrhash
     * are appended to the request. ContactsListCallback receives the list object, which is a new
     * empty one when nothing was stored.
     */
    public final void loadContacts(CallbackRegistry callbackRegistry) {
        if (callbackRegistry != null) {
            callbackRegistry.notifyCancel(null);
        }
        MailStorage storage = MailManager.getStorage();
        ContactsList contactsList = storage.getContacts();
        if (contactsList != null) {
            if (callbackRegistry != null) {
                callbackRegistry.notifyResult(contactsList, null);
            }
        } else {
            contactsList = new ContactsList();
        }
        String str = "&flag=star&folderid=all&t=addr_listall_json&duplicate=yes&flag=star";
        String str2 = str+"&app=yes";
        String str3 = str2+"&fun=compose";
        String queryTemplate = str3;
        if (contactsList.getmContactList() != null && contactsList.getmContactList().size() > 0) {
            String addrnum = contactsList.getAddrnum();
            String addrhash = contactsList.getAddrhash();
            queryTemplate += "&addrnum=" + addrnum + "&addrhash=" + addrhash;
        }
        RequestCallback requestCallback = new RequestCallback();
        requestCallback.setResponseCallback(new ContactsListCallback(this, contactsList, callbackRegistry));
        requestCallback.setErrorCallback(new ErrorForwardHandler(this, callbackRegistry));
        requestCallback.setCompleteCallback(new DoneHandler(this, callbackRegistry));
        QMNetworkManager.getInstance().get("addr_listall", queryTemplate, requestCallback);
    }

    /**
     * Serves a read from the cache when possible. On a cache hit, a flagged request returns the
     * mail unchanged. Otherwise a mail that is unread and not a conversation is first marked read
     * through setMailUnread, which updates the server and the cache. On a miss, the uncached load
     * is offered through notifyInfo as an early preview, and a readmail request fetches the full
     * HTML with the reply head.
     */
    public final void readMail(MailRequestInfo mailInfo, CallbackRegistry callbackRegistry) {
        if (mailInfo != null) {
            MailUI mail = loadMailUI(mailInfo, true);
            if (mail == null) {
                mail = loadMailUI(mailInfo, false);
                if (mail != null && callbackRegistry != null) {
                    callbackRegistry.notifyInfo(mail);
                }
                boolean parseContent = mailInfo.flagged;
                String queryTemplate = "&mailid=$id$";
                queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "id", mailInfo.mailId);
                String str = "ef=js&t=mobile_data.json&s=read&showreplyhead=1&disptype=html" + queryTemplate;
                RequestCallback requestCallback = new RequestCallback();
                requestCallback.setStartCallback(new ForwardRequestCallback(this, callbackRegistry));
                requestCallback.setResponseCallback(new MailDetailCallback(this, mailInfo, callbackRegistry));
                requestCallback.setErrorCallback(new ReplyCallback(this, callbackRegistry));
                requestCallback.setCompleteCallback(new DetailCompletionCallback(this, callbackRegistry, mailInfo));

                QMNetworkManager.getInstance().get("readmail", str, requestCallback);
            } else {
                if (mailInfo.flagged) {
                    if (callbackRegistry != null) {
                        callbackRegistry.notifyResult(mail, mailInfo);
                    }
                } else {
                    if (mail.getStatus().isUnread() && !mail.getStatus().isConversation()) {
                        setMailUnread(mail.getInformation().getMailId(), false, null);
                    }
                    if (callbackRegistry != null) {
                        callbackRegistry.notifyResult(mail, mailInfo);
                    }
                }
            }
        }
    }

    /**
     * A registering sync (registerFlag set) returns early when Date.getTime() minus lastSyncTime
     * is below 600. The query asks for folders, settings and notes, and adds invest as the ordinal
     * of loginInvestType when given. The static deviceToken is added only for a registration that
     * has a registerType. The request goes through postRequest, which issues a GET.
     */
    public final void syncMailbox(RegisterInfo regInfo, CallbackRegistry callbackRegistry) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
        String dateStr = dateFormat.format(date);
        if (regInfo != null && regInfo.registerFlag && date.getTime() - lastSyncTime < 600) {
            return;
        }

        MailManager.getDefaultScore();
        String queryTemplate = "ef=js&t=mobile_data.json&";
        queryTemplate += "s=syn&folder=1&set=1&note=1&";
        queryTemplate += "app=yes&ntup=0.0&";
        queryTemplate += "verupdate=$update$";
        queryTemplate = queryTemplate.replace("$update$", "0.9.5.2");

        if (regInfo != null) {
            if (regInfo.loginInvestType != null) {
                queryTemplate += "&invest=$invest$";
                queryTemplate = queryTemplate.replace("$invest$", regInfo.loginInvestType.ordinal() + "");
            }
        }

        if (deviceToken != null) {
            String devicePattern = "&devicetoken=$token$";
            devicePattern = devicePattern.replace("$token$", deviceToken);
            if (regInfo != null) {
                if (regInfo.registerType != null) {
                    queryTemplate += devicePattern;
                }
            }
        }
        RequestCallback requestCallback = new RequestCallback();
        requestCallback.setStartCallback(new ComposeErrorCallback(this, callbackRegistry, this));
        requestCallback.setResponseCallback(new IndexStatusCallback(this, callbackRegistry, regInfo, this));
        requestCallback.setErrorCallback(new ErrorMapCallback(this, callbackRegistry));
        requestCallback.setCompleteCallback(new FinishWithFlagCallbackAo(this, callbackRegistry, this));
        postRequest("mobile_syn", queryTemplate, requestCallback);
    }

    /**
     * Answers from the cache when an index list exists, no page bound is given and the IndexStatus
     * exists and is not overdue. A foreground call then clears hasNewMail, saves it, and reports
     * the result followed by completion. A background call returns without notifying. Otherwise a
     * mail_list request is built.
     */
    public final void listMails(FolderSearchKey searchKey, CallbackRegistry callbackRegistry) {
        if (searchKey != null) {
            String idxKey = searchKey.toKeyString();
            MailStorage storage = MailManager.getStorage();
            ArrayList indexList = storage.getIndexItems(idxKey);
            IndexStatus indexStatus = null;
            if (indexList != null) {
                indexStatus = storage.getIndexStatusByKey(idxKey);
                if (searchKey.indexBound == null && indexList != null && indexStatus != null && !indexStatus.getStatus().isOverdue()) {
                    if (!searchKey.background) {
                        if (indexStatus.getStatus().isHasNewMail()) {
                            indexStatus.getStatus().setHasNewMail(false);
                            storage.saveIndexStatus(indexStatus);
                        }
                        if (callbackRegistry != null) {
                            callbackRegistry.notifyResult(indexStatus, searchKey);
                            callbackRegistry.notifyComplete();
                        }
                    }
                    return;
                }
            }
            String action = "mail_list";
            String queryTemplate = "ef=js&t=mobile_data.json";
            // A non-empty search term switches the request to a cursor search on the subject, and
            // an empty one makes it a plain list. The folder, the account id in the flag slot and
            // the tag id are filled in either way.
            String searchSignature = searchKey.searchTerm;
            if (searchSignature != null && searchSignature.length() > 0) {
                String searchPattern = "&s=search&cursorsearch=1&subject=$search$";
                searchPattern = StringUtil.replacePlaceholder(searchPattern, "search", searchSignature);
                queryTemplate += searchPattern;
            } else {
                queryTemplate += "&s=list";
            }
            queryTemplate += "&folderid=$fid$&flag=$flag$&tagid=$tag$";
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "fid", searchKey.folderId);
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "flag", searchKey.accountId);
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "tag", searchKey.tagId);
            String cursorDirection = null;
            String cursorId = "";
            String cursorUtc = "";
            // valid selects the max cursor direction and its absence selects since. A page bound
            // supplies the cursor id and the cursor utc in seconds, for example a date of
            // 1000000000000 ms gives cursorutc=1000000000. Twenty items are requested per page.
            if (searchKey.valid) {
                cursorDirection = "max";
            } else {
                cursorDirection = "since";
            }
            IndexBound indexBound = searchKey.indexBound;
            if (indexBound != null) {
                cursorId = indexBound.getMailId();
                cursorUtc = String.valueOf(indexBound.getMailDate().getTime() / 1000);
            } else if (searchKey.searchTerm == null) {
                // Only a plain list without a page bound that does not force a refresh sends the
                // incremental state of the cached mails. The buffer is encoded up to pendingCount
                // bytes, so the server can compare against what the device already has.
                boolean background = searchKey.background;
                boolean needsRefresh = searchKey.needsRefresh;
                if (!needsRefresh) {
                    ModelRef mutParam = new ModelRef(this);
                    mutParam.pendingCount = 0;
                    byte[] buffer = buildIncrementalBytes(idxKey, mutParam);
                    if (buffer != null) {
                        String incrPattern = "&incremental=$incremental$";
                        incrPattern = StringUtil.replaceDelimitedPlaceholder(incrPattern, "incremental", "$", StringUtil.encodeBytes(buffer, mutParam.pendingCount));
                        queryTemplate += incrPattern;
                    }
                }
            }
            String cursorPattern = "&cursor=$cur$&cursorutc=$utc$&cursorid=$id$&cursorcount=20";
            cursorPattern = StringUtil.replacePlaceholder(cursorPattern, "cur", cursorDirection);
            cursorPattern = StringUtil.replacePlaceholder(cursorPattern, "id", cursorId);
            cursorPattern = StringUtil.replacePlaceholder(cursorPattern, "utc", cursorUtc);
            queryTemplate += cursorPattern;
            RequestCallback requestCallback = new RequestCallback();
            requestCallback.setStartCallback(new RequestHandler(this, callbackRegistry));
            requestCallback.setCompleteCallback(new SyncCompletionCallback(this, callbackRegistry));
            requestCallback.setResponseCallback(new FolderResultCallback(this, callbackRegistry, searchKey));
            requestCallback.setErrorCallback(new ResponseErrorCallback(this, callbackRegistry));
            requestCallback.setDataCallback(new EmptyDataCallback(this));
            QMNetworkManager.getInstance().get(action, queryTemplate, requestCallback);

        }
    }

    /**
     * Removes every "__" from the folder id before sending, for example "__3__" becomes "3".
     * ClearCacheCallback still receives the original id, so the local cache uses the unmodified
     * key. A null or empty id sends nothing.
     */
    public final void emptyFolder(String folderId, CallbackRegistry callbackRegistry) {
        if (folderId != null && folderId.length() > 0) {
            String action = "foldermgr";
            String queryTemplate = "ef=js&t=mobile_mgr.json&fun=empty&folderid=$folderid$";
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "folderid", folderId.replaceAll("__", ""));
            RequestCallback requestCallback = new RequestCallback();
            if (callbackRegistry != null) {
                callbackRegistry.notifyCancel(null);
            }
            requestCallback.setStartCallback(new ClearCacheCallback(this, folderId, callbackRegistry));
            requestCallback.setErrorCallback(new ErrorCallbackY(this, callbackRegistry));
            requestCallback.setCompleteCallback(new FinishCallbackZ(this, callbackRegistry));
            QMNetworkManager.getInstance().post(action, queryTemplate, requestCallback);
        }
    }

    /**
     * Deletes one mail; if immediately is true a permanent delete is requested.
     */
    public final void deleteMail(String mailId, boolean immediately, CallbackRegistry callbackRegistry) {
        if (mailId != null && mailId.length() > 0) {
            // Wrapping the id in a one-element list sends it through deleteMails' single-mail
            // path, which removes it locally at once when the network is available.
            ArrayList<String> idList = new ArrayList<String>(1);
            idList.add(mailId);
            deleteMails(idList, immediately, callbackRegistry);
        }
    }

    /**
     * Mark all mails in the list as spam
     *
     * @param idList           ids of the mails to mark
     * @param callbackRegistry receives the result of the marking operation
     */
    public final void markSpam(ArrayList<String> idList, CallbackRegistry callbackRegistry) {
        // Reports the mails as spam with fixed reject parameters over POST. Nothing changes
        // locally here; the outcome reaches the registry through the four handlers. Null or empty
        // lists are ignored.
        if (idList != null && idList.size() > 0) {
            String queryTemplate = "ef=js&t=mobile_mgr.json&mailaction=mail_spam&isspam=true&s=readmail_reject&s_reject_what=10&location=readmail&srcfolderid=1";
            queryTemplate += buildMailIdParams(idList);

            RequestCallback requestCallback = new RequestCallback();
            requestCallback.setStartCallback(new CancelCallbackAs(this, callbackRegistry));
            requestCallback.setErrorCallback(new ErrorCallbackAt(this, callbackRegistry));
            requestCallback.setCompleteCallback(new FinishCallbackAu(this, callbackRegistry));
            requestCallback.setResponseCallback(new SuccessCallbackAv(this, callbackRegistry));
            getRequest("mail_mgr", queryTemplate, requestCallback);
        }
    }

    /**
     * Move the mails in the list to the destination folder
     *
     * @param mailIdList ids of the mails to move
     * @param destFolder the folder to which to move the mails
     */

    public final void moveMails(ArrayList<String> mailIdList, String destFolder, CallbackRegistry callbackRegistry) {
        // Unlike deleteMails, there is no guard on the list, so a null or empty list appends
        // "null" through buildMailIdParams. The local move waits for FolderListSaveCallback, which
        // runs on the server's response and receives the ids and destination.
        String action = "mail_mgr";
        String queryTemplate = "ef=js&t=mobile_mgr.json&mailaction=mail_move&destfolderid=$destid$";
        queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "destid", destFolder);
        queryTemplate += buildMailIdParams(mailIdList);

        RequestCallback requestCallback = new RequestCallback();

        if (callbackRegistry != null) {
            callbackRegistry.notifyCancel(null);
        }
        requestCallback.setStartCallback(new NoOpRequestCallback(this));
        requestCallback.setResponseCallback(new FolderListSaveCallback(this, mailIdList, destFolder, callbackRegistry));
        requestCallback.setErrorCallback(new ErrorCallbackAk(this, callbackRegistry));
        requestCallback.setCompleteCallback(new FinishCallbackAl(this, callbackRegistry));
        QMNetworkManager.getInstance().post(action, queryTemplate, requestCallback);

    }

    /**
     * Sends an add request and a delete request (each only for a non-empty list), both sharing one
     * RequestCallback whose error handler receives the two lists. allSucceeded is cleared just
     * before, so the local MailManager.updateMailTags and notifyResult normally run right after
     * dispatch, unless something sets the flag during the sends. The flag is then set again.
     */
    public final void updateMailTags(ArrayList<String> mailIdList, ArrayList<String> tagAddList, ArrayList<String> tagRemoveList,
                                     CallbackRegistry callbackRegistry) {
        if (mailIdList != null && mailIdList.size() > 0) {
            RequestCallback requestCallback = new RequestCallback();
            if (callbackRegistry != null) {
                callbackRegistry.notifyCancel(null);
            }
            allSucceeded = false;
            requestCallback.setErrorCallback(new ListUpdateCallbackAm(
                    this, tagAddList, tagRemoveList,callbackRegistry));
            requestCallback.setCompleteCallback(new FinishCallbackAb(this,
                    callbackRegistry));
            if (tagAddList != null && tagAddList.size() > 0) {
                sendTagUpdate("add", mailIdList, tagAddList, requestCallback);
            }
            if (tagRemoveList != null && tagRemoveList.size() > 0) {
                sendTagUpdate("del", mailIdList, tagRemoveList, requestCallback);
            }
            if (!allSucceeded || tagAddList.size() == 0 || tagRemoveList.size() == 0) {
                MailManager.updateMailTags(mailIdList, tagAddList, tagRemoveList);
                if (callbackRegistry != null) {
                    callbackRegistry.notifyResult(null, null);

                }

                allSucceeded = true;
            }
        }
    }

    /**
     * Requests deletion, permanent when immediately is set. With several ids, the local removal
     * waits for ListSaveCallback on the response. With one id there is no response handler: the
     * mail is removed locally right after the post, but only when the network is available, so an
     * offline single delete leaves the cache unchanged.
     */
    public final void deleteMails(ArrayList<String> mailIdList, boolean immediately, CallbackRegistry callbackRegistry) {
        if (mailIdList != null && mailIdList.size() > 0) {
            String action = "mail_mgr";
            String queryTemplate = "ef=js&t=mobile_mgr.json&s=del&mailaction=mail_del";
            if (immediately) {
                queryTemplate += "&Fun=PerDel";
            }
            queryTemplate += buildMailIdParams(mailIdList);
            if (callbackRegistry != null) {
                callbackRegistry.notifyCancel(null);
            }
            RequestCallback requestCallback = new RequestCallback();
            if (mailIdList.size() != 1) {
                requestCallback.setResponseCallback(new ListSaveCallback(this,mailIdList, immediately, callbackRegistry));
            }
            requestCallback.setErrorCallback(new ErrorReportCallback2(this,callbackRegistry));
            requestCallback.setCompleteCallback(new CompletionCallback(this, callbackRegistry));
            QMNetworkManager.getInstance().post(action, queryTemplate, requestCallback);
            if (mailIdList.size() == 1 && NetworkUtil.isNetworkAvailable(QMApplicationContext.sharedInstance())) {
                mailCache.removeMails(mailIdList, immediately);
                if (callbackRegistry != null) {
                    callbackRegistry.notifyResult(null, null);

                }
            }
        }
    }

    /**
     * Delivers cached group contacts at once and then refetches them unless they were stored less
     * than 60 * 1000 ms ago. Contacts stored 30 seconds ago return early, while a null datetime
     * counts as 0 and always refetches. With nothing cached, a new GroupContacts object is handed
     * to GroupContactsCallback to fill.
     */
    public final void loadGroupContacts(CallbackRegistry callbackRegistry) {
        if (callbackRegistry != null) {
            callbackRegistry.notifyCancel(null);
        }

        MailStorage storage = MailManager.getStorage();
        GroupContacts contacts = storage.getGroupContacts();
        if (contacts != null) {
            if (callbackRegistry != null) {
                callbackRegistry.notifyResult(contacts, null);
            }
            Date date = new Date();
            long groupContactsDateTimeInterval;
            long dateTimeInterval = date.getTime();
            if (contacts.getDatetime() != null) {
                groupContactsDateTimeInterval = contacts.getDatetime().getTime();
            } else {
                groupContactsDateTimeInterval = 0;
            }
            if (dateTimeInterval - groupContactsDateTimeInterval < 60 * 1000) {
                return;
            }
        } else {
            contacts = new GroupContacts();
        }
        RequestCallback requestCallback = new RequestCallback();
        requestCallback.setResponseCallback(new GroupContactsCallback(this, contacts, callbackRegistry));
        requestCallback.setErrorCallback(new ErrorHandler(this, callbackRegistry));
        requestCallback.setCompleteCallback(new CompletionHandler(this, callbackRegistry));
        QMNetworkManager.getInstance().get("grouplist", "&t=grouplist_json", requestCallback);
    }

    /**
     * Follows the same cache-first flow as readMail but loads through loadMail, so the cached
     * lookup uses MailManager.getReadMail and its own handler classes. The start callback is named
     * by its full Model package to tell it apart from the network RequestCallback imported above.
     */
    public final void openMail(MailRequestInfo mailInfo, CallbackRegistry callbackRegistry) {
        if (mailInfo != null) {
            MailUI mail = loadMail(mailInfo, true);
            if (mail == null) {
                mail = loadMail(mailInfo, false);
                if (mail != null && callbackRegistry != null) {
                    callbackRegistry.notifyInfo(mail);
                }
                boolean parseContent = mailInfo.flagged;
                String queryTemplate = "&mailid=$id$";
                queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "id", mailInfo.mailId);
                String str = "ef=js&t=mobile_data.json&s=read&showreplyhead=1&disptype=html" + queryTemplate;
                RequestCallback requestCallback = new RequestCallback();
                requestCallback.setStartCallback(new com.tencent.qqmail.Model.RequestCallback(this, callbackRegistry));
                requestCallback.setResponseCallback(new MailUiCallback(this, mailInfo, callbackRegistry));
                requestCallback.setErrorCallback(new MailErrorCallback(this, callbackRegistry));
                requestCallback.setCompleteCallback(new DetailResultCallback(this, callbackRegistry, mailInfo));

                QMNetworkManager.getInstance().get("readmail", str, requestCallback);
            } else {
                if (mailInfo.flagged) {
                    if (callbackRegistry != null) {
                        callbackRegistry.notifyResult(mail, mailInfo);
                    }
                } else {
                    if (mail.getStatus().isUnread() && !mail.getStatus().isConversation()) {
                        setMailUnread(mail.getInformation().getMailId(), false, null);
                    }
                    if (callbackRegistry != null) {
                        callbackRegistry.notifyResult(mail, mailInfo);
                    }
                }
            }
        }
    }


    /**
     * Marks the folder read on the server, with "__" stripped from the id as in emptyFolder. The
     * cache is marked read under the original id and the registry is notified right after
     * dispatch, without waiting for the reply.
     */
    public final void markAllRead(String folderId, CallbackRegistry callbackRegistry) {
        if (folderId != null && folderId.length() > 0) {
            String queryTemplate = "ef=js&t=mobile_mgr.json&mailaction=read_all&folderid=$folderid$";
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "folderid", folderId.replaceAll("__", ""));
            RequestCallback requestCallback = new RequestCallback();

            if (callbackRegistry != null) {
                callbackRegistry.notifyCancel(null);
            }
            requestCallback.setErrorCallback(new ErrorNotifyCallback(this, callbackRegistry));
            requestCallback.setCompleteCallback(new FinishCallbackAn(this, callbackRegistry));
            QMNetworkManager.getInstance().post("mail_mgr", queryTemplate, requestCallback);
            mailCache.markFolderRead(folderId);
            if (callbackRegistry != null) {
                callbackRegistry.notifyResult(null, null);
            }
        }
    }

    /**
     * Wraps one id in a list for setMailsUnread. A null id does nothing.
     */
    public final void setMailUnread(String mailId, boolean unread, CallbackRegistry callbackRegistry) {
        if (mailId != null) {
            ArrayList<String> mailIdList = new ArrayList<String>();
            mailIdList.add(mailId);
            setMailsUnread(mailIdList, unread, callbackRegistry);
        }
    }

    /**
     * Sends mail_flag with flag=new and status "true" to mark unread or "false" to mark read. The
     * cache and the registry are updated right after dispatch, and the handlers only report errors
     * and completion.
     */
    public final void setMailsUnread(ArrayList<String> mailIdList, boolean unread, CallbackRegistry callbackRegistry) {
        if (mailIdList != null && mailIdList.size() > 0) {
            String queryTemplate = "ef=js&t=mobile_mgr.json&mailaction=mail_flag&flag=new&status=$status$";
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "status", boolToString(unread));
            queryTemplate += buildMailIdParams(mailIdList);
            RequestCallback requestCallback = new RequestCallback();
            if (callbackRegistry != null) {
                callbackRegistry.notifyCancel(null);
            }
            requestCallback.setErrorCallback(new ErrorCallbackAp(this, callbackRegistry));
            requestCallback.setCompleteCallback(new FinishCallbackAq(this, callbackRegistry));
            QMNetworkManager.getInstance().post("mail_mgr", queryTemplate, requestCallback);
            MailManager.setMailsUnread(mailIdList, unread);
            if (callbackRegistry != null) {
                callbackRegistry.notifyResult(null, null);
            }
        }
    }

    public final void setLastSyncTime(long lst) {
        lastSyncTime = lst;
    }

    /**
     * Uses the same cache-then-refresh rule as loadGroupContacts: cached compose data is delivered
     * at once, and the server is asked again only when the data is at least a minute old or has no
     * datetime.
     */
    public final void loadComposeData(CallbackRegistry callbackRegistry) {
        if (callbackRegistry != null) {
            callbackRegistry.notifyCancel(null);
        }
        MailStorage storage = MailManager.getStorage();
        ComposeData composeData = storage.getComposeData();
        if (composeData != null) {
            if (callbackRegistry != null) {
                callbackRegistry.notifyResult(composeData, null);
            }
            Date date = new Date();

            long dateTimeInterval = date.getTime();
            long groupContactsDateTimeInterval;
            if (composeData.getDatetime() != null) {
                groupContactsDateTimeInterval = composeData.getDatetime().getTime();
            } else {
                groupContactsDateTimeInterval = 0;
            }
            if (dateTimeInterval - groupContactsDateTimeInterval < 60 * 1000) {
                return;
            }
        } else {
            composeData = new ComposeData();
        }
        RequestCallback requestCallback = new RequestCallback();
        requestCallback.setResponseCallback(new ComposeDataCallback(this, composeData, callbackRegistry));
        requestCallback.setErrorCallback(new ResponseHandler(this, callbackRegistry));
        requestCallback.setCompleteCallback(new SyncCompletionCallbackB(this, callbackRegistry));
        QMNetworkManager.getInstance().get("getcomposedata", "&t=compose_data_json&fun=compose", requestCallback);
    }

    /**
     * Checks the folder password with the server
     *
     * @param password the password to check
     */

    public final void checkFolderPassword(String password, CallbackRegistry callbackRegistry) {
        // The password is passed through CipherUtil.encryptPassword before it enters the query,
        // while FolderPasswordSaveCallback receives the password as given so it can store it once
        // the server accepts it.
        String queryTemplate = "ef=js&t=mobile_mgr.json&fun=checkpwd&p=$pwd$";
        queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "pwd", CipherUtil.encryptPassword(password));
        RequestCallback requestCallback = new RequestCallback();
        if (callbackRegistry != null) {
            callbackRegistry.notifyCancel(null);
        }
        requestCallback.setErrorCallback(new ErrorReportCallback(this, callbackRegistry));
        requestCallback.setCompleteCallback(new SyncCompletionCallbackD(this, callbackRegistry));
        requestCallback.setResponseCallback(new FolderPasswordSaveCallback(this, callbackRegistry, password));
        QMNetworkManager.getInstance().get("foldermgr", queryTemplate, requestCallback);
    }

    /**
     * Star or unstar the mail with specified mailId, and notify the results to
     * the callbackRegistry
     */
    public final void starMail(String mailId, boolean star, CallbackRegistry callbackRegistry) {
        // A conversation child is starred through its parent id, so the star lands on the whole
        // conversation, matching how loadMailUI shows the parent's star on children.
        // getConversationMail must return a mail for the id, since it is dereferenced without a
        // check.
        if (mailId != null) {
            MailStorage storage = MailManager.getStorage();
            Mail mail = storage.getConversationMail(mailId);
            if (mail.getInformation().getParentId() != null) {
                mailId = mail.getInformation().getParentId();
            }
            ArrayList<String> mailIdList = new ArrayList<String>(1);
            mailIdList.add(mailId);
            starMails(mailIdList, star, callbackRegistry);
        }
    }

    /**
     * Ask the server to star or unstar the mails in the list and mark them
     * locally as starred or unstarred
     *
     * @param star mark mails in the list as star or unstar
     */
    public final void starMails(ArrayList<String> mailIdList, boolean star, CallbackRegistry callbackRegistry) {
        // Sends mail_flag with flag=star and status "true" or "false", then sets the star locally
        // and notifies the registry without waiting for the reply.
        if (mailIdList != null && mailIdList.size() > 0) {
            String queryTemplate = "ef=js&t=mobile_mgr.json&mailaction=mail_flag&flag=star&status=$status$";
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "status", boolToString(star));
            queryTemplate += buildMailIdParams(mailIdList);

            RequestCallback requestCallback = new RequestCallback();
            if (callbackRegistry != null) {
                callbackRegistry.notifyCancel(null);
            }
            requestCallback.setErrorCallback(new NetworkErrorCallback(this, callbackRegistry));
            requestCallback.setCompleteCallback(new SyncCompletionCallbackC(this, callbackRegistry));
            QMNetworkManager.getInstance().post("mail_mgr", queryTemplate, requestCallback);
            MailManager.setMailsStarred(mailIdList, star);
            if (callbackRegistry != null) {
                callbackRegistry.notifyResult(null, null);
            }
        }
    }

    /**
     * A mail with a colId is unsubscribed through setting10 with action=desubscribe. Otherwise it
     * is reported through the same reject query as markSpam, and an id beginning with "@" also
     * sends the sender address as gid. Both paths add the mail id, and ColIdUpdateCallback
     * receives the mail to update it after the response.
     */
    public final void unsubscribeMail(String mailId, CallbackRegistry callbackRegistry) {
        MailStorage storage = MailManager.getStorage();
        Mail mail = storage.getConversationMail(mailId);
        String action = "mail_mgr";
        String queryTemplate;
        if (mail.getInformation().getColId() != null) {
            action = "setting10";
            queryTemplate = "ef=js&t=mobile_mgr.json&action=desubscribe&colid=$colid$";
            queryTemplate = StringUtil.replacePlaceholder(queryTemplate, "colid", mail.getInformation().getColId());
        } else {
            queryTemplate = "ef=js&t=mobile_mgr.json&mailaction=mail_spam&isspam=true&s=readmail_reject&s_reject_what=10&location=readmail&srcfolderid=1";
            if (mailId.startsWith("@")) {
                queryTemplate += "&gid=" + mail.getInformation().getFrom().getAddress();
            }
        }
        ArrayList<String> mailList = new ArrayList<String>();
        mailList.add(mailId);
        queryTemplate += buildMailIdParams(mailList);
        RequestCallback requestCallback = new RequestCallback();
        if (callbackRegistry != null) {
            callbackRegistry.notifyCancel(null);
        }
        requestCallback.setErrorCallback(new ErrorCallbackAy(this, callbackRegistry));
        requestCallback.setCompleteCallback(new FinishCallbackAz(this, callbackRegistry));
        requestCallback.setResponseCallback(new ColIdUpdateCallback(this, mail, mailId, callbackRegistry));
        if (mail.getInformation().getColId() != null) {
            getRequest(action, queryTemplate, requestCallback);
        } else {
            getRequest("mail_mgr", queryTemplate, requestCallback);
        }
    }

    /**
     * Starts the receive-mail thread
     */
    static void finishSync(MailController controller) {
        // Sets the flag that updateMailTags clears before sending tag requests; package-private
        // and static so handlers outside this class can reach a given controller.
        controller.allSucceeded = true;
    }

    public final void startSyncThread() {
        // Starts a new ReceiveMailThread on each call, with no check for one that is already
        // running.
        new ReceiveMailThread(this).start();
    }
}
