/*
 * Shows search results or history entries as list rows, each with an icon chosen from the item's
 * type code, its name, and a clear button that can be hidden. getView reuses a recycled row
 * through a ViewHolder kept in the view's tag, then fills it from the PoisBean at that position.
 * The showClear flag is shared by all rows, and a click on a row's clear button reports that row's
 * position to the registered BtnOnClisk. The listener is read without a null check, so
 * setBtnOnClisk must be called before any clear button can be clicked.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.PoisBean;
import com.belmedor.library.util.adapter.AdapterBase;

public class SearchPoiAndLineAdapter extends AdapterBase<PoisBean> {
    /**
     * Callback for a row's clear button; it receives the adapter position of the row whose button
     * was tapped.
     */
    public interface BtnOnClisk {
        void ClearHistory(int position);
    }

    public SearchPoiAndLineAdapter(Context context) {
        super(context);
    }

    /**
     * Shared by every row; setShowClear itself does not refresh the list, so a new value only
     * appears on rows bound afterwards.
     */
    boolean showClear = false;

    public void setShowClear(boolean showClear) {
        this.showClear = showClear;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_line_poi, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoisBean poisBean = getItem(position);
        // Type 1, 2 and 3 each pick their own icon; any other type sets no image, so a recycled
        // row keeps whatever icon it showed before.
        switch (poisBean.getType()) {
            case 1:
                holder.iv_search_image.setImageResource(R.mipmap.image_bus_line);
                break;
            case 2:
                holder.iv_search_image.setImageResource(R.mipmap.image_bus_site);
                break;
            case 3:
                holder.iv_search_image.setImageResource(R.mipmap.image_bus_poi);
                break;
            default:
                break;
        }
        holder.peripheraLineNo.setText(poisBean.getName());
        if (showClear)
            holder.iv_clear_image.setVisibility(View.VISIBLE);
        else
            holder.iv_clear_image.setVisibility(View.GONE);
        // A new listener is attached on every bind so that the captured position matches the item
        // now shown in this recycled row.
        holder.iv_clear_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOnClisk.ClearHistory(position);
            }
        });
        return convertView;
    }

    BtnOnClisk btnOnClisk;

    public void setBtnOnClisk(BtnOnClisk btnOnClisk) {
        this.btnOnClisk = btnOnClisk;
    }

    /**
     * Looks up the three child views once per inflated row, so later binds of the same row skip
     * findViewById.
     */
    class ViewHolder {
        ImageView iv_search_image;
        ImageView iv_clear_image;
        TextView peripheraLineNo;

        ViewHolder(View view) {
            iv_search_image = (ImageView) view.findViewById(R.id.iv_search_image);
            iv_clear_image = (ImageView) view.findViewById(R.id.iv_clear_image);
            peripheraLineNo = (TextView) view.findViewById(R.id.periphera_line_no);
        }
    }
}
