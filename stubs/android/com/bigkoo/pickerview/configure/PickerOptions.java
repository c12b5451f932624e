// Stand-in for Android-PickerView (com.bigkoo.pickerview.configure; not served): the settings a
// builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public View.OnClickListener cancelListener;
    public int layoutRes;
    public CustomListener customListener;
    public String titleText = "";
    /** Colours of the own layout's title and buttons; 0 keeps the layout's. */
    public int titleColor;
    public int cancelColor;
    public int submitColor;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Which of year, month, day, hour, minute, second wheels show. */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isDialog;
    public boolean outSideCancelable = true;
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public boolean alphaGradient;
    public int textSizeContent = 18;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public int[] textXOffsets = new int[6];
    public boolean centerLabel = true;
    /** 0 keeps the wheel's own colour. */
    public int dividerColor;
    public int textColorCenter;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
