/*
 * Hosts the app's five bottom tabs over a pager that cannot be swiped, and runs the scan-to-charge
 * flow. The centre tab (index 2) and the centre button never show a page of their own; they start
 * that flow and then return to the previous tab. The flow is a chain of asynchronous requests:
 * goScanCode, checkNoPayOrder, checkChargeType, then getCarList and getMoney side by side, then
 * start opens the scanner, scanCodeCharge sends the result, and startCharge or alarmUp follows,
 * which polls checkHostType until a final status arrives. These steps pass data through shared
 * fields: carBeanDefaul, accountAmountModel, scanCodeModel, powerRunnable and pollingUtil. On
 * launch the activity also asks for first-run consent, caches the city configuration, binds the
 * push alias for a logged-in user, and on back asks for a second press before it exits.
 */
package com.belmedor.tmbus.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.MainPagerAdapter;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.frament.WebFrament;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.widget.NoScrollViewPager;
import com.belmedor.charge.activity.CarAddActivity;
import com.belmedor.charge.activity.ChargeOrderActivity;
import com.belmedor.charge.activity.ChargingDetailsNewActivity;
import com.belmedor.charge.dialog.CheckChargeTypeDialog;
import com.belmedor.charge.fragment.FragmentChargeFind;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.charge.model.ChargeTypeNewModel;
import com.belmedor.charge.model.HostDataNewModel;
import com.belmedor.charge.model.HostTypeNewModel;
import com.belmedor.charge.scan.ScanQrcodeUtilNew;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.AppUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmenHome;
import com.belmedor.tmbus.fragment.FragmenMine;
import com.belmedor.tmbus.service.InitService;
import com.belmedor.tmbus.utils.CommonTabLayout;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.belmedor.tmbus.utils.TabEntity;
import com.belmedor.tmbus.utils.TagAliasOperatorHelper;
import com.belmedor.tmbus.utils.UpdateUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MainActivity extends BaseActivity {
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    /**
     * Tab strip whose selection drives the pager; the listener set in initView keeps the two in
     * step.
     */
    @BindView(R.id.tl_3)
    CommonTabLayout tl_3;
    /**
     * setNoScroll(true) in onCreate disables swiping, so the page changes only through tab
     * selection or setTabType.
     */
    @BindView(R.id.car_viewPager)
    NoScrollViewPager viewPager;

    private MainPagerAdapter mAdapter;
    List<Fragment> fragmentsList = new ArrayList<>();

    private List<String> mTitles = new ArrayList<>();
    /**
     * Index-aligned with mTitles; initView reads entry i for title i, so both icon arrays need at
     * least as many entries as there are titles (five). Slot 2 uses the same dot image in both
     * states.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home_unselect, R.mipmap.tab_bus_unselect,
            R.mipmap.dot, R.mipmap.tab_ic_recharge_unselect,
            R.mipmap.tab_contact_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_select, R.mipmap.tab_bus_select,
            R.mipmap.dot, R.mipmap.tab_ic_recharge_select,
            R.mipmap.tab_contact_select};

    /**
     * Filled once in initView from titles and icons, then handed to the tab strip.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    /**
     * Volatile because the main thread sets it and the executor thread created in exitApp clears
     * it after the delay.
     */
    volatile boolean isWaitingExit;

    /**
     * Last real tab shown. Selecting the centre tab restores this index, so it is only updated for
     * positions other than 2.
     */
    int oldSelect = 0;
    UserModel userModel;
    /**
     * Filled by getMoney and read by scanCodeCharge; types 0 and 1 are refused while it is still
     * null.
     */
    AccountAmountModel accountAmountModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved support-fragment state before super.onCreate stops the
        // FragmentManager from restoring old fragment instances; initView always builds a new
        // fragment list, and restored copies would sit beside it.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_layout);
        ButterKnife.bind(this);
        // Must exist before any scan flow, because alarmUp and checkHostType call it without a
        // null check; the main-looper Handler runs each poll on the UI thread.
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        viewPager.setNoScroll(true);
        initImmersionBar(false);
        // 首次运行：先征得用户同意（AuthorizationActivity），结果在 onActivityResult
        if (mCache.getAsObject(Contects.IS_AGREEMENT) == null) {
            // startActivityForResult returns at once, so the rest of onCreate still runs; the
            // user's answer arrives later in onActivityResult.
            startActivityForResult(new Intent(this, AuthorizationActivity.class), REQUEST_AGREEMENT);
        }
        mCache.put(Contects.ISFIRSTLOAD, false);
        UpdateUtils upDate = new UpdateUtils(false, this, AppUtil.getVersionCode(this));
        // onSuccess casts fragmentsList entry 0 to FragmenHome; initView fills that list later in
        // this same onCreate.
        getCitiesConfigData();
        // The push alias is bound only when both a login token and a cached "user" object exist;
        // otherwise initData is skipped.
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            userModel = (UserModel) mCache.getAsObject("user");
            if (userModel != null) initData(userModel.getId());
        }
        initView();

    }

    static final int REQUEST_AGREEMENT = 1;

    /**
     * 同意后首次运行先看介绍页（介绍页再回到首页）；未同意则退出
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the back button in the consent screen,
        // finishes the main screen.
        if (requestCode == REQUEST_AGREEMENT) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, IntroduceActivity.class));
            } else {
                finish();
            }
        }
    }

    /**
     * Titles, fragments and icons are three parallel lists read by index, so adding a tab means
     * adding to all of them at the same position. The plain Fragment at index 2 only fills that
     * slot, since the listener moves straight back off it.
     */
    protected void initView() {
        mTitles.add("首页");
        mTitles.add("发现");
        mTitles.add("充电");
        mTitles.add("帮助");
        mTitles.add("我的");

        fragmentsList.add(new FragmenHome());
        fragmentsList.add(new FragmentChargeFind());
        fragmentsList.add(new Fragment());
        fragmentsList.add(WebFrament.getIntent(HttpUrl.url_charge_help_center));
        fragmentsList.add(new FragmenMine());

        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles.get(i), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentsList);
        viewPager.setAdapter(mAdapter);
        tl_3.setTabData(mTabEntities);
        // Marks index 2, the same index the listener treats as the scan action rather than a page.
        tl_3.setSpecialTab(2);
        tl_3.setCurrentTab(0);
        // Keeps every other page alive. For example, 5 fragments give a limit of 4, so
        // CutScreenRefresh and showServes act on fragments that already exist.
        viewPager.setOffscreenPageLimit(fragmentsList.size() - 1);
        tl_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Runs even for position 2; the block below then moves the pager back to
                // oldSelect.
                viewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        initImmersionBar(false);
                        break;
                    case 1:
                        initImmersionBar(true);
                        ((BaseFragment) fragmentsList.get(position)).CutScreenRefresh();
                        break;
                    case 2:
                        goScanCode();
                        break;
                    case 3:
                        initImmersionBar(true);
                        break;
                    case 4:
                        initImmersionBar(false);
                        ((BaseFragment) fragmentsList.get(position)).CutScreenRefresh();
                        break;
                }
                // Example: on tab 1, tapping tab 2 calls goScanCode, then the strip and pager go
                // back to 1 and oldSelect stays 1.
                if (position == 2) {
                    tl_3.setCurrentTab(oldSelect);
                    viewPager.setCurrentItem(oldSelect);
                } else {
                    oldSelect = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Centre button laid over the tab strip; it starts the same scan flow as selecting tab 2.
     */
    @OnClick(R.id.tab_main_center)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_main_center:
                goScanCode();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed for every action and repeat, so the default finish never runs. exitApp
        // fires only on the first key-down, so holding the key does not count as two presses.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pollingUtil != null && powerRunnable != null) pollingUtil.endPolling(powerRunnable);
    }

    private void exitApp() {
        // Second press within the window: the service is stopped, then System.exit ends the whole
        // process, not just this activity.
        if (isWaitingExit) {
            isWaitingExit = false;
            Log.i("APPLOG", "关闭服务");
            InitService.stop(this);
            finish();
            System.exit(0);
        } else {
            ToastUtils.showCSToast("再按一次退出程序");
            isWaitingExit = true;
            // A new single-thread executor is created for each first press. Calling shutdown right
            // after schedule still lets the delayed reset run, because by default
            // ScheduledThreadPoolExecutor runs pending delayed tasks after shutdown.
            ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
            mScheduledThreadPoolExecutor.schedule(new TimerTask() {
                @Override
                public void run() {
                    isWaitingExit = false;

                }
            }, 3000, TimeUnit.MILLISECONDS);
            mScheduledThreadPoolExecutor.shutdown();
        }
    }

    /**
     * The raw response string is cached under CITY_MODEL_KEY before the home fragment rereads it.
     * onFinished closes the progress bar whatever the outcome, and the error callbacks do nothing.
     */
    private void getCitiesConfigData() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCitiesConfig(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                mCache.put(Contects.CITY_MODEL_KEY, response);
                ((FragmenHome) fragmentsList.get(0)).showServes();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Clears the fragments key in the outgoing bundle after super has written it, matching the
        // removal done in onCreate.
        outState.putParcelable("android:support:fragments", null);
    }

    private void initData(String userId) {
        // Push is resumed before the alias request, so the alias is bound to the user id on an
        // active push connection.
        JPushInterface.resumePush(this);
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = userId;
        tagAliasBean.isAliasAction = true;
        // The shared sequence counter is raised before use, so each call passes a new value to
        // handleAction.
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * Lets other code switch tabs directly. It also updates oldSelect so that a later centre-tab
     * tap returns here instead of to the tab shown before.
     */
    public void setTabType(int position) {
        tl_3.setCurrentTab(position);
        viewPager.setCurrentItem(position);
        oldSelect = position;
    }

    void goScanCode() {
        // Without a login token, the scan flow is replaced by a toast and a route to the
        // code-login screen.
        if (!StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {

            checkNoPayOrder();
        } else {
            ToastUtils.showCSToast("请登录");
            ArouterJumpUtil.jump("/main/LoginByCodeActivity");

        }
    }

    /*1.查看有没有未支付订单
     * 2.查询用户是否存在正在充电的订单
     * 3.都不是去扫码 如果要充电 查询用户爱车，余额信息，调启动接口*/

    private void checkNoPayOrder() {

        // The progress bar opened here stays up through checkChargeType, whose onFinished closes
        // it. It is closed here on the unpaid-order branch and on an error.
        showLoadingProgressBar("查询状态...", false);
        // Step one of the chain: only a parsed model with isResult() false continues to
        // checkChargeType.
        HttpUtils.getSington().get(ServerChargeNewURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                NoPayOrderModel noPayOrderModel = new Gson().fromJson(response, NoPayOrderModel.class);
                // A null parse result fails this test and so also lands in the unpaid-order
                // dialog.
                if (noPayOrderModel != null && !noPayOrderModel.isResult()) {
                    checkChargeType();
                } else {
                    closeLoadingProgressBar();
                    new AlertDialog(MainActivity.this).builder()
                            .setTitle(
                                    "提示")
                            .setMsg(
                                    "检测到您有未支付订单，请先处理未支付订单再进行操作")
                            .setPositiveButton(
                                    "确定",
                                    getResources().getColor(R.color.title_bar_color),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog's only button opens the order list; the
                                            // charge flow is not resumed from here.
                                            Intent mIntent = new Intent(MainActivity.this, ChargeOrderActivity.class);
                                            startActivity(mIntent);
                                        }
                                    }).show();

                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(error.getMessage()))
                    ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void checkChargeType() {
        HttpUtils.getSington().get(ServerChargeNewURL.checkChargeType(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                //未充电直接扫码
                ChargeTypeNewModel chargeTypeBGet = new Gson().fromJson(response, ChargeTypeNewModel.class);
                // Status 4 reopens the charging-details screen for the order the server returns
                // instead of scanning again. Statuses 0 and 2 stop with a toast. Any other status,
                // or a null model, goes on to load cars and balance.
                if (chargeTypeBGet != null && chargeTypeBGet.getStatus() == 4) {
                    Intent mIntent = new Intent(MainActivity.this, ChargingDetailsNewActivity.class);
                    mIntent.putExtra("branchSno", chargeTypeBGet.getBranchSno());
                    mIntent.putExtra("orderNo", chargeTypeBGet.getOrderNo());
                    startActivity(mIntent);
                } else if (chargeTypeBGet != null && chargeTypeBGet.getStatus() == 0) {
                    ToastUtils.showCSToast("初始App启动");
                } else if (chargeTypeBGet != null && chargeTypeBGet.getStatus() == 2) {
                    ToastUtils.showCSToast("充电停止生成订单中");
                } else {
                    // Both requests run at the same time. getCarList opens the scanner from its
                    // onFinished without waiting for getMoney, which is why scanCodeCharge checks
                    // accountAmountModel for null.
                    getCarList();
                    getMoney();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the bar that has stayed open since checkNoPayOrder, whatever the outcome
                // of this request.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                if (!StringUtils.isEmpty(error.getMessage()))
                    ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * Set by getCarList's onSuccess and read in its onFinished; it is left unchanged when the
     * request fails.
     */
    List<CarBean> carList;
    /**
     * Default car whose number goes to scanCodeCharge and startCharge; when it is null both send
     * an empty string instead.
     */
    CarBean carBeanDefaul;

    private void getCarList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getCarList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                carList = new Gson().fromJson(response, new TypeToken<ArrayList<CarBean>>() {
                }.getType());

            }

            // Runs after success or failure. A non-empty list opens the scanner straight away. An
            // empty or missing list asks the user to add a car, and "cancel" still opens the
            // scanner.
            @Override
            public void onFinished() {
                if (carList != null && carList.size() > 0) {
                    for (CarBean bean : carList) {
                        // If several cars have getDefaul() equal to 1, the last one in the list
                        // wins.
                        if (bean.getDefaul() == 1) {
                            carBeanDefaul = bean;
                        }
                    }
                    start();
                } else {
                    new AlertDialog(MainActivity.this).builder()
                            .setTitle(
                                    "温馨提示")
                            .setMsg(
                                    "亲！添加爱车享受体贴的服务哦~！")
                            .setPositiveButton(
                                    "添加",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent mIntent = new Intent(MainActivity.this, CarAddActivity.class);
                                            startActivity(mIntent);
                                        }
                                    }).setNegativeButton(
                            "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    start();
                                }
                            }).show();
                }

            }

            @Override
            public void onCommonError(ErrorResultModel error) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * Only stores the parsed balance; scanCodeCharge reads it later, after the scanner has
     * returned a result.
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                accountAmountModel = new Gson().fromJson(response, AccountAmountModel.class);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });

    }

    /**
     * One scanner helper is built per scan. An empty result only shows a toast, and any other
     * string is sent to scanCodeCharge.
     */
    private void start() {
        //扫描二维码
        ScanQrcodeUtilNew scanQrcodeUtilNew = new ScanQrcodeUtilNew(this, "将二维码放入框内，即可自动扫描，支持双指缩放", "二维码扫描");
        scanQrcodeUtilNew.start();
        scanQrcodeUtilNew.setScanListener(new ScanQrcodeUtilNew.OnScanListener() {
            @Override
            public void resultCallBack(String srt) {
                if (TextUtils.isEmpty(srt)) {
                    ToastUtils.showCSToast("没有扫描到结果");
                } else {
                    scanCodeCharge(srt);
                }
            }
        });
    }

    HostDataNewModel scanCodeModel;


    /**
     * scanCodeModel is kept in a field because startCharge reads its branchSno and checkHostType
     * reads its orderNo. Type 0 lets the user choose a charging option, type 1 starts from the
     * balance, and type 10 goes straight to polling; any other type does nothing.
     */
    private void scanCodeCharge(String srt) {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().post(ServerChargeNewURL.scanCodeCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), srt), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                scanCodeModel = new Gson().fromJson(response, HostDataNewModel.class);
                if (scanCodeModel != null) {
                    if (accountAmountModel == null && (scanCodeModel.getType() == 0 || scanCodeModel.getType() == 1)) {
                        ToastUtils.showCSToast("余额获取失败，请稍后重试");
                    } else if (scanCodeModel.getType() == 0) {
                        // The balance is divided by 100.0 and shown with two decimals, e.g. 1234
                        // is shown as 12.34. The option picked in the dialog is passed to
                        // startCharge.
                        new CheckChargeTypeDialog(MainActivity.this).builder().setData(scanCodeModel.getChargerTypes()).setShowBalancePay(StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00")).getPayType(bean -> {
                            startCharge(bean);
                        }).show();
                    } else if (scanCodeModel.getType() == 1) {
                        // Compares the raw value, so 100 (shown as 1.00) is not enough and 101 is.
                        // The raw balance, not the formatted one, is sent as the bean's data.
                        if (accountAmountModel.getBalance() > 100) {
                            ChargeTypeBean bean = new ChargeTypeBean();
                            bean.setIndex(3);
                            bean.setData(String.valueOf(accountAmountModel.getBalance()));
                            startCharge(bean);
                        } else {
                            ToastUtils.showCSToast("余额不足,请充值");
                        }

                    } else if (scanCodeModel.getType() == 10) {
                        alarmUp();
                    }
                }

            }

            @Override
            public void onFinished() {

                closeLoadingProgressBar();

            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                if (!StringUtils.isEmpty(error.getMessage()))
                    ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });


    }

    /**
     * Called by the polling runnable about every five seconds. Status 4 opens the charging details
     * and stops polling. Status 1 reports a failed start and status 5 a fault, and both stop
     * polling. Any other status leaves the bar open and polling running.
     */
    private void checkHostType() {
        showLoadingProgressBar("正在启动充电中，请耐心等待...", false);
        // Reads orderNo from the latest scanCodeModel, which for the startCharge path is the
        // response written there.
        HttpUtils.getSington().get(ServerChargeNewURL.checkHostType(scanCodeModel.getOrderNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                HostTypeNewModel hostTypeModel = new Gson().fromJson(response, HostTypeNewModel.class);
                if (hostTypeModel.getStatus() == 4) {
                    closeLoadingProgressBar();
                    Intent mIntent = new Intent(MainActivity.this, ChargingDetailsNewActivity.class);
                    // The extras come from scanCodeModel, not from the status response.
                    mIntent.putExtra("branchSno", scanCodeModel.getBranchSno());
                    mIntent.putExtra("orderNo", scanCodeModel.getOrderNo());
                    startActivity(mIntent);
                    pollingUtil.endPolling(powerRunnable);
                } else if (hostTypeModel.getStatus() == 1) {
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动失败");
                    pollingUtil.endPolling(powerRunnable);
                } else if (hostTypeModel.getStatus() == 5) {
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动异常");
                    pollingUtil.endPolling(powerRunnable);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport error stops the polling rather than retrying on the next tick.
                pollingUtil.endPolling(powerRunnable);
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                pollingUtil.endPolling(powerRunnable);
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(error.getMessage()))
                    ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    PollingUtil pollingUtil;

    /**
     * Needs scanCodeModel from scanCodeCharge for the branch number. The response then replaces
     * scanCodeModel, so the orderNo that checkHostType polls comes from this reply. Only type 10
     * counts as started.
     */
    private void startCharge(ChargeTypeBean chargeTypeBean) {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().post(ServerChargeNewURL.startCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), scanCodeModel.getBranchSno(), chargeTypeBean, null), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                scanCodeModel = new Gson().fromJson(response, HostDataNewModel.class);
                if (scanCodeModel.getType() == 10) {
                    alarmUp();
                } else {
                    ToastUtils.showBLToast("启动失败");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                if (!StringUtils.isEmpty(error.getMessage()))
                    ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * Replaced on each alarmUp call; onDestroy and checkHostType end whichever runnable this field
     * holds at that moment.
     */
    Runnable powerRunnable;

    void alarmUp() {

        powerRunnable = new Runnable() {
            public void run() {
                // A tick is skipped, but polling goes on, while there is no location model or its
                // latitude or longitude is exactly 0.
                if (!(LocationUtil.getLocationModel() != null && LocationUtil.getLocationModel().getLat() != 0 && LocationUtil.getLocationModel().getLng() != 0)) {
                    return;
                }
                checkHostType();
            }
        };
        // Polls every 5000 ms on the main-looper handler created in onCreate.
        pollingUtil.startPolling(powerRunnable, 5000, true);

    }
}
