/*
 * Connects ApplyCardActivity's layout to the activity by finding fourteen views by resource id and
 * storing them in the activity's fields. Five of those views (rightBtn, tvCardType, tvFaceCheck,
 * tvNationalEmblemCheck, saveBtn) also get click listeners that all forward to the activity's
 * single onViewClicked handler. The five clickable views are also kept in this object's own
 * fields, because unbind needs them to detach listeners after it has nulled the activity's fields.
 * Every lookup is required, so construction must come after the activity's content view is set.
 * unbind works only once per instance.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ApplyCardActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; a later unbind call detects that null.
   */
  private ApplyCardActivity target;

  private View view2131296486;

  private View view2131296907;

  private View view2131296916;

  private View view2131296913;

  private View view2131296664;

  @UiThread
  public ApplyCardActivity_ViewBinding(ApplyCardActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCardActivity_ViewBinding(final ApplyCardActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // findRequiredView throws when the id is not found under source, and castView throws when the
    // found view is not of the requested class. The quoted text names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    view2131296486 = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous click's
    // re-enable has run on the main thread, then passes the clicked view on. onViewClicked tells
    // the five views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType' and method 'onViewClicked'");
    target.tvCardType = Utils.castView(view, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edUserCard is looked up as a TextView, so the activity's field must accept a TextView,
    // whatever the layout declares.
    target.edUserCard = Utils.findRequiredViewAsType(source, R.id.ed_user_card, "field 'edUserCard'", TextView.class);
    target.imageFace = Utils.findRequiredViewAsType(source, R.id.image_face, "field 'imageFace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_face_check, "field 'tvFaceCheck' and method 'onViewClicked'");
    target.tvFaceCheck = Utils.castView(view, R.id.tv_face_check, "field 'tvFaceCheck'", TextView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", LinearLayout.class);
    target.imageNationalEmblem = Utils.findRequiredViewAsType(source, R.id.image_national_emblem, "field 'imageNationalEmblem'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_national_emblem_check, "field 'tvNationalEmblemCheck' and method 'onViewClicked'");
    target.tvNationalEmblemCheck = Utils.castView(view, R.id.tv_national_emblem_check, "field 'tvNationalEmblemCheck'", TextView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nationalEmblemLayout = Utils.findRequiredViewAsType(source, R.id.national_emblem_layout, "field 'nationalEmblemLayout'", LinearLayout.class);
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", EditText.class);
    target.edUserPhone = Utils.findRequiredViewAsType(source, R.id.ed_user_phone, "field 'edUserPhone'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    view2131296664 = view;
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
    ApplyCardActivity target = this.target;
    // A second call fails here rather than working on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rightBtn = null;
    target.tvCardType = null;
    target.edUserCard = null;
    target.imageFace = null;
    target.tvFaceCheck = null;
    target.faceLayout = null;
    target.imageNationalEmblem = null;
    target.tvNationalEmblemCheck = null;
    target.nationalEmblemLayout = null;
    target.edUserName = null;
    target.edUserPhone = null;
    target.recyclerView = null;
    target.saveBtn = null;

    // Listeners are removed through the views held here, because the activity's fields were just
    // nulled. This also drops the anonymous listeners' reference to the activity.
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
  }
}
