/*
 * Radio button that a second tap unchecks, clearing the whole RadioGroup when it sits in one.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 再点一次可以取消选中的 RadioButton（所在 RadioGroup 变为未选）。
 */
public class ToggleRadioButton extends AppCompatRadioButton {

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        // An unchecked button checks normally through super; inside a RadioGroup, clearCheck
        // leaves no button checked, so the group reports -1 as its checked id.
        if (!isChecked()) {
            super.toggle();
        } else if (getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        } else {
            // Outside a RadioGroup the button simply unchecks itself.
            setChecked(false);
        }
    }
}
