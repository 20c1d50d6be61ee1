package com.tencent.qqmail.Model;

/**
 * Static helpers for int size limits and byte order.
 */
public final class IntCodec {
    /**
     * Returns whether an Int is below 128, the limit for a single byte with VInt Encoding.
     *
     * @param n Int to test.
     * @return true if n is less than 128, otherwise false.
     */
    public static boolean fitsInOneByte(int n) {
        // The comparison is signed, so every negative n returns true. 128 is 2^7.
        return n < 128;
    }

    /**
     * Returns whether an Int is below 16384, the limit for two bytes with VInt Encoding.
     *
     * @param n Int to test.
     * @return true if n is less than 16384, otherwise false.
     */
    public static boolean fitsInTwoBytes(int n) {
        // 16384 is 2^14; negative n also returns true.
        return n < 16384;
    }

    /**
     * Returns whether an Int is below 2097152, the limit for three bytes with VInt Encoding.
     *
     * @param n Int to test.
     * @return true if n is less than 2097152, otherwise false.
     */
    public static boolean fitsInThreeBytes(int n) {
        // 2097152 is 2^21; negative n also returns true.
        return n < 2097152;
    }

    /**
     * Returns whether an Int is below 268435456, the limit for four bytes with VInt Encoding.
     *
     * @param n Int to test.
     * @return true if n is less than 268435456, otherwise false.
     */
    public static boolean fitsInFourBytes(int n) {
        // 268435456 is 2^28; negative n also returns true.
        return n < 268435456;
    }

    /**
     * Converts an Int to a byte array in Big Endian format.
     *
     * @param n Int to convert.
     * @return Big Endian encoded byte array.
     */
    public static byte[] toBigEndianBytes(int n) {
        // Builds the bytes low to high. For example, 258 gives {2, 1, 0, 0}, which is reversed to
        // {0, 0, 1, 2}.
        byte[] encoded = new byte[]{(byte) (n & 255), (byte) ((n >> 8) & 255), (byte) ((n >> 16) & 255), (byte) (n >>> 24)};
        byte[] reversed = new byte[encoded.length];
        for (int i = 0; i < reversed.length; i++) {
            reversed[0] = encoded[3];
            reversed[1] = encoded[2];
            reversed[2] = encoded[1];
            reversed[3] = encoded[0];
        }
        return reversed;
    }
}
