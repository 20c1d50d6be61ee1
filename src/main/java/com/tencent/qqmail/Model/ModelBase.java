/*
 * Empty base class extended by MailRequestInfo and RegisterInfo; it adds no state or behavior.
 */
package com.tencent.qqmail.Model;

public class ModelBase {
}
