/*
 * Binds views of the personal-information screen to fields of a PersonalInformationActivity and
 * sends clicks on eight views to its onViewClicked method. The constructor finds each view by id
 * under a root view, stores the typed ones in the activity's fields, and keeps its own reference
 * to every clickable view. unbind later clears those activity fields and detaches the listeners
 * through the kept references. Construct once on the UI thread; unbind may run only once, since a
 * second call throws.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.tmbus.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private PersonalInformationActivity target;

  /**
   * Each of these view fields exists only so unbind can remove the click listener set in the
   * constructor.
   */
  private View viewUserVerifiedLayout;

  private View viewUserAvatarLayout;

  private View viewUserNicknameLayout;

  private View viewUserChangePhoneLayout;

  private View viewChangePass;

  private View viewUserBirthdayLayout;

  private View viewUserAreaLayout;

  private View viewUserFaceServicesLayout;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description only names the field in the error raised when the id is not found
    // under source.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.imageUserAvatar = Utils.findRequiredViewAsType(source, R.id.image_user_avatar, "field 'imageUserAvatar'", CircularImage.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    target.tvUserArea = Utils.findRequiredViewAsType(source, R.id.tv_user_area, "field 'tvUserArea'", TextView.class);
    target.tvUserVerifiedType = Utils.findRequiredViewAsType(source, R.id.tv_user_verified_type, "field 'tvUserVerifiedType'", TextView.class);
    target.tvVerifiedName = Utils.findRequiredViewAsType(source, R.id.tv_verified_name, "field 'tvVerifiedName'", TextView.class);
    target.tvUserFaceServicesType = Utils.findRequiredViewAsType(source, R.id.tv_user_face_services_type, "field 'tvUserFaceServicesType'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.user_verified_layout, "field 'userVerifiedLayout' and method 'onViewClicked'");
    target.userVerifiedLayout = Utils.castView(view, R.id.user_verified_layout, "field 'userVerifiedLayout'", LinearLayout.class);
    viewUserVerifiedLayout = view;
    // The debouncing listener keeps a burst of rapid taps from all reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls the same onViewClicked with the tapped view, so the activity
        // has to tell the eight views apart by their id.
        target.onViewClicked(clicked);
      }
    });
    // From here on the views are click targets only: the activity gets no field for them, and only
    // this class holds them.
    view = Utils.findRequiredView(source, R.id.user_avatar_layout, "method 'onViewClicked'");
    viewUserAvatarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_nickname_layout, "method 'onViewClicked'");
    viewUserNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_change_phone_layout, "method 'onViewClicked'");
    viewUserChangePhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pass, "method 'onViewClicked'");
    viewChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_birthday_layout, "method 'onViewClicked'");
    viewUserBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_area_layout, "method 'onViewClicked'");
    viewUserAreaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last click target; it also has to be listed in unbind, or its listener would stay attached.
    view = Utils.findRequiredView(source, R.id.user_faceservices_layout, "method 'onViewClicked'");
    viewUserFaceServicesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Fails fast on a second unbind; nulling target right away means any later call also hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the activity stop holding the view hierarchy after
    // unbinding.
    target.titleView = null;
    target.imageUserAvatar = null;
    target.tvUserNickname = null;
    target.tvUserPhone = null;
    target.tvUserBirthday = null;
    target.tvUserArea = null;
    target.tvUserVerifiedType = null;
    target.tvVerifiedName = null;
    target.tvUserFaceServicesType = null;
    target.userVerifiedLayout = null;

    // Each listener captures target, so removing the listener before dropping the reference keeps
    // the views from holding the activity.
    viewUserVerifiedLayout.setOnClickListener(null);
    viewUserVerifiedLayout = null;
    viewUserAvatarLayout.setOnClickListener(null);
    viewUserAvatarLayout = null;
    viewUserNicknameLayout.setOnClickListener(null);
    viewUserNicknameLayout = null;
    viewUserChangePhoneLayout.setOnClickListener(null);
    viewUserChangePhoneLayout = null;
    viewChangePass.setOnClickListener(null);
    viewChangePass = null;
    viewUserBirthdayLayout.setOnClickListener(null);
    viewUserBirthdayLayout = null;
    viewUserAreaLayout.setOnClickListener(null);
    viewUserAreaLayout = null;
    viewUserFaceServicesLayout.setOnClickListener(null);
    viewUserFaceServicesLayout = null;
  }
}
