package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date-time picker made of one number wheel per shown field (year, month, day, hour, minute,
 * second, as PickerConfig.type says), each followed by its label. show() puts it into the
 * config's decorView; returnData() hands the picked date to the config's DateBinder.
 */
public class DatePicker {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public final PickerConfig params;
    public final LinearLayout rootView;
    public final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    public final Calendar current = Calendar.getInstance();

    public DatePicker(PickerConfig params) {
        this.params = params;
        rootView = new LinearLayout(params.context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER);
        String[] labels = {params.yearLabel, params.monthLabel, params.dayLabel, params.hourLabel,
                params.minuteLabel, params.secondLabel};
        int[] min = {params.startYear, 1, 1, 0, 0, 0};
        int[] max = {Math.max(params.startYear, params.endYear), 12, 31, 23, 59, 59};
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                if (params.selectChangeListener != null) {
                    params.selectChangeListener.onTimeSelectChanged(current.getTime());
                }
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (params.type != null && (i >= params.type.length || !params.type[i])) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(params.context);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setWrapSelectorWheel(params.cyclic);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(changeListener);
            wheels[i] = wheel;
            rootView.addView(wheel);
            if (params.labelsVisible && !StringUtils.isEmpty(labels[i])) {
                TextView label = new TextView(params.context);
                label.setText(labels[i]);
                label.setTextColor(params.textColorCenter);
                if (params.textSizeLabel > 0) {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSizeLabel);
                }
                rootView.addView(label);
            }
        }
        setDate(params.date);
        if (params.decorationListener != null) {
            params.decorationListener.customLayout(rootView);
        }
    }

    /** Turns the wheels to the date; null means now. Values outside a wheel's range are clamped. */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int value = current.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                wheels[i].setValue(Math.max(wheels[i].getMinValue(), Math.min(wheels[i].getMaxValue(), value)));
            }
        }
        readWheels();
    }

    private void readWheels() {
        int keptDay = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                current.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        int dayIndex = 2;
        if (wheels[dayIndex] != null) {
            // The day wheel follows the length of the picked month.
            current.set(Calendar.DAY_OF_MONTH, 1);
            int maxDay = current.getActualMaximum(Calendar.DAY_OF_MONTH);
            wheels[dayIndex].setMaxValue(maxDay);
            current.set(Calendar.DAY_OF_MONTH, Math.min(wheels[dayIndex].getValue(), maxDay));
        } else {
            current.set(Calendar.DAY_OF_MONTH, Math.min(keptDay, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null && FIELDS[i] != Calendar.YEAR && FIELDS[i] != Calendar.MONTH
                    && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                // A hidden time field counts as zero.
                current.set(FIELDS[i], 0);
            }
        }
        current.set(Calendar.MILLISECOND, 0);
    }

    public Date getTime() {
        readWheels();
        return current.getTime();
    }

    /** Hands the picked date to the DateBinder. */
    public void returnData() {
        if (params.dateBinder != null) {
            params.dateBinder.bind(getTime(), rootView);
        }
    }

    public void show() {
        if (params.decorView != null && rootView.getParent() == null) {
            params.decorView.addView(rootView);
        }
    }

    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void setFocusable(boolean focusable) {
        rootView.setFocusable(focusable);
    }
}
