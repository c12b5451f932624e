/*
 * Centre-crops the image Glide decodes to the requested output size, then repaints it through a
 * clamped BitmapShader onto an ARGB_8888 bitmap. It paints either a rounded rectangle over the
 * whole image or a plain rectangle that starts 100 pixels down. The corner radius is converted
 * from dp to pixels once, when the object is built, using the system display density.
 */
package com.belmedor.tmbus.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
	/**
	 * Corner radius in pixels, e.g. dp 4 on a density 3.0 screen gives 12.
	 */
	private float radius = 0f;
	private int type = 0;// 0代表所有角都为圆角，1代表从y=100处开始绘制的直角矩形

	public GlideRoundTransform() {
		this(4);
	}

	public GlideRoundTransform(int dp) {
		type = 0;
		radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}
	
	public GlideRoundTransform(int dp,int type) {
		this.type = type;
		radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// Cropping first makes the source exactly outWidth by outHeight, so the shader maps each
		// source pixel to the same canvas pixel.
		Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		return roundCrop(pool, bitmap);
	}

	private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
		if (source == null)
			return null;

		// Reuses a pooled bitmap of the same size when Glide has one, otherwise allocates one;
		// ARGB_8888 keeps an alpha channel so pixels outside the painted shape can stay
		// transparent.
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		// A type other than 0 or 1 matches neither branch and paints nothing onto result.
		if (type == 0){
			canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
		}
		if (type == 1){
			canvas.drawRect(new RectF(0f,100f,source.getWidth(),source.getHeight()),paint);
		}
		return result;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
	}
}
