/*
 * Receives raw byte data with an int and a Long value alongside it.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public interface DataCallback {
    void onData(byte[] bArr, int i, Long l);
}
