/*
 * Binds VerifiedActivity's title, name input, ID card input and sex radio group from the given
 * root into the activity's fields. It also routes debounced clicks on the save button to
 * onViewClicked. The save button is held only in view2131296757 and not in an activity field; that
 * lets unbind detach its listener. unbind nulls the four activity fields and throws if called a
 * second time.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  private View view2131296757;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    // The decor view is the search root, so the content view must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(final VerifiedActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", EditText.class);
    target.edUserIdCard = Utils.findRequiredViewAsType(source, R.id.ed_user_id_card, "field 'edUserIdCard'", EditText.class);
    target.rgUserSex = Utils.findRequiredViewAsType(source, R.id.rg_user_sex, "field 'rgUserSex'", RadioGroup.class);
    // The save button is looked up without a type because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    view2131296757 = view;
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
    VerifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.edUserName = null;
    target.edUserIdCard = null;
    target.rgUserSex = null;

    view2131296757.setOnClickListener(null);
    view2131296757 = null;
  }
}
