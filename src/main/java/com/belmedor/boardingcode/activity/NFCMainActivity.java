/*
 * Runs an NFC recharge of a transit card. A tag delivered through foreground dispatch is opened as
 * IsoDep. A server-supplied list of select commands identifies the card kind, then the card number
 * and balance are read and checked by the server. That check stores operator, signing and city
 * values in mCache, which recharge reads later. Recharge runs in rounds: each server reply carries
 * APDUs that are sent to the card, and their replies go back in the next request until the
 * server's last step is reached; the result panel is then filled and the balance read again.
 */
package com.belmedor.boardingcode.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.BaseHttpCallBack;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.ApduListModel;
import com.belmedor.boardingcode.model.CardBaseModel;
import com.belmedor.boardingcode.model.CertValidateModel;
import com.belmedor.boardingcode.model.RechargableMoneyModel;
import com.belmedor.boardingcode.model.in.ApduModel;
import com.belmedor.boardingcode.model.in.InModel;
import com.belmedor.boardingcode.model.in.InapduModel;
import com.belmedor.boardingcode.model.in.InputModel;
import com.belmedor.boardingcode.model.out.OutModel;
import com.belmedor.boardingcode.model.out.OutputModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.boardingcode.util.Apdu;
import com.belmedor.boardingcode.util.DateUtils;
import com.belmedor.boardingcode.util.NFCUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * NFC 充值：读卡、校验卡片，并按服务端下发的 APDU 完成充值
 **/
public final class NFCMainActivity extends BaseActivity implements View.OnClickListener{

    private TextView right_btn, title_view, to_recharge_btn, read_me_btn;
    //闪烁
    private ImageView card_img,success_img;
    /**
     * Two rotations of card_img that start each other when they end, so the card image swings out
     * by 70 degrees and back again, over and over.
     */
    RotateAnimation rotate_left, rotate_right;
    //基本信息
    private LinearLayout basic_info_main_view;
    //卡号
    private TextView card_no_view;
    //卡类型
    private TextView card_type_view;
    //卡余额
    private TextView amount_balance_view;
    private TextView effective_date_view;
    //充值结果
    private LinearLayout recharge_resutl_main_view;
    //订单号
    private TextView order_no_view;
    private TextView recharge_balance_before_view;
    private TextView recharge_money_view;
    private TextView recharge_balance_after_view;
    private TextView recharge_status_view;

    /**
     * Connection to the latest tapped tag, reused by every later card exchange, including those
     * run inside HTTP callbacks.
     */
    private IsoDep isoDep;
    private NfcAdapter nfcAdapter;
    private Parcelable parcelable=null;
    /**
     * Built in onCreate with FLAG_ACTIVITY_SINGLE_TOP, so a tap while this activity is in front
     * reaches onNewIntent of this instance instead of starting a new one.
     */
    private PendingIntent pendingIntent;
    /**
     * Balance string from the last readCard, also cached as "cardMoney" and shown later as the
     * balance before recharge.
     */
    private String cardMoney = "0";
    /**
     * Hex card number without its status word; it stays empty until a read succeeds, and the
     * recharge button checks for that.
     */
    private String cardNo = "";
    /**
     * Recharge step marker. It is "00" at the start or after a card error, and is set from the
     * server's LASTAPDU between rounds. When a success reply arrives while it is "01", the
     * recharge counts as finished.
     */
    private String laststep="00";

