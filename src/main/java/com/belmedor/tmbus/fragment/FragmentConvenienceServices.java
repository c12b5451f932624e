/*
 * Shows the convenience-services screen, which has an image carousel filled from a server request
 * and a grid of service shortcuts. initView runs from onCreateView and builds the grid at once. It
 * also starts getBannerList, whose callback replaces bannerList and posts message 1001 to
 * mHandler. The handler then sets up and starts the carousel from that same list. bannerList is
 * the state shared by the network callback, the handler and the image loader.
 */
package com.belmedor.tmbus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.BannerModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.CivilizedServiceActivity;
import com.belmedor.tmbus.activity.WashCarServiceActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns off lint's warning for the anonymous Handler subclass declared below.
 */
@SuppressLint("HandlerLeak")
public class FragmentConvenienceServices extends BaseFragment implements View.OnClickListener{
    /**
     * Carousel view. It is assigned in initView and configured only when message 1001 arrives.
     */
    Banner bannerView;
    MyGridView trafficGridView;
    /**
     * Holds the banners from the most recent successful response. The success callback replaces
     * the object, so code must read the field at the moment it needs the list.
     */
    List<BannerModel> bannerList = new ArrayList<>();

    /**
     * A Handler created without an explicit Looper binds to the creating thread, here the
     * fragment's UI thread, so message 1001 moves the carousel setup onto that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    // Builds one title per banner in the same order as bannerList, so title i
                    // labels image i.
                    List title = new ArrayList();
                    for (BannerModel bannerModel : bannerList) {
                        title.add(bannerModel.getTitle());
                    }
                    //设置图片加载器
                    bannerView.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // The carousel passes each element of the list given to setImages as
                            // path, so every path here is a BannerModel.
                            BannerModel bannerModel = (BannerModel) path;
                            // Image loads can run after the fragment has left its activity.
                            // Glide.with needs a live activity, so the load is skipped in that
                            // case.
                            if (getActivity() == null) {
                                return;
                            }
                            // imgUrl is appended to the shared base URL. Both the error image and
                            // the placeholder are the empty-banner image.
                            Glide.with(getActivity())
                                    .load(UrlApi.url_base + bannerModel.getImgUrl())
                                    .fitCenter()
                                    .error(R.mipmap.image_banner_empty)
                                    .placeholder(R.mipmap.image_banner_empty)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageView);
                        }
                    }).setBannerStyle(0)
                            .setDelayTime(3000).setImages(bannerList)
                            .setBannerTitles(title)
                            .setOnBannerListener(new OnBannerListener() {
                        // Taps on banners are accepted but do nothing.
                        @Override
                        public void OnBannerClick(int position) {
                        }
                    }).start();
                    break;
            }
        }
    };

    //便民服务各选项的图标
    private int imageArray[] = {
            R.mipmap.image_civilization,
            R.mipmap.image_wash_car,
            R.mipmap.image_parking_car,
            R.mipmap.image_passenger_transport,
            R.mipmap.image_convenien_more};

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentConvenienceServices = inflater.inflate(R.layout.fragment_convenience_services_layout, container, false);
        initView(fragmentConvenienceServices);
        return fragmentConvenienceServices;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView(View fragmentConvenienceServices) {
        // bannerList is cleared each time the view is built, so a recreated view never shows
        // banners from an earlier response before the new request returns.
        bannerView = (Banner) fragmentConvenienceServices.findViewById(R.id.banner);
        trafficGridView = (MyGridView) fragmentConvenienceServices.findViewById(R.id.traffic_GridView);
        bannerList.clear();
        //设置轮播图片和比例
        ViewUtil.setWidthHeightWithRatio(bannerView, ScreenUtils.getScreenWidth(getContext()),15, 7);
        // The request is asynchronous, so the grid below is built before any banner arrives.
        getBannerList();
        String[] gridName;
        // The loop runs once per entry in imageArray, so this string array needs at least as many
        // entries (five), in the same order as the icons.
        gridName = getResources().getStringArray(R.array.convenience_service);
        //每个选项包含图片和名称
        ArrayList<Map<String,Object>> trafficArr = new ArrayList<>();
        for(int i=0;i<imageArray.length;i++){
            // The keys ItemImage and ItemText must match the from-array given to the
            // SimpleAdapter. That is how each value reaches R.id.ItemImage and R.id.ItemText in
            // the item layout.
            Map<String,Object> map = new HashMap<>();
            map.put("ItemImage",imageArray[i]);
            map.put("ItemText",gridName[i]);
            trafficArr.add(map);
        }
        //建立适配器
        SimpleAdapter adapter = new SimpleAdapter(getActivity(),trafficArr, R.layout.item_custom_gridview_item, new String[]{"ItemImage","ItemText"},new int[]{R.id.ItemImage,R.id.ItemText});
        trafficGridView.setAdapter(adapter);

        //添加点击事件
        trafficGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow imageArray order: 0 is the civilization item and 1 is wash car.
                // Every other position, from parking through more, only shows a toast.
                switch (position){
                    case 0:
                        Intent civilized = new Intent(getActivity(),CivilizedServiceActivity.class);
                        startActivity(civilized);
                        break;
                    case 1:
                        Intent wash = new Intent(getActivity(),WashCarServiceActivity.class);
                        startActivity(wash);
                        break;
                    default:
                        ToastUtils.showCSToast("功能开发中...");
                        break;
                }
            }
        });
    }

    /**
     * 便民服务页的 banner：到达后由 1001 显示
     */
    private void getBannerList() {
        // The three string arguments are passed through to ServerBaseURL unchanged. Only the
        // success path does anything, so on any failure the carousel is never set up.
        HttpUtils.getSington().get(ServerBaseURL.getBannerListParams("2", "5", "1"), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                bannerList = new Gson().fromJson(result, new TypeToken<ArrayList<BannerModel>>() {
                }.getType());
                // A null parse result becomes an empty list, so the handler's loop and setImages
                // never receive null.
                if (bannerList == null) {
                    bannerList = new ArrayList<>();
                }
                mHandler.sendEmptyMessage(1001);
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
            public void onCommonError(ErrorResultModel errorResultModel) {
            }
        });
    }
}
