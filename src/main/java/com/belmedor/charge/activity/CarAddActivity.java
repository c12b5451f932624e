/*
 * Screen for creating or editing one car record. When it is launched with a CarBean under the
 * "bean" extra, it pre-fills the form and offers deletion; otherwise it starts blank. ButterKnife
 * injects the field views in onCreate, and a bottom-sliding date picker is then built once and
 * reused for the production-date field. Tapping save checks the four text fields in order and
 * sends them through HttpUtils, together with the edited bean (null for a new car) and the default
 * flag. Delete asks for confirmation and then sends a delete request by the bean's id; both
 * requests show a loading indicator, toast the result and close the screen on success.
 */
package com.belmedor.charge.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.Calendar;
import java.util.Date;

public class CarAddActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.ed_car_type)
    EditText edCarType;
    @BindView(R.id.ed_car_number)
    EditText edCarNumber;
    @BindView(R.id.ed_car_birthday)
    TextView edCarBirthday;
    @BindView(R.id.ed_car_recharge_mileage)
    EditText edCarRechargeMileage;
    @BindView(R.id.iv_defaul)
    CheckBox ivDefaul;
    @BindView(R.id.right_btn)
    TextView rightBtn;

    /**
     * Built once in initTimePicker and shown again on each tap of the production-date field.
     */
    private TimePickerView pvTime;
    /**
     * Car being edited, read from the launching intent; null means add mode. saveData passes it on
     * unchanged and deleteCar reads its id, so the delete path needs it non-null.
     */
    CarBean carBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_add);
        ButterKnife.bind(this);
        // The cast is from the "bean" extra; a missing extra leaves this null and selects add mode
        // below.
        carBean = (CarBean) getIntent().getSerializableExtra("bean");
        if (carBean != null) {
            titleView.setText("修改爱车");
            edCarType.setText(carBean.getCarType());
            edCarNumber.setText(carBean.getCarNo());
            edCarBirthday.setText(carBean.getProductDate());
            edCarRechargeMileage.setText(carBean.getLife());
            // The default flag is an int on the bean, and only the value 1 checks the box; 0 or
            // any other value leaves it clear.
            ivDefaul.setChecked(carBean.getDefaul() == 1);
            // In edit mode the title-bar right button is reused as the delete button, and
            // onViewClicked routes its clicks to the confirmation dialog.
            rightBtn.setText("删除");
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("添加爱车");
            rightBtn.setVisibility(View.GONE);
        }
        // Called after ButterKnife.bind because the picker's select callback writes into
        // edCarBirthday.
        initTimePicker();
    }


    @OnClick({R.id.ed_car_birthday, R.id.tv_save, R.id.right_btn})
    public void onViewClicked(View view) {
        // One handler is bound to three views, so the view id decides which action runs.
        if (view.getId() == R.id.ed_car_birthday) {
            if (pvTime != null) {
                pvTime.show(view);
            }
        } else if (view.getId() == R.id.tv_save) {
            // Checks run in form order and stop at the first empty field, so each tap shows at
            // most one toast. For example, with the type filled but the plate blank, only the
            // plate prompt appears and no request is sent.
            if (StringUtils.isEmpty(edCarType.getText().toString())) {
                ToastUtils.showCSToast("请输入车型");
                return;
            }
            if (StringUtils.isEmpty(edCarNumber.getText().toString())) {
                ToastUtils.showCSToast("请输入车牌号码");
                return;
            }
            if (StringUtils.isEmpty(edCarBirthday.getText().toString())) {
                ToastUtils.showCSToast("请选择生产日期");
                return;
            }
            if (StringUtils.isEmpty(edCarRechargeMileage.getText().toString())) {
                ToastUtils.showCSToast("请输入续航里程");
                return;
            }
            saveData();

        } else if (view.getId() == R.id.right_btn) {
            // Deletion needs confirmation. The positive button checks carBean again before calling
            // deleteCar, which reads the bean's id, and the negative button's listener does
            // nothing.
            new AlertDialog(this).builder().setTitle("删除车辆").setMsg("确定要删除当前车辆吗？")
                    .setPositiveButton("删除",getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (carBean == null) {
                                ToastUtils.showCSToast("删除失败");
                                return;
                            }
                            deleteCar();
                        }
                    }).setNegativeButton("取消",getResources().getColor(R.color.color_999999), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    /**
     * The range runs from 1 January a hundred years before the current year up to today, and the
     * picker opens on today. For example, in year Y any day from January 1 of Y-100 through today
     * can be picked, and later days cannot.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 100, Calendar.JANUARY, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // The six flags given to setType show only the year, month and day wheels and hide hours,
        // minutes and seconds.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the date as yyyy-MM-dd text; this text is what the save check tests and
                // what saveData sends.
                edCarBirthday.setText(DateTimeUitl.getDateToString(date, "yyyy-MM-dd"));
            }
        })
                .setTitleText("请选择生日")
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setCancelColor(getResources().getColor(R.color.title_bar_color))
                .setSubmitColor(getResources().getColor(R.color.title_bar_color))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog exists because isDialog(true) was set above; it is still null-checked before
        // restyling.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The container spans the full width at the bottom with zero side margins, so the
            // picker sits like a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The window gets the library's slide animation, bottom gravity and a 30 percent dim
            // behind it.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Sends the form to the server; it is reached only after all four fields pass the checks in
     * onViewClicked.
     */
    private void saveData() {
        showLoadingProgressBar("加载中...");
        // carBean is null for a new car and the existing bean when editing; the URL helper gets it
        // alongside the four field texts and the checkbox state.
        HttpUtils.getSington().post(ServerChargeNewURL.saveCar(edCarType.getText().toString(),
                edCarNumber.getText().toString(), edCarBirthday.getText().toString(),
                edCarRechargeMileage.getText().toString(), carBean, ivDefaul.isChecked()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showCSToast("添加成功");
                // Closing returns to the previous screen. A CarListActivity underneath reloads its
                // list in onResume, so the change appears there.
                finish();
            }

            @Override
            public void onFinished() {
                // Closes the indicator opened at the start of saveData.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Shows the server's error text and leaves the screen open, so the user can
                // correct the form and save again.
                ToastUtils.showCSToast(ex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    /**
     * Called only from the confirmed delete dialog after its null check on carBean; it sends an
     * HTTP DELETE built from the bean's id.
     */
    private void deleteCar() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().delete(ServerChargeNewURL.deleteCar(carBean.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showCSToast("删除成功");
                finish();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }
}
