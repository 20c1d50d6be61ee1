/*
 * Public int array with a separate count field; both start as zero and null.
 */
package com.tencent.qqmail.Model;

public final class CountedIntArray {
    public int count;
    public int[] values;

    public CountedIntArray() {
    }

    public CountedIntArray(byte unused) {
        this.count = 0;
        this.values = null;
    }
}
