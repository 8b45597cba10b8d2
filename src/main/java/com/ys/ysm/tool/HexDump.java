package com.ys.ysm.tool;

/**
 * Hex text of byte arrays, as MD5 uses it for digests: two lowercase digits per byte, high
 * nibble first, no separators (16 digest bytes give 32 characters).
 */
public class HexDump {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX_DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }
}
