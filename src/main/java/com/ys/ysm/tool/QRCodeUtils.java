package com.ys.ysm.tool;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * QR codes (ZXing): makes the code image for a text and saves an image to the device's gallery.
 */
public class QRCodeUtils {

    /**
     * A black-on-white QR code of content, width x height pixels; null when the text cannot be
     * encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds bitmap to the gallery (MediaStore) under the title name.
     *
     * @throws IOException when there is no bitmap or the gallery refuses it
     */
    public static void saveMyBitmap(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save");
        }
        String uri = MediaStore.Images.Media.insertImage(BaseApplication.context.getContentResolver(),
                bitmap, name + "_" + System.currentTimeMillis(), name);
        if (uri == null) {
            throw new IOException("could not save " + name + " to the gallery");
        }
    }
}
