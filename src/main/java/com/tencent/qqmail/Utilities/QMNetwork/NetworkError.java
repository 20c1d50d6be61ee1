/*
 * Base error for network requests: a numeric code plus a description and a debug description. By
 * default the code is -1 and both texts are the same fixed string.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public class NetworkError {
    public Integer code;
    public String debugDescription;
    public String description;

    @Override
    public String toString() {
        // With defaults the output is "QMNetworkError: {, code: -1, desp: <text>,
        // debugDescription: <text>}"; the comma right after the brace is part of the format.
        StringBuilder sb = new StringBuilder();
        sb.append("QMNetworkError: {");
        sb.append(new StringBuilder(", code: ").append(this.code).toString());
        sb.append(new StringBuilder(", desp: ").append(this.description).toString());
        sb.append(new StringBuilder(", debugDescription: ").append(this.debugDescription).toString());
        sb.append("}");
        return sb.toString();
    }

    public NetworkError() {
        Integer valueOf = Integer.valueOf(-1);
        this.code = valueOf;
        this.description = "网络错误";
        this.debugDescription = "网络错误";
    }
}
