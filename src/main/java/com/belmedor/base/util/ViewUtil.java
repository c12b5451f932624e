/*
 * Stateless helpers for sizing and styling views, reading a service's payment settings, loading
 * images and video frames, checking whether the app is in the foreground, and building map
 * markers. Nothing is kept between calls. The three public marker builders only choose a label and
 * a color and pass both to markerView, which builds a rounded TextView from the application
 * context, so markers can be made without an Activity.
 */
package com.belmedor.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.model.CityConfigModel;
import com.belmedor.library.util.utils.AppUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.libraryapplication.BaseApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 界面相关的工具方法。
 */
public class ViewUtil {

    /**
     * 该服务是否允许余额支付（服务配置的 payType 含 "3"）
     */
    public static boolean getBalancePayType(String module) {
        CityConfigModel model = Contects.getServeByType(module);
        if (model == null || StringUtils.isEmpty(model.getPayType())) {
            return false;
        }
        // Split on commas and match whole entries: "1,3" gives true, while "13" or "1, 3" (space
        // before the 3) give false.
        List<String> payTypes = Arrays.asList(model.getPayType().split(","));
        return payTypes.contains("3");
    }

    /**
     * 设备标识（公交收藏、候车提醒按设备保存）
     */
    public static String getImei(Context context) {
        return AppUtil.getImei();
    }

    /**
     * 按宽高比 ratioWidth:ratioHeight 设置控件宽度为 width、高度随之计算
     */
    public static void setWidthHeightWithRatio(View view, int width, int ratioWidth, int ratioHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view never added to a parent has no layout params yet; the fresh params' height of 0
        // is replaced below unless ratioWidth is 0.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, 0);
        }
        params.width = width;
        // Integer math truncates: width 300 at 16:9 gives 300*9/16 = 168. A ratioWidth of 0 keeps
        // the old height instead of dividing by zero.
        params.height = ratioWidth == 0 ? params.height : width * ratioHeight / ratioWidth;
        view.setLayoutParams(params);
    }

    /**
     * 设置窗口背景透明度（弹出窗口时变暗，关闭时恢复 1）
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 当前时间作为换乘出发时间，格式同换乘首页："8:05"、"14:30"
     */
    public static String getTransferTime() {
        Calendar now = Calendar.getInstance();
        // Only the minute is zero-padded; the hour is the 24-hour field as is.
        return now.get(Calendar.HOUR_OF_DAY) + ":" + String.format(Locale.CHINA, "%02d", now.get(Calendar.MINUTE));
    }

    /**
     * 所有子项的高度之和
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a new view for every item,
            // so the cost grows with the item count. UNSPECIFIED lets each item report its natural
            // height with no width limit.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * 让 ListView 的高度等于全部子项和分隔线的高度（嵌在 ScrollView 中时全部显示）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items, so n items add n-1 dividers, and Math.max keeps an
        // empty adapter at 0. Five 100px items with a 2px divider give 500 + 4*2 = 508. The
        // ListView must already have layout params from its parent.
        params.height = getTotalHeightofListView(listView)
                + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 6dp at
        // density 2.75 is 16.5, which becomes 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 读取本地图片，文件不存在时为 null
     */
    public static Bitmap getLoacalBitmap(String path) {
        // Try-with-resources closes the stream on every path. A missing file throws
        // FileNotFoundException, an IOException, so null is returned; data that is not a decodable
        // image also makes decodeStream return null.
        try (FileInputStream fis = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 网络或本地视频的缩略图（第一帧附近），取不到时为 null
     *
     * @param kind 1 为网络地址
     */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network URLs go through the overload that takes request headers, here an empty map;
            // every other kind is read as a local path.
            if (kind == 1) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs even when reading failed, and its own exception is caught so a frame
            // already taken is still returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 应用是否不在前台
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case and a list without this package's
        // process both fall through to true, counting as background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    // Only the process named exactly like the package is checked; any importance
                    // other than foreground, including visible, counts as background.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 地图上起点/终点的标记
     *
     * @param name  站点名称，为空时只显示 tag
     * @param tag   "起点" / "终点"
     * @param type  0 起点（绿色），1 终点（红色）
     * @param style 保留的样式参数，目前只有一种样式
     */
    public static View getStartOrEndStationBitmapView(String name, String tag, int type, int style) {
        // With a name the label is the tag, a space and the name; type 0 is green and every other
        // value red.
        String text = StringUtils.isEmpty(name) ? tag : tag + " " + name;
        return markerView(text, type == 0 ? "#1AAD19" : "#E64340");
    }

    /**
     * 选择上/下车站点地图上的站点标记，选中的站点突出显示
     */
    public static View getChooseStationBitmapView(String name, boolean selected, String currentType) {
        if (!selected) {
            return markerView(name, "#999999");
        }
        // Any currentType other than the off-station flag is treated as boarding, in both label
        // and color.
        String tag = Contects.CHOOSE_OFF_STATION_FLAG.equals(currentType) ? "下车" : "上车";
        return markerView(tag + " " + name, Contects.CHOOSE_OFF_STATION_FLAG.equals(currentType) ? "#E64340" : "#1AAD19");
    }

    /**
     * 查看站点位置时的站点标记
     */
    public static View getShowLocationBitmapView(String name, String currentType) {
        boolean off = Contects.NAVIGATION_OFF_STATION_FLAG.equals(currentType);
        return markerView((off ? "下车点 " : "上车点 ") + name, off ? "#E64340" : "#1AAD19");
    }

    /**
     * White 12sp centered text on a fill parsed from the hex string, padded 6dp left and right and
     * 3dp top and bottom, with 4dp rounded corners. Callers pass fixed #RRGGBB strings, which
     * Color.parseColor accepts.
     */
    private static View markerView(String text, String color) {
        Context context = BaseApplication.getInstance();
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        int padding = dip2px(context, 6);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(color));
        background.setCornerRadius(dip2px(context, 4));
        textView.setBackground(background);
        return textView;
    }
}
