/*
 * Login progress states, from not logged in through ready or error.
 */
package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

public enum QMLoginStatusType
{
	QMLoginStatusTypeUnlogin, QMLoginStatusTypeLogining, QMLoginStatusTypeLogined, QMLoginStatusTypeLoginReady, QMLoginStatusTypeLoginError
}
