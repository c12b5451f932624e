/*
 * Produces a copy of a bitmap with the chosen corners rounded. It paints an opaque
 * rounded-rectangle mask, squares off the corners that should stay sharp, then draws the source
 * through the mask with SRC_IN so only masked pixels survive.
 */
package com.belmedor.boardingcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片圆角
 */
public class BitMapUtil {
    /**
     * Bit flags that can be combined with + or |; TOP_LEFT + TOP_RIGHT = 3 rounds only the top
     * edge.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;

    /**
     * @param roundPx 圆角半径（像素）
     * @param corners 要圆角的角，CORNER_* 相加，15 为四个角
     */
    public static Bitmap fillet(Bitmap bitmap, int roundPx, int corners) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, so the cut corners stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // 不要圆角的角补成直角
        int half = Math.min(width, height) / 2;
        // Each clear bit paints a square with side half over that corner. For a 200x100 bitmap,
        // half is 50, so with corners 3 the bottom squares span x 0..50 and 150..200, and y
        // 50..100.
        if ((corners & CORNER_TOP_LEFT) == 0) {
            canvas.drawRect(0, 0, half, half, paint);
        }
        if ((corners & CORNER_TOP_RIGHT) == 0) {
            canvas.drawRect(width - half, 0, width, half, paint);
        }
        if ((corners & CORNER_BOTTOM_LEFT) == 0) {
            canvas.drawRect(0, height - half, half, height, paint);
        }
        if ((corners & CORNER_BOTTOM_RIGHT) == 0) {
            canvas.drawRect(width - half, height - half, width, height, paint);
        }
        // SRC_IN keeps source pixels only where the mask is already painted, so the bitmap takes
        // the mask's shape; the same paint keeps anti-aliasing.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
