/*
 * Assigns the four view fields of ActivityAnnouncementDetailActivity by looking each one up by id
 * in a layout root, and clears them again in unbind. Each lookup fails if the view is missing or
 * is not of the declared type. No click handlers are attached here, so unbind only nulls the
 * fields.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ActivityAnnouncementDetailActivity_ViewBinding implements Unbinder {
    private ActivityAnnouncementDetailActivity target;

    @UiThread
    public ActivityAnnouncementDetailActivity_ViewBinding(ActivityAnnouncementDetailActivity target) {
        // Uses the window's decor view as the root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAnnouncementDetailActivity_ViewBinding(ActivityAnnouncementDetailActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
        target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
        target.noticeWebview = Utils.findRequiredViewAsType(source, R.id.notice_webview, "field 'noticeWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAnnouncementDetailActivity target = this.target;
        // A second call throws, because the first call drops target; the binding no longer keeps
        // the activity reachable after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.noticeTitle = null;
        target.noticeTime = null;
        target.noticeWebview = null;
    }
}
