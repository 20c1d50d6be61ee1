/*
 * Pairs a MailController with a public int, pendingCount, which starts at 0 and which nothing in
 * this class changes.
 */
package com.tencent.qqmail.Model;

public final class ModelRef
{
  final MailController model;
  public int pendingCount;
  
  public ModelRef(MailController paramMailController)
  {
    model = paramMailController;
  }
}
