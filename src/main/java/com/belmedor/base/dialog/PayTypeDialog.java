/*
 * Bottom sheet for choosing a payment method. builder() inflates the views and creates the
 * full-width, bottom-aligned dialog, and must run first because every other method uses those
 * views. setModuleType limits the Alipay and WeChat options using the city service config, and
 * setShowBalancePay reveals the balance option. show() checks the first visible option, in the
 * order Alipay, WeChat, balance. The confirm view maps the checked button to 1, 2 or 3, dismisses
 * the dialog, and then passes that value to the callback registered through getPayType.
 */
package com.belmedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmedor.base.R;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.StringUtils;

/**
 * 选择支付方式：1 支付宝，2 微信，3 余额。
 * builder().setModuleType(..).setPayMoney(..)[.setShowBalancePay(..)].getPayType(cb).show()
 */
public class PayTypeDialog {
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_BALANCE = 3;

    private Context context;
    private Dialog dialog;
    private TextView tvPayMoney;
    private TextView tvTimeOut;
    private RadioGroup rgPayType;
    private RadioButton rbAlipay;
    private RadioButton rbWechat;
    private RadioButton rbBalance;
    private OnPayTypeCallBackInterface callBack;

    public PayTypeDialog(Context context) {
        this.context = context;
    }

    public PayTypeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.baseui_pay_type_dialog, null);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
        tvTimeOut = (TextView) view.findViewById(R.id.tv_pay_time_out);
        rgPayType = (RadioGroup) view.findViewById(R.id.rg_pay_type);
        rbAlipay = (RadioButton) view.findViewById(R.id.rb_pay_alipay);
        rbWechat = (RadioButton) view.findViewById(R.id.rb_pay_wechat);
        rbBalance = (RadioButton) view.findViewById(R.id.rb_pay_balance);
        view.findViewById(R.id.tv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_pay_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int payType = getCheckedPayType();
                // With nothing checked the confirm click is ignored and the dialog stays open.
                if (payType == 0) {
                    return;
                }
                dialog.dismiss();
                if (callBack != null) {
                    // The callback runs after dismiss, so it can safely open another dialog or
                    // screen.
                    callBack.onPayType(payType);
                }
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * 按城市配置里该业务的 payType（如 "1,2"）显示支付宝、微信；没有配置时两者都显示。
     */
    public PayTypeDialog setModuleType(String moduleType) {
        for (CityConfigModel model : Contects.getServeList()) {
            // Only entries whose type equals moduleType and whose payType is non-empty change
            // anything. If several entries match, the last one decides. Example: a payType of "2"
            // hides Alipay and leaves WeChat visible.
            if (moduleType.equals(model.getType()) && !StringUtils.isEmpty(model.getPayType())) {
                rbAlipay.setVisibility(View.GONE);
                rbWechat.setVisibility(View.GONE);
                for (String type : model.getPayType().split(",")) {
                    // Values are trimmed, so "1, 2" works. Values other than 1 and 2 are ignored.
                    if ("1".equals(type.trim())) {
                        rbAlipay.setVisibility(View.VISIBLE);
                    } else if ("2".equals(type.trim())) {
                        rbWechat.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return this;
    }

    /** @param money 元，如 "12.50" */
    public PayTypeDialog setPayMoney(String money) {
        tvPayMoney.setText("¥" + money);
        return this;
    }

    /** 显示余额支付，balance 为可用余额（元） */
    public PayTypeDialog setShowBalancePay(String balance) {
        rbBalance.setText("余额支付（可用余额¥" + balance + "）");
        rbBalance.setVisibility(View.VISIBLE);
        return this;
    }

    public PayTypeDialog setShowTimeOut(boolean showTimeOut) {
        tvTimeOut.setVisibility(showTimeOut ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Despite the name, this only stores the callback that the confirm click calls.
     */
    public PayTypeDialog getPayType(OnPayTypeCallBackInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        // 默认选中第一个可用的方式
        RadioButton[] buttons = {rbAlipay, rbWechat, rbBalance};
        for (RadioButton button : buttons) {
            // Example: with Alipay hidden by setModuleType, WeChat is checked by default.
            if (button.getVisibility() == View.VISIBLE) {
                rgPayType.check(button.getId());
                break;
            }
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private int getCheckedPayType() {
        int id = rgPayType.getCheckedRadioButtonId();
        if (id == R.id.rb_pay_alipay) {
            return PAY_TYPE_ALIPAY;
        } else if (id == R.id.rb_pay_wechat) {
            return PAY_TYPE_WECHAT;
        } else if (id == R.id.rb_pay_balance) {
            return PAY_TYPE_BALANCE;
        }
        // 0 means nothing is checked, which happens when RadioGroup reports -1.
        return 0;
    }

    public interface OnPayTypeCallBackInterface {
        void onPayType(int payType);
    }

    /** 旧名字的回调，收到的也是 onPayType 的值 */
    public interface onClickPayTypeListener extends OnPayTypeCallBackInterface {
        void onClickPayType(int payType);

        @Override
        default void onPayType(int payType) {
            onClickPayType(payType);
        }
    }
}
