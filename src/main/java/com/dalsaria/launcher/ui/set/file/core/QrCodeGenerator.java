/*
 * Turns a text into a 550 by 550 QR code bitmap with black modules on white, returning null for
 * null or empty text or when encoding fails.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 生成二维码的图片
 */
public class QrCodeGenerator {

    public static String path = null;
    private static int qrWidth = 550;
    private static int qrHeight = 550;

    /**
     * 生成二维码
     */
    public static Bitmap createQrBitmap(String content) {
        try {
            // Null is tested first so the later calls never run on it.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Log.e("xcc","qr url："+content);
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Content is encoded as UTF-8, and the margin hint keeps a one-module quiet zone
            // around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
            // Row-major ARGB array: pixel (x=3, y=2) sits at 2*550+3 = 1103, and the stride passed
            // to setPixels must equal qrWidth for this layout.
            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            return bitmap;
        } catch (WriterException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
