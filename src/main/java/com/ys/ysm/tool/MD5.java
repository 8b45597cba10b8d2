/*
 * Computes MD5 digests as hex text, either of a string's UTF-8 bytes or of a file's contents read
 * in chunks, both formatted through HexDump.toHex.
 */
package com.ys.ysm.tool;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {

    public static String getStringMD5(String str) {
        // Null, empty or whitespace-only input returns null rather than a digest.
        if (str != null && str.trim().length() >= 1) {
            try {
                return getMD5(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Rethrown unchecked, so callers need no try block.
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return null;
    }

    public static String getMD5(byte[] source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] tmp = md.digest(source);
            return HexDump.toHex(tmp);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 通过信息摘要获得文件的MD5值
     *
     * @return
     */
    public static String getStreamMD5(String fileurl) {
        String value = null;
        byte[] buffer = new byte[4096];
        int len;
        BufferedInputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            FileInputStream file = new FileInputStream(fileurl);
            in = new BufferedInputStream(file);
            // Reads 4096 bytes at a time, so the file never has to fit in memory whole.
            while ((len = in.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }

            in.close();
            value = HexDump.toHex(md5.digest());
        } catch (Exception e) {
            // Any failure, such as a missing file, leaves value null, and null is returned.
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception came before the close above.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }
}
