// Stand-in for PictureSelector's PictureConfig (the served builds are androidx): request code and
// selection modes the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Default request code of a pick; the app also writes it as 188. */
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** Extra of the result Intent holding the chosen LocalMedia list. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
