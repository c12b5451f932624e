/*
 * Binds the feedback screen's views into FeedBackActivity and sends taps on the question-type
 * field and the submit button to its onViewClicked. It fills the title, text box, counter and
 * image list fields, failing at once if any id is missing. unbind clears those fields and detaches
 * both listeners, and may run only once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View tvCheckQuestionTypeView;

  private View sureBtnView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searching the decor view covers the activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    View view;
    // The question-type view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_check_question_type, "field 'tvCheckQuestionType' and method 'onViewClicked'");
    target.tvCheckQuestionType = Utils.castView(view, R.id.tv_check_question_type, "field 'tvCheckQuestionType'", TextView.class);
    tvCheckQuestionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoContentView = Utils.findRequiredViewAsType(source, R.id.info_content_view, "field 'infoContentView'", EditText.class);
    target.infoLengthView = Utils.findRequiredViewAsType(source, R.id.info_length_view, "field 'infoLengthView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The submit button has no field in the activity. Its view is kept here only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureBtnView = view;
    // The debouncing listener drops a click that arrives right after one has been handled, so a
    // double tap submits once.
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
    FeedBackActivity target = this.target;
    // A second unbind call fails at once, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvCheckQuestionType = null;
    target.infoContentView = null;
    target.infoLengthView = null;
    target.recyclerView = null;

    // Removing the listeners stops the anonymous classes from holding the activity after
    // unbinding.
    tvCheckQuestionTypeView.setOnClickListener(null);
    tvCheckQuestionTypeView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
