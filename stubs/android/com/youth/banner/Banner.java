// Stand-in for the youth Banner (com.youth.banner; the served 2.x is androidx with another API): a
// FrameLayout paging through its images (each shown by the app's ImageLoader), turning the page every
// delay time while on screen, firing OnBannerClick with the page tapped. Styles: 0 bare, 1 dots,
// 2 page number, 3 number and title, 4 dots and title, 5 title with the dots beside it; indicator
// gravity 5 left, 6 centre, 7 right.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout bottom;
    private final LinearLayout dots;
    private final TextView title;
    private final TextView number;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private final List<Object> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int style = 1;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private int delayTime = 2000;
    private boolean started;

    /**
     * Keeps turning while a finger is on the pager, unlike the youth Banner 1.x, which stops its
     * auto-play on touch-down and starts it again on release.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // From the last page this returns to page 0 through the ViewPager's smooth scroll,
                // so it slides back across every page. The youth Banner 1.x instead pads its
                // adapter with an extra page at each end and wraps forward seamlessly.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        bottom.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine();
        dots = new LinearLayout(context);
        number = new TextView(context);
        number.setTextColor(Color.WHITE);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    /** Milliseconds each page stays. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity == 5 ? Gravity.START : gravity == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the images from the first one and starts turning the pages. */
    public Banner start() {
        bottom.removeAllViews();
        dots.removeAllViews();
        boolean showTitle = style >= 3 && !titles.isEmpty();
        boolean showDots = style == 1 || style == 4 || style == 5;
        boolean showNumber = style == 2 || style == 3;
        if (showTitle) {
            bottom.setBackgroundColor(Color.parseColor("#44000000"));
            bottom.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        } else {
            bottom.setBackgroundColor(Color.TRANSPARENT);
        }
        if (showDots) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
                lp.setMargins(dp(3), 0, dp(3), 0);
                dots.addView(dot, lp);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    showTitle ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dots.setGravity(indicatorGravity);
            bottom.addView(dots, lp);
        }
        if (showNumber) {
            bottom.addView(number);
        }
        pager.setAdapter(new Adapter());
        pager.setCurrentItem(0);
        showPage(0);
        started = true;
        restartTurning();
        return this;
    }

    private void showPage(int position) {
        if (position < titles.size()) {
            title.setText(titles.get(position));
        }
        number.setText((position + 1) + "/" + images.size());
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            dots.getChildAt(i).setBackground(d);
        }
    }

    private void restartTurning() {
        removeCallbacks(turn);
        if (started && isAttachedToWindow()) {
            postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), image);
            }
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
