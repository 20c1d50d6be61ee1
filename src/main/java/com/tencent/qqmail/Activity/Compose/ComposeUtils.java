/*
 * Final public class with no fields or methods.
 */
package com.tencent.qqmail.Activity.Compose;

public final class ComposeUtils {
}
