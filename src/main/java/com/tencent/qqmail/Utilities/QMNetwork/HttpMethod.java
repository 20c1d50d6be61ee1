package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * How QMHttpSender sends a request: GET puts the params in the query, POST sends them as a form
 * body, MULTIPART sends them as text parts followed by one part per TaggedFileEntity.
 */
public enum HttpMethod {
    QMHttpMethod_GET,
    QMHttpMethod_POST,
    QMHttpMethod_MULTIPART
}
