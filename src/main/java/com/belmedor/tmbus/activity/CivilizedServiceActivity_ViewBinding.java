/*
 * Connects CivilizedServiceActivity's annotated fields to views found under a given root view.
 * Clicks on tv_type and tv_save go to the activity's onViewClicked through debouncing listeners.
 * The one-argument constructor uses the activity window's decor view as that root. unbind clears
 * every field and both listeners and may be called only once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CivilizedServiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private CivilizedServiceActivity target;

  /**
   * Kept so unbind can detach the click listener from the tv_type view.
   */
  private View view7f090514;

  /**
   * Kept so unbind can detach the click listener from the tv_save view.
   */
  private View view7f0904dd;

  @UiThread
  public CivilizedServiceActivity_ViewBinding(CivilizedServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CivilizedServiceActivity_ViewBinding(final CivilizedServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // tv_type is both a field and a click target, so it is looked up once, cast for the field and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view7f090514 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding one to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLineNumber = Utils.findRequiredViewAsType(source, R.id.et_line_number, "field 'etLineNumber'", EditText.class);
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.tvInfoNumber = Utils.findRequiredViewAsType(source, R.id.tv_info_number, "field 'tvInfoNumber'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.tvDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_title, "field 'tvDataTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    // tv_save has no field of its own, only the click handler.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view7f0904dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CivilizedServiceActivity target = this.target;
    // A second unbind fails fast instead of working on a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.tvType = null;
    target.etLineNumber = null;
    target.etCarNumber = null;
    target.etInfo = null;
    target.tvInfoNumber = null;
    target.etUserName = null;
    target.etUserPhone = null;
    target.tvDataTitle = null;
    target.tvContent = null;
    target.contentLayout = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    view7f090514.setOnClickListener(null);
    view7f090514 = null;
    view7f0904dd.setOnClickListener(null);
    view7f0904dd = null;
  }
}
