// Stand-in for AMap's 3D map SDK (com.amap.api.maps.MapView): the real view renders with native code
// and GL, which Robolectric doesn't have. This is a plain FrameLayout that draws its AMap's lines and
// markers over a plain tiled background, shows the open info window above its marker, pans on drag
// and hands taps to the AMap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_camera_zoom")) {
            map.target = new LatLng(savedInstanceState.getDouble("amap_camera_lat"),
                    savedInstanceState.getDouble("amap_camera_lng"));
            map.zoom = savedInstanceState.getFloat("amap_camera_zoom");
        }
    }

    public void onResume() {
        map.locate();
    }

    public void onPause() {
        map.stopLocating();
    }

    public void onDestroy() {
        map.stopLocating();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap_camera_lat", map.target.latitude);
        outState.putDouble("amap_camera_lng", map.target.longitude);
        outState.putFloat("amap_camera_zoom", map.zoom);
    }

    void cameraChanged() {
        requestLayout();
        invalidate();
    }

    void addInfoWindow(View window) {
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(map::applyPending);
    }

    /** The info window sits centred above its marker's icon. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map.infoWindowView;
        Marker marker = map.infoWindowMarker;
        if (window != null && marker != null) {
            RectF icon = map.iconRect(getContext(), marker);
            int w = window.getMeasuredWidth();
            int h = window.getMeasuredHeight();
            int l = (int) (icon.centerX() - w / 2f);
            int t = (int) (icon.top - h);
            window.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        drawTileGrid(canvas);
        for (Polyline line : map.polylines) {
            drawPolyline(canvas, line);
        }
        for (Marker marker : map.markers) {
            RectF rect = map.iconRect(getContext(), marker);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (rect == null) {
                continue;
            }
            if (icon != null) {
                canvas.drawBitmap(icon, null, rect, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 3, paint);
            }
        }
        if (map.myLocation != null) {
            PointF p = map.toScreen(map.myLocation);
            Bitmap icon = map.myLocationStyle.getMyLocationIcon() == null ? null
                    : map.myLocationStyle.getMyLocationIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0x19, 0x76, 0xD2));
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private void drawTileGrid(Canvas canvas) {
        double tile = map.worldSize(0);
        PointF origin = map.toScreen(new LatLng(0, 0));
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xE0, 0xDC, 0xD3));
        float x0 = (float) (((origin.x % tile) + tile) % tile);
        float y0 = (float) (((origin.y % tile) + tile) % tile);
        for (float x = x0; x < getWidth(); x += tile) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = y0; y < getHeight(); y += tile) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }

    private void drawPolyline(Canvas canvas, Polyline line) {
        if (line.getPoints().size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < line.getPoints().size(); i++) {
            PointF p = map.toScreen(line.getPoints().get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getWidth());
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(line.getColor());
        paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth(), line.getWidth()}, 0) : null);
        Bitmap texture = line.getTexture() == null ? null : line.getTexture().getBitmap(getContext());
        paint.setShader(texture == null ? null : new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawPath(path, paint);
        paint.setShader(null);
        paint.setPathEffect(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag, which pans, and a tap are handled here. AMap's own view also
        // zooms on pinch and double tap, so in this stub the zoom changes only through camera
        // updates.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging && map.getUiSettings().isScrollGesturesEnabled()) {
                    map.panBy(lastX - event.getX(), lastY - event.getY());
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
