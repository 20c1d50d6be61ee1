/*
 * Callback that passes two untyped objects together through onPair.
 */
package com.tencent.qqmail.Model;

public interface PairListener {
    void onPair(Object obj, Object obj2);
}
