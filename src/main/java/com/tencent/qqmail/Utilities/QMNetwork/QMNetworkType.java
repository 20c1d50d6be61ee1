/*
 * Transport kinds; QMNetworkRequest.abort acts only on the HTTP kind.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public enum QMNetworkType {
  QMNetworkType_HTTP, QMNetworkType_SOCKET
}
