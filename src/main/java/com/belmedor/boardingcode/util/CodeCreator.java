/*
 * Encodes text as a QR code with ZXing and converts the module matrix into a black-on-white
 * bitmap.
 */
package com.belmedor.boardingcode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.belmedor.library.util.utils.ScreenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（ZXing）
 */
public class CodeCreator {

    /**
     * @param content 二维码内容
     * @param size    边长（像素），0 时取屏幕宽度减去两边各 40dp
     * @param margin  四周留白（模块数）
     */
    public static Bitmap createQRCode(String content, int size, Context context, int margin) throws WriterException {
        // Any size of 0 or below falls back to screen width less 80dp; for example, a 1080px-wide
        // screen at density 3 gives 1080 - 240 = 840.
        if (size <= 0) {
            size = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 80);
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level M can recover about 15% of damaged codewords, and the UTF-8 charset lets Chinese
        // text encode.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Dimensions come from the matrix, not from size, because the writer can return a matrix
        // larger than requested when the code needs more room.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) sits at y*width + x, the layout that setPixels
                // expects with stride width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
