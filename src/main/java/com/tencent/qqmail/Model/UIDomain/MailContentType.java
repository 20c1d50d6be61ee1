package com.tencent.qqmail.Model.UIDomain;

public enum MailContentType
{
  /**
   * These are four separate cases. BOTH is its own constant, not a combination of flags.
   */
  NO_IMAGES, ATTACH_ONLY, CONTENT_ONLY, BOTH;
}
