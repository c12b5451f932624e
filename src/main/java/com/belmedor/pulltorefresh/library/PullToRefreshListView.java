package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView with pull to refresh. The pull-down strip is the list's header row, so item
 * positions handed to listeners count it (the first item is at position 1; getItemAtPosition
 * takes care of it).
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected void addHeaderLayout(View header) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(header, header.getLayoutParams());
        getRefreshableView().addHeaderView(frame, null, false);
    }
}
