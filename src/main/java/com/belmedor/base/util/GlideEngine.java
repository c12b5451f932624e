/*
 * Image loader for the picture picker, backed by Glide. createGlideEngine creates one instance on
 * the first call and returns the same one afterwards; the class holds no other state.
 */
package com.belmedor.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 相册选择器的图片加载引擎（Glide）。
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadGridImage(Context context, String path, ImageView imageView) {
        // Loads the path with Glide tied to the given context and center-crops it into the view.
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
