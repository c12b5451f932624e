// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): an icon for a marker or a line texture,
// from a bitmap or a drawable resource (read when first drawn).
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The icon's pixels; a resource icon is drawn with the given context the first time. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0) {
            Drawable d = ContextCompat.getDrawable(context, resId);
            int w = Math.max(1, d.getIntrinsicWidth());
            int h = Math.max(1, d.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
