package com.belmedor.library.util.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.belmedor.libraryapplication.BaseApplication;

/**
 * Toasts from anywhere: the message is shown on the main thread (posted there when called from
 * another thread, e.g. the WebView's JavaScript bridge), with the application as context.
 * CS = centred, short; BL = bottom, long; CL = centred, long unless isShort.
 */
public class ToastUtils {

    public static void showCSToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showBLToast(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showCLToast(String msg, boolean isShort) {
        show(msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG, true);
    }

    private static void show(final String msg, final int duration, final boolean centre) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.getInstance(), msg, duration);
                if (centre) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
