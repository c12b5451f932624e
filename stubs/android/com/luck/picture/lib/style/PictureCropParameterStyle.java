// Stand-in for PictureSelector's PictureCropParameterStyle (the served builds are androidx): colours of
// the picker's bars. The stand-in picker uses the title bar and title colours.
package com.luck.picture.lib.style;

public class PictureCropParameterStyle {
    public final int titleBarBackgroundColor;
    public final int statusBarColor;
    public final int navBarColor;
    public final int titleColor;
    public final boolean isChangeStatusBarFontColor;

    public PictureCropParameterStyle(int titleBarBackgroundColor, int statusBarColor, int navBarColor,
                                     int titleColor, boolean isChangeStatusBarFontColor) {
        this.titleBarBackgroundColor = titleBarBackgroundColor;
        this.statusBarColor = statusBarColor;
        this.navBarColor = navBarColor;
        this.titleColor = titleColor;
        this.isChangeStatusBarFontColor = isChangeStatusBarFontColor;
    }
}
