/*
 * Receives a result delivered as an untyped Map.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import java.util.Map;

public interface MapCallback {
    void onMap(Map map);
}
