// Stand-in for PictureSelector's ImageEngine (the served builds are androidx): the app's loader
// (base.util.GlideEngine) that draws the picker's thumbnails.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the image file at path into a grid cell. */
    void loadGridImage(Context context, String path, ImageView imageView);
}
