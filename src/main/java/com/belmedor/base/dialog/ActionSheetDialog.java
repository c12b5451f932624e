/*
 * Bottom sheet of text options. builder() inflates the layout and creates the full-width,
 * bottom-aligned Dialog. addSheetItem queues entries, and show() turns each queued entry into a
 * row and displays the dialog. builder() must run before show(), because show() uses the content
 * layout and dialog that builder() creates. Selecting a row reports its 1-based position and then
 * dismisses the dialog, and the cancel view only dismisses.
 */
package com.belmedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表：builder().addSheetItem(..).show()，点击一项先回调再关闭。
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.baseui_actionsheet, null);
        // Sets the minimum width to the full screen width, so the sheet spans the screen inside
        // the dialog.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * @param color 文字颜色（颜色值）
     */
    public ActionSheetDialog addSheetItem(String strItem, int color, OnSheetItemClickListener listener) {
        // Items are only stored here, and rows are built later in show(), in insertion order.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItemList.size(); i++) {
            // 1-based, so the first item reports 1.
            final int index = i + 1;
            final SheetItem item = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(item.color);
            textView.setBackgroundResource(R.drawable.baseui_item_bg);
            // Each row is 50dp tall, converted to pixels with the screen density. For example, a
            // density of 3.0 gives 150 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            // Rows after the first get a 1 px top margin, which leaves a thin gap between them.
            lp.topMargin = i == 0 ? 0 : 1;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed, and the row then only dismisses.
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(textView, lp);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        /** @param which 从1开始的序号 */
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        int color;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, int color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }
}
