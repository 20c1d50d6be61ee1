/*
 * Pairs a byte array with a read position that starts at zero.
 */
package com.tencent.qqmail.Activity.Compose;

public final class ByteArrayCursor
{
  public byte[] bytes = null;
  public int position = 0;

  public ByteArrayCursor(byte[] paramArrayOfByte)
  {
    this.bytes = paramArrayOfByte;
    this.position = 0;
  }
}
