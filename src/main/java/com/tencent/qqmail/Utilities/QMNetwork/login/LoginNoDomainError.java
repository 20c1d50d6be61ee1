/*
 * Error handed to the caller's error callback when a password login has no domain to send.
 */
package com.tencent.qqmail.Utilities.QMNetwork.login;

public final class LoginNoDomainError extends LoginErrorInfo {
}
