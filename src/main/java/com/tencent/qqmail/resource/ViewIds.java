/*
 * Declares an empty public final class with no fields or methods.
 */
package com.tencent.qqmail.resource;

public final class ViewIds {
}
