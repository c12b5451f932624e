/*
 * Screen for topping up an account or card, or paying an inspection fee, which sends the order to
 * the server and then hands it to the Alipay SDK, the WeChat app or the account balance. Launch
 * extras decide the mode: "fromType", the fixed card number, the fee amount and the inspection
 * year. onClick works out the amount in cents and picks recharge or nfcAccRecharge from mPayType.
 * Alipay results come back through mHandler, and WeChat results come back through the
 * wechatPayType broadcast. Both paths end in a delayed message 2, which either finishes the screen
 * or queries the card and returns the outcome to the caller.
 */
package com.belmedor.boardingcode.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.base.widget.GridViewForScroll;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.adapter.RechargeDenominationAdapter;
import com.belmedor.boardingcode.model.OutPutBean;
import com.belmedor.boardingcode.model.RechargableMoneyModel;
import com.belmedor.boardingcode.model.RechargeDenominationModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public final class ToRechargeActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_view;
    
    private GridViewForScroll gridview;
    
    private TextView tvText;
    
    private EditText input_money_view;
    
    private EditText input_card_no_view;
    
    /**
     * Preset amounts shown in the grid, as yuan strings that onClick turns into cents; the
     * adapter's selected index points into this list, and -1 means the typed amount is used
     * instead.
     */
    private List<RechargeDenominationModel> mList = new ArrayList<RechargeDenominationModel>();
    
    private RadioGroup payRg;
    
    private RadioButton alipay_pay_rb;
    
    private RadioButton weChat_pay_rb;
    
    private RadioButton balance_pay_rb;
    
    private TextView pay_btn;
    
    UserModel userModel;
    
    private RechargeDenominationAdapter adapter = null;
    
    private TextView card_no_view;
    
	/**
	 * Message code for the Alipay result that the pay thread posts; it must stay distinct from the
	 * codes 2 and 3 used in the same switch.
	 */
	private static final int SDK_PAY_FLAG = 1;
	
	private int mPayType = -1;//支付方式
	
	private int fromType = 0;//1为在未下载芯片页面，点击去充值调用，进入此界面不允许更改卡号
	
	private String mCardNo = "";//传入的卡号，在未下载芯片页面，点击去充值调用接口需要此参数，且此卡号不允许更改
	
	/**
	 * Account balance in cents from getBalance; -1 means not loaded yet, so onClick refuses
	 * balance payment and fetches it again.
	 */
	private long banlance=-1;
	ForegroundColorSpan redSpan;
    
    ForegroundColorSpan redSpan1;
    
    CharacterStyle span;
    
    CharacterStyle span1;
    
    /**
     * Fee amount passed in the "njmoney" extra; in mode 4 it is prefilled as the typed amount.
     */
    private String NJMoney = "0";
    
    /**
     * Year from the "checkYear" extra, forwarded only when a mode-4 fee is paid from the balance.
     */
    private String checkYear = "";
    
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
	    		// The map from PayTask.payV2 is wrapped so its status field can be read.
	    		PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					showLoadingProgressBar("支付成功,请勿移动卡片");
					// The pay button is greyed out and made unclickable so the same order cannot
					// be paid twice during the 3-second wait.
					pay_btn.setBackgroundResource(R.drawable.shape_gray_btn);
					pay_btn.setClickable(false);
					Message message =new Message();
					message.what=2;
					// Success is shown for 3 seconds before case 2 closes the progress view and
					// leaves the screen.
					mHandler.sendMessageDelayed(message, 3*1000);
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					Contects.alipayResultTips(resultStatus);
				}
			break;
			// Final success step shared by Alipay, WeChat and balance payment through pullUpPay:
			// mode 1 just finishes, mode 4 returns RESULT_OK with type 1, and every other mode
			// asks the server for the card's result first.
			case 2:
				closeLoadingProgressBar();
				ToastUtils.showCSToast("支付成功");
				if(fromType==1){//在页面编辑支付跳转调用此页面，充值完成后直接finish
					finish();
				}else if(fromType==4){
					Intent intent = new Intent();
					intent.putExtra("type", 1);
					setResult(RESULT_OK,intent);
					finish();
				}else{//点击去充值跳转
					queryRechargableMoney(mCardNo);
				}
				break;
			// Same as the success branch above, but without disabling the button.
			case 3:
				showLoadingProgressBar("支付成功,请勿移动卡片");
				Message message2 =new Message();
				message2.what=2;
				mHandler.sendMessageDelayed(message2, 3*1000);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Gets the WeChat pay broadcast and only acts when Contects.weChatPayType is 7, the value
	 * pullUpPay sets just before launching WeChat. Then it follows the same delayed path to
	 * message 2 as an Alipay success.
	 */
	BroadcastReceiver wechatPayType=new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if(Contects.weChatPayType==7){
				pay_btn.setBackgroundResource(R.drawable.shape_gray_btn);
				pay_btn.setClickable(false);
				showLoadingProgressBar("支付成功,请勿移动卡片");
				Message message =new Message();
				message.what=2;
				mHandler.sendMessageDelayed(message, 3*1000);
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boarding_code_to_recharge_layout);
		// The user is read from the cache before initView. initView must run before the loop below
		// because the loop needs the radio buttons.
		userModel = (UserModel) mCache.getAsObject("user");
		initView();
		IntentFilter intentFilter=new IntentFilter(Contects.WECHATPAYTYPE);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(wechatPayType, intentFilter);
		//显示支持的支付类型
		for(CityConfigModel model:Contects.getServeList()){
			if(model.getType().equals(Contects.carcode) && !StringUtils.isEmpty(model.getPayType())){
				String[] payTypes = model.getPayType().split(",");
				for(String type:payTypes){
					switch (type) {
					case "1":
						alipay_pay_rb.setVisibility(View.VISIBLE);
						break;
					case "2":
						weChat_pay_rb.setVisibility(View.VISIBLE);
						break;
					case "3":
						balance_pay_rb.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Balance is fetched again on every resume, so it is fresh after returning from another app or
	 * screen.
	 */
	protected void onResume() {
		super.onResume();
		getBanlance();
	}
	
	
	private void initView(){
		// Defaults to -1 when the extra is missing, which replaces the field's initial 0 and
		// matches none of the modes 1 to 4.
		fromType = getIntent().getIntExtra("fromType", -1);
		mCardNo = getIntent().getStringExtra("cardNo");
		title_view = (TextView)findViewById(R.id.title_view);
		title_view.setText("充值");
		gridview = (GridViewForScroll) findViewById(R.id.gridview);
		tvText = (TextView) findViewById(R.id.recharge_text);
		// A transparent selector hides the grid's default highlight, so only the adapter's own
		// selection styling shows.
		gridview.setSelector(new ColorDrawable(0));
		mList.clear();
		mList.add(new RechargeDenominationModel(1, "20"));
		mList.add(new RechargeDenominationModel(2, "30"));
		mList.add(new RechargeDenominationModel(3, "40"));
		mList.add(new RechargeDenominationModel(4, "100"));
		mList.add(new RechargeDenominationModel(5, "200"));
		mList.add(new RechargeDenominationModel(6, "500"));
		adapter = new RechargeDenominationAdapter(ToRechargeActivity.this, mList);
		gridview.setAdapter(adapter);
		// The first preset (20) starts selected, so a user who types nothing pays that amount.
		adapter.setSeclection(0);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				// Picking a preset clears the typed amount, because onClick only reads the text
				// field when the selection is -1.
				input_money_view.setText("");
			}
		});
		input_money_view = (EditText)findViewById(R.id.input_money_view);
		// Focus on the amount field clears the preset selection. When focus leaves with the field
		// empty, preset 0 is selected again, so exactly one amount source is active.
		input_money_view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				TMLogUtil.i(hasFocus + "");
				if (hasFocus) {
					adapter.setSeclection(-1);
					adapter.notifyDataSetChanged();
				} else {
					String money = input_money_view.getText().toString().trim();
					if (StringUtils.isEmpty(money)) {
						adapter.setSeclection(0);
						adapter.notifyDataSetChanged();
					} else {
						adapter.setSeclection(-1);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		input_card_no_view = (EditText)findViewById(R.id.input_card_no_view);
		card_no_view=(TextView) findViewById(R.id.card_no_view);
		// Mode 1 shows the passed card number read-only, mode 2 asks for one, and modes 3 and 4
		// show no card field. Other values keep the layout's own visibility.
		if (fromType == 1) {//未下载续费，去查卡时，调用此页面。只需要传入卡号并置为不可编辑状态
			input_card_no_view.setVisibility(View.GONE);
			card_no_view.setVisibility(View.VISIBLE);
			card_no_view.setText("卡号："+mCardNo);
		} else if (fromType == 2) {//从字充值进入，只需要输入卡号
			input_card_no_view.setVisibility(View.VISIBLE);
			card_no_view.setVisibility(View.GONE);
		}else if(fromType==3 || fromType==4){//刷卡充值进入，不需要输入卡号/年检
			input_card_no_view.setVisibility(View.GONE);
			card_no_view.setVisibility(View.GONE);
		}
		payRg=(RadioGroup) findViewById(R.id.pay_rg);
		alipay_pay_rb=(RadioButton) findViewById(R.id.alipay_pay_rb);
		weChat_pay_rb=(RadioButton) findViewById(R.id.weChat_pay_rb);
		balance_pay_rb=(RadioButton) findViewById(R.id.balance_pay_rb);
		
		// Each pay label gets two sizes and colours: a large dark heading and a smaller grey
		// remainder. The character between them (index 3 for Alipay, 4 for WeChat) gets no span.
		// The fixed offsets assume the label texts from the layout, and a label shorter than the
		// offsets would make setSpan throw.
		SpannableStringBuilder builder1 = new SpannableStringBuilder(alipay_pay_rb.getText().toString());
		SpannableStringBuilder builder2 = new SpannableStringBuilder(weChat_pay_rb.getText().toString());
		redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_333333));
		redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
		span = new AbsoluteSizeSpan(50);
		span1 = new AbsoluteSizeSpan(35);

		builder1.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder1.setSpan(span1, 4, alipay_pay_rb.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置span
		builder1.setSpan(redSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder1.setSpan(redSpan1, 4, alipay_pay_rb.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		alipay_pay_rb.setMovementMethod(LinkMovementMethod.getInstance());
		alipay_pay_rb.setText(builder1);


		builder2.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder2.setSpan(span1, 5, weChat_pay_rb.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置span
		builder2.setSpan(redSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder2.setSpan(redSpan1, 5, weChat_pay_rb.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		weChat_pay_rb.setMovementMethod(LinkMovementMethod.getInstance());
		weChat_pay_rb.setText(builder2);

		// Maps the checked radio button to mPayType. It stays -1 until the user picks one, and
		// with -1 onClick does nothing.
		payRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.alipay_pay_rb) {
					mPayType = 1;
				} else if (checkedId == R.id.weChat_pay_rb) {
					mPayType = 2;
				} else if (checkedId == R.id.balance_pay_rb) {
					mPayType = 3;
				} else if (checkedId == R.id.pay_type_changsha_weChat_rb) {
					mPayType = 6;
				} else if (checkedId == R.id.pay_type_changsha_alipay_rb) {
					mPayType = 5;
				} else if (checkedId == R.id.pay_type_yipay_rb) {
					mPayType = 7;
				}else if (checkedId == R.id.pay_type_uppay_rb) {
					mPayType = 8;
				}
			}
		});
		
		pay_btn=(TextView) findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);

		NJMoney =getIntent().getStringExtra("njmoney");
		checkYear=getIntent().getStringExtra("checkYear");
		// Mode 4 pays a fixed fee, so the presets are hidden and the fee is placed in the text
		// field. With the selection at -1, onClick reads that field.
		if (fromType == 4 ){
			title_view.setText("年检缴费");
			input_money_view.setText(NJMoney);
			adapter.setSeclection(-1);
			adapter.notifyDataSetChanged();
			gridview.setVisibility(View.GONE);
			tvText.setVisibility(View.GONE);
		}
		// The button is re-enabled at setup, since a success path above greys it out.
		pay_btn.setBackgroundResource(R.drawable.shape_login_btn);
		pay_btn.setClickable(true);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_btn) {
				// Amounts are sent in cents. A typed "12.5" gives 1250, and Math.round turns
				// "12.345" (1234.5) into 1235.
				int money = 0;
				if(adapter.getClickTemp() == -1){
					String money_str = input_money_view.getText().toString().trim();
					if(StringUtils.isEmpty(money_str)){
						ToastUtils.showCSToast("请选择金额或则输入其他金额");
						return;
					}else{
						try {
							// Non-numeric text makes parseDouble throw, which is turned into a
							// toast instead of a crash.
							money = (int) Math.round(Double.parseDouble(money_str)*100);
						} catch (NumberFormatException e) {
							ToastUtils.showCSToast("请输入正确的金额");
							return;
						}
					}
				} else{
					RechargeDenominationModel model = adapter.getItem(adapter.getClickTemp());
					if(model == null){
						ToastUtils.showCSToast("数据处理异常");
						return;
					} else{
						// Preset prices are whole yuan, so truncating with intValue is exact: "20"
						// gives 2000.
						money = new Double(Double.parseDouble(model.getPrice())*100).intValue();
					}
				}
				// Recharge type sent to the server, chosen by mode: 1 gives 3, 2 and 3 give 2, and
				// 4 gives 4 but is replaced by 10 below. Any other mode sends 0.
				int lax=0;
				if (fromType == 1) {
					lax=3;
				} else if (fromType == 2) {
					String card_no=input_card_no_view.getText().toString().trim();
					if(StringUtils.isEmpty(card_no)){
						ToastUtils.showCSToast("请输入卡号");
						return;
					}else{
						mCardNo=card_no;
						// A typed card number is sent with a leading "0", so "12345" becomes
						// "012345". mCardNo keeps that value for a later queryRechargableMoney.
						mCardNo = "0"+mCardNo;
					}
					lax=2;
				}else if(fromType==3){//刷卡充值，需要自动续费
					lax=2;
				}else if(fromType==4){
					lax=4;
				}

				// Codes 1, 2 and 5 to 8 go through a server order and then pullUpPay. pullUpPay
				// only acts on 1, 2 and 3, so the other codes create the order but launch nothing
				// here.
				if(mPayType == 1||mPayType == 2||mPayType == 5||mPayType == 6||mPayType == 7||mPayType == 8){
					if (fromType == 4){
						recharge("" + money, "", mCardNo,"",mPayType,Contects.carcode, 10);
					}else {
						recharge("" + money, "", mCardNo,"",mPayType,Contects.carcode, lax);
					}
				}else if(mPayType==3){//余额支付，余额不足则提醒
					if(banlance<0) {
						ToastUtils.showCSToast("余额获取失败，请稍后重试");
						getBanlance();
					} else if(banlance<money)
						ToastUtils.showCSToast("余额不足！");
					else {
						if (fromType == 4){
							nfcAccRecharge("" + money, "", mCardNo, "1", Contects.carcode, "10",checkYear);
						}else {
							nfcAccRecharge("" + money, "", mCardNo, "1", Contects.carcode,"","");
						}
					}

				}
		}

	}

	private void getBanlance() {
		// Parses the reply into AccountAmountModel, stores the cents value for onClick and shows
		// it formatted in yuan (e.g. 1234 becomes "12.34") on the balance button. Failures are
		// ignored, so the balance stays -1 or keeps its last value.
		HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel model = new Gson().fromJson(result, AccountAmountModel.class);
				if (model != null) {
					banlance=model.getBalance();
					String money = StringUtils.getFomartNumber(model.getBalance() / 100.0, "0.00");
					if (StringUtils.isEmpty(money)) {
						money = "0.00";
					}
					// The label is built so "账户余额" is at 0 to 3 and the newline at 4, which is why
					// the spans below use the ranges 0 to 4 and 5 to the end.
					String sb="账户余额"+"\n"+"余额："+"¥"+money;
					balance_pay_rb.setText(sb);
					// The text is set first and then read back, so the span offsets are measured
					// on what the button actually displays.
					SpannableStringBuilder builder3 = new SpannableStringBuilder(balance_pay_rb.getText().toString());
					builder3.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder3.setSpan(span1, 5, balance_pay_rb.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					//设置span
					builder3.setSpan(redSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder3.setSpan(redSpan1, 5, balance_pay_rb.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					balance_pay_rb.setMovementMethod(LinkMovementMethod.getInstance());
					balance_pay_rb.setText(builder3);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

	/**
	 * Creates a pay order on the server and hands the reply to pullUpPay. payType is final so the
	 * callback can use it. The progress bar is closed in onFinished whatever the outcome. Only
	 * onCommonError shows a message, so onError and cancellation fail silently.
	 */
	private void recharge(String amount, String remark, String cardNo,String operType,final int payType ,String cardType,int rechargeType){
		showLoadingProgressBar("加载中...");
		HttpUtils.getSington().post(ServerCarcodeURL.rechargeParams(amount,remark,cardNo,operType,payType,cardType,rechargeType,""), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {
				// A null parse result, such as from an empty body, starts no payment.
				PayModel model=new Gson().fromJson(result, PayModel.class);
				if(model!=null){
					pullUpPay(model, payType);
				}
			}
			
			@Override
			public void onFinished() {
				closeLoadingProgressBar();
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}
			
			@Override
			public void onCommonError(ErrorResultModel arg0) {
				ToastUtils.showCSToast("" + arg0.getMessage());
			}
			
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
		});
	}

	/**
	 * @param amount
	 *            金额
	 * @param remark
	 *            备注
	 * @param cardNo
	 *            卡号
	 * @param operType
	 *            操作渠道
	 * @param cardType
	 *            卡类型
	 * @param rechargeType
	 *            充值类型
	 * @param checkYear
	 *            年检年份
	 */
	private void nfcAccRecharge(String amount, String remark, String cardNo,String operType, String cardType, String rechargeType,String checkYear) {
		showLoadingProgressBar("加载中...");
		// Pays straight from the account balance. In mode 4 the reply is read as OutPutBean, and
		// status "1" returns its data with RESULT_OK. Any other mode reads RechargableMoneyModel
		// and, unless in mode 1, returns the amount, serial and order numbers under
		// RESULT_TO_RECHARGE_CARCODE.
		HttpUtils.getSington().post(ServerCarcodeURL.nfcAccRechargeParams(amount, remark, cardNo, operType, cardType, rechargeType,checkYear,""), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {
				Log.e("---arg0---",result);
				if (fromType == 4){
					OutPutBean outPutBean=new Gson().fromJson(result,OutPutBean.class);
					// A null status makes equals throw, so the server must always send
					// responseStatus here.
					if (outPutBean.getResponseStatus().equals("1")){
						Intent intent = new Intent();
						intent.putExtra("outPutBean", outPutBean.getData());
						setResult(RESULT_OK,intent);
						finish();
					}else{
						ToastUtils.showCSToast(outPutBean.getMessage());
					}
				}else{
					RechargableMoneyModel model=new Gson().fromJson(result, RechargableMoneyModel.class);
					if(model!=null){
						ToastUtils.showCSToast("支付成功");
						if(fromType==1){//在页面编辑支付跳转调用此页面，充值完成后直接finish
							finish();
						}else{//点击去充值跳转
							Intent intent = new Intent();
							intent.putExtra("from", fromType);
							intent.putExtra("isSuccess", true);
							intent.putExtra("payMoney", model.getData().getWMONEY());
							intent.putExtra("SERNO", model.getData().getSERNO());
							intent.putExtra("ORDERNO", model.getData().getORDERNO());
							setResult(Contects.RESULT_TO_RECHARGE_CARCODE, intent);
							finish();
						}
					}
				}

			}
			
			@Override
			public void onFinished() {
				closeLoadingProgressBar();
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}
			
			@Override
			public void onCommonError(ErrorResultModel arg0) {
				ToastUtils.showCSToast("" + arg0.getMessage());
			}
			
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
		});
	}

	private void queryRechargableMoney(String cardNo){
		showLoadingProgressBar("加载中...");
		// Reads the card's recharge result after a successful payment and returns it to the
		// caller. The screen finishes both on success (isSuccess true) and on a server error
		// (isSuccess false), so the caller always gets a "from" value in either case.
		HttpUtils.getSington().get(ServerCarcodeURL.queryRechargableMoneyParams(cardNo), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {
				RechargableMoneyModel model=new Gson().fromJson(result, RechargableMoneyModel.class);
				if(model!=null){
					Intent intent = new Intent();
					intent.putExtra("from", fromType);
					intent.putExtra("isSuccess", true);
					intent.putExtra("payMoney", model.getData().getWMONEY());
					intent.putExtra("SERNO", model.getData().getSERNO());
					intent.putExtra("ORDERNO", model.getData().getORDERNO());
					setResult(Contects.RESULT_TO_RECHARGE_CARCODE, intent);
					finish();
				}
			}
			
			@Override
			public void onFinished() {
				closeLoadingProgressBar();
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}
			
			@Override
			public void onCommonError(ErrorResultModel arg0) {
				ToastUtils.showCSToast("" + arg0.getMessage());
				Intent intent = new Intent();
				intent.putExtra("from", fromType);
				intent.putExtra("isSuccess", false);
				setResult(Contects.RESULT_TO_RECHARGE_CARCODE, intent);
				finish();
			}
			
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
		});
	}

	/**
	 * Starts the payment the server order describes. Code 1 runs the Alipay SDK, code 2 opens
	 * WeChat, and code 3 takes the server's own result. Any other code does nothing.
	 */
	private void pullUpPay(final PayModel payModel,int PayType){
		switch (PayType) {
		case 1:
			//调用支付宝支付
			if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
            	// PayTask.payV2 blocks until the user finishes, so it runs on a new thread and
            	// posts the result map to mHandler as SDK_PAY_FLAG. With empty order info no
            	// thread is started.
            	Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						PayTask alipay = new PayTask(ToRechargeActivity.this);
						Map<String,String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
						TMLogUtil.i(result.toString());
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
			break;
		case 2:	
			
			// The flag is set before the install check, so the broadcast receiver accepts the next
			// WeChat result even if the launch then fails.
			Contects.weChatPayType=7;
			// 调用微信支付
			if (!isWeixinAvilible(ToRechargeActivity.this)) {
				ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                return;
			}
			
			if (payModel.getPayReturn() != null) {
				WechatPayUtil.startWechatPay(ToRechargeActivity.this, payModel.getPayReturn());
			}
			break;

		case 3:
			// Balance-style success goes to message 2 at once, without the 3-second wait used for
			// Alipay and WeChat.
			if(payModel.getPayReturn().isSuccess()){
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}else {
				ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the "not registered" failure is swallowed, so a second unregister or a failed
		// register does not crash during teardown. Any other IllegalArgumentException is rethrown.
		try {
			unregisterReceiver(wechatPayType);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
				// Ignore this exception. This is exactly what is desired

			} else {
				// unexpected, re-throw
				throw e;
			}
		}

	}
	
	/**
	 * 点击空白部分隐藏软键盘
	 */
	EditText editText = null;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A tap outside the focused text field hides the keyboard and clears that field's focus.
		// The tap is still passed on, so the control underneath gets it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			if (isShouldHideInput(getCurrentFocus(), ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					hideInput();
					if (editText != null)
						editText.clearFocus();

				}
			}
			return super.dispatchTouchEvent(ev);
		}

		// Non-down events follow the platform's default order: the window's views first, then the
		// activity's own onTouchEvent.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its box
	 * in window coordinates. Touches exactly on the border count as outside. As a side effect it
	 * records that EditText in editText, so dispatchTouchEvent can clear its focus.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean isOutEditText = false;
		if (v != null && (v instanceof EditText)) {
			editText = (EditText) v;
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				isOutEditText = false;
			} else {
				// 点击到EditText外面
				isOutEditText = true;
			}
			return isOutEditText;
		}
		// 如果焦点不是EditView则忽略
		return isOutEditText;
	}
}
