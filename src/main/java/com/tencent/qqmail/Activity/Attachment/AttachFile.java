package com.tencent.qqmail.Activity.Attachment;

import java.io.Serializable;

/**
 * Download record of one attachment, kept in the mail cache under keyName.
 * Sizes are decimal strings; isDownload is "1" while downloading and "2" when complete.
 */
public class AttachFile implements Serializable {
	private static final long serialVersionUID = 1L;

	public String fileName = "";
	public String downloadSize = "0";
	public String fileSize = "0";
	public String isDownload = "0";
	public String attachName = "";
	public String keyName = "";
}
