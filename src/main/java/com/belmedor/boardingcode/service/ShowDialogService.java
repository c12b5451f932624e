/*
 * Service that forwards two string extras to a dialog activity and opens it in a new task; it
 * offers no binding.
 */
package com.belmedor.boardingcode.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belmedor.boardingcode.activity.ActiveDialogActivity;

/**
 * 弹出活动框：把启动时带的图片（imageUrl）和文字（content）交给 ActiveDialogActivity 显示，
 * 该页关闭时停止本服务
 */
public class ShowDialogService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Guards against a null intent; then no screen opens.
        if (intent != null) {
            Intent dialog = new Intent(this, ActiveDialogActivity.class);
            // This flag is needed to start an activity from a Service context, which has no task
            // of its own.
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialog.putExtra("imageUrl", intent.getStringExtra("imageUrl"));
            dialog.putExtra("content", intent.getStringExtra("content"));
            startActivity(dialog);
        }
        // NOT_STICKY: if the process is killed, the system does not recreate the service to show
        // the dialog again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
