package com.belmedor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.belmedor.base.R;
import com.belmedor.base.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "PhotoActivity";
    TextView tvPhotoalbum;
	TextView tvCamera;
	TextView cancleBtn;
	private List<LocalMedia> selectList = new ArrayList<>();
	private PictureCropParameterStyle mCropParameterStyle;
	// 是否显示圆形剪裁框
	boolean dimmedlayer = false;
	boolean isShowAlbum = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo_dialog);
        tvPhotoalbum = (TextView) findViewById(R.id.tv_photoalbum);
        tvCamera = (TextView) findViewById(R.id.tv_camera);
        cancleBtn = (TextView) findViewById(R.id.cancle_btn);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dimmedlayer = getIntent().getBooleanExtra("dimmedlayer", false);
		isShowAlbum = getIntent().getBooleanExtra("isShowAlbum", true);
		if (!isShowAlbum){
			tvPhotoalbum.setVisibility(View.GONE);
		}
		mCropParameterStyle = new PictureCropParameterStyle(
				ContextCompat.getColor(this, R.color.title_bar_color),
				ContextCompat.getColor(this, R.color.title_bar_color),
				Color.parseColor("#393a3e"),
				ContextCompat.getColor(this, R.color.white),
				false);
        tvPhotoalbum.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}




	public void openPhoto(){
		PictureSelector.create(PhotoActivity.this)
				.openGallery(PictureMimeType.ofImage())
				.loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
				.theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
				.imageSpanCount(4)// 每行显示个数 int
				.isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回 会true直接返回 false时不能返回
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置屏幕方向 默认unspecified-自动
				.isOriginalImageControl(true)// 是否显示原图控制按钮
				.selectionMode(PictureConfig.SINGLE)// 多选 or 单选
				.isSingleDirectReturn(true)//如果单选，点选后直接数据回传
				.previewImage(true)// 是否可预览图片 true or false
				.isCamera(false)// 是否显示拍照按钮 true or false
				.previewVideo(false)// 是否可预览视频 true or false
				.enablePreviewAudio(false) // 是否可播放音频 true or false
				.enableCrop(true)// 是否裁剪 true or false
				.compress(true)// 是否压缩 true or false
				.compressQuality(80)// 压缩质量 int
				.withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
				.isGif(false)// 是否显示gif图片 true or false
				.freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
				.circleDimmedLayer(dimmedlayer)// 是否圆形裁剪 true or false
				.showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
				.showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
				.isDragFrame(true)// 是否可拖动裁剪框
				.cutOutQuality(90)// 裁剪输出质量 int
				.minimumCompressSize(100)// 小于多少kb的图片不压缩
				.forResult(188);//结果回调onActivityResult code

	}

	public void openCamera(){

		PictureSelector.create(PhotoActivity.this)
				.openCamera(PictureMimeType.ofImage())
				.theme(R.style.picture_QQ_style)
				.setPictureCropStyle(mCropParameterStyle)
				.enableCrop(true)// 是否裁剪 true or false
				.compress(true)// 是否压缩 true or false
				.compressQuality(60)// 压缩质量 int
				.withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
				.freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
				.circleDimmedLayer(dimmedlayer)// 是否圆形裁剪 true or false
				.showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
				.showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
				.previewEggs(false)
				.cutOutQuality(90)// 裁剪输出质量 int
				.minimumCompressSize(100)// 小于多少kb的图片不压缩
				.forResult(188);
	}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 188:
						selectList = PictureSelector.obtainMultipleResult(data);
						if (selectList!=null&&selectList.size()>0){
                            Intent intent = new Intent();
							intent.putExtra("path",selectList.get(0));
							setResult(RESULT_OK, intent);
							finish();

						}
						break;
				}
			}
		}



		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_photoalbum) {
				openPhoto();
			} else if (id == R.id.tv_camera) {
				openCamera();
			} else if (id == R.id.cancle_btn) {
				finish();
			}
		

	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0,R.anim.actionsheet_dialog_out);
	}
}
