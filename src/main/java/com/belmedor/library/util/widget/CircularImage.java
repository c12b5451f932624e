/*
 * onDraw builds a circle centred in the view with a radius of half the shorter side, clips the
 * canvas to it, and lets ImageView draw the image inside before restoring the canvas. A 200×120
 * view gives a circle centred at (100, 60) with radius 60.
 */
package com.belmedor.library.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows its image cut to the largest circle that fits the view (avatars). */
public class CircularImage extends ImageView {

    /**
     * Reused across draws and reset on each one, so a size change is picked up without a new Path
     * per frame.
     */
    private final Path clip = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip, so drawing after this view is not cut to
        // the circle.
        canvas.restoreToCount(save);
    }
}
