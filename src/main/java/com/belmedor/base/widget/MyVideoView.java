/*
 * The start and pause overrides call the single registered listener after the superclass has
 * handled the call. Callbacks come only from these two calls on this view; setting a new listener
 * replaces the old one, and null turns callbacks off.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 播放、暂停时通知监听者的 VideoView。
 */
public class MyVideoView extends VideoView {
    private PlayPauseListener mListener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mListener != null) {
            mListener.onPause();
        }
    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
