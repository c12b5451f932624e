/*
 * Shows promotion banners in a RecyclerView and opens a tapped promotion's link in WebActivity.
 * onBindViewHolder loads each banner through Glide from UrlApi.url_base plus the item's picture
 * path. The click listener, set once per holder in onCreateViewHolder, first checks for a login
 * token, then rereads the cached user and token and builds the page URL from the item and those
 * two values.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.charge.model.PromotionsBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;

import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.ViewHolder> {
    private Context mContent;
    private List<PromotionsBean> mList;
    /**
     * Cached user and parsed login token, used only for the accId and token query parameters of
     * the promotion URL.
     */
    UserModel userModel;
    AssessTokenAndRefreshTokenModel tokenModel;


    /**
     * The user and the token are read from cache when the adapter is built and again on each tap.
     * The list is kept by reference, not copied.
     */
    public PromotionsAdapter(Context context, List<PromotionsBean> list) {
        this.mContent = context;
        this.mList = list;
        userModel = (UserModel) CacheUtils.get(mContent).getAsObject("user");
        tokenModel = new Gson().fromJson(AppCacheUtil.getLoginTokan(), AssessTokenAndRefreshTokenModel.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_promotions, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored login token, the tap only shows a login prompt and routes to
                // the code-login screen.
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                    return;
                }
                // Reread here so that a login made after the adapter was built shows up in the
                // URL.
                userModel = (UserModel) CacheUtils.get(mContent).getAsObject("user");
                tokenModel = new Gson().fromJson(AppCacheUtil.getLoginTokan(), AssessTokenAndRefreshTokenModel.class);
                // The position is read at tap time, not captured when the holder is created,
                // because the holder is reused for different items. NO_POSITION means the item has
                // no current layout position.
                int position = holder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                PromotionsBean promotionsBean = mList.get(position);
                // Both a picture path and a link are needed; otherwise the tap does nothing.
                if (!StringUtils.isEmpty(promotionsBean.getPicturePath()) && !StringUtils.isEmpty(promotionsBean.getLink())) {
                    Intent intent = new Intent();
                    // For example, link L with id 5 and activityId 7 gives
                    // L?ticketConfigId=5&activityId=7&accId=<user id>&token=<access token>. The
                    // values are appended without URL encoding.
                    intent.putExtra("url", promotionsBean.getLink() + "?ticketConfigId=" + promotionsBean.getId() + "&activityId=" + promotionsBean.getActivityId() + "&accId=" + userModel.getId() + "&token=" + tokenModel.getAccessToken());
                    intent.putExtra("title", promotionsBean.getTitle());
                    intent.setClass(mContent, WebActivity.class);
                    mContent.startActivity(intent);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromotionsBean promotionsBean = mList.get(position);
        // The placeholder and the error image are the same empty banner, and DiskCacheStrategy.ALL
        // keeps both the source and the resized image on disk.
        Glide.with(mContent).load(UrlApi.url_base + promotionsBean.getPicturePath()).
                fitCenter().
                error(R.mipmap.image_banner_empty).
                placeholder(R.mipmap.image_banner_empty).
                diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so the count follows the caller's list.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            img = (ImageView) itemView.findViewById(R.id.image);
        }
    }

}
