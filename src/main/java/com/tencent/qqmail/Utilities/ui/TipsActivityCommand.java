/*
 * Serializable description of a tip to show: method, message, display time, dismissability and id.
 * Defaults are id 0, empty strings, stayMillis -1 and dismissable true; toString prints every
 * field except dismissable.
 */
package com.tencent.qqmail.Utilities.ui;

import java.io.Serializable;

public final class TipsActivityCommand implements Serializable {
  public String method;
  public String message;
  public long stayMillis;
  public boolean dismissable;
  public long tipsId;

  public TipsActivityCommand() {
    this.tipsId = 0;
    this.method = "";
    this.message = "";
    this.stayMillis = -1;
    this.dismissable = true;
  }

  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("QMTipsActivityCommand: {");
    sb.append("tipsId: " + this.tipsId);
    sb.append(", method: " + this.method);
    sb.append(", msg: " + this.message);
    sb.append(", stayMills: " + this.stayMillis);
    sb.append("}");
    return sb.toString();
  }
}
