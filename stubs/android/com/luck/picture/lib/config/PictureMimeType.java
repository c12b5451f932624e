// Stand-in for PictureSelector's PictureMimeType (the served builds are androidx): which media a pick shows.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Images and videos. */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    private PictureMimeType() {
    }
}
