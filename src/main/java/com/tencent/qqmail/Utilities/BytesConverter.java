package com.tencent.qqmail.Utilities;

/**
 * 字节与数值的转换，网络字节序（大端）。
 */
public final class BytesConverter {
	/**
	 * The first four bytes, big-endian, as SendPacket writes them.
	 */
	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16)
				| ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
	}
}
