/*
 * Drives a RecyclerView grid of the selected media, plus an "add" cell after the last image while
 * the count is below selectMax. getItemCount and getItemViewType both rely on the add cell sitting
 * at index list.size(). Tapping the add cell calls the listener given to the constructor. Tapping
 * a delete icon removes that entry from the shared list in place and notifies the adapter.
 */
package com.belmedor.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmedor.base.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格，末尾是“添加”格（未满 selectMax 时），每张图右上角可删除。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Maximum number of images. At this count the add cell disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list reference, so deletions made here are visible to the caller. No
     * notify is issued, so the caller has to refresh the adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 9 with 3 images gives 4 cells, the last one being the add cell. With
        // 9 images there are 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the cell just past the last image is the add cell, for example position 3 when 3
        // images are selected.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.baseui_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.baseui_add_photo);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE, so the add cell keeps the same layout as the image
            // cells.
            holder.ivDel.setVisibility(View.INVISIBLE);
            return;
        }
        // Recycled holders may still carry the add-cell click listener, so it is cleared here.
        holder.mImg.setOnClickListener(null);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is read at click time because the bound position
                // goes stale after earlier removals. The size check ignores clicks on the add cell
                // or on a position already removed.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the shifted cells and the add cell so their positions and delete
                    // handlers stay current.
                    notifyItemRangeChanged(index, list.size() + 1);
                }
            }
        });
        LocalMedia media = list.get(position);
        String path;
        // A cropped but uncompressed image uses the crop path, and any compressed image uses the
        // compressed path. Otherwise the original path is used.
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        Glide.with(holder.itemView.getContext()).load(path).placeholder(R.mipmap.baseui_add_photo).into(holder.mImg);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView ivDel;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ivDel = (ImageView) view.findViewById(R.id.iv_del);
        }
    }
}
