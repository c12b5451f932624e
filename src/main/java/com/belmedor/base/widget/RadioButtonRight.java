/*
 * Radio button that draws no check circle and centers its content, so only text and
 * layout-supplied drawables show.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 不画左边圆点的 RadioButton，图标由布局的 drawableRight 放在文字右边。
 */
public class RadioButtonRight extends AppCompatRadioButton {

    public RadioButtonRight(Context context) {
        // Delegates so both constructors clear the circle and center the content.
        this(context, null);
    }

    public RadioButtonRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }
}
