/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, birthday, region,
 * real-name verification and face service status. The UserModel cached under key "user" is read in
 * onCreate and onResume and drawn by setUserData, then getUserInfo fetches the server copy, writes
 * it back to the cache and redraws. Avatar, birthday and region edits are posted to the server,
 * and a bare "true" reply triggers a fresh getUserInfo. The birthday picker is built once in
 * onCreate from the cached birthday. The region picker is built only after the first city-list
 * fetch, from three parallel lists indexed by province, city and area.
 */
package com.belmedor.tmbus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.Contects;
import com.belmedor.custom.model.CityModel;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *个人信息
 *
 */
@Route(path = "/main/PersonalInformationActivity")
public class PersonalInformationActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife.bind in onCreate, so they stay null until that call and must
     * not be touched before it.
     */
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.image_user_avatar)
    CircularImage imageUserAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_user_area)
    TextView tvUserArea;
    /**
     * Row holding the verification status; it is hidden for one package name and shown otherwise,
     * and it is also a click target.
     */
    @BindView(R.id.user_verified_layout)
    LinearLayout userVerifiedLayout;
    @BindView(R.id.tv_user_verified_type)
    TextView tvUserVerifiedType;
    @BindView(R.id.tv_verified_name)
    TextView tvVerifiedName;
    @BindView(R.id.tv_user_face_services_type)
    TextView tvUserFaceServicesType;

    /**
     * Last known profile: replaced from the cache on every resume and by each successful
     * getUserInfo, and changed in place by changeUserBirthday. It is null while nothing is cached.
     */
    private UserModel userModel;
    /**
     * Request code passed to startActivityForResult for the avatar picker and matched again in
     * onActivityResult.
     */
    final int IMAGEPATH = 1000;
    /**
     * Built once in initTimePicker; a tap on the birthday row does nothing while this is null.
     */
    private TimePickerView pvTime;
    /**
     * Created only by showPickerView after a successful city fetch; until then options1Items is
     * empty, so a tap on the area row fetches the data instead of showing the picker.
     */
    OptionsPickerView pvOptions;
    /**
     * Province level of the region picker; picker index options1 selects an entry here.
     */
    private List<CityModel> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) is the city list of province i, so this list grows in step with
     * options1Items.
     */
    private List<List<CityModel.NodesBeanX>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(j) is the area list of city j in province i; all three lists must
     * stay aligned index for index for setPicker and for the lookup in onOptionsSelect.
     */
    private List<List<List<CityModel.NodesBeanX.NodesBean>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Binding has to follow setContentView so the bound views already exist in the inflated
        // layout.
        ButterKnife.bind(this);
        // The same screen serves more than one package name; for this one the title text differs
        // and the verification row is hidden.
        if (getPackageName().equals("com.belmedor.zhengzhouxing.activity")) {
            titleView.setText("个人信息");
            userVerifiedLayout.setVisibility(View.GONE);
        } else {
            titleView.setText("个人中心");
            userVerifiedLayout.setVisibility(View.VISIBLE);
        }
        // initTimePicker reads userModel to preselect the birthday, so the cached profile must be
        // loaded before it runs.
        userModel = (UserModel) mCache.getAsObject("user");
        tvVerifiedName.setText(Contects.getVerifiedName());
        initTimePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so the cached copy shows at once; getUserInfo then replaces it
        // with the server's copy when that arrives.
        userModel = (UserModel) mCache.getAsObject("user");
        if (userModel != null) {
            setUserData();
        }
        getUserInfo();
    }

    private void setUserData() {
        // The avatar URL is the server-relative ImgUrl appended to UrlApi.photo_base; the default
        // icon is used both when there is no URL and when Glide fails to load it.
        if (userModel != null && !StringUtils.isEmpty(userModel.getImgUrl())) {
            Glide.with(this).load(UrlApi.photo_base + userModel.getImgUrl()).centerCrop()
                    .error(R.mipmap.person_center_touxiang_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageUserAvatar);
        } else {
            imageUserAvatar.setImageResource(R.mipmap.person_center_touxiang_icon);
        }
        // Empty fields are drawn as empty text.
        tvUserNickname.setText(StringUtils.isEmpty(userModel.getNickname()) ? "" : userModel.getNickname());
        tvUserPhone.setText(StringUtils.isEmpty(userModel.getMobile()) ? "" : userModel.getMobile());
        tvUserBirthday.setText(StringUtils.isEmpty(userModel.getBirthday()) ? "" : userModel.getBirthday());
        // Region text shows only when both province and city are non-empty, and area is appended
        // as it is; for example province "A", city "B" and area "C" give "ABC".
        if (!StringUtils.isEmpty(userModel.getProvince()) && !StringUtils.isEmpty(userModel.getCity())) {
            tvUserArea.setText(userModel.getProvince() + userModel.getCity() + userModel.getArea());
        } else {
            tvUserArea.setText("");
        }
        // State 0 shows the not-verified label in orange; any other value shows the other label in
        // the title bar color.
        if (userModel.getIdentityState() == 0) {
            tvUserVerifiedType.setText("未认证");
            tvUserVerifiedType.setTextColor(getResources().getColor(R.color.color_ff7f00));
        } else {
            tvUserVerifiedType.setText("已开通");
            tvUserVerifiedType.setTextColor(getResources().getColor(R.color.title_bar_color));
        }
        // Same split as above for face service: 0 shows the not-opened label in orange, any other
        // value the opened label.
        if(userModel.getFaceState()==0){
            tvUserFaceServicesType.setText("未开通");
            tvUserFaceServicesType.setTextColor(getResources().getColor(R.color.color_ff7f00));
        }else {
            tvUserFaceServicesType.setText("已开通");
            tvUserFaceServicesType.setTextColor(getResources().getColor(R.color.title_bar_color));
        }
    }

    /**
     * One handler serves every row; each id listed here needs a matching case in the switch below,
     * or its click falls to default and does nothing.
     */
    @OnClick({R.id.user_avatar_layout, R.id.user_nickname_layout, R.id.user_change_phone_layout, R.id.tv_change_pass,
            R.id.user_area_layout, R.id.user_verified_layout, R.id.user_birthday_layout,R.id.user_faceservices_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar_layout:
                // The "dimmedlayer" extra is passed to PhotoActivity, whose result comes back
                // through onActivityResult under IMAGEPATH; the transition animation is set right
                // after the start call.
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("dimmedlayer", true);
                startActivityForResult(intent, IMAGEPATH);
                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                break;
            case R.id.user_nickname_layout:
                startActivity(new Intent(this, ChangeUsernameActivity.class));
                break;
            case R.id.user_birthday_layout:
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.user_change_phone_layout:
                startActivity(new Intent(this, ChangePhoneNumberActivity.class));
                break;
            case R.id.tv_change_pass:
                startActivity(new Intent(this, ChangePassActivity.class));
                break;
            case R.id.user_area_layout:
                // The first tap loads the city list, and its callback builds and shows the picker;
                // later taps reuse the loaded lists without another request.
                if (options1Items.size() > 0) {
                    pvOptions.show();
                } else {
                    getCityList();
                }
                break;
            case R.id.user_verified_layout:
                // State 0 opens the verification flow and state 1 opens the success screen; a null
                // model or any other state does nothing.
                if (userModel != null && userModel.getIdentityState() == 0) {
                    startActivity(new Intent(this, VerifiedActivity.class));
                } else if (userModel != null && userModel.getIdentityState() == 1) {
                    startActivity(new Intent(this, VerifiedSuccessActivity.class));
                }
                break;
            case R.id.user_faceservices_layout:
                // The toast blocks face service only when a model is loaded with state 0; with a
                // null model the face service screen still opens.
                if (userModel != null && userModel.getIdentityState() == 0) {
                    ToastUtils.showCSToast("未实名认证，不能开通人脸服务");
                    return;
                }
                startActivity(new Intent(this, FaceservicesActivity.class));
                break;
            default:
                break;
        }
    }

    private void getUserInfo() {
        // Only onSuccess acts: errors and cancellations leave the cached copy on screen. The whole
        // response body is parsed as a UserModel, stored under "user" so the next onResume picks
        // it up, and then drawn.
        HttpUtils.getSington().get(ServerAppURL.getUserInfo(), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                userModel = new Gson().fromJson(result, UserModel.class);
                mCache.put("user", userModel);
                setUserData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for the avatar request that carries data is handled; every
        // other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGEPATH && data != null) {
                // The picked media arrives as a LocalMedia parcelable under the "path" extra.
                LocalMedia media = data.getParcelableExtra("path");
                String path;
                // Path choice: cropped and not compressed gives the crop path, neither gives the
                // original path, and any compressed media gives the compress path, which covers
                // crop plus compression too.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (!media.isCompressed()) {
                    // 原图
                    path = media.getPath();
                } else {
                    // 压缩过,或者裁剪同时压缩过
                    path = media.getCompressPath();
                }
                // The upload starts before the preview is set, so the avatar shows the local image
                // at once without waiting for the server.
                if (!StringUtils.isEmpty(path)) {
                    File file = new File(path);
                    upUserImg(file);
                }
                Object object = path;
                // An uncropped, uncompressed pick may be a content address; parsing it into a Uri
                // makes Glide load it through that address instead of as a file path.
                if (path.startsWith("content://") && !media.isCut() && !media.isCompressed()) {
                    object = Uri.parse(path);
                }
                Glide.with(this).load(object).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageUserAvatar);
            }
        }
    }


    /**
     * The allowed range runs from January 1 of the year a hundred years back to today; if the
     * current year is Y, the first selectable day is January 1 of Y-100.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 0 here means January.
        startDate.set(selectedDate.get(Calendar.YEAR) - 100, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        // The cached birthday is preselected only when it splits on "-" into exactly three parts;
        // the month part is 1-based, so "05" becomes Calendar month 4.
        if (userModel != null && !StringUtils.isEmpty(userModel.getBirthday())) {
            String useBirthday = userModel.getBirthday();
            String[] birthday = useBirthday.split("-");
            if (birthday.length == 3) {
                selectedDate.set(Calendar.YEAR, Integer.parseInt(birthday[0]));
                selectedDate.set(Calendar.MONTH, Integer.parseInt(birthday[1]) - 1);
                selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthday[2]));
            }
        }
        // On confirm, the chosen date is formatted as yyyy-MM-dd and sent to the server; the
        // screen only changes when that request succeeds.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                changeUserBirthday(DateTimeUitl.getDateToString(date, "yyyy-MM-dd"));
            }
        }).setTitleText("请选择生日").setTitleColor(getResources().getColor(R.color.color_333333)).setDate(selectedDate)
                .setRangDate(startDate, endDate).setCancelColor(getResources().getColor(R.color.title_bar_color))
                .setSubmitColor(getResources().getColor(R.color.title_bar_color))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).setItemVisibleCount(5).setLineSpacingMultiplier(2.0f) //设置间距
                .isAlphaGradient(true)//透明度
                .build();

        // In dialog mode the content is stretched to full width at the bottom, and the window
        // slides in and dims what is behind it to 30 percent.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 修改头像
     *
     * @param file
     */
    private void upUserImg(File file) {
        // The loading bar is closed in onFinished, which is where each request here closes it.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerAppURL.upUserImage(file), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                // The server answers with the bare text "true" on success, and anything else
                // counts as failure; on success the profile is fetched again so the new ImgUrl is
                // cached and drawn.
                if (result.equals("true")) {
                    //重新获取个人信息
                    getUserInfo();
                    ToastUtils.showCSToast("修改成功");
                } else {
                    ToastUtils.showCSToast("修改失败");
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A server error message is shown only when it is non-empty.
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }
        });
    }

    /**
     * 修改生日
     *
     * @param time
     */
    private void changeUserBirthday(final String time) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerAppURL.changeBirthday(time), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                // On success the new birthday is set locally and drawn at once, then the full
                // profile is fetched to replace the local copy.
                if (result.equals("true")) {
                    userModel.setBirthday(time);
                    setUserData();
                    getUserInfo();
                    ToastUtils.showCSToast("修改成功");
                } else {
                    ToastUtils.showCSToast("修改失败");
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }
        });
    }


    /**
     * Sends the chosen province, city and area; an empty string is passed for any level the picker
     * had no data for.
     */
    private void upUserCityArea(String province, String city, String area) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerAppURL.changeUserCityArea(province, city, area), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                // A "true" reply fetches the profile again, so setUserData redraws the region from
                // the server's copy.
                if (result.equals("true")) {
                    //重新获取个人信息
                    getUserInfo();
                    ToastUtils.showCSToast("修改成功");
                } else {
                    ToastUtils.showCSToast("修改失败");
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }
        });
    }


    /**
     * 获取城市、区接口
     */
    private void getCityList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCityList(), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                // The response is a JSON array of provinces; each province's nodes are its cities,
                // and each city's nodes are its areas.
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<CityModel>>() {
                }.getType();
                List<CityModel> provinceBeanList = gson.fromJson(result, type);
                options1Items = provinceBeanList;
                // Flattens the tree into the three aligned lists, copying each city's areas into a
                // new ArrayList.
                for (int i = 0; i < provinceBeanList.size(); i++) {//遍历省份
                    options2Items.add(provinceBeanList.get(i).getNodes());
                    List<List<CityModel.NodesBeanX.NodesBean>> cityAreaList = new ArrayList<>();//该省的城市列表（第二级）
                    for (int j = 0; j < provinceBeanList.get(i).getNodes().size(); j++) {
                        ArrayList<CityModel.NodesBeanX.NodesBean> city_AreaList = new ArrayList<>();//添加城市地区数据
                        city_AreaList.addAll(provinceBeanList.get(i).getNodes().get(j).getNodes());
                        cityAreaList.add(city_AreaList);//添加地区数据
                    }
                    options3Items.add(cityAreaList);
                }
                // The picker is built only after the lists are filled, because setPicker reads
                // them during construction.
                showPickerView();
                pvOptions.show();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }
        });
    }

    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                // Each level is guarded, so a province with no cities yields an empty city and
                // area, and a city with no areas yields an empty area.
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getName();
                }
                String city = "";
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2).getName();
                }
                String area = "";
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3).getName();
                }
                upUserCityArea(province, city, area);
            }
        }).setTitleText("请选择地区").setTitleColor(getResources().getColor(R.color.color_333333))
                .setCancelColor(getResources().getColor(R.color.title_bar_color))
                .setSubmitColor(getResources().getColor(R.color.title_bar_color))
                .isDialog(true)
                .build();

        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // The three lists are attached last, after the dialog has been styled.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }
}