    /**
     * Pending-order dialog from certValidate, kept so that the next validation can dismiss it.
     */
    private AlertDialog alertDialog = null;
    private int cardKind=0; //0 为未识别，1、2、3 对应选择应用命令匹配到的卡种
    /**
     * City number of the entry last examined in getWalletApdu; when a select succeeds it belongs
     * to that entry and is passed to certValidate.
     */
    private String cityNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_main_layout);
        initView();
        // getDefaultAdapter returns null on devices without NFC, and each use below checks for
        // that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Handles a tag that started the activity; a normal launch has no EXTRA_TAG and returns
        // early in onNewIntent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With NFC turned off, foreground dispatch is never enabled, so taps are not routed here
        // until NFC is on and the activity resumes again.
        if (nfcAdapter!=null && !nfcAdapter.isEnabled()){
            ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
            return;
        }
        if (nfcAdapter!=null){
            // Sends tags that match NFCUtil's filters and tech lists to this activity while it is
            // in front; onPause turns this off again, as the platform requires.
            nfcAdapter.enableForegroundDispatch(this,pendingIntent,NFCUtil.FILTERS,NFCUtil.TECHLISTS);
        }
    }

    private void initView(){
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("NFC充值");

        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("交易记录");
        right_btn.setOnClickListener(this);

        card_img = (ImageView) findViewById(R.id.card_img);
        success_img = (ImageView) findViewById(R.id.success_img);
        // The pivot (1,1) relative to the view is its bottom-right corner. The 0 to 70 degree
        // swing takes 1.5 s, and fillAfter keeps the end angle so the return swing starts from it.
        rotate_right=new RotateAnimation(0,70,
                Animation.RELATIVE_TO_SELF,1, Animation.RELATIVE_TO_SELF,1);
        rotate_right.setDuration(1500);
        rotate_right.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_right.setFillAfter(true);

        rotate_left=new RotateAnimation(70,0,
                Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,1);
        rotate_left.setDuration(1500);
        rotate_left.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_left.setFillAfter(true);

        // Starting the first rotation begins an endless back-and-forth, because each animation's
        // end listener starts the other one.
        card_img.startAnimation(rotate_right);
        rotate_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                card_img.startAnimation(rotate_left);
                // success_img is hidden while the card swings back and shown again once it has
                // returned.
                success_img.setVisibility(View.GONE);
                // Later runs of rotate_right wait 500 ms before starting, which gives a pause at
                // the end of each swing.
                rotate_right.setStartOffset(500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rotate_left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rotate_left.setStartOffset(500);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                card_img.startAnimation(rotate_right);
                success_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        to_recharge_btn = (TextView) findViewById(R.id.to_recharge_btn);
        to_recharge_btn.setOnClickListener(this);

        //基本信息加载
        basic_info_main_view = (LinearLayout) findViewById(R.id.basic_info_main_view);
        // Both panels stay hidden until a card has been read or a recharge has finished.
        basic_info_main_view.setVisibility(View.GONE);
        card_no_view = (TextView) findViewById(R.id.card_no_view);
        card_type_view = (TextView) findViewById(R.id.card_type_view);
        amount_balance_view = (TextView) findViewById(R.id.amount_balance_view);
        effective_date_view = (TextView) findViewById(R.id.effective_date_view);

        //充值结果展示
        recharge_resutl_main_view = (LinearLayout) findViewById(R.id.recharge_resutl_main_view);
        recharge_resutl_main_view.setVisibility(View.GONE);
        order_no_view = (TextView) findViewById(R.id.order_no_view);
        recharge_balance_before_view = (TextView) findViewById(R.id.recharge_balance_before_view);
        recharge_money_view = (TextView) findViewById(R.id.recharge_money_view);
        recharge_balance_after_view = (TextView) findViewById(R.id.recharge_balance_after_view);
        recharge_status_view = (TextView) findViewById(R.id.recharge_status_view);

        read_me_btn = (TextView) findViewById(R.id.read_me_btn);
        read_me_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_btn) {
            //交易记录
            startActivity(new Intent(this, NFCRechargeRecordActivity.class));
        } else if (id == R.id.to_recharge_btn) {
            //去充值
            if (StringUtils.isEmpty(cardNo)) {
                // Only a successful readCard fills cardNo, so this stops a recharge before any
                // card is read.
                ToastUtils.showCSToast("请先进行读卡操作");
                return;
            } else {
                Intent intent = new Intent();
                // The recharge screen is started for a result; onActivityResult reads its
                // isSuccess, payMoney, SERNO and ORDERNO extras.
                intent.putExtra("fromType", 3);
                intent.putExtra("cardNo", cardNo);
                intent.setClass(this, ToRechargeActivity.class);
                startActivityForResult(intent, Contects.REQUEST_TO_RECHARGE_CARCODE);
            }
        } else if (id == R.id.read_me_btn) {
            new Intent();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_nfc_recharge_illustration);
            intent.putExtra("title", "NFC充值说明");
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter!=null){
            // Paired with enableForegroundDispatch in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent==null){
            TMLogUtil.e("NFCTAG","没有intent");
            return;
        }
        // EXTRA_TAG is only present on intents from an NFC discovery; any other intent leaves
        // here.
        parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (parcelable==null){
            TMLogUtil.e("NFCTAG","没有parcelable");
            return;
        }
        // IsoDep.get returns null for tags without ISO 14443-4 support, and the toast below
        // reports those as not supported.
        isoDep = IsoDep.get((Tag) parcelable);
        try {
            if (isoDep != null) {
                // A failed connect is only logged; the isoDep object is kept either way.
                isoDep.connect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(isoDep==null){
            ToastUtils.showCLToast("不支持该卡充值，请到网点处理",false);
            return;
        }
        try {
            // sendApdu only starts an asynchronous request, so the close in finally runs before
            // the card list arrives. That is why getWalletApdu and sendRechargeApdu connect again
            // when isConnected is false.
            sendApdu();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 先获取所有城市的卡片列表，再从列表中获取APDU列表
     */
    private void sendApdu(){
        getCityCardApdu(isoDep);
    }

    private void getCityCardApdu(final IsoDep isoDep){
        HttpUtils.getSington().get(ServerCarcodeURL.getCardApdus(), new BaseHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                if (isSuccess){
                    Log.e("---result---",result);
                    CardBaseModel cardBaseModel = new Gson().fromJson(result,CardBaseModel.class);
                    // Only a RESULT of "9000" with a non-empty APDULIST goes on to the card; any
                    // other reply ends with no message.
                    if(cardBaseModel.getRESULT().equals("9000")){
                        List<ApduListModel> apduListModelList = cardBaseModel.getOUTPUT().getAPDULIST();
                        if(apduListModelList!=null && apduListModelList.size()>0){
                            getWalletApdu(isoDep,apduListModelList);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取到试算的城市apdu和读取卡号的APDU
     */
    private void getWalletApdu(IsoDep isoDep, List<ApduListModel> apduListModelList){
        byte[] bytes=null;
        // Connects again because onNewIntent closed the connection as soon as the request was
        // sent.
        if(!isoDep.isConnected()){
            if(isoDep!=null){
                try {
                    isoDep.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Entries are tried in order. The first whose select reply ends in "9000" decides the card
        // kind, the card-number command and cityNo.
        for(int i=0;i<apduListModelList.size();i++) {
            cityNo = apduListModelList.get(i).getCITYNO();
            // Each APDU field is a comma-separated triple: select command, a value kept in
            // testPrice, and the card-number read command. For example, "S,P,R" gives command S
            // and cardApdu R. A field with fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String command = apduListModelList.get(i).getAPDU().split(",")[0];
            String testPrice = apduListModelList.get(i).getAPDU().split(",")[1];
            String cardApdu = apduListModelList.get(i).getAPDU().split(",")[2];
            byte[] cmd = NFCUtil.HexStringToByteArray(command);
            bytes = NFCUtil.transceive(isoDep, cmd);
            Log.e("读卡命令是：", command);
            String testResult = NFCUtil.bytesToHexString(bytes);
            // The reply is data followed by a two-byte status word, so only its last four hex
            // characters are compared here.
            if (NFCUtil.bytesToHexString(bytes).endsWith("9000")) {
                Log.e("--success", "success");
                // Keeps the read command in a static field of Apdu, which readCard uses next.
                Apdu.APDU_CARD_NUMBER = cardApdu;
                // cardKind is set only when one of these commands matches. Otherwise it stays 0
                // (unrecognised). The first branch stops without reading the card.
                cardKind = 0;
                if (command.equals("00A404000B6668956968698095658080")) {
                    ToastUtils.showCSToast("请升级此卡片！");
                    return;
                } else if (command.equals("00A4040008A000000632010105")) {
                    cardKind = 1;
                } else if (command.equals("00A4040009A00000000386980701")) {
                    cardKind = 2;
                } else if(command.equals("00A4040008544D594B542E3031")){
                    cardKind = 3;
                }
                Log.e("--cardKind---",cardKind+"");
                // Reads the card right away and goes on from there into certValidate.
                readCard();
                return;
            } else {
                // A reply of 6A82 makes the loop try the next entry, while any other non-success
                // status ends the search with a message. If every entry answers 6A82, the loop
                // ends with no message.
                if("6A82".equalsIgnoreCase(testResult)){
                    continue;
                }else if("6F00".equals(testResult) || "6f00".equals(testResult)){
                    ToastUtils.showCSToast("读卡异常，请重新读卡");
                    return;
                }else if("9303".equals(testResult)){
                    ToastUtils.showCSToast("应用被锁定，无法操作");
                    return;
                }else if("6A81".equals(testResult)){
                    ToastUtils.showCSToast("功能不支持，或应用被锁定");
                    return;
                }else{
                    ToastUtils.showCLToast("卡片异常，请去公交网点处理", false);
                    return;
                }
            }
        }
    }

    /**
     * 发送APDU读卡
     */
    private void readCard(){
        // Sends the card-number command chosen in getWalletApdu.
        byte[] command = NFCUtil.HexStringToByteArray(Apdu.APDU_CARD_NUMBER);
        byte[] cardNoResult = NFCUtil.transceive(isoDep, command);
        // A "6F00" reply, or any reply not ending in "9000", stops here before cardNo is set, so
        // an earlier card number stays.
        if("6F00".equals(NFCUtil.bytesToHexString(cardNoResult)) || "6f00".equals(NFCUtil.bytesToHexString(cardNoResult))
                || !NFCUtil.bytesToHexString(cardNoResult).endsWith("9000")){
            ToastUtils.showCSToast("读卡失败");
            return;
        }
        Log.e("---result6---",NFCUtil.bytesToHexString(cardNoResult));
        String cardNo_ = NFCUtil.bytesToHexString(cardNoResult);
        // Drops the four hex characters of the status word, e.g. "0123456789AB9000" becomes
        // "0123456789AB".
        cardNo = cardNo_.substring(0,cardNo_.length()-4);
        // For this one package with card kind 2, one more select command is sent before the
        // balance read, and only a "6F00" reply to it stops the read.
        if(getPackageName().equals("com.belmedor.tmbus.jinzhou") && cardKind == 2){
            byte[] readBalacenCommand = NFCUtil.HexStringToByteArray("00A4040009A00000000386980703");
            byte[] userMoneyResultBytes = NFCUtil.transceive(isoDep, readBalacenCommand);
            TMLogUtil.e(String.format("读取账户余额命令是 %s %n读账户余额命令返回的数据是 %s","00A4040009A00000000386980703",NFCUtil.bytesToHexString(userMoneyResultBytes)));
            if("6F00".equals(NFCUtil.bytesToHexString(userMoneyResultBytes)) || "6f00".equals(NFCUtil.bytesToHexString(userMoneyResultBytes))){
                ToastUtils.showCSToast("读卡失败");
                return;
            }
        }

        // Balance command; the first four bytes of its reply are turned into an int amount below.
        byte[] updatePriceBytes = NFCUtil.HexStringToByteArray("805C000204");
        byte[] amountResult = NFCUtil.transceive(isoDep, updatePriceBytes);
        TMLogUtil.e(String.format("读取账户余额命令是 %s %n读账户余额命令返回的数据是 %s","805C000204",NFCUtil.bytesToHexString(amountResult)));
        if("6F00".equals(NFCUtil.bytesToHexString(amountResult)) || "6f00".equals(NFCUtil.bytesToHexString(amountResult))){
            ToastUtils.showCSToast("读卡失败");
            return;
        }
        String cardMoneyStr = "";
        try {
            int amountRet = NFCUtil.toInt(amountResult, 0, 4);
            if (amountRet > 100000 || amountRet < -100000) { // 数值超出范围时去掉最高位
                // Subtracting Integer.MIN_VALUE clears the sign bit, e.g. -2147473648 becomes
                // 10000, which divided by 100 gives 100.00.
                amountRet = amountRet - Integer.MIN_VALUE;
            }
            float amount = amountRet/ 100f;
            cardMoneyStr = NFCUtil.toAmountString(amount);
            cardMoney = cardMoneyStr;
            // Cached as the balance before recharge, which updateRechargeResultInfo shows after a
            // recharge.
            mCache.put("cardMoney",cardMoney);
            TMLogUtil.e("读取到的卡内余额是："+cardMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // content is only logged; the screen itself is filled by updateCardInfo.
        String content = "<b>基本信息：</b><br/>卡号："+cardNo+"<br/>卡版本号：<br/>卡片类型："+ "" +"<br/>卡内余额："+cardMoneyStr+"元<br/>启用日期：";
        TMLogUtil.i("" + content);
        // Shows number and balance at once; type and start date stay blank until certValidate
        // fills them.
        updateCardInfo(cardNo,"",cardMoneyStr,"");
        try {
            recharge_resutl_main_view.setVisibility(View.GONE);
            // Hides the result panel of an earlier recharge, then starts the server check of this
            // card.
            certValidate(cardNo,cityNo,"",cardMoneyStr,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the balance again with the same command and conversion as readCard, for the figure
     * after recharge. It returns null on a "6F00" reply or a conversion error, and unlike readCard
     * it changes neither cardMoney nor the cache.
     */
    private String getCardMoney(IsoDep isoDep){
        byte[] updatePriceBytes = NFCUtil.HexStringToByteArray("805C000204");
        byte[] amountResult = NFCUtil.transceive(isoDep, updatePriceBytes);
        TMLogUtil.e(String.format("读取账户余额命令是 %s %n读账户余额命令返回的数据是 %s","805C000204",NFCUtil.bytesToHexString(amountResult)));
        if("6F00".equals(NFCUtil.bytesToHexString(amountResult)) || "6f00".equals(NFCUtil.bytesToHexString(amountResult))){
            ToastUtils.showCSToast("读卡失败");
            return null;
        }
        String cardMoneyStr = "";
        try {
            int amountRet = NFCUtil.toInt(amountResult, 0, 4);
            if (amountRet > 100000 || amountRet < -100000) { // 数值超出范围时去掉最高位
                amountRet = amountRet - Integer.MIN_VALUE;
            }
            float amount = amountRet/ 100f;
            cardMoneyStr = NFCUtil.toAmountString(amount);
            TMLogUtil.e("读取到的充值后的卡内余额是："+cardMoneyStr);
            return cardMoneyStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * NFC读卡后校验卡片信息
     */
    private void certValidate(String cardNo, String cityNo, String userMobile, final String cardMoney, String citycode){
        // Closing an earlier pending-order dialog keeps a second one from stacking over it.
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        HttpUtils.getSington().post(ServerCarcodeURL.getCertValidateParams(cardNo, cityNo, userMobile), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, which the else branch reports as a failed
                // read.
                CertValidateModel certValidateModel = new Gson().fromJson(result,CertValidateModel.class);
                if(certValidateModel!=null){
                    if(certValidateModel.getRESULT().equals("9000")){
                        try{
                            // Resets the step marker so that a recharge started from here begins
                            // at "00".
                            laststep = "00";
                            basic_info_main_view.setVisibility(View.GONE);
                            recharge_resutl_main_view.setVisibility(View.GONE);
                            // These cache entries feed recharge: OPNO and SCODE go into InModel,
                            // CITYCODE becomes the city number, and card_type and card_money fill
                            // the kind-2 fields.
                            mCache.put(Contects.NFC_SIGN_SCODE,certValidateModel.getOUTPUT().getSCODE());
                            mCache.put(Contects.NFC_OPNO,certValidateModel.getOUTPUT().getOPNO());
                            mCache.put(Contects.NFC_CITYNO,certValidateModel.getOUTPUT().getCITYCODE());
                            mCache.put("card_type",certValidateModel.getOUTPUT().getCMTYPE());
                            mCache.put("card_money",cardMoney);
                            Log.e("-date1--",certValidateModel.getOUTPUT().getCSDATE());
                            Log.e("-date2--",certValidateModel.getOUTPUT().getVDATE());
                            // CSDATE arrives as yyyyMMdd and is shown as yyyy.MM.dd.
                            String frontCardActiveDate = DateUtils.getStringDate(certValidateModel.getOUTPUT().getCSDATE(), "yyyyMMdd", "yyyy.MM.dd");

                            updateCardInfo(cardNo, certValidateModel.getOUTPUT().getTYPENAME(), cardMoney, frontCardActiveDate);
                            // CSTATE values 0, 3, 4, 7 and 11 stop here with their status message.
                            // A value of 1 shows success, and any other value goes on without a
                            // message to the RECHARGEABLE check.
                            if ("0".equals(certValidateModel.getOUTPUT().getCSTATE())) {
                                //未启用
                                ToastUtils.showCSToast("未启用");
                                return;
                            } else if ("3".equals(certValidateModel.getOUTPUT().getCSTATE())) {
                                //挂失
                                ToastUtils.showCSToast("挂失卡");
                                return;
                            } else if ("4".equals(certValidateModel.getOUTPUT().getCSTATE())) {
                                //已退卡
                                ToastUtils.showCSToast("已退卡");
                                return;
                            } else if ("7".equals(certValidateModel.getOUTPUT().getCSTATE())) {
                                //退卡登记
                                ToastUtils.showCSToast("退卡登记");
                                return;
                            } else if ("11".equals(certValidateModel.getOUTPUT().getCSTATE())) {
                                //挂失退卡
                                ToastUtils.showCSToast("挂失退卡");
                                return;
                            } else if ("1".equals(certValidateModel.getOUTPUT().getCSTATE())){
                                //正常
                                ToastUtils.showCSToast("读卡成功");
                            }
                            // RECHARGEABLE "1" only shows the not-supported message. Any other
                            // value lets an unfinished order (DSTATUS "1") be offered for
                            // completion.
                            if(certValidateModel.getOUTPUT().getRECHARGEABLE().equals("1")){
                                ToastUtils.showCSToast("该卡片暂不支持充值操作");
                            }else{
                                //有未完成的订单时提示继续充值
                                if (certValidateModel.getOUTPUT().getDSTATUS().equals("1")) {
                                    alertDialog = new AlertDialog(NFCMainActivity.this).builder()
                                            .setTitle("提示")
                                            .setMsg("有一笔未完成的订单，请将卡片保持在NFC感应区，完成订单")
                                            .setCanceledOnTouchOutside(false)
                                            .setCancelable(false)
                                            .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Resumes the server's unfinished order with its
                                                    // WMONEY, ORDERNO and SERNO, starting at step "0"
                                                    // with lastApdu "00", the same start used after a
                                                    // new payment.
                                                    recharge(null,certValidateModel.getOUTPUT().getWMONEY(),certValidateModel.getOUTPUT().getORDERNO(),certValidateModel.getOUTPUT().getSERNO(),"0","00");
                                            }}).setNegativeButton("取消", getResources().getColor(R.color.color_999999),new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Declining the unfinished order closes the whole
                                                // screen.
                                                NFCMainActivity.this.finish();
                                            }
                                    });
                                    alertDialog.show();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtils.showCSToast(certValidateModel.getRESMSG());
                    }
                }else{
                    ToastUtils.showCSToast("读卡失败");
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // The server's error message is shown as it is, while onError and onCancelled show
                // nothing.
                ToastUtils.showCSToast(""+errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Fills and shows the basic info panel. It is called once with blanks after the card read and
     * again with the server's type and date after validation.
     */
    private void updateCardInfo(String cardNo,String cardType,String cardMoney,String activeDate){
        basic_info_main_view.setVisibility(View.VISIBLE);
        card_no_view.setText(cardNo);
        card_type_view.setText(cardType);
        amount_balance_view.setText(cardMoney+"元");
        effective_date_view.setText(activeDate);

    }

    /**
     * Fills the result panel and also replaces the basic panel's balance with the amount after
     * recharge.
     */
    private void updateRechargeResultInfo(String recherge_no, String balance_before, String recharge_amount,String balance_after){
        recharge_resutl_main_view.setVisibility(View.VISIBLE);
        order_no_view.setText(""+recherge_no);
        recharge_balance_before_view.setText(balance_before+"元");
        recharge_money_view.setText(recharge_amount+"元");
        recharge_balance_after_view.setText(balance_after+"元");
        recharge_status_view.setText("充值成功");
        amount_balance_view.setText(balance_after+"元");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recharge screen's result code is handled here.
        if (requestCode == Contects.REQUEST_TO_RECHARGE_CARCODE && resultCode == Contects.RESULT_TO_RECHARGE_CARCODE) {
            boolean b = data.getExtras().getBoolean("isSuccess",false);
            int from =  data.getExtras().getInt("from");
            if(b){
                // payMoney must be an integer string; recharge sends it as the amount and later
                // shows it through changeF2Y.
                int money = Integer.parseInt(data.getExtras().getString("payMoney"));
                String SERNO = data.getExtras().getString("SERNO","");
                String ORDERNO = data.getExtras().getString("ORDERNO","");
                ToastUtils.showCSToast("卡片充值中，请不要移动卡片，保持在NFC感应区");
                recharge(null,""+money,ORDERNO,SERNO,"0","00");
            }else{
                // When the payment reports failure, the server is asked for the card's
                // rechargeable order instead, and if one comes back the recharge still runs.
                queryRechargableMoney(cardNo);
            }
        }
    }
    private void queryRechargableMoney(String appsid){
        HttpUtils.getSington().get(ServerCarcodeURL.queryRechargableMoneyParams(appsid), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                RechargableMoneyModel recharge_money_model = new Gson().fromJson(result,RechargableMoneyModel.class);
                if(recharge_money_model!=null){
                    // WMONEY, SERNO and ORDERNO from the server take the place of the payment
                    // screen's extras; a non-numeric WMONEY throws inside this callback.
                    int recharge_money = Integer.parseInt(recharge_money_model.getData().getWMONEY());
                    String SERNO = recharge_money_model.getData().getSERNO();
                    String ORDERNO = recharge_money_model.getData().getORDERNO();
                    ToastUtils.showCSToast("卡片充值中，请不要移动卡片，保持在NFC感应区");
                    recharge(null,""+recharge_money,ORDERNO,SERNO,"0","00");
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(""+errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * NFC手机充值
     */
    private void recharge(InapduModel inapdu, String money, final String orderno, String serno, String step, final String lastApdu) {
        // Stored before the request so that the callback can tell whether this round was the last
        // one.
        laststep = lastApdu;
        InModel inmodel = new InModel();
        // Card kinds 1 and 3 use Btype "7102", while kind 2 and unrecognised cards (0) use "8102".
        if(cardKind == 1 || cardKind == 3){
            inmodel.setBtype("7102");
        }else{
            inmodel.setBtype("8102");
        }
        inmodel.setOpno(mCache.getAsString(Contects.NFC_OPNO));
        inmodel.setScode(mCache.getAsString(Contects.NFC_SIGN_SCODE));
        inmodel.setTerno("999999999999999999999999");
        // The trade number is the current time in milliseconds without its first three digits, so
        // a 13-digit value keeps its last 10.
        String tradeno = new Date().getTime() + "";
        inmodel.setTradeno(tradeno.substring(3, tradeno.length()));

        InputModel inputModel = new InputModel();
        // inapdu is null on the first round; later rounds carry the card's replies to the previous
        // round's commands.
        inputModel.setInapdu(inapdu);
        inputModel.setStep(step);
        // money must parse as an integer; the same string is shown later through changeF2Y.
        inputModel.setMoney(Integer.parseInt(money));
        inputModel.setOrderno(orderno);
        inputModel.setSerno(serno);
        inputModel.setAppsid(cardNo);
        inputModel.setCityno(mCache.getAsString(Contects.NFC_CITYNO));
        inputModel.setLastapdu(lastApdu);
        // Kind-2 cards send extra fields, including the balance and type cached by certValidate.
        if(cardKind == 2){
            inputModel.setPaytype("1");
            inputModel.setRetype("1");
            inputModel.setCardmoney(mCache.getAsString("card_money"));
            inputModel.setCardtype(mCache.getAsString("card_type"));
            inputModel.setDeptno("202005");
        }
        inmodel.setInput(inputModel);

        String inParams = new Gson().toJson(inmodel);
        Log.e("----params-----",inParams);
        // The progress bar is closed in onFinished of this request.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.nfcRechargeParams(inParams), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    OutModel outModel = new Gson().fromJson(result, OutModel.class);
                    if (outModel.getRESULT().equals("9000")) {
                        OutputModel outputModel = outModel.getOUTPUT();
                        // Here "01" means the previous round sent the final APDUs, so this success
                        // reply ends the recharge. The result shows the cached balance from before
                        // the recharge and a fresh read of the card.
                        if(laststep.equals("01")){
                            ToastUtils.showCSToast("充值成功");
                            //更新充值结果UI
                            updateRechargeResultInfo(orderno,mCache.getAsString("cardMoney"),NFCUtil.changeF2Y(Integer.parseInt(money)),getCardMoney(isoDep));
                        }else {
                            // Otherwise the server has returned a batch of APDUs. They are sent to
                            // the card one by one in order, and any failed reply stops the whole
                            // recharge with a message.
                            if(outputModel.getOUTAPDU().getAPDU()!=null && outputModel.getOUTAPDU().getAPDU().size()>0){
                                InapduModel inapduModel = new InapduModel();
                                List<ApduModel> apduModelList = new ArrayList<>();
                                int inCout = 0;
                                for (int i=0;i<outputModel.getOUTAPDU().getAPDU().size();i++) {
                                    String resultApdu  = sendRechargeApdu(outputModel.getOUTAPDU().getAPDU().get(i).getAPDUDATA(), isoDep, serno, orderno, money);
                                    if (!StringUtils.isEmpty(resultApdu)){
                                        if (resultApdu.endsWith("9000")){
                                            // A reply such as "ABCD9000" splits into retdata
                                            // "ABCD" and apdusw "9000".
                                            String by = resultApdu.substring(0,(resultApdu.length() - 4));
                                            String zt = resultApdu.substring((resultApdu.length() - 4),resultApdu.length());
                                            ApduModel apduModel = new  ApduModel();
                                            apduModel.setApdusw(zt);
                                            apduModel.setRetdata(by);
                                            apduModel.setApdudata(outputModel.getOUTAPDU().getAPDU().get(i).getAPDUDATA());
                                            // Replies with DATAFLAG "00" are counted in apdusum
                                            // but not sent back. For example, flags 00, 01, 01
                                            // give apdusum "3" with two entries.
                                            if (outputModel.getOUTAPDU().getAPDU().get(i).getDATAFLAG().equals("00")){
                                                inCout = inCout + 1;
                                                continue;
                                            }else {
                                                apduModelList.add(apduModelList.size(), apduModel);
                                                inCout = inCout + 1;
                                            }
                                        }else {
                                            ToastUtils.showCLToast("充值出现异常，请重新放卡充值",false);
                                            return;
                                        }
                                    }else {
                                        ToastUtils.showCLToast("充值出现异常，请重新放卡充值",false);
                                        return;
                                    }
                                }
                                inapduModel.setApdu(apduModelList);
                                inapduModel.setApdusum("" + inCout);
                                // The next round's marker comes from the server's LASTAPDU,
                                // together with its STEP and SERNO.
                                laststep = outputModel.getOUTAPDU().getLASTAPDU();
                                Log.e("---lastStep---",laststep);
                                // Each round's callback starts the next request until a success
                                // reply arrives while laststep is "01".
                                recharge(inapduModel, money, orderno, outputModel.getSERNO(), outputModel.getSTEP(), laststep);
                            }else{
                                ToastUtils.showCSToast("卡片充值遇到异常，请重新放卡充值或到网点处理！");
                            }
                        }
                } else {
                    ToastUtils.showCSToast("卡片充值遇到异常，请重新放卡充值或到网点处理！");
                }
            }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(""+errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * NFC卡发送APDU命令
     *
     * @param apduCmd 发送的命令
     * @param isoDep  nfc流
     * @param serno   流水号
     * @param orderno 订单号
     * @param money   充值金额
     * @return 返回NFC返回数据
     */
    private String sendRechargeApdu(String apduCmd, IsoDep isoDep,String serno,String orderno,String money) {
        byte[] bytes=null;
        if(!isoDep.isConnected()){
            if(isoDep!=null){
                try {
                    isoDep.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //选择应用命令按卡种替换
        if("00A4040008A000000632010105".equals(apduCmd)){
            if(cardKind == 1){
                apduCmd = "00A4040008A000000632010105";
            }else if (cardKind == 2){
                apduCmd = "00A4040009A00000000386980701";
            }else if(cardKind == 3){
                apduCmd = "00A4040008544D594B542E3031";
            }
        }
        byte[] command = NFCUtil.HexStringToByteArray(apduCmd);
        bytes = NFCUtil.transceive(isoDep, command);
        TMLogUtil.i(String.format("执行充值命令是 %s %n命令返回的数据是 %s",apduCmd, NFCUtil.bytesToHexString(bytes)));
        // A "6F00" reply resets laststep and returns null, which the caller treats as a failed
        // recharge round.
        if("6F00".equals(NFCUtil.bytesToHexString(bytes)) || "6f00".equals(NFCUtil.bytesToHexString(bytes))){
            laststep = "00";
            return null;
        }
        return NFCUtil.bytesToHexString(bytes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the values stored by certValidate so that a later session of this screen does not
        // reuse them.
        mCache.put(Contects.NFC_SIGN_SCODE,"");
        mCache.put(Contects.NFC_OPNO,"");
        mCache.put(Contects.NFC_CITYNO,"");
    }
}
