// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view; not served): wheels of
// year, month, day, hour, minute and second (setType picks which show), kept inside the range
// (setRangDate, else 1900 to 2100); returnData hands the time on the wheels to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};

    private final WheelView[] wheels = new WheelView[6];
    /** The values each wheel lists, in wheel order (months 0 to 11). */
    private final List<List<Integer>> values = new ArrayList<>();
    private final Calendar start;
    private final Calendar end;
    private Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options, R.layout.pickerview_time);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : at(2100, 11, 31, 23, 59, 59);
        if (content().findViewById(R.id.timepicker) == null) {
            throw new IllegalStateException("a time picker layout needs the LinearLayout @id/timepicker");
        }
        for (int i = 0; i < 6; i++) {
            values.add(new ArrayList<Integer>());
            wheels[i] = content().findViewById(WHEEL_IDS[i]);
            if (wheels[i] == null) {
                throw new IllegalStateException("a time picker layout needs the six WheelViews @id/year ... @id/second");
            }
            style(wheels[i]);
            wheels[i].setLabel(options.labels[i], options.centerLabel);
            wheels[i].setTextXOffset(options.textXOffsets[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            final int wheel = i;
            wheels[i].setOnItemSelectedListener(index -> onWheelTurned(wheel, index));
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
        contentReady();
    }

    private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.set(y, mo, d, h, mi, s);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Turns the wheels to the date (brought inside the range). */
    public void setDate(Calendar date) {
        current = (Calendar) date.clone();
        current.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    private void onWheelTurned(int wheel, int index) {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = current.get(FIELDS[i]);
        }
        v[wheel] = values.get(wheel).get(index);
        Calendar c = at(v[0], v[1], 1, v[3], v[4], v[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current = c;
        refresh();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /** Clamps the date to the range, then lists for each wheel the values allowed around it. */
    private void refresh() {
        if (current.before(start)) {
            current = (Calendar) start.clone();
        } else if (current.after(end)) {
            current = (Calendar) end.clone();
        }
        int[] max = {end.get(Calendar.YEAR), 11, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] min = {start.get(Calendar.YEAR), 0, 1, 0, 0, 0};
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = atStart ? Math.max(min[i], start.get(FIELDS[i])) : min[i];
            int hi = atEnd ? Math.min(max[i], end.get(FIELDS[i])) : max[i];
            List<Integer> list = values.get(i);
            list.clear();
            List<String> texts = new ArrayList<>();
            for (int value = lo; value <= hi; value++) {
                list.add(value);
                texts.add(text(i, value));
            }
            wheels[i].setItems(texts);
            wheels[i].setCurrentItem(list.indexOf(current.get(FIELDS[i])));
            atStart = atStart && current.get(FIELDS[i]) == start.get(FIELDS[i]);
            atEnd = atEnd && current.get(FIELDS[i]) == end.get(FIELDS[i]);
        }
    }

    private static String text(int wheel, int value) {
        if (wheel == 1) {
            return String.valueOf(value + 1);
        }
        return wheel >= 4 ? String.format("%02d", value) : String.valueOf(value);
    }

    /** The time on the wheels. */
    public Date getTime() {
        return current.getTime();
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime(), clickView());
        }
    }
}
