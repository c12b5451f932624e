/*
 * Posts local notifications on two channels. addNotificaction shows an alert with sound and
 * vibration under channelId; pushNotificaction shows an expandable message under channelIdPush
 * that opens BusLineDetailActivity for a given line. Both first call createNotificationChannel,
 * which registers the channel on Android O and later and returns its id, or returns null on older
 * versions where channels do not exist. The cancel methods go straight to the platform
 * NotificationManager, either by id or for all of the app's notifications.
 */
package com.belmedor.tmbus.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.tmbus.R;

import java.util.Random;

/**
 * 通知栏工具类
 */
public class NotificationUtil {
	private static String channelName = "channelName";
	private static String channelDescription= "channelDescription";
	private static String channelId= "channelId";
	private static String channelIdPush= "channelIdPush";

	@SuppressLint("NewApi")
	public static void addNotificaction(Context context, String title, String ticketstr) {
		// Resource URI of the raw bus_near sound; createNotificationChannel sets the same URI on
		// the channel, and on Android O and later the channel's sound is the one that plays.
		String url = "android.resource://" +context.getPackageName() + "/" + R.raw.bus_near;
		Uri uri = Uri.parse(url);
		// A random id makes each call add a new notification instead of replacing the one shown
		// before.
		int notificaitonId = new Random().nextInt();
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context, NotificationUtil.createNotificationChannel(context,channelId));
		// The vibration array alternates wait and vibrate times in milliseconds: wait 0, vibrate
		// 50, wait 100, vibrate 200, and so on, about 1.5 seconds in all.
		notification.setSmallIcon(R.mipmap.share_gjx_logo_big)
				.setTicker("闹铃提醒")
				.setContentTitle(title)
				.setContentText(ticketstr)
				.setVibrate(new long[]{0, 50, 100, 200, 300, 400, 500})
				.setSound(uri)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setOngoing(false);
		Notification notification1 = notification.build();
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		notificationManager.notify(notificaitonId, notification1);
	}

	public static void pushNotificaction(Context context, String title, String ticketstr, String lineNo, String lineName) {
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context, NotificationUtil.createNotificationChannel(context,channelIdPush));
		notification.setSmallIcon(R.mipmap.share_gjx_logo_big)
				.setContentTitle(title)
				.setContentText(ticketstr)
				.setVibrate(new long[]{0, 50, 100, 200, 300, 400, 500})
                .setWhen(System.currentTimeMillis())
                .setTicker(context.getString(R.string.app_name))
				.setOngoing(false)
				.setAutoCancel(true);
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		bigStyle.setBigContentTitle(title);
		bigStyle.bigText(ticketstr);
		notification.setStyle(bigStyle);
		Notification notification1;
		notification1 = notification.build();
		// The id is the current time in whole seconds, so two pushes within the same second share
		// an id and the second replaces the first; the same value is reused below as the
		// PendingIntent request code.
		int notificaitonId = (int) (System.currentTimeMillis() / 1000);
		Intent intent_search_list = new Intent(context, BusLineDetailActivity.class);
		intent_search_list.putExtra("lineNo", lineNo).putExtra("name", lineName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
		// request code, so a replaced notification opens the newest line.
		notification1.contentIntent = PendingIntent.getActivity(context.getApplicationContext(), notificaitonId, intent_search_list,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		notificationManager.notify(notificaitonId, notification1);
	}

	public static String createNotificationChannel(Context context, String channelId){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			// Both channels get the same display name and description; only the id passed in
			// differs.
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			//配置通知渠道
			channel.setDescription(channelDescription);
			channel.enableVibration(true);
			channel.setSound(Uri.parse("android.resource://" +context.getPackageName() + "/" + R.raw.bus_near), null);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			//向系统注册通知渠道，注册后不能改变重要性以及其他通知行为
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
			return channelId;
		} else {
			// Below Android O there are no channels, and the null id is simply handed to the
			// builder.
			return null;
		}
	}

	public static void cancel(Context context,int notificationId){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}

	public static void cancelAll(Context context){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
}
