/*
 * Carries one network request: its URL, method, parameters, headers, cookies and file parameters,
 * plus a RequestCallback whose parts receive start, progress, header, data, success, error and
 * completion events through the response methods. Each response method calls its callback only
 * when both the holder and that part are set, so unset parts are silently skipped. Both error
 * helpers build a fresh empty QMNetworkResponse and call the error callback before the complete
 * one. Sending code fills connection or httpRequest so abort can tear down whichever is set.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Model.QMDomain.QMDomain;
import com.tencent.qqmail.Utilities.QMNetwork.Service.SendPacket;
import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;

public class QMNetworkRequest extends QMDomain {
  private static final long serialVersionUID = 7200005609760600508L;
  public Integer priorityInteger = 0;
  /**
   * Public so sending code can attach the live connection; abort disconnects it when set.
   */
  public HttpURLConnection connection = null;
  /**
   * Apache counterpart of connection; abort calls its abort when set.
   */
  public HttpUriRequest httpRequest = null;
  public SendPacket servicePacket = null;
  /**
   * Stays null until set; unlike the headers map, its getter never creates it.
   */
  private HashMap requestCookies = null;
  /**
   * Created on the first getRequestHeaders call when unset.
   */
  private HashMap requestHeaders;
  private boolean isDirectUrlBoolean = false;
  private boolean isCanceled = false;
  /**
   * Starts unsent; abort compares only against QMHttpDone, so any earlier state can still be
   * cancelled.
   */
  private QMHttpReadyState readyState = QMHttpReadyState.QMHttpUnsent;
  private QMSessionType sessionType = QMSessionType.QMSessionType_CHECK;
  private QMNetworkType requestType = QMNetworkType.QMNetworkType_HTTP;
  private RequestCallback requestCallback = null;
  private Boolean isAddToQueue = true;
  private Boolean isDownload = false;
  private String requestParams = null;
  private List fileParams = null;
  /**
   * A path under /cgi-bin/ unless isDirectUrlBoolean is true, in which case it is the full URL;
   * see prepareURL.
   */
  private String requestUrlString = "";
  private HttpMethod httpMethod = HttpMethod.QMHttpMethod_GET;

  /**
   * Does nothing for socket requests. For HTTP it first removes the request from
   * QMNetworkManager2, then under this object's monitor, if not yet done, sets the cancel flag,
   * closes whichever transport handle is set and fires the cancel error and completion callbacks.
   */
  public void abort() {
    if (requestType == QMNetworkType.QMNetworkType_HTTP) {
      QMNetworkManager2.getInstance().removeRequest(this);
      synchronized (this) {
        if (readyState != QMHttpReadyState.QMHttpDone) {
          isCanceled = true;
          if (null != connection) {
            connection.disconnect();
          }
          if (null != httpRequest) {
            httpRequest.abort();
          }
          // These callbacks run while the monitor is still held.
          responseCancelErrorWithComplete();
        }
      }
    }
  }

  public List getFileParams() {
    return fileParams;
  }

  public HttpMethod getHttpMethod() {
    return httpMethod;
  }

  public Boolean getIsDirectUrlBoolean() {
    return isDirectUrlBoolean;
  }

  public QMHttpReadyState getReadyState() {
    return readyState;
  }

  public RequestCallback getRequestCallback() {
    return requestCallback;
  }

  public HashMap getRequestCookies() {
    return requestCookies;
  }

  public HashMap getRequestHeaders() {
    // Creating the map lazily lets callers put headers straight into the returned map; later calls
    // return that same map.
    if (requestHeaders == null) {
      requestHeaders = new HashMap();
    }
    return requestHeaders;
  }

  public String getRequestParams() {
    return requestParams;
  }

  public QMNetworkType getRequestType() {
    return requestType;
  }

  public String getRequestUrlString() {
    return requestUrlString;
  }

  public QMSessionType getSessionType() {
    return sessionType;
  }

  public Boolean isAddToQueue() {
    return isAddToQueue;
  }

  public boolean isCanceled() {
    return isCanceled;
  }

  public Boolean isDownload() {
    return isDownload;
  }

  public String prepareURL() {
    // Example: with "login" and the flag false the result is MailHostConfig.BASE_URL +
    // "/cgi-bin/login"; with the flag true, "login" comes back unchanged.
    if (!isDirectUrlBoolean) {
      return MailHostConfig.BASE_URL + "/cgi-bin/" + requestUrlString;
    } else {
      return requestUrlString;
    }
  }

  public void responseBeforeSend() {
    if (requestCallback != null && requestCallback.getStartCallback() != null) {
      requestCallback.getStartCallback().onStart(this);
    }
  }

  public void responseCancelErrorWithComplete() {
    // Marks the error as cancelled and pairs it with an empty response; the error callback fires
    // before the complete one.
    CancelledError cancelledError = new CancelledError();
    cancelledError.cancelled = true;
    QMNetworkResponse response = new QMNetworkResponse();
    responseError(cancelledError);
    responseComplete(response, cancelledError);
  }

  public void responseComplete(QMNetworkResponse response, NetworkError error) {
    if (requestCallback != null && requestCallback.getCompleteCallback() != null) {
      requestCallback.getCompleteCallback().onComplete(this, response, error);
    }
    // Logs even when no completion callback is set.
    Logger.log(LogLevel.LogTypeDebug,
        "robin DBG:" + requestUrlString + " response complete done");
  }

  public void responseError(NetworkError error) {
    if (requestCallback != null && requestCallback.getErrorCallback() != null) {
      requestCallback.getErrorCallback().onError(this, error);
    }
    Logger.log(LogLevel.LogTypeDebug,
        "robin DBG:" + requestUrlString + " response error done");
  }

  public void responseNetworkErrorWithComplete() {
    NetworkError error = new NetworkError();
    // Both fields carry the same user-facing text saying the network is unavailable and to retry
    // later.
    error.debugDescription = "网络连接不可用，请稍候重试";
    error.description = "网络连接不可用，请稍候重试";
    QMNetworkResponse response = new QMNetworkResponse();
    responseError(error);
    responseComplete(response, error);
  }

  /**
   * Unlike the start, success, error and complete callbacks, the data, header and progress
   * callbacks do not receive the request itself.
   */
  public void responseReceiveData(byte[] data, int byteArrayLength, long interval) {
    if (requestCallback != null && requestCallback.getDataCallback() != null) {
      requestCallback.getDataCallback().onData(data, byteArrayLength, interval);
    }
  }

  public void responseReceiveHeader(Map headers) {
    if (requestCallback != null && requestCallback.getMapCallback() != null) {
      requestCallback.getMapCallback().onMap(headers);
    }
  }

  public void responseSendData(Long sendedCount, Long contentLength) {
    if (requestCallback != null && requestCallback.getProgressCallback() != null) {
      requestCallback.getProgressCallback().onProgress(sendedCount, contentLength);
    }
  }

  public void responseSuccess(QMNetworkResponse response) {
    if (requestCallback != null && requestCallback.getResponseCallback() != null) {
      requestCallback.getResponseCallback().onResponse(this, response);
    }
    Logger.log(LogLevel.LogTypeDebug,
        "robin DBG:" + requestUrlString + " response success done");
  }

  public void setAddToQueue(Boolean addToQueue) {
    isAddToQueue = addToQueue;
  }

  /**
   * Only sets the flag; unlike abort it neither disconnects nor fires callbacks.
   */
  public void setCanceled(boolean isCanceled) {
    this.isCanceled = isCanceled;
  }

  public void setDownload(Boolean download) {
    isDownload = download;
  }

  public void setFileParams(List fileParams) {
    this.fileParams = fileParams;
  }

  public void setHttpMethod(HttpMethod httpMethod) {
    this.httpMethod = httpMethod;
  }

  /**
   * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
   */
  public void setIsDirectUrlBoolean(Boolean isDirectUrlBoolean) {
    this.isDirectUrlBoolean = isDirectUrlBoolean;
  }

  public void setReadyState(QMHttpReadyState readyState) {
    this.readyState = readyState;
  }

  public void setRequestCallback(RequestCallback requestCallback) {
    this.requestCallback = requestCallback;
  }

  public void setRequestCookies(HashMap requestCookies) {
    this.requestCookies = requestCookies;
  }

  public void setRequestHeaders(HashMap requestHeaders) {
    this.requestHeaders = requestHeaders;
  }

  public void setRequestParams(String requestParams) {
    this.requestParams = requestParams;
  }

  public void setRequestType(QMNetworkType requestType) {
    this.requestType = requestType;
  }

  public void setRequestUrlString(String requestUrlString) {
    this.requestUrlString = requestUrlString;
  }

  public void setSessionType(QMSessionType sessionType) {
    this.sessionType = sessionType;
  }
}
