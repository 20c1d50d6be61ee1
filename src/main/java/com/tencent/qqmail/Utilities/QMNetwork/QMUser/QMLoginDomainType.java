/*
 * Kinds of mail domain a login may target, with an unknown fallback.
 */
package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

public enum QMLoginDomainType
{
	QMLoginDomainTypeDefault, QMLoginDomainTypeVip, QMLoginDomainTypeFoxmail, QMLoginDomainTypeUnknow
}
