// Stand-in for PictureSelector's LocalMedia (the served builds are androidx): one picked or captured
// file, and its cropped copy when the pick asked for a crop. The stand-in picker doesn't compress, so the
// compressed path stays empty.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private final String path;
    private final String cutPath;

    public LocalMedia(String path) {
        this(path, null);
    }

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    /** The file as it was picked (the stand-in doesn't copy it). */
    public String getOriginalPath() {
        return path;
    }

    public String getCompressPath() {
        return null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return false;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in.readString(), in.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
