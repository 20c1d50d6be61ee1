/*
 * Callback that receives two Long values at once, through onLongPair.
 */
package com.tencent.qqmail.Model;

public interface LongPairListener {
    void onLongPair(Long l, Long l2);
}
