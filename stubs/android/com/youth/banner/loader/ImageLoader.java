// Stand-in for the youth Banner (com.youth.banner.loader; the served 2.x is androidx with another
// API): the app's code that shows one banner item in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
