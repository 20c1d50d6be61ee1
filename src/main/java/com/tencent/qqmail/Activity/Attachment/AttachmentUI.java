package com.tencent.qqmail.Activity.Attachment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of an archive listing: the archive itself ("compressed"), a directory ("dir"),
 * a file ("file") or the row that leads one level up ("back"). Children are in m_AttachmentUI.
 */
public class AttachmentUI implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Type = "";
	public String dirname = "";
	public String dirpath = "";
	public String urlencodedirname = "";
	public String urlencodedirpath = "";
	public String size = "";
	public String iviewType = "";
	public String zipFileName = "";
	public String keyName = "";
	public ArrayList m_AttachmentUI = new ArrayList();

	public void setDirname(String dirname) {
		this.dirname = dirname;
	}
}
