/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.tencent.qqmail.View;

public interface ViewMarker {
}
