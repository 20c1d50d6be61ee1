/*
 * Holds two shared buffer-size constants, both set to 32768.
 */
package com.tencent.qqmail.Utilities.format;

public final class BufferSizes {
    public static final Integer defaultBufferSize = Integer.valueOf(32768);
    public static final Integer maxBufferSize = Integer.valueOf(32768);
}
