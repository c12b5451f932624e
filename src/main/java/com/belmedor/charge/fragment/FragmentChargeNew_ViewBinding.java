/*
 * Binds four view fields of FragmentChargeNew and the click handlers of four buttons in the given
 * layout. keywordView, tvCityName, titleMainLayout and shationListRg are found by id and cast to
 * their declared types; a missing or mismatched view raises an exception that names the field.
 * Each of shation_list_rb1 to shation_list_rb4 is looked up only to attach a debouncing click
 * listener. All four listeners call the same onViewClicked, so that method must tell the buttons
 * apart by the clicked view's id. unbind clears the four fields and removes the four listeners.
 */
package com.belmedor.charge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class FragmentChargeNew_ViewBinding implements Unbinder {
  private FragmentChargeNew target;

  /**
   * The four button views are kept only so unbind can remove their listeners; none of them is
   * assigned to a fragment field.
   */
  private View shationListRb1View;

  private View shationListRb2View;

  private View shationListRb3View;

  private View shationListRb4View;

  @UiThread
  public FragmentChargeNew_ViewBinding(final FragmentChargeNew target, View source) {
    this.target = target;

    View view;
    target.keywordView = Utils.findRequiredViewAsType(source, R.id.keyword_view, "field 'keywordView'", EditText.class);
    // tvCityName is looked up as an ImageView, so the fragment's field must have that type or the
    // cast fails.
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", ImageView.class);
    target.titleMainLayout = Utils.findRequiredViewAsType(source, R.id.title_main_layout, "field 'titleMainLayout'", LinearLayout.class);
    target.shationListRg = Utils.findRequiredViewAsType(source, R.id.shation_list_rg, "field 'shationListRg'", RadioGroup.class);
    // The description names only the method, because this button is not stored in any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.shation_list_rb1, "method 'onViewClicked'");
    shationListRb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb2, "method 'onViewClicked'");
    shationListRb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb3, "method 'onViewClicked'");
    shationListRb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb4, "method 'onViewClicked'");
    shationListRb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargeNew target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordView = null;
    target.tvCityName = null;
    target.titleMainLayout = null;
    target.shationListRg = null;

    // Each stored button loses its listener, which drops the listener's captured reference to the
    // fragment.
    shationListRb1View.setOnClickListener(null);
    shationListRb1View = null;
    shationListRb2View.setOnClickListener(null);
    shationListRb2View = null;
    shationListRb3View.setOnClickListener(null);
    shationListRb3View = null;
    shationListRb4View.setOnClickListener(null);
    shationListRb4View = null;
  }
}
