package com.tencent.qqmail.Activity.Attachment;

/**
 * Kind of an attachment file. The constants carry the names that
 * AttachmentUtil.getFileTypeName returns, so valueOf accepts each of them.
 */
public enum AttachType {
	COMPRESS,
	EXL,
	WORD,
	PPT,
	PSD,
	HTML,
	PDF,
	FLA,
	EML,
	TXT,
	AUDIO,
	VIDEO,
	IMAGE,
	DEFAULT
}
