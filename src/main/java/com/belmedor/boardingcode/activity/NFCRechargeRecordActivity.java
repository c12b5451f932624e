/*
 * Reads a transit card over NFC and shows its transaction records. A tag intent, whether from
 * launch or foreground dispatch, reaches onNewIntent, which connects IsoDep and calls
 * getCityCardApdu. That fetches a list of selection APDUs from the server, and getWalletApdu tries
 * each on the card until one answers with a status ending in 9000. readCard then sends the
 * card-number command kept in Apdu.APDU_CARD_NUMBER, strips the status word and passes the number
 * to getCardRecord. Its server response fills mList, which mHandler pushes to the adapter, while a
 * card image rocks back and forth to prompt a tap.
 */
package com.belmedor.boardingcode.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.boardingcode.BaseHttpCallBack;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.adapter.RechargeRecordAdapter;
import com.belmedor.boardingcode.model.ApduListModel;
import com.belmedor.boardingcode.model.CardBaseModel;
import com.belmedor.boardingcode.model.CardRecordModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.boardingcode.util.Apdu;
import com.belmedor.boardingcode.util.NFCUtil;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NFCRechargeRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_view;
    private ImageView card_img, success_img;
    private PullToRefreshListView pull_refresh_listView;
    private RechargeRecordAdapter adapter = null;
    /**
     * Data shown by the list; cleared and refilled after each successful record query, then handed
     * to the adapter by mHandler.
     */
    private List<CardRecordModel.CardRecordBean> mList = new ArrayList<>();
    //nfc相关定义
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * Replaced on each tag intent and shared by onNewIntent, the getCityCardApdu callback and
     * readCard.
     */
    private IsoDep isoDep;//nfc读卡
    private String cardNo = "";//卡号
    /**
     * Set to 1, 2 or 3 by getWalletApdu depending on which selection APDU succeeded; it is never
     * reset, so a card matching none of them keeps the previous card's value.
     */
    private int cardKind = 0;//卡类型
    /**
     * Holds the CITYNO of the last APDU entry tried, including entries the card rejected.
     */
    private String cityNo = "";
    RotateAnimation rotate_right, rotate_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge_record_layout);
        initView();
        //NFC
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP makes foreground dispatch deliver tags to this running
        // instance's onNewIntent instead of starting a new activity.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Handles a tag that launched the activity; an intent without a tag extra only logs and
        // returns.
        onNewIntent(getIntent());
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("交易记录");

        card_img = (ImageView) findViewById(R.id.card_img);
        success_img = (ImageView) findViewById(R.id.success_img);
        //设置顺时针旋转70度
        rotate_right = new RotateAnimation(0.0f, 70.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        //设置动画持续时间
        rotate_right.setDuration(1500);
        rotate_right.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_right.setFillAfter(true);//设置该动画在动画结束即时保持结束位置
        //设置逆时针旋转70度
        rotate_left = new RotateAnimation(70.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotate_left.setDuration(1500);
        rotate_left.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate_left.setFillAfter(true);//设置该动画在动画结束即时保持结束位置
        // The two listeners below start each other's animation, so the swing repeats for as long
        // as the activity shows.
        card_img.startAnimation(rotate_right);//一开始先执行顺时针动画

        //设置动画的过程监听
        rotate_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                card_img.startAnimation(rotate_left);
                success_img.setVisibility(View.GONE);
                // From the second cycle on, the clockwise swing waits 500 ms before starting; the
                // very first run starts at once.
                rotate_right.setStartOffset(500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //设置动画的过程监听
        rotate_left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Takes effect from the next time rotate_left starts, adding a 500 ms pause before
                // each return swing.
                rotate_left.setStartOffset(500);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                card_img.startAnimation(rotate_right);
                // The success image is visible only while the card sits at its resting angle, and
                // is hidden again when the clockwise swing ends.
                success_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter = new RechargeRecordAdapter(this);
        pull_refresh_listView.setAdapter(adapter);
        // Pull-to-refresh is off; the list changes only when a card is read.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch has to be released while paused; onResume enables it again.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With NFC switched off the user is prompted and dispatch stays off; a device with no NFC
        // adapter skips both without a message.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
            return;
        }

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, NFCUtil.FILTERS, NFCUtil.TECHLISTS);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            TMLogUtil.e("NFCTAG", "没有intent");
            return;
        }
        Parcelable parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (null == parcelable) {
            TMLogUtil.e("NFCTAG", "没有parcelable");
            return;
        }
        // IsoDep.get returns null for tags without ISO-DEP support; a failed connect is only
        // logged, so the code still goes on to sendApdu.
        isoDep = IsoDep.get((Tag) parcelable);//通过intent得到数据
        try {
            if (isoDep != null)
                isoDep.connect();//连接
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isoDep == null) {
            ToastUtils.showCSToast("该卡读取异常，请到网点处理");
            return;
        }
        try {
            // Card commands are sent from the HTTP callback started here, so getWalletApdu
            // reconnects the tag when it is no longer connected, as after this finally block.
            sendApdu();
            isoDep.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                isoDep.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void sendApdu() {
        getCityCardApdu(isoDep);
    }

    /**
     * 从服务器获取读卡的apdu指令
     *
     * @param dep
     */
    private void getCityCardApdu(final IsoDep dep) {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardApdus(), new BaseHttpCallBack() {
            @Override
            public void onResult(boolean returnCode, String result) {
                // Nothing is shown on failure, on a RESULT other than 9000 or on an empty APDU
                // list.
                if (!returnCode) {
                    return;
                }
                Log.e("---result---", result);
                CardBaseModel cardBaseModel = new Gson().fromJson(result, CardBaseModel.class);
                if (cardBaseModel.getRESULT().equals("9000")) {
                    List<ApduListModel> list = cardBaseModel.getOUTPUT().getAPDULIST();
                    if (list != null && list.size() > 0) {
                        getWalletApdu(dep, list);
                        try {
                            // Closes the tag after the whole exchange including readCard;
                            // getCardRecord only needs the card number string.
                            dep.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * 拿到从服务器拿到的数据，发送apdu指令给卡，获取卡号的指令就是最后一个指令
     *
     * @param dep
     */
    private void getWalletApdu(IsoDep dep, List<ApduListModel> list) {
        // Reconnects when the tag was closed before this callback ran.
        if (!dep.isConnected() && dep != null) {
            try {
                dep.connect();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Entries are tried in server order: a bare 6A82 moves to the next entry, while the first
        // success or any other status ends the method. If every entry answers 6A82 the loop ends
        // with no message.
        for (int i = 0; i < list.size(); i++) {
            cityNo = list.get(i).getCITYNO();
            // Each APDU field is a comma-separated triple of selection, wallet and card-number
            // commands; "A,B,C" gives apdu A and card_apdu C, and fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String apdu = list.get(i).getAPDU().split(",")[0];
            String wallet_apdu = list.get(i).getAPDU().split(",")[1];
            String card_apdu = list.get(i).getAPDU().split(",")[2];
            byte[] response = NFCUtil.transceive(dep, NFCUtil.HexStringToByteArray(apdu));
            Log.e("读卡命令是：", apdu);
            String hex = NFCUtil.bytesToHexString(response);
            // 9000 is the ISO 7816 success status word at the end of a response; the error
            // branches compare the whole hex string, so they match only responses that carry a
            // status and no data.
            if (NFCUtil.bytesToHexString(response).endsWith("9000")) {
                Log.e("--success", "success");
                // Kept in a static field because readCard takes no arguments and reads the command
                // from there.
                Apdu.APDU_CARD_NUMBER = card_apdu;//读取CPU里的apdu指令,读取钱包的apdu指令,读取卡号的apdu指令
                if (apdu.equals("00A404000B6668956968698095658080")) {//交通部的旧交通部卡和CPU卡
                    // This card kind returns before readCard, so no records are fetched for it.
                    ToastUtils.showCSToast("请升级此卡片！");
                    return;
                } else if (apdu.equals("00A4040008A000000632010105")) {//交通部最新标准的CPU卡Apdu
                    cardKind = 1;
                } else if (apdu.equals("00A4040009A00000000386980701")) {//金融交通标准
                    cardKind = 2;
                } else if (apdu.equals("00A4040008544D594B542E3031")) {//CPU卡
                    cardKind = 3;
                }
                Log.e("--cardKind---", cardKind + "");
                readCard();
                return;
            } else {
                //读取文件失败（文件不存在或访问条件不满足），返回"6a82"，继续尝试下一条指令
                if ("6A82".equalsIgnoreCase(hex)) {
                    continue;
                } else if ("6F00".equals(hex) || "6f00".equals(hex)) {
                    ToastUtils.showCSToast("读卡异常，请重新读卡");
                    return;
                } else if ("9303".equals(hex)) {
                    //cos：应用被锁定，无法操作
                    ToastUtils.showCSToast("应用被锁定，无法操作");
                    return;
                } else if ("6A81".equalsIgnoreCase(hex)) {
                    //cos：功能不支持，或应用被锁定
                    ToastUtils.showCSToast("功能不支持，或应用被锁定");
                    return;
                } else {
                    ToastUtils.showCLToast("卡片异常，请去公交网点处理", false);
                    return;
                }
            }
        }//for循环结束
    }

    /**
     * 读取卡信息
     */
    private void readCard() {
        byte[] response;//读到的卡号
        byte[] buffAPDU = NFCUtil.HexStringToByteArray(Apdu.APDU_CARD_NUMBER);//获取apdu指令
        //发送apdu指令，传入一个IsoDep对象,和一个'buffAPDU'对象
        response = NFCUtil.transceive(isoDep, buffAPDU);
        if ("6F00".equals(NFCUtil.bytesToHexString(response)) || "6f00".equals(NFCUtil.bytesToHexString(response))) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }
        Log.e("---result6---", NFCUtil.bytesToHexString(response));
        String str = NFCUtil.bytesToHexString(response);//卡号（带后几位）
        if (!str.endsWith("9000")) {
            ToastUtils.showCSToast("读卡失败");
            return;
        }
        // Removes the trailing four hex characters, the two-byte status word: "12345678AB9000"
        // gives cardNo "12345678AB".
        cardNo = str.substring(0, str.length() - 4);
        getCardRecord(cardNo);
    }


    //拿卡号到后台查询该卡的信息
    private void getCardRecord(String cardString) {
        // Every callback closes the progress bar, and onFinished closes it again after success or
        // error.
        showLoadingProgressBar("读取中...");//显示进度条
        HttpUtils.getSington().get(ServerCarcodeURL.getCardRecord(cardString), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable thr, boolean isOnCallback) {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String s) {
                closeLoadingProgressBar();
                try {
                    CardRecordModel cardRecordModel = new Gson().fromJson(s, CardRecordModel.class);
                    // A null TRADES list is shown as an empty list.
                    if (cardRecordModel != null && cardRecordModel.getRESULT().equals("9000")) {
                        List<CardRecordModel.CardRecordBean> mList2 = new ArrayList<>();
                        // The empty ArrayList created above is replaced at once by the parsed
                        // TRADES value.
                        mList2 = cardRecordModel.getOUTPUT().getTRADES();
                        // Clearing happens only after parsing succeeded, so a parse error or
                        // missing OUTPUT leaves the shown list unchanged.
                        mList.clear();
                        if (mList2 != null)
                            mList.addAll(mList2);
                        // The adapter update goes through mHandler; handleMessage does not check
                        // the code 10.
                        mHandler.sendEmptyMessage(10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                closeLoadingProgressBar();
                // Concatenating with "" turns a null error message into the text "null" rather
                // than throwing.
                ToastUtils.showCSToast("" + ex.getMessage());
            }
        });
    }

    /**
     * Created on the main thread during activity construction, so it runs the adapter update on
     * the UI thread; every message refreshes the list and shows the success toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
            ToastUtils.showCSToast("读取交易记录成功");
        }
    };

}
