/*
 * Package-private empty class with no fields or methods at all.
 */
package com.tencent.qqmail.Model;

final class PlaceholderModel {
}
