/*
 * Base activity that other screens extend: on creation it registers itself with AppManager, gets a
 * CacheUtils instance and applies an immersive, transparent status bar unless a subclass opts out.
 * On every resume it pads the title layout by the status bar height so the title clears the bar. A
 * single loading dialog is built lazily by showLoadingProgressBar, dropped by
 * closeLoadingProgressBar and dismissed again in onDestroy. The class also offers keyboard hiding,
 * a back action, an installed-package check and a fire-and-forget click count request.
 */
package com.belmedor.base.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.belmedor.base.R;
import com.belmedor.base.dialog.LoadingDialog;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DisplayUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.List;

/**
 * Its onClick is empty, so a subclass that passes this as a click listener must override onClick
 * or the clicks do nothing.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	public CacheUtils mCache;
	protected LinearLayout title_main_layout;
	/**
	 * Built on the first show call and set back to null on close, so each new show after a close
	 * builds a fresh dialog with the text and cancel flag given at that time.
	 */
	LoadingDialog loadingDialog;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration runs on every creation, so a re-created activity is added again as a new
		// instance.
		AppManager.getAppManager(this).addActivity(this);
		mCache = CacheUtils.get(this);
	
		// A subclass turns this off by overriding isImmersionBarEnabled; false here selects light
		// status bar text and navigation icons.
		if (isImmersionBarEnabled()) {
			initImmersionBar(false);
		}
	}

	protected ImmersionBar mImmersionBar;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	/**
	 * Finds title_main_layout in the current content view; layouts without that id are left alone.
	 * setPadding also sets the left, right and bottom padding to 0, replacing any padding the
	 * layout declared.
	 */
	public void setHeight() {
		title_main_layout = (LinearLayout) findViewById(R.id.title_main_layout);
		int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
		if (title_main_layout != null) {
			title_main_layout.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so the subclass must have called setContentView in onCreate for the
		// title layout to be found.
		setHeight();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	/*******************************************************************************
	 * 显示带有取消按钮的进度条
	 * 
	 * @param text
	 ******************************************************************************/
	public void showLoadingProgressBar(String text) {

		// The dialog is reused, so the text and the cancel flag, fixed to true here, only take
		// effect when it is first built; later calls change just the message.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this,text,R.style.loading_dialog,true);
			loadingDialog.setTextColor("#ffffff");
			loadingDialog.setIndicatorName("BallSpinFadeLoaderIndicator");
			loadingDialog.setIndicatorColor("#ffffff");
			int cornerRadius =DisplayUtils.dp2px(this,8);
			int bgColor = Color.parseColor("#2E3135");
			// Parsed as ARGB: an alpha of 0xA0, which is 160 of 255 or about 63% opaque, over a
			// mid grey, with corners rounded by 8dp.
			int loadingBg = Color.parseColor( "#A0666666");
			GradientDrawable dialog_shap =new GradientDrawable();
			dialog_shap.setColor(loadingBg);
			dialog_shap.setCornerRadius(cornerRadius);
			loadingDialog.setMainLayoutBg(dialog_shap);
		}
		// Showing a dialog while the activity is finishing would attach it to a window that is
		// going away, so the show is skipped.
		if (!isFinishing()) {
			loadingDialog.show();
			// An empty or null text keeps whatever message the dialog already has.
			if(!StringUtils.isEmpty(text)){
				loadingDialog.setMessage(text);
			}
		}
	}
	/**
	 * Same as the one-argument form, except that isshow is passed as the fourth constructor
	 * argument; like the text, it only applies when no dialog exists yet.
	 */
	public void showLoadingProgressBar(String text,boolean isshow) {

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this,text,R.style.loading_dialog,isshow);
			loadingDialog.setTextColor("#ffffff");
			loadingDialog.setIndicatorName("BallSpinFadeLoaderIndicator");
			loadingDialog.setIndicatorColor("#ffffff");
			int cornerRadius =DisplayUtils.dp2px(this,8);
			int bgColor = Color.parseColor("#2E3135");
			int loadingBg = Color.parseColor( "#A0666666");
			GradientDrawable dialog_shap =new GradientDrawable();
			dialog_shap.setColor(loadingBg);
			dialog_shap.setCornerRadius(cornerRadius);
			loadingDialog.setMainLayoutBg(dialog_shap);
		}
		if (!isFinishing()) {
			loadingDialog.show();
			if(!StringUtils.isEmpty(text)){
				loadingDialog.setMessage(text);
			}
		}
	}
	/***
	 * 关闭加载条
	 */
	public void closeLoadingProgressBar() {
		// Only a dialog that is showing is dismissed and released; one that was built but never
		// shown stays referenced and is reused by the next show.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy so the dialog is dismissed while its window still exists.
		closeLoadingProgressBar();
		super.onDestroy();
	}
	
	
	/***
	 * Hidden soft keyboard
	 */
	private InputMethodManager imm;

	/**
	 * Hides the keyboard through the focused view's token, so nothing happens when no view has
	 * focus; the InputMethodManager is fetched once and cached.
	 */
	public void hideSoftKeyBoard() {
		View view = getCurrentFocus();
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		if (view != null && imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Passing true gives dark status bar text and navigation icons for light backgrounds; a
	 * subclass can call this again to re-apply the bar, and the builder is kept in mImmersionBar.
	 */
	protected void initImmersionBar(boolean darkFont) {
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.statusBarDarkFont(darkFont)
				.navigationBarDarkIcon(darkFont)
				.statusBarColor(R.color.transparent)
				.statusBarColorTransform(R.color.title_bar_color)
				.navigationBarColor(R.color.transparent)
				.init();
	}
	
	/**
     * 检测微信客户端是否安装
     * 
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Goes through every installed package looking for an exact package name match, returning
        // false when the list is null or has no match.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                
                if ("com.tencent.mm".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

		/**
		 * The public View-taking signature lets a layout's onClick attribute bind directly to the
		 * back action.
		 */
		public void actionBack(View view){
			onBackPressed();
		}


	/**
	 * Unlike hideSoftKeyBoard, this uses the decor view's token, so it works even when no view has
	 * focus; nothing happens before the decor view exists.
	 */
	protected void hideInput() {
		InputMethodManager inputMethodManager =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getWindow().peekDecorView();
		if (null != v) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 统计点击量
	 */
	public void saveBannnerOnClick(String id, String type) {
		// A PUT whose callbacks are all empty, so both the response and any error are ignored and
		// the caller gets no feedback.
		HttpUtils.getSington().put(ServerBaseURL.saveBannerOnClickNum(id, type), new HttpUtils.HttpCallback() {
			@Override
			public void onSuccess(String result) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCommonError(ErrorResultModel ex) {

			}
		});
	}

	/**
	 * Default is true; override to return false to skip the immersion bar setup in onCreate.
	 */
	protected boolean isImmersionBarEnabled() {
		return true;
	}
}
