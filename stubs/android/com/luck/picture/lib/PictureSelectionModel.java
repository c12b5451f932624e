// Stand-in for PictureSelector's PictureSelectionModel (the served builds are androidx): the options
// of one pick. The stand-in picker applies what it shows (media type, columns, counts, camera cell,
// gif and size filters, preselection, theme and colours, orientation, photo suffix, and crop: a centre
// crop to the aspect ratio, without a crop screen); compress, preview, sound, zoom and video-recording
// options are accepted and not applied.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    /** The options of the pick in progress, read by PictureSelectorActivity (the engine can't go in an Intent). */
    static PictureSelectionModel current;

    private final PictureSelector selector;
    final int mimeType;
    final boolean camera;
    ImageEngine imageEngine;
    int themeId;
    PictureCropParameterStyle cropStyle;
    int maxImageSelectNum = 9;
    int maxAllSelectNum = 9;
    int spanCount = 4;
    boolean returnEmpty;
    int requestedOrientation = -1;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean singleDirectReturn;
    boolean showCamera = true;
    String imageFormat = ".jpg";
    boolean gif;
    float maxFileSizeMb;
    boolean crop;
    int aspectX;
    int aspectY;
    final List<LocalMedia> preselected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        themeId = themeStyleId;
        return this;
    }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle style) {
        cropStyle = style;
        return this;
    }

    public PictureSelectionModel maxImageSelectNum(int max) {
        maxImageSelectNum = max;
        return this;
    }

    public PictureSelectionModel maxAllSelectNum(int max) {
        maxAllSelectNum = max;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        spanCount = count;
        return this;
    }

    /** Whether 完成 may return an empty selection. */
    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        this.returnEmpty = returnEmpty;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        requestedOrientation = orientation;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** In SINGLE mode, a tap returns the file at once. */
    public PictureSelectionModel isSingleDirectReturn(boolean direct) {
        singleDirectReturn = direct;
        return this;
    }

    /** Whether the grid starts with a cell that takes a photo. */
    public PictureSelectionModel isCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** Suffix of a photo taken with the camera (".png" saves PNG, else JPEG). */
    public PictureSelectionModel imageFormat(String suffix) {
        imageFormat = suffix;
        return this;
    }

    public PictureSelectionModel isGif(boolean showGif) {
        gif = showGif;
        return this;
    }

    /** Files larger than this many MB are not listed (0: no limit). */
    public PictureSelectionModel queryMaxFileSize(float mb) {
        maxFileSizeMb = mb;
        return this;
    }

    /** Files shown as chosen when the picker opens. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        preselected.clear();
        if (media != null) {
            preselected.addAll(media);
        }
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean b) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean b) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean b) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean b) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean b) {
        crop = b;
        return this;
    }

    public PictureSelectionModel compress(boolean b) {
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean b) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean b) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean b) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean b) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean b) {
        return this;
    }

    /** Opens the picker; the chosen files come back to onActivityResult(requestCode, RESULT_OK, data). */
    public void forResult(int requestCode) {
        current = this;
        selector.activity.startActivityForResult(
                new Intent(selector.activity, PictureSelectorActivity.class), requestCode);
    }

    int maxSelectNum() {
        if (selectionMode == PictureConfig.SINGLE) {
            return 1;
        }
        return mimeType == 0 ? maxAllSelectNum : maxImageSelectNum;
    }
}
