/*
 * Holds a mail draft being composed, on top of the parent mail data, along with its send state,
 * retry count, cache directory, attachment list and image scaling choice. The compose id is made
 * lazily by getComposeId as the key prefix plus a millisecond timestamp, with the original mail id
 * added after '#'. beforeSave and afterSave swap the information's mail id between that compose id
 * and the original. parseWithDictionary reads back the same keys that toString writes, and enum
 * fields travel as ordinals. The attachment helpers scan addAttachInfoList, a raw list whose
 * entries are cast to AttachInfo.
 */
package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Model.QMDomain.ObjectSerializable;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.format.ImageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ComposeMailUI extends MailUI {
    private static final long serialVersionUID = 6500145366696823736L;
    /**
     * Marks a mail id as a compose id; getKeyPrefix returns it, and both getComposeId and
     * originMailId test ids against it.
     */
    public static final String COMPOSE_KEY_PREFIX = "composemail_";
    public static final String NOTE_KEY_PREFIX = "composenote_";
    public static final String DELETE_LOCAL_DRAFT = "delete_local_draft";
    public static final String REFRESH_SENDINGLIST = "refresh_sendingList";

    /**
     * composeId is left empty until getComposeId first runs; fpos holds the OS string that getOs
     * and setOs expose.
     */
    private String replyId, forwardId, draftId, composeCacheFilePath, errMsg,
            deviceToken, fromAppName, composeId, fpos;
    private boolean isSaved, forceSync;
    private int retryCount;
    private ComposeType type;
    /**
     * Raw list whose entries are all cast to AttachInfo; null and empty both count as having no
     * attachments.
     */
    private ArrayList addAttachInfoList;
    /**
     * Serialized by ordinal, so reordering ComposeState constants would change how stored drafts
     * are read back.
     */
    private ComposeState sendState = ComposeState.QMComposeStateWaiting;
    /**
     * Undecide means no scaling has been chosen yet; needCompressImage treats it like Origin.
     */
    private ImageScaleDegree imageScale = ImageScaleDegree.ImageScaleDegree_Undecide;
    private double currentTime;

    private QMNetworkRequest sendRequest;

    public ComposeMailUI() {
        super();
        // Each constructor starts the OS tag as "android"; setOs can replace it.
        fpos = "android";
    }

    /**
     * Copies status, information, content and the conversation items from the given mail. A null
     * mail gives the same blank draft as the no-argument constructor.
     */
    public ComposeMailUI(MailUI mail) {
        super();
        fpos = "android";
        if (mail == null)
            return;

        this.setStatus(mail.getStatus());
        this.setInformation(mail.getInformation());
        this.setContent(mail.getContent());
        // Assigns the same items list reference, so changes made through either mail show up in
        // both.
        this.items = mail.items;
    }

    /**
     * Clears the held network request and sets each attachment's thumbnail data to null; the list
     * and its entries stay in place.
     */
    public void prepare() {
        sendRequest = null;
        if (addAttachInfoList != null) {
            for (Object obj : addAttachInfoList) {
                AttachInfo att = (AttachInfo) obj;
                att.setThumbnailData(null);
            }
        }
    }

    /**
     * Stores the returned directory so that deleteComposeCache later removes that same path.
     * Calling it may generate the compose id.
     */
    public String createComposeCache() {
        String cacheFilePath = ImageHelper
                .getComposeMailCacheDir(getComposeId());
        composeCacheFilePath = cacheFilePath;
        return cacheFilePath;
    }

    public void deleteComposeCache() {
        // Uses the path set by createComposeCache or setComposeCacheFilePath; if neither has run,
        // the path passed is null.
        AttachmentUtils.deleteDirectory(composeCacheFilePath);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ComposeMailUI) {
            // Two drafts are equal when their compose ids match. getComposeId can create and store
            // an id on either object as a side effect.
            return ((ComposeMailUI) o).getComposeId().equals(getComposeId());
        }
        return super.equals(o);
    }

    // 返回被移除的无效附件
    public List removeInvalidAttach() {
        // This guard also ensures the list is non-null before removeAll below. A null return means
        // there were no attachments, while an empty list means none were removed.
        if (!hasAttach()) {
            return null;
        }

        List<AttachInfo> invalid = new ArrayList<AttachInfo>();
        if (addAttachInfoList != null) {
            for (Object object : addAttachInfoList) {
                AttachInfo info = (AttachInfo) object;
                // Only processed entries with no attach object are checked, and they count as
                // invalid when their file path no longer exists.
                if (info.isProcessed() && info.getAttach() == null) {
                    if (!AttachmentUtils.fileExists(info.getAttachPath())) {
                        invalid.add(info);
                    }
                }
            }
        }

        addAttachInfoList.removeAll(invalid);

        return invalid;
    }

    public boolean hasAttach() {
        if (addAttachInfoList == null || addAttachInfoList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    // 此处只统计了需要上传的附件，而非所有的附件
    public boolean hasBinaryAttach() {
        if (addAttachInfoList != null) {
            for (int i = 0; i < addAttachInfoList.size(); ++i) {
                AttachInfo info = (AttachInfo) addAttachInfoList.get(i);
                // An attachment needs upload when it is neither forwarded nor from Exs. A single
                // such entry is enough to return true.
                if (!info.isForwardAttach() && !info.isFromExs()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hasVeritableAttach() {
        if (!hasAttach()) {
            return false;
        }

        for (Object object : addAttachInfoList) {
            AttachInfo info = (AttachInfo) object;
            // Any entry whose attach object is null makes the result true.
            if (info.getAttach() == null) {
                return true;
            }
        }

        return false;
    }

    public boolean hasImageAttach() {
        if (addAttachInfoList != null) {
            for (int i = 0; i < addAttachInfoList.size(); ++i) {
                AttachInfo thisInfo = (AttachInfo) addAttachInfoList.get(i);
                if (thisInfo.isImage()) {
                    // Only images that are also binary attachments count; other image entries are
                    // ignored.
                    if (thisInfo.isBinaryAttach()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 判断图片附件是只在正文中、只在附件中、两者都有还是没有图片
    public MailContentType imageAttachExistentType() {

        // Counts binary image attachments and, among them, in-body images already removed from the
        // content.
        int imageAttachCount = 0, imageAttachAlreadyInContentCount = 0;

        int count = 0;
        if (addAttachInfoList != null) {
            count = addAttachInfoList.size();
        }

        for (int i = 0; i < count; ++i) {
            AttachInfo info = (AttachInfo) addAttachInfoList.get(i);
            if (info.isImage()) {
                if (info.isBinaryAttach()) {
                    imageAttachCount++;

                    // An in-body image that is still present ends the scan at once with BOTH. A
                    // removed one is counted as already in the content instead.
                    if (info.isInBodyImage()) {
                        if (!info.isRemoved()) {
                            // 正文中的图片未被移除，则两者都有
                            return MailContentType.BOTH;
                        }
                        imageAttachAlreadyInContentCount++;
                    }

                }

            }
        }

        // Example with three binary images: if all three are removed in-body images the result is
        // CONTENT_ONLY; if two are, it is BOTH; if none are, it is ATTACH_ONLY.
        if (imageAttachCount > 0) {
            // 都在正文中，则返回CONTENT_ONLY
            if (imageAttachAlreadyInContentCount == imageAttachCount) {
                return MailContentType.CONTENT_ONLY;
            } else if (imageAttachAlreadyInContentCount > 0) {
                return MailContentType.BOTH;
            } else if (imageAttachCount > 0) {
                return MailContentType.ATTACH_ONLY;
            } else {
                return MailContentType.NO_IMAGES;
            }
        }
        // 图片个数为0
        return MailContentType.NO_IMAGES;
    }

    // 判断是否是转发非正文邮件
    public boolean isForwardNormalMail() {
        // The result is true only when the information's group id is null or empty and a forward
        // id is set.
        String originMailId = this.getInformation().getGroupId();
        String forwardId = this.getForwardId();

        boolean originMailIsNormalMail = originMailId != null
                && !"".equals(originMailId);
        boolean originMailNonNull = forwardId != null && !"".equals(forwardId);

        if (!originMailIsNormalMail && originMailNonNull) {
            return true;
        } else {
            return false;
        }
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public ComposeType getType() {
        return type;
    }

    public void setType(ComposeType type) {
        this.type = type;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    // 返回原始邮件id：若mailId是compose id，则取'#'之后的部分
    public String originMailId() {
        // Example: "composemail_<time>#abc" gives "abc". An id that has the prefix but no '#' is
        // returned whole, as is any id without the prefix.
        String mailId = this.getInformation().getMailId();
        String prexfix = this.getKeyPrefix();
        if (mailId.startsWith(prexfix)) {
            String[] ids = mailId.split("#");
            return ids.length > 1 ? ids[1] : mailId;
        }

        return mailId;
    }

    public String getKeyPrefix() {
        return COMPOSE_KEY_PREFIX;
    }

    /**
     * Puts the compose id into the information's mail id, so the saved form carries the draft key.
     */
    public void beforeSave() {
        this.getInformation().setMailId(getComposeId());
    }

    public void afterSave() {
        // Restores the original mail id by stripping the prefix, timestamp and '#' from the
        // compose id written by beforeSave.
        this.getInformation().setMailId(originMailId());
    }

    public byte[] convertToByte() {
        // Only beforeSave runs here, so after conversion the information's mail id is still the
        // compose id until afterSave is called.
        beforeSave();
        try {
            // If serialization throws, the exception is swallowed and the method falls through to
            // return null.
            return new ObjectSerializable().toByte(this);
        } catch (Exception ex) {

        }
        return null;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getComposeCacheFilePath() {
        return composeCacheFilePath;
    }

    public void setComposeCacheFilePath(String composeCacheFilePath) {
        this.composeCacheFilePath = composeCacheFilePath;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    // 返回compose id，没有则生成一个
    public String getComposeId() {
        // Once stored, the id is reused. An empty string is treated like null and makes a new id.
        String mailId = null;
        if (composeId == null || composeId.equals("")) {
            mailId = this.getInformation().getMailId();

            String prexfix = this.getKeyPrefix();
            // A mail id that already has the compose prefix is adopted as is, so reloading a saved
            // draft keeps its key.
            if (mailId != null && mailId.startsWith(prexfix)) {
                // 已经是compose id
                composeId = mailId;
            } else {
                // 没有compose id， 现生成一个，并将原始mailId加入到末尾
                composeId = prexfix;
                // Example: mail id "123" becomes "composemail_<millis>#123". A null or empty mail
                // id gives just the prefix and timestamp.
                composeId += new Date().getTime();

                if (mailId != null && !mailId.equals("")) {
                    composeId += '#';
                    composeId += mailId;
                }
            }
            return composeId;
        } else {
            return composeId;
        }
    }

    public void setComposeId(String composeId) {
        this.composeId = composeId;
    }

    public String getFromAppName() {
        return fromAppName;
    }

    public void setFromAppName(String fromAppName) {
        this.fromAppName = fromAppName;
    }

    public boolean isForceSync() {
        return forceSync;
    }

    public void setForceSync(boolean forceSync) {
        this.forceSync = forceSync;
    }

    public void setOs(String os) {
        this.fpos = os;
    }

    public String getOs() {
        return fpos;
    }

    public ComposeState getSendState() {
        return sendState;
    }

    public void setSendState(ComposeState state) {
        sendState = state;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(double currentTime) {
        this.currentTime = currentTime;
    }

    public ImageScaleDegree getImageScale() {
        return imageScale;
    }

    public void setImageScale(ImageScaleDegree imageScaleDegree) {
        imageScale = imageScaleDegree;
    }

    public void resetImageScale() {
        setImageScale(ImageScaleDegree.ImageScaleDegree_Undecide);
    }

    public boolean needCompressImage() {
        // Example: Undecide or Origin gives false, and every other ImageScaleDegree gives true.
        return imageScale != ImageScaleDegree.ImageScaleDegree_Undecide
                && imageScale != ImageScaleDegree.ImageScaleDegree_Origin;
    }

    public QMNetworkRequest getSendRequest() {
        return sendRequest;
    }

    public void setSendRequest(QMNetworkRequest sendRequest) {
        this.sendRequest = sendRequest;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAddAttachInfoList(ArrayList addAttachInfoList) {
        this.addAttachInfoList = addAttachInfoList;
    }

    public ArrayList getAddAttachInfoList() {
        return addAttachInfoList;
    }

    @Override
    public boolean parseWithDictionary(HashMap dic) {
        // Each key found in the map overwrites its field. The return value says whether anything
        // differed from the stored state.
        boolean dataChanged = false;
        try {
            // Any exception in the parent or in the parsing below is caught, and dataChanged holds
            // whatever was set before the failure.
            dataChanged = super.parseWithDictionary(dic);
            String comreply = (String) dic.get("comreply");
            if (comreply != null) {
                // A string field counts as changed when its stored value is null, empty or
                // different. The new value is then set and dataChanged is flagged.
                if (getReplyId() == null || getReplyId().equals("")
                        || (getReplyId().equals(comreply) != true)) {
                    this.setReplyId(comreply);
                    dataChanged = true;
                }
            }
            comreply = (String) dic.get("comforward");
            if (comreply != null) {
                if (getForwardId() == null || getForwardId().equals("")
                        || (getForwardId().equals(comreply) != true)) {
                    this.setForwardId(comreply);
                    dataChanged = true;
                }
            }
            comreply = (String) dic.get("comdraft");
            if (comreply != null) {
                if (getDraftId() == null || getDraftId().equals("")
                        || (getDraftId().equals(comreply) != true)) {
                    this.setDraftId(comreply);
                    dataChanged = true;
                }
            }
            comreply = (String) dic.get("comcfp");
            if (comreply != null) {
                if (getComposeCacheFilePath() == null
                        || getComposeCacheFilePath().equals("")
                        || (getComposeCacheFilePath().equals(comreply) != true)) {
                    this.setComposeCacheFilePath(comreply);
                    dataChanged = true;
                }
            }
            if (dic.get("comretryCount") != null) {
                // The value is parsed from its text form, because toString writes numbers inside
                // quotes.
                int count = Integer.parseInt(dic.get("comretryCount")
                        .toString());
                // A stored count of 0 always flags a change, even when the incoming count is also
                // 0.
                if (getRetryCount() == 0 || count != this.getRetryCount()) {
                    dataChanged = true;
                }
                this.setRetryCount(count);
            }
            if (dic.get("isSaved") != null
                    && (Boolean) dic.get("isSaved") != this.isSaved()) {
                this.setSaved((Boolean) dic.get("isSaved"));
                dataChanged = true;
            }
            comreply = (String) dic.get("comerrmsg");
            if (comreply != null) {
                if (getErrMsg() == null || getErrMsg().equals("")
                        || (getErrMsg().equals(comreply) != true)) {
                    setErrMsg(comreply);
                    dataChanged = true;
                }
            }
            comreply = (String) dic.get("comDeviceToken");
            if (comreply != null) {
                if (getDeviceToken() == null || getDeviceToken().equals("")
                        || (getDeviceToken().equals(comreply) != true)) {
                    setDeviceToken(comreply);
                    dataChanged = true;
                }
            }
            comreply = (String) dic.get("comFromName");
            if (comreply != null) {
                if (getFromAppName() == null || getFromAppName().equals("")
                        || (getFromAppName().equals(comreply) != true)) {
                    setFromAppName(comreply);
                    dataChanged = true;
                }
            }
            comreply = (String) dic.get("comId");
            if (comreply != null) {
                // getComposeId can generate an id before this comparison, so an incoming comId
                // nearly always replaces it and flags a change.
                if (getComposeId() == null || getComposeId().equals("")
                        || (getComposeId().equals(comreply) != true)) {
                    setComposeId(comreply);
                    dataChanged = true;
                }
            }
            // 添加类型
            if (dic.get("comtype") != null) {
                int addType = Integer.parseInt(dic.get("comtype").toString());
                if (getType() == null || addType != getType().ordinal()) {
                    dataChanged = true;
                    // The ordinal indexes values() directly, so an ordinal outside the enum range
                    // throws and is swallowed by the catch.
                    setType(ComposeType.values()[addType]);
                }
            }

            if (dic.get("comSendState") != null) {
                int comSendState = Integer.parseInt(dic.get("comSendState")
                        .toString());
                // sendState starts at Waiting, so getSendState is non-null here unless
                // setSendState was given null.
                if (comSendState != getSendState().ordinal()) {
                    dataChanged = true;
                    setSendState(ComposeState.values()[comSendState]);
                }
            }
            if (dic.get("comImageScale") != null) {
                int comImageScale = Integer.parseInt(dic.get("comImageScale")
                        .toString());
                if (comImageScale != getImageScale().ordinal()) {
                    dataChanged = true;
                    setImageScale(ImageScaleDegree.values()[comImageScale]);
                }
            }
            if (dic.get("forceSync") != null
                    && (Boolean) dic.get("forceSync") != this.isForceSync()) {
                this.setForceSync((Boolean) dic.get("forceSync"));
                dataChanged = true;
            }

            ArrayList dicList = (ArrayList) dic.get("addAttachInfoList");
            // A missing or empty list leaves the current attachments untouched. A non-empty one
            // always replaces them.
            if (dicList != null && dicList.size() > 0) {

                ArrayList list = new ArrayList();
                for (Object object : dicList) {
                    HashMap attachM = (HashMap) object;
                    AttachInfo Attach = (AttachInfo) AttachInfo
                            .fromDictionary(attachM, "AttachInfo");
                    list.add(Attach);
                }

                // Only a different count flags a change, so a same-sized list with other contents
                // does not, and neither does replacing a null list.
                if (getAddAttachInfoList() != null
                        && getAddAttachInfoList().size() != list.size()) {
                    dataChanged = true;
                }
                this.setAddAttachInfoList(list);
            }
        } catch (Exception ex) {
        }
        return dataChanged;
    }

    @Override
    public String toString() {
        // Builds on the parent's text and splices "Compose" in at offset 10, so the parent string
        // must be at least 10 characters long.
        StringBuffer sb = new StringBuffer(super.toString());
        sb.insert(10, "Compose");
        // Drops the parent's final character so the fields below go into the same object before
        // the closing brace is added back.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(",");
        if (getReplyId() != null) {
            sb.append("\"comreply\":" + "\"" + getReplyId() + "\"" + ",");
        }
        if (getForwardId() != null) {
            sb.append("\"comforward\":" + "\"" + getForwardId() + "\"" + ",");
        }
        if (getDraftId() != null) {
            sb.append("\"comdraft\":" + "\"" + getDraftId() + "\"" + ",");
        }
        sb.append("\"isSaved\":" + isSaved() + ",");

        if (getComposeCacheFilePath() != null) {
            sb.append("\"comcfp\":" + "\"" + getComposeCacheFilePath() + "\""
                    + ",");
        }
        sb.append("\"comretryCount\":" + getRetryCount() + ",");
        if (getErrMsg() != null) {
            sb.append("\"comerrmsg\":" + "\"" + getErrMsg() + "\"" + ",");
        }
        if (getDeviceToken() != null) {
            sb.append("\"comDeviceToken\":" + "\"" + getDeviceToken() + "\""
                    + ",");
        }
        if (getFromAppName() != null) {
            sb.append("\"comFromName\":" + "\"" + getFromAppName() + "\""
                    + ",");
        }
        // getComposeId never returns null, so comId is always written, and writing it may create
        // the id.
        if (getComposeId() != null) {
            sb.append("\"comId\":" + "\"" + getComposeId() + "\"" + ",");
        }
        if (getType() != null) {
            // Enum fields are written as quoted ordinals, which parseWithDictionary turns back
            // with Integer.parseInt.
            sb.append("\"comtype\":" + "\"" + getType().ordinal() + "\"" + ",");
        }
        if (getSendState() != null) {
            sb.append("\"comSendState\":" + "\"" + getSendState().ordinal()
                    + "\"" + ",");
        }
        if (getImageScale() != null) {
            sb.append("\"comImageScale\":" + "\"" + getImageScale().ordinal()
                    + "\"" + ",");
        }
        sb.append("\"forceSync\":" + isForceSync() + ",");

        if (addAttachInfoList != null && addAttachInfoList.size() > 0) {
            sb.append("\"addAttachInfoList\":" + "[");
            for (Object object : addAttachInfoList) {
                AttachInfo Attach = (AttachInfo) object;
                sb.append(Attach.toString() + ",");
            }
            // Removes the comma after the last attachment before closing the array.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]" + ",");
        }
        // Every field adds a trailing comma, so the last one is trimmed to keep the object well
        // formed.
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }
}
