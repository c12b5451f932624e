/*
 * Runs the annual inspection (年检) of a contactless card over NFC. A tag arriving in onNewIntent
 * triggers a server request for candidate application-select APDUs. getWalletApdu tries them until
 * the card answers 9000, then readCard reads the card number, inspection date and balance, and
 * certValidate asks the server whether the card may be inspected. Depending on the reply, the user
 * confirms a resumed inspection or uploads a face photo, and pays through ToRechargeActivity when
 * a fee is due. cardInspection then exchanges APDU batches between server and card round by round
 * until a round flagged last, after which cardInspecttionResult submits the order and getCheckYear
 * refreshes the shown date; the methods share isoDep, cardNo, cardKind, CHECKYEAR, NJMoney,
 * laststep, model and the SCODE, OPNO and CITYNO entries in mCache.
 */
package com.belmedor.boardingcode.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.BaseHttpCallBack;
import com.belmedor.boardingcode.model.ApduListModel;
import com.belmedor.boardingcode.model.CardBaseModel;
import com.belmedor.boardingcode.model.CertValidateModel;
import com.belmedor.boardingcode.model.ImageModel;
import com.belmedor.boardingcode.model.InputParamBean;
import com.belmedor.boardingcode.model.NFCRechargeCallBackApduBean;
import com.belmedor.boardingcode.model.NFCRechargeCallBackBean;
import com.belmedor.boardingcode.model.OutPutBean;
import com.belmedor.boardingcode.model.out.ApduModel;
import com.belmedor.boardingcode.model.out.OutModel;
import com.belmedor.boardingcode.model.out.OutputModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.boardingcode.util.AlertDialogUtil;
import com.belmedor.boardingcode.util.Apdu;
import com.belmedor.boardingcode.util.DateUtils;
import com.belmedor.boardingcode.util.NFCUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NFCCardInspectionActivity extends BaseActivity {
    private NfcAdapter nfcAdapter; // 读取NFC功能的核心类
    /**
     * Reopens this same activity with FLAG_ACTIVITY_SINGLE_TOP, so tags sent by foreground
     * dispatch arrive in onNewIntent of the running instance; built in initEvent and handed to
     * enableForegroundDispatch in onResume.
     */
    private PendingIntent pendingIntent;

    private String payType;//支付类型

    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.to_recharge_btn)
    TextView toRechargeBtn;

    @BindView(R.id.basic_info_main)
    LinearLayout basicInfoMainView;

    @BindView(R.id.card_no_value)
    TextView cardNoView;
    private String cardType;//卡类型CARDTYPE

    private String cardKind;//卡种

    @BindView(R.id.card_type_value)
    TextView cardTypeView;

    @BindView(R.id.amount_balance_value)
    TextView amountBalanceView;

    @BindView(R.id.amount_effective_date_value)
    TextView effectiveDateView;

    @BindView(R.id.read_me_btn)
    TextView readMeBtn;

    @BindView(R.id.iv_card_show)
    ImageView cardImg;

    @BindView(R.id.iv_success_show)
    ImageView successImg;

    /**
     * Ping-pong pair started in initAnimation; each one's end listener starts the other, so the
     * card image keeps swinging while the screen is open.
     */
    RotateAnimation rotate_right, rotate_left;

    /**
     * Connection to the tapped card, replaced on every tag in onNewIntent and used by every APDU
     * exchange in readCard, getWalletApdu, sendRechargeApdu and getCheckYear.
     */
    private IsoDep isoDep;

    private Parcelable parcelable = null;

    /**
     * Balance text from readCard's balance read; stays "0" until a conversion succeeds, and is
     * passed to getCardInspectionRecord after the recharge page returns.
     */
    private String cardMoney = "0";
    /**
     * Card number from readCard with the trailing status word removed; while it is empty, onClick
     * refuses to open the recharge page.
     */
    private String cardNo = "";

    private String CHECKYEAR;//需要年检的年份

    /**
     * Holds the server's LASTAPDU flag between cardInspection rounds; "01" means the batch just
     * executed was the final one, so the next server reply triggers result submission. It is reset
     * to "00" when a new card validates, when an APDU returns 6F00 and after a result submission.
     */
    private String laststep = "00";//继续获取下一步指令

    private String NJMoney = "0";//年检费用

    /**
     * Request code for PhotoActivity in showFaceDialog; onActivityResult routes its result to the
     * face upload.
     */
    final int IMAGEPATH = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView and initAnimation because both use bound
        // views; initEvent may process a launching tag before the animation starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_card_inspection);
        ButterKnife.bind(this);
        initView();
        initEvent();

        initAnimation();
    }

    private void initView() {
        titleView.setText("老年卡年检");
        toRechargeBtn.setVisibility(View.GONE);
    }

    private void initEvent() {

        nfcAdapter = NfcAdapter.getDefaultAdapter(this); // 初始化NFC设备
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);// 实例化PendingIntent

        // Treats the launch intent like a new one, so a tag that started the activity is handled
        // at once; an intent without the NFC extra is only logged.
        onNewIntent(getIntent());
    }


    private void initAnimation() {
        //卡片翻转动画
        rotate_right = new RotateAnimation(0, 70, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        // Both rotations pivot on the image's bottom-right corner (relative pivot 1,1) and swing
        // between 0 and 70 degrees over 1500 ms; setFillAfter holds the end angle until the other
        // animation starts.
        rotate_right.setDuration(1500);
        rotate_right.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_right.setFillAfter(true);

        rotate_left = new RotateAnimation(70, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        rotate_left.setDuration(1500);
        rotate_left.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_left.setFillAfter(true);

        // Starts the loop: right's end starts left and hides the success image, and left's end
        // starts right and shows it again.
        cardImg.startAnimation(rotate_right);
        rotate_right.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                cardImg.startAnimation(rotate_left);
                successImg.setVisibility(View.GONE);
                // The offset affects only later runs, so the first right swing starts at once and
                // each later one waits 500 ms; left sets the same delay on itself when it starts,
                // so only its first run has none.
                rotate_right.setStartOffset(500);
            }
        });
        rotate_left.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                rotate_left.setStartOffset(500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardImg.startAnimation(rotate_right);
                successImg.setVisibility(View.VISIBLE);
            }

        });

    }


    /**
     * Needs a card read by readCard first. The extras carry the card number, fee, inspection date
     * and fromType 4, and the reply comes back to onActivityResult under
     * RESULT_TO_RECHARGE_CARDINSPECTION.
     */
    @Override
    @OnClick(R.id.to_recharge_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.to_recharge_btn) {//前往充值
            if (StringUtils.isEmpty(cardNo)) {
                ToastUtils.showCSToast("请先进行读卡操作");
                return;
            }

            ToastUtils.showCSToast("年检卡缴费");
            Intent intent = new Intent();
            intent.putExtra("fromType", 4);
            intent.putExtra("cardNo", cardNo);
            intent.putExtra("njmoney", NJMoney);
            intent.putExtra("checkYear", CHECKYEAR);
            intent.setClass(this,ToRechargeActivity.class);
            startActivityForResult(intent, Contects.RESULT_TO_RECHARGE_CARDINSPECTION);
        }
    }

    /**
     * Entry point for every tag, both from foreground dispatch while the activity is resumed and
     * from initEvent for the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            TMLogUtil.e("NFCTAG", "没有intent");
            return;
        }

        parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (parcelable == null) {
            TMLogUtil.e("NFCTAG", "没有parcelable");
            return;
        }

        // IsoDep.get returns null for a tag without ISO-DEP support, and such cards are rejected
        // below; a failed connect is only logged.
        isoDep = IsoDep.get((Tag) parcelable);
        try {
            if (isoDep != null) {
                isoDep.connect(); // 设备连接
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (isoDep == null) {
            ToastUtils.showCLToast("不支持该卡年检，请到网点处理", false);
            return;
        }
        try {

            // Starts the chain getCityCardApdu, getWalletApdu, readCard, certValidate.
            sendApdu();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                // Closes the tag once sendApdu returns; the card exchanges run inside HTTP
                // callbacks, and getWalletApdu and sendRechargeApdu reconnect when they find the
                // tag not connected.
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    //发指令
    private void sendApdu() {
        getCityCardApdu(isoDep);
        Log.e("--继续执行命令---", "继续执行命令");
    }


    /**
     * Must run after getWalletApdu has selected an application and set Apdu.APDU_CARD_NUMBER,
     * Apdu.APDU_NJ_DATE and cardKind. It sends the card-number, inspection-date, 05 file, 15 file
     * and balance commands in that order, stops with a read-failure toast when one returns 6F00,
     * and hands number, date and balance to certValidate.
     */
    private void readCard() {

        //---------先获取卡号-------
        byte[] cardNumber = NFCUtil.HexStringToByteArray(Apdu.APDU_CARD_NUMBER);
        //卡号返回的数据
        byte[] result6 = NFCUtil.transceive(isoDep, cardNumber);
        // The number reply must also end in status word 9000; cardNo is the reply minus those last
        // four hex digits, e.g. "0123456789AB9000" becomes "0123456789AB".
        if ("6F00".equals(NFCUtil.bytesToHexString(result6)) || "6f00".equals(NFCUtil.bytesToHexString(result6))
                || !NFCUtil.bytesToHexString(result6).endsWith("9000")) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }
        Log.e("---result6---", NFCUtil.bytesToHexString(result6));
        String cardNumberHex = NFCUtil.bytesToHexString(result6);
        cardNo = cardNumberHex.substring(0, cardNumberHex.length() - 4);


        //---------再获取年检日期-------
        byte[] NJDATE = NFCUtil.HexStringToByteArray(Apdu.APDU_NJ_DATE);
        //年检返回的数据
        byte[] result = NFCUtil.transceive(isoDep, NJDATE);


        // The date reply only has to avoid 6F00 and hold at least eight hex digits; the first
        // eight become CHECKYEAR, which certValidate and getCheckYear parse with the pattern
        // yyyyMMdd.
        if ("6F00".equals(NFCUtil.bytesToHexString(result)) || "6f00".equals(NFCUtil.bytesToHexString(result))
                || NFCUtil.bytesToHexString(result).length() < 8) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }

        NFCUtil.bytesToHexString(result);
        String checkYear = NFCUtil.bytesToHexString(result).substring(0, 8);
        Log.e("----checkyear----", NFCUtil.bytesToHexString(result).substring(0, 8));
        CHECKYEAR = checkYear;


        //-------将所有指令发给NFC执行，返回结果-----
        byte[] balance05 = NFCUtil.HexStringToByteArray("00B0850000");
        // The 05 and 15 file reads are checked only for 6F00; their data is logged and not used
        // further.
        byte[] result05 = NFCUtil.transceive(isoDep, balance05);
        TMLogUtil.e(String.format("读取05文件命令是 %s %n" + "读05文件命令返回的数据是 %s", "00B0850000", NFCUtil.bytesToHexString(result05)));
        if ("6F00".equals(NFCUtil.bytesToHexString(result05)) || "6f00".equals(NFCUtil.bytesToHexString(result05))) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }

        byte[] balance15 = NFCUtil.HexStringToByteArray("00B0950000");
        byte[] result15 = NFCUtil.transceive(isoDep, balance15);
        TMLogUtil.e(String.format("读取15文件命令是 %s %n" + "读15文件命令返回的数据是 %s", "00B0950000", NFCUtil.bytesToHexString(result15)));
        if ("6F00".equals(NFCUtil.bytesToHexString(result15)) || "6f00".equals(NFCUtil.bytesToHexString(result15))) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }


        // Only for this package and a card of kind 02 is an extra select sent before the balance
        // read; cardKind is not null here because getWalletApdu returns before readCard when no
        // kind matches.
        if (getPackageName().equals("com.belmedor.tmbus.jinzhou")) {//锦州
            if (cardKind.equals("02")) {
                byte[] balance0 = NFCUtil.HexStringToByteArray("00A4040009A00000000386980703");
                byte[] result0 = NFCUtil.transceive(isoDep, balance0);
                TMLogUtil.e(String.format("读取账户余额命令是 %s %n" + "读账户余额命令返回的数据是 %s", "805C000204", NFCUtil.bytesToHexString(result0)));
                if ("6F00".equals(NFCUtil.bytesToHexString(result0)) || "6f00".equals(NFCUtil.bytesToHexString(result0))) {
                    ToastUtils.showCSToast("读卡失败");
                    return;
                }
            }
        }


        // The balance is taken from the first four bytes of this reply.
        byte[] balance = NFCUtil.HexStringToByteArray("805C000204");
        byte[] result2 = NFCUtil.transceive(isoDep, balance);
        TMLogUtil.e(String.format("读取账户余额命令是 %s %n" + "读账户余额命令返回的数据是 %s", "805C000204", NFCUtil.bytesToHexString(result2)));
        if ("6F00".equals(NFCUtil.bytesToHexString(result2)) || "6f00".equals(NFCUtil.bytesToHexString(result2))) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }

        float balanceValue = 0;
        String balanceText = "";
        try {
            int content = NFCUtil.toInt(result2, 0, 4);
            // Values outside ±100000 have Integer.MIN_VALUE subtracted, which in int arithmetic
            // flips the sign bit: a raw 0x800001F4 (-2147483148) becomes 500. The amount is in
            // fen, so 500 shows as 5.00 yuan after the division by 100.
            if (content > 100000 || content < -100000) {
                content -= Integer.MIN_VALUE;
            }
            //人民币-分转元
            balanceValue = (float) content / 100.0f;
            balanceText = NFCUtil.toAmountString(balanceValue);
            cardMoney = balanceText;
            TMLogUtil.e("读取到的卡内余额是：" + cardMoney);
        } catch (Exception e) {
            // If the conversion throws, balanceText stays empty and cardMoney keeps its earlier
            // value.
            e.printStackTrace();
        }

        //--------调用接口，进行年检，获取返回指令-----
        try {
            AlertDialogUtil.hideAlertToast();//隐藏没有读到卡的提示框
            certValidate(cardNo, checkYear, balanceText);//卡号，年检时间，余额
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills and reveals the card summary once certValidate accepts a card; the one-argument
     * overload below refreshes just the validity date, as getCheckYear does after a completed
     * inspection.
     */
    private void updateCardInfo(String cardNo, String cardType, String cardMoney, String cardValid) {
        basicInfoMainView.setVisibility(View.VISIBLE);
        cardNoView.setText(cardNo);
        cardTypeView.setText(cardType);
        amountBalanceView.setText(cardMoney + "元");
        effectiveDateView.setText(cardValid);
    }

    private void updateCardInfo(String cardValid) {
        effectiveDateView.setText(cardValid);
    }

    /**
     * Last reply from certValidate; the resume dialog and upUserImg read its OUTPUT later, so
     * certValidate must have filled it first. getCardInspectionRecord parses into its own local
     * model and leaves this one untouched.
     */
    CertValidateModel model = new CertValidateModel();

    /**
     * Queries the card's inspection status by card number and date; banance is only displayed. A
     * CSTATE other than "1" ends with an invalid-card toast. Otherwise it shows the card, caches
     * SCODE, OPNO and CITYNO for cardInspection, and takes one of three paths: ISCHECK not "1"
     * shows the server's RETMESS, ISFINISH "1" offers to resume, and anything else records the fee
     * and asks for face verification.
     */
    private void certValidate(String appSid, String checkYear, String banance) {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardInspection(appSid, checkYear), new BaseHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    Log.e("---result----", result);
                    model = new Gson().fromJson(result, CertValidateModel.class);
                    if (model != null) {
                        Log.e("---model----", model.toString());

                        try {
                            if (!model.getOUTPUT().getCSTATE().equals("1")) {
                                ToastUtils.showCSToast("卡片类型无效");
                                return;
                            }
                            // A newly accepted card restarts the round flag, so a leftover "01"
                            // from an earlier card cannot trigger an immediate result submission.
                            laststep = "00";
                            ToastUtils.showCLToast("读卡成功", false);
                            //有效期
                            String stringDate = DateUtils.getStringDate(checkYear, "yyyyMMdd", "yyyy.MM.dd");
                            updateCardInfo(appSid, model.getOUTPUT().getTYPENAME(), banance, stringDate);

                            mCache.put(Contects.NFC_SIGN_SCODE, model.getOUTPUT().getSCODE());
                            mCache.put(Contects.NFC_OPNO, model.getOUTPUT().getOPNO());
                            mCache.put(Contects.NFC_CITYNO, model.getOUTPUT().getCITYNO());

                            if ("1".equals(model.getOUTPUT().getISCHECK())) {
                                // Resuming skips face verification and payment: confirm starts
                                // cardInspection at step "0" with lastApdu "00" and pay type "1",
                                // using the order the server already holds; cancel does nothing.
                                if (model.getOUTPUT().getISFINISH().equals("1")) {
                                    new AlertDialog(NFCCardInspectionActivity.this).builder()
                                            .setTitle("提示")
                                            .setMsg("上次年检未完成，请将卡片保持在NFC感应区，完成年检")
                                            .setPositiveButton("确定", Color.BLACK, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //走年检缴费流程
                                                    cardInspection(null, model.getOUTPUT().getCHEAKCHARGE(),
                                                            model.getOUTPUT().getORDERNO(), model.getOUTPUT().getNEXTCHECKYEAR(),
                                                            "0", "00", "1", model.getOUTPUT().getTYPENO());
                                                }
                                            })
                                            .setNegativeButton("取消", getResources().getColor(R.color.color_999999), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .show();
                                } else {
                                    // The fee is kept for the recharge page, and showFaceDialog
                                    // must pass before either payment or inspection continues.
                                    NJMoney = model.getOUTPUT().getCHEAKCHARGE();
                                    showFaceDialog();
                                }
                            } else {
                                //不可年检，显示服务端提示
                                toRechargeBtn.setVisibility(View.GONE);
                                AlertDialogUtil.showAlertToast(NFCCardInspectionActivity.this, model.getOUTPUT().getRETMESS());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

    }


    //循环执行指令
    public void cardInspection(Object inApdu, String money, String ORDERNO, String NEXTDATE, String step, String lastApdu, String payTypeValue, String cardType) {
        // One round of the server-driven APDU loop. Each call posts the previous round's card
        // responses (null on the first call, step "0") with order, fee, next date, card type and
        // kind, runs the returned APDUs on the card and calls itself with their results and the
        // server's next STEP. The loop ends when the reply to a call made with lastApdu "01"
        // arrives, or earlier on a non-9000 RESULT, a failing APDU or an empty APDU list.
        laststep = lastApdu;
        //--------调用接口，进行年检，获取返回指令-----
        InputParamBean inputParamBean = new InputParamBean();
        inputParamBean.setBTYPE("9208");
        // OPNO, SCODE and CITYNO must already be in mCache, put there by certValidate or
        // getCardInspectionRecord.
        inputParamBean.setOPNO(mCache.getAsString(Contects.NFC_OPNO));
        inputParamBean.setSCODE(mCache.getAsString(Contects.NFC_SIGN_SCODE));
        inputParamBean.setTERNO("910000000001910000000020");
        String currentTime = new Date().getTime() + "";
        // TRADENO is the current epoch time in milliseconds without its first three digits, so a
        // 13-digit value keeps its last 10.
        String traceno = currentTime.substring(3, currentTime.length());
        inputParamBean.setTRADENO(traceno);//当前时间

        Log.e("---cityNo---", mCache.getAsString(Contects.NFC_CITYNO));

        Map<String, Object> input = new HashMap<>();
        input.put("STEP", step);//步骤
        input.put("APPSID", cardNo);//卡号
        input.put("NEXTDATE", NEXTDATE);//时间
        // INAPDU is null on the first round and afterwards the NFCRechargeCallBackBean holding the
        // previous batch's results, serialized by Gson inside INPUT.
        input.put("INAPDU", inApdu);
        input.put("CITYNO", mCache.getAsString(Contects.NFC_CITYNO));//CITYNO
        input.put("NJMONEY", money);//年检费用
        input.put("ORDERNO", ORDERNO);//年检订单号
        input.put("CARDTYPE", cardType);
        input.put("CARDKIND", cardKind);
        input.put("PAYTYPE", payTypeValue);

        inputParamBean.setINPUT(input);

        String params = new Gson().toJson(inputParamBean);
        Log.e("----params---", params);

        // Each round shows the progress bar and its reply closes it, so a multi-round loop shows
        // it once per request.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.cardInspection(params), new BaseHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    Log.e("---result---", result);
                    closeLoadingProgressBar();


                    try {
                        OutModel outModel = new Gson().fromJson(result, OutModel.class);
                        if (!outModel.getRESULT().equals("9000")) {
                            ToastUtils.showCLToast(outModel.getRESMSG(), false);
                            return;
                        }
                        OutputModel mode = outModel.getOUTPUT();
                        //----------------------本次终止，提交年检结果----------------------------
                        if (laststep.equals("01")) {//上一轮已是最后一条指令
                            toRechargeBtn.setVisibility(View.GONE);
                            cardInspecttionResult(cardNo, ORDERNO);
                            return;
                        }


                        // A missing or empty APDU list with no final flag ends the loop without a
                        // message.
                        if (mode.getOUTAPDU().getAPDU() != null && mode.getOUTAPDU().getAPDU().size() > 0) {
                            NFCRechargeCallBackBean itemModel = new NFCRechargeCallBackBean();//指令集合
                            List<NFCRechargeCallBackApduBean> items = new ArrayList<NFCRechargeCallBackApduBean>();

                            int apduSum = 0;
                            for (int i = 0; i < mode.getOUTAPDU().getAPDU().size(); i++) {
                                //截取apdudata执行命令

                                String apduResult = sendRechargeApdu(((ApduModel) mode.getOUTAPDU().getAPDU().get(i)).getAPDUDATA(), isoDep);
                                // The first reply that is missing or lacks 9000 aborts the whole
                                // round, so results of commands already run in this batch are not
                                // posted.
                                if (StringUtils.isEmpty(apduResult) || !apduResult.endsWith("9000")) {
                                    AlertDialogUtil.showAlertToast(NFCCardInspectionActivity.this, "年检失败，请重新放卡年检");
                                    return;
                                }
                                // Splits the hex reply into data and the final four-digit status
                                // word, e.g. "1A2B9000" gives RETDATA "1A2B" and APDUSW "9000".
                                String RETDATA = apduResult.substring(0, apduResult.length() - 4);//返回数据
                                String APDUSW = apduResult.substring(apduResult.length() - 4, apduResult.length());//9000

                                NFCRechargeCallBackApduBean bean = new NFCRechargeCallBackApduBean();
                                bean.setAPDUSW(APDUSW);
                                bean.setRETDATA(RETDATA);
                                bean.setAPDUDATA(((ApduModel) mode.getOUTAPDU().getAPDU().get(i)).getAPDUDATA());

                                // Commands flagged "00" are counted in APDUSUM but left out of the
                                // APDU list, so APDUSUM can exceed the number of returned results.
                                if (((ApduModel) mode.getOUTAPDU().getAPDU().get(i)).getDATAFLAG().equals("00")) {
                                    //不是显示的数据，直接执行并不需要返回
                                    apduSum++;
                                } else {
                                    apduSum++;
                                    //需要将显示的数据返回的，存进集合
                                    items.add(items.size(), bean);
                                }
                            }


                            itemModel.setAPDU(items);
                            itemModel.setAPDUSUM(apduSum + "");
                            // The reply's LASTAPDU flag is stored and also passed as lastApdu, so
                            // the next call sets laststep to it before posting.
                            laststep = mode.getOUTAPDU().getLASTAPDU();//是否为最后一条指令
                            Log.e("===item---", itemModel.toString());

                            //----带上执行结果继续请求下一步指令-----
                            cardInspection(itemModel, money, ORDERNO, NEXTDATE,
                                    mode.getSTEP(), laststep, "1", cardType);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    closeLoadingProgressBar();
                }
            }
        });
    }

    /**
     * Runs one server-supplied command on the card and returns its full hex reply including the
     * status word, or null on 6F00. The server's select for kind 01 is rewritten to the select
     * that matched in getWalletApdu for this card's cardKind, so kinds 02 and 03 select their own
     * application; other commands are sent unchanged.
     */
    private String sendRechargeApdu(String apudata, IsoDep IsoDep) {
        if (!IsoDep.isConnected() && IsoDep != null)
            try {
                IsoDep.connect(); // 设备连接
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (apudata.equals("00A4040008A000000632010105")) {
            if (cardKind.equals("01")) {
                apudata = "00A4040008A000000632010105";
            } else if (cardKind.equals("02")) {

                apudata = "00A4040009A00000000386980701";
            } else if (cardKind.equals("03")) {

                apudata = "00A4040008544D594B542E3031";
            }
        }
        Log.e("apdudata----", apudata);
        byte[] reselt = NFCUtil.transceive(IsoDep, NFCUtil.HexStringToByteArray(apudata));
        TMLogUtil.i(String.format("执行充值命令是 %s %n命令返回的数据是 %s", apudata, NFCUtil.bytesToHexString(reselt)));
        if ("6F00".equals(NFCUtil.bytesToHexString(reselt)) || "6f00".equals(NFCUtil.bytesToHexString(reselt))) {
            // Resets the round flag, and the null return makes cardInspection abort the round.
            laststep = "00";
            return null;
        }

        Log.e("result----", NFCUtil.bytesToHexString(reselt));
        return NFCUtil.bytesToHexString(reselt);
    }

    //提交年检结果
    private void cardInspecttionResult(String cardNo, String orderNo) {
        // Reports the finished order; on RESULT 9000 it re-reads the card's inspection date
        // through getCheckYear so the shown validity matches the card. Both outcomes reset
        // laststep.
        HttpUtils.getSington().post(ServerCarcodeURL.cardInspectionResult(cardNo, orderNo), new BaseHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    Log.e("---result---", result);
                    CardBaseModel model = new Gson().fromJson(result, CardBaseModel.class);
                    if (model.getRESULT().equals("9000")) {//提交成功
                        laststep = "00";
                        ToastUtils.showCLToast("年检成功", false);
                        getCheckYear();
                    } else {
                        ToastUtils.showCLToast("卡年检操作异常，请重新放卡年检", false);
                        laststep = "00";
                    }

                }
            }
        });
    }

    @Override//调用时机为在当前的activity中启动了其他的activity
    protected void onPause() {
        super.onPause();
        // Dispatch is enabled in onResume and dropped here, so tags reach this activity only while
        // it is in the foreground.
        if (nfcAdapter != null)
            this.nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With NFC switched off the method returns before enabling dispatch, so no tag arrives
        // until NFC is enabled and the activity resumes again.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            ToastUtils.showCLToast("请在系统设置中先启用NFC功能！", false);
            return;
        }
        // NFCUtil.FILTERS and NFCUtil.TECHLISTS decide which tags are delivered through
        // pendingIntent.
        if (this.nfcAdapter != null)
            this.nfcAdapter.enableForegroundDispatch(this,
                    this.pendingIntent, NFCUtil.FILTERS, NFCUtil.TECHLISTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled recharge or photo screen leaves the state as
        // it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case Contects.RESULT_TO_RECHARGE_CARDINSPECTION://年检充值页面
                        // Type 1 asks for a fresh status lookup, which starts cardInspection when
                        // the server already has an order; any other type carries an OutPut whose
                        // non-empty ORDERNO starts the inspection directly.
                        int type = data.getIntExtra("type",0);
                        if (type == 1) {//用卡号重新查询年检信息
                            getCardInspectionRecord(cardNo, CHECKYEAR, cardMoney);
                        } else {
                            Bundle bundle = data.getExtras();
                            OutPutBean.OutPut outModel = (OutPutBean.OutPut) bundle.getSerializable("outPutBean");
                            if (outModel.getORDERNO() != null && !"".equals(outModel.getORDERNO())) {
                                //走年检缴费流程
                                cardInspection(null, outModel.getCHEAKCHARGE(), outModel.getORDERNO(), outModel.getNEXTCHECKYEAR(), "0", "00", "1", outModel.getTYPENO());
                            }
                        }
                        break;
                    case IMAGEPATH:
                        if (null != data) {
                            LocalMedia media = data.getParcelableExtra("path");
                            String path;
                            // Takes the cropped file when only cropping happened, the compressed
                            // file whenever compression happened, and the original otherwise.
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                                path = media.getCompressPath();
                            } else
                                path = media.getPath();
                            if (!StringUtils.isEmpty(path)) {
                                // Sends the chosen photo for face matching against the card number
                                // read earlier.
                                upUserImg(new File(path), cardNo);
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Fetches the server's candidate applications; a non-9000 RESULT or an empty list ends the
     * read with no message.
     */
    private void getCityCardApdu(final IsoDep isoDep) {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardApdus(), new BaseHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    Log.e("---result---", result);
                    CardBaseModel model = new Gson().fromJson(result, CardBaseModel.class);
                    if (model.getRESULT().equals("9000")) {
                        List<ApduListModel> list = model.getOUTPUT().getAPDULIST();
                        if (list != null && list.size() > 0) {
                            getWalletApdu(isoDep, list);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each entry's APDU is a comma-separated triple: select command, inspection-date read,
     * card-number read. Entries are tried in order; the first select answered with 9000 stores
     * both read commands in Apdu's static fields, sets cardKind and calls readCard. Status 6A82
     * moves on to the next entry, and any other status stops with a message.
     */
    private void getWalletApdu(IsoDep isoDep, List<ApduListModel> list) {

        if (!isoDep.isConnected() && isoDep != null) {
            try {
                isoDep.connect(); // 设备连接
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < list.size(); i++) {

            // An entry with fewer than three comma-separated parts throws here.
            String apdu = list.get(i).getAPDU().split(",")[0];
            String njApdu = list.get(i).getAPDU().split(",")[1];
            String cardNumberApdu = list.get(i).getAPDU().split(",")[2];
            Log.e("---apdu---", apdu);
            Log.e("---njapdu---", njApdu);

            byte[] apduByte = NFCUtil.HexStringToByteArray(apdu);
            //选择钱包应用返回的数据
            byte[] result6 = NFCUtil.transceive(isoDep, apduByte);
            TMLogUtil.i(String.format("循环执行钱包命令 %s %n" + "命令返回的数据是 %s", list.size(), NFCUtil.bytesToHexString(result6)));
            Log.e("--result", NFCUtil.bytesToHexString(result6));
            String resultSW = NFCUtil.bytesToHexString(result6);
            if (NFCUtil.bytesToHexString(result6).endsWith("9000")) {
                //-----执行成功，给年检日期和卡号的赋值-----
                Log.e("--success", "success");
                // readCard and getCheckYear send these stored commands to the selected
                // application.
                Apdu.APDU_NJ_DATE = njApdu;
                Apdu.APDU_CARD_NUMBER = cardNumberApdu;


                // This select is answered by the card but treated as needing an upgrade, so no
                // kind is set and reading stops.
                if (apdu.equals("00A404000B6668956968698095658080")) {
                    ToastUtils.showCSToast("请升级此卡片！");
                    return;
                }

                // Only these three selects map to a kind, which cardInspection sends as CARDKIND
                // and sendRechargeApdu uses to rewrite the server's select.
                if (apdu.equals("00A4040008A000000632010105")) {
                    cardKind = "01";
                } else if (apdu.equals("00A4040009A00000000386980701")) {
                    cardKind = "02";
                } else if (apdu.equals("00A4040008544D594B542E3031")) {
                    cardKind = "03";
                } else {
                    cardKind = null;
                    ToastUtils.showCLToast("不支持该卡年检，请到网点处理", false);
                    return;
                }
                Log.e("--cardKind---", cardKind);
                //-----给年检的数据值后，开始 读卡-----
                readCard();

                // Returns after the first matching application, so later entries are not tried.
                return;
            } else if ("6A82".equalsIgnoreCase(resultSW)) {
                //未找到该应用，继续尝试下一条指令
            } else if ("6F00".equals(resultSW) || "6f00".equals(resultSW)) {
                ToastUtils.showCLToast("读卡异常，请重新读卡", false);
                return;
            } else if ("9303".equals(resultSW)) {
                ToastUtils.showCLToast("应用被锁定，无法操作", false);
                return;
            } else if ("6A81".equals(resultSW)) {
                ToastUtils.showCLToast("功能不支持，或应用被锁定", false);
                return;
            } else {
                ToastUtils.showCLToast("卡片异常，请去公交网点处理", false);
                return;
            }


        }


    }

    /**
     * Repeats certValidate's status query after the recharge page returns with type 1, refreshing
     * the mCache entries. It does not update the shown card or the shared model, and when
     * inspection is allowed it starts cardInspection only if the server gave a non-empty ORDERNO.
     */
    private void getCardInspectionRecord(String appSid, String checkYear, String banance) {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardInspection(appSid, checkYear), new BaseHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (isSuccess) {
                    Log.e("---result----", result);
                    CertValidateModel model = new Gson().fromJson(result, CertValidateModel.class);
                    if (model != null) {
                        Log.e("---model----", model.toString());

                        try {
                            if (!model.getOUTPUT().getCSTATE().equals("1")) {
                                ToastUtils.showCLToast("卡片类型无效", false);
                                return;
                            }
                            mCache.put(Contects.NFC_SIGN_SCODE, model.getOUTPUT().getSCODE());
                            mCache.put(Contects.NFC_OPNO, model.getOUTPUT().getOPNO());
                            mCache.put(Contects.NFC_CITYNO, model.getOUTPUT().getCITYNO());

                            if ("1".equals(model.getOUTPUT().getISCHECK())) {
                                if (model.getOUTPUT().getORDERNO() != null && !"".equals(model.getOUTPUT().getORDERNO())) {
                                    //走年检缴费流程
                                    cardInspection(null, model.getOUTPUT().getCHEAKCHARGE(), model.getOUTPUT().getORDERNO(), model.getOUTPUT().getNEXTCHECKYEAR(),
                                            "0", "00", "1", model.getOUTPUT().getTYPENO());
                                }
                            } else {
                                //不可年检
                                toRechargeBtn.setVisibility(View.GONE);
                                // A refused card gets this fixed message here, whereas
                                // certValidate shows the server's RETMESS.
                                ToastUtils.showCLToast("该卡片暂不支持年检", false);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * Re-reads the inspection date with Apdu.APDU_NJ_DATE on the current isoDep, applies the same
     * checks as readCard and updates only the date view.
     */
    private void getCheckYear() {
        byte[] NJDATE = NFCUtil.HexStringToByteArray(Apdu.APDU_NJ_DATE);
        //年检返回的数据
        byte[] result = NFCUtil.transceive(isoDep, NJDATE);


        if ("6F00".equals(NFCUtil.bytesToHexString(result)) || "6f00".equals(NFCUtil.bytesToHexString(result))
                || NFCUtil.bytesToHexString(result).length() < 8) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }

        NFCUtil.bytesToHexString(result);
        String checkYear = NFCUtil.bytesToHexString(result).substring(0, 8);
        Log.e("----checkyear----", NFCUtil.bytesToHexString(result).substring(0, 8));
        updateCardInfo(DateUtils.getStringDate(checkYear, "yyyyMMdd", "yyyy.MM.dd"));

    }

    //弹出拍照校验的弹窗
    private void showFaceDialog() {
        // Confirm opens PhotoActivity with the album allowed under request code IMAGEPATH, and the
        // chosen photo returns through onActivityResult to upUserImg; cancel leaves the inspection
        // pending.
        new AlertDialog(NFCCardInspectionActivity.this).builder()
                .setTitle("提示")
                .setMsg("完成年检需先进行用户身份及状态校验，请拍照上传用户头像进行验证！！！")
                .setPositiveButton("确定", Color.BLACK, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(NFCCardInspectionActivity.this, PhotoActivity.class);
                        intent.putExtra("isShowAlbum", true);
                        startActivityForResult(intent, IMAGEPATH);
                        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                    }
                })
                .setNegativeButton("取消", getResources().getColor(R.color.color_999999), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * 上传头像
     *
     * @param path
     */
    private void upUserImg(File path, String cardNo) {

        // Uploads the photo and card number for face matching. On ResponseStatus "1" it reads the
        // fee from the model saved by certValidate: "0" or "0.00" starts cardInspection at once,
        // and any other fee reveals the recharge button and keeps the amount in NJMoney for
        // onClick. Other statuses show the server's message, and onFinished closes the progress
        // bar shown here.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.uploadFaceMatch(path, cardNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                if (!StringUtils.isEmpty(result)) {
                    ImageModel imgModel = new Gson().fromJson(result, ImageModel.class);
                    if (imgModel.getResponseStatus().equals("1")) {//提交成功，年检
                        if ("0".equals(model.getOUTPUT().getCHEAKCHARGE()) || "0.00".equals(model.getOUTPUT().getCHEAKCHARGE())) {
                            ToastUtils.showCLToast("比对校验成功，开始年检，不要移动卡片", false);
                            cardInspection(null, model.getOUTPUT().getCHEAKCHARGE(),
                                    model.getOUTPUT().getORDERNO(), model.getOUTPUT().getNEXTCHECKYEAR(),
                                    "0", "00", "1", model.getOUTPUT().getTYPENO());
                        } else {
                            ToastUtils.showCLToast("比对校验成功，缴纳年检费用年检", false);
                            toRechargeBtn.setVisibility(View.VISIBLE);
                            NJMoney = model.getOUTPUT().getCHEAKCHARGE();
                        }
                    } else {
                        ToastUtils.showCSToast(imgModel.getMessage());
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Only a common error that carries a message is shown to the user.
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast("" + ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });

    }
}
