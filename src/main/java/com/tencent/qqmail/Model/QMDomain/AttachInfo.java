package com.tencent.qqmail.Model.QMDomain;

import com.tencent.qqmail.Activity.Attachment.AttachType;

import java.util.HashMap;

/**
 * An attachment of a mail being composed: a local file to upload, an attachment of the forwarded
 * mail, or a large attachment from the file store (Exs). The thumbnail is kept in memory only.
 */
public class AttachInfo extends QMDomain {

	private static final long serialVersionUID = 6630812249021108851L;
	public String uploadDataPath;
	private String attachName;
	private String attachPath;
	private String thumbnailPath;
	private long realSize;
	private AttachType fileType;
	private int orientationAngel;
	private boolean newAdded;
	private boolean processed;
	private boolean removed;
	private boolean inBodyImage;
	private boolean forwardAttach;
	private boolean fromExs;
	private MailBigAttach attach;
	private transient Object thumbnailData;

	public AttachInfo() {
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public String getAttachPath() {
		return attachPath;
	}

	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}

	/** The lower-case extension of the file name, or "". */
	public String getAttachPostFix() {
		String name = attachName != null ? attachName : attachPath;
		if (name == null)
			return "";
		int dot = name.lastIndexOf('.');
		return dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
	}

	/** The size for display, e.g. "980B", "12.5K", "3.2M". */
	public String getAttachSize() {
		if (realSize < 1024)
			return realSize + "B";
		if (realSize < 1024 * 1024)
			return String.format("%.1fK", realSize / 1024.0);
		return String.format("%.1fM", realSize / (1024.0 * 1024.0));
	}

	public void setRealSize(long realSize) {
		this.realSize = realSize;
	}

	public AttachType getFileType() {
		return fileType;
	}

	public void setFileType(AttachType fileType) {
		this.fileType = fileType;
	}

	public int getOrientationAngel() {
		return orientationAngel;
	}

	public Object getThumbnailData() {
		return thumbnailData;
	}

	public void setThumbnailData(Object thumbnailData) {
		this.thumbnailData = thumbnailData;
	}

	/** The image a thumbnail is made from: the set thumbnail file, else the attachment itself. */
	public String getThumbnailPath() {
		return thumbnailPath != null ? thumbnailPath : attachPath;
	}

	/** ComposeActivity writes a scaled-down copy for the attachment grid. */
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	/** A file-name-safe key of the attachment path. */
	public String hashAttachPath() {
		return attachPath == null ? "0" : Integer.toHexString(attachPath.hashCode());
	}

	/**
	 * The name of the attachment's copy in the compose cache: files of the same name from two
	 * folders get two copies.
	 */
	public String cacheName() {
		return hashAttachPath() + "_" + getAttachName();
	}

	public MailBigAttach getAttach() {
		return attach;
	}

	/** A file that has to be uploaded with the mail. */
	public boolean isBinaryAttach() {
		return !forwardAttach && !fromExs;
	}

	public boolean isForwardAttach() {
		return forwardAttach;
	}

	public boolean isFromExs() {
		return fromExs;
	}

	public boolean isImage() {
		return fileType == AttachType.IMAGE;
	}

	public boolean isInBodyImage() {
		return inBodyImage;
	}

	public boolean isRemoved() {
		return removed;
	}

	public boolean isNewAdded() {
		return newAdded;
	}

	public void setNewAdded(boolean newAdded) {
		this.newAdded = newAdded;
	}

	public boolean isProcessed() {
		return processed;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		attachName = str(dic.get("name"));
		attachPath = str(dic.get("path"));
		thumbnailPath = str(dic.get("thumb"));
		uploadDataPath = str(dic.get("upload"));
		realSize = num(dic.get("size"));
		String type = str(dic.get("type"));
		if (type != null && type.length() > 0) {
			try {
				fileType = AttachType.valueOf(type);
			} catch (IllegalArgumentException e) {
				fileType = null;
			}
		}
		orientationAngel = (int) num(dic.get("angel"));
		newAdded = bool(dic.get("new"));
		processed = bool(dic.get("processed"));
		removed = bool(dic.get("removed"));
		inBodyImage = bool(dic.get("inbody"));
		forwardAttach = bool(dic.get("fwd"));
		fromExs = bool(dic.get("exs"));
		if (dic.get("attach") instanceof HashMap)
			attach = (MailBigAttach) fromDictionary((HashMap) dic.get("attach"), "MailBigAttach");
		return true;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"class\":\"AttachInfo\"");
		sb.append(",\"name\":" + quote(attachName));
		sb.append(",\"path\":" + quote(attachPath));
		if (thumbnailPath != null)
			sb.append(",\"thumb\":" + quote(thumbnailPath));
		if (uploadDataPath != null)
			sb.append(",\"upload\":" + quote(uploadDataPath));
		sb.append(",\"size\":" + realSize);
		if (fileType != null)
			sb.append(",\"type\":" + quote(fileType.name()));
		sb.append(",\"angel\":" + orientationAngel);
		sb.append(",\"new\":" + digit(newAdded));
		sb.append(",\"processed\":" + digit(processed));
		sb.append(",\"removed\":" + digit(removed));
		sb.append(",\"inbody\":" + digit(inBodyImage));
		sb.append(",\"fwd\":" + digit(forwardAttach));
		sb.append(",\"exs\":" + digit(fromExs));
		if (attach != null)
			sb.append(",\"attach\":" + attach);
		sb.append("}");
		return sb.toString();
	}
}
