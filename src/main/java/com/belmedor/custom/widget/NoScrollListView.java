/*
 * Adds nothing to MyListView: both constructors only pass through, so any change to how rows are
 * measured belongs in MyListView.
 */
package com.belmedor.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belmedor.library.util.widget.MyListView;

/** 不滚动、显示全部行的列表（放在 ScrollView 中），即 MyListView。 */
public class NoScrollListView extends MyListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
