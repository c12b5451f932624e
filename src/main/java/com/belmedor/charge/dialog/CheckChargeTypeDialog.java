/*
 * Builds a bottom sheet where the user picks a charging mode from a tab row, types an amount when
 * the mode needs one, and confirms. builder() must run first: it inflates the layout, finds the
 * views and creates the Dialog, and every other method uses those fields. setData() fills the tabs
 * and preselects the first mode, and the tab listener updates the shared chargeTypeBean field and
 * calls setSelect() to reconfigure the input. getPayType() wires the pay button, which checks the
 * input, writes it into the selected bean, hands the bean to the callback and closes the dialog.
 */
package com.belmedor.charge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.tmbus.utils.TabEntity;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 充电方式
 */
public class CheckChargeTypeDialog {
    private Context mContext;
    private Dialog dialog;

    ImageView imageClose;
    TextView tvAccountBalance, tvUnit , payBtn;
    CommonTabLayout commonTabLayout ;
    EditText etInput ;
    /**
     * Tab entries are appended in setData and this list is never cleared, so a second setData call
     * would add its tabs after the first call's tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The currently selected mode; setSelect and the pay button both read it, and the tab listener
     * replaces it.
     */
    ChargeTypeBean chargeTypeBean ;
    /**
     * Callback that receives the selected bean once the pay button passes its input checks.
     */
    ReturnPayType returnPayType ;

    public CheckChargeTypeDialog(Context context) {
        this.mContext = context;
    }

    public CheckChargeTypeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_charge_type_layout, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(ScreenUtils.getScreenWidth(mContext));
        // The views must exist before the dialog is created, because the close listener installed
        // here refers to the dialog field.
        initViews(view);
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.alertDialogStyle);
        // Together with the minimum width set above, this pins the sheet to the bottom edge at
        // full screen width.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialog.setContentView(view);
        return this;

    }

    private void initViews(View view) {
        imageClose = view.findViewById(R.id.image_close) ;
        tvAccountBalance = view.findViewById(R.id.tv_account_balance) ;
        commonTabLayout = view.findViewById(R.id.tl_3);
        etInput = view.findViewById(R.id.et_input) ;
        tvUnit = view.findViewById(R.id.tv_unit) ;
        payBtn = view.findViewById(R.id.pay_btn) ;

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not invoke the ReturnPayType callback, so the caller is told
                // nothing when the user backs out.
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示余额
     * @param blance
     * @return CheckChargeTypeDialog
     */
    public CheckChargeTypeDialog setShowBalancePay(String blance) {
        tvAccountBalance.setText(blance);
        return this;
    }

    /**
     * Expects at least one entry: the first one is selected at once and setSelect runs before the
     * tabs are built.
     */
    public CheckChargeTypeDialog setData(List<ChargeTypeBean> chargeTypeBean){
        this.chargeTypeBean = chargeTypeBean.get(0);
        setSelect();
        for (int i = 0; i < chargeTypeBean.size(); i++) {
            mTabEntities.add(new TabEntity(chargeTypeBean.get(i).getName(), R.mipmap.dot, R.mipmap.dot));
        }
        commonTabLayout.setTabData(mTabEntities);
        int shownum ;
        // At most four tabs share the screen width. With 3 modes on a 1080 px screen each tab is
        // 360 px; with 6 modes each is 270 px, so only four fit at once.
        if(chargeTypeBean.size() < 4){
            shownum = chargeTypeBean.size() ;
        }else {
            shownum = 4 ;
        }
        int devShow = (int) (ScreenUtils.getScreenWidth(mContext)/shownum);
        // The width is computed in pixels but the tab layout takes dp, hence the conversion.
        commonTabLayout.setTabWidth(ScreenUtils.px2dp(mContext,devShow));
        commonTabLayout.setIndicatorWidth(50);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The parameter named chargeTypeBean is the whole list and hides the field, so the
                // qualified this is needed to store the tapped entry in the field.
                CheckChargeTypeDialog.this.chargeTypeBean =  chargeTypeBean.get(position) ;
                setSelect();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        return this ;
    }

    /**
     * Sets up the input for the selected mode's index. Index 0 disables the field, clears the unit
     * and needs no value. Indexes 1 to 4 enable it with their own hint and unit. Each branch
     * clears the text, so a value typed for one mode is never kept under another. Any other index
     * leaves the views as they were.
     */
    void setSelect(){
        switch (chargeTypeBean.getIndex()){
            case 0:
                etInput.setEnabled(false);
                tvUnit.setText("");
                etInput.setText("");
                etInput.setHint("车辆充满为止");
                break;
            case 1:
                etInput.setEnabled(true);
                etInput.setText("");
                etInput.setHint("请输入充电时长");
                tvUnit.setText("分钟");
                break;
            case 2:
                etInput.setEnabled(true);
                etInput.setText("");
                etInput.setHint("请输入充电百分比");
                tvUnit.setText("%");
                break;
            case 3:
                etInput.setEnabled(true);
                etInput.setText("");
                etInput.setHint("请输入充电金额");
                tvUnit.setText("元");
                break;
            case 4:
                etInput.setEnabled(true);
                etInput.setText("");
                etInput.setHint("请输入充电量");
                tvUnit.setText("kwh");
                break;
                default:
                    break;
        }
    }

    /**
     * Must be called after builder(), since it installs the listener on payBtn. The click reads
     * chargeTypeBean at click time, so whichever tab is selected then is the one reported.
     */
    public CheckChargeTypeDialog getPayType(ReturnPayType returnType){
        this.returnPayType = returnType ;
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 needs no input and passes the bean on with whatever data it already
                // holds.
                if (chargeTypeBean.getIndex() == 0){
                    returnPayType.payType(chargeTypeBean);
                }else {
                    if(StringUtils.isEmpty(etInput.getText().toString())){
                        // The input stays empty: the toast names the mode, the method returns
                        // before dismiss, and the dialog stays open for another try.
                        ToastUtils.showCSToast("请输入充电"+ chargeTypeBean.getName());
                        return ;
                    }
                    if(chargeTypeBean.getIndex() == 3){
                        // For mode 3 the whole number typed is multiplied by 100 before it is
                        // stored. For example, input "25" becomes "2500".
                        BigDecimal decimal = BigDecimal.valueOf(Integer.parseInt(etInput.getText().toString())).multiply(new BigDecimal(100)) ;
                        chargeTypeBean.setData(decimal.toString());
                    }else{
                        chargeTypeBean.setData(etInput.getText().toString());
                    }
                    returnType.payType(chargeTypeBean);
                }
                // This point is reached only after the callback has run, because the empty-input
                // branch returns early.
                dialog.dismiss();
            }
        });
        return this ;
    }

    private void setLayout() {
    }

    /**
     * Only works after builder(), which creates the dialog.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    public interface ReturnPayType{
        void payType(ChargeTypeBean data);
    }
}
