/*
 * Converts strings to and from Base64 text, using the platform default charset for the byte
 * conversion. On failure the encoders return the input unchanged, while the decoder returns an
 * empty string.
 */
package com.ys.ysm.ui;

import android.util.Base64;

public class Base64Utils {

    // 编码
    public static String encodingToStr(String str) {
        try {
            return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
             e.printStackTrace();
        }
        return str;
    }
// 编码（不换行）
    public static String encodingToPicStr(String str) {
        try {
            return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
             e.printStackTrace();
        }
        return str;
    }
    // 解码
    public static String decodeToStr(String str) {
    	 String result="";
        try {
			result = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }


}
