package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * The settings a PickerBuilder collects for a DatePicker: which wheels show (year, month, day, hour,
 * minute, second), their range, labels, colours and sizes, and the listeners.
 */
public class PickerConfig {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    /** How the divider of the selected row is drawn. */
    public enum DividerType {
        FILL, WRAP
    }

    public final int pickerType;

    public Context context;
    public ViewGroup decorView;
    public DateBinder dateBinder;
    public SelectChangeListener selectChangeListener;
    public DecorationListener decorationListener;
    public View.OnClickListener confirmListener;
    public int layoutId;

    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;

    public String yearLabel;
    public String monthLabel;
    public String dayLabel;
    public String hourLabel;
    public String minuteLabel;
    public String secondLabel;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public boolean labelsVisible = true;
    public boolean centerLabel = true;
    public int labelSize;
    public int labelHeight;

    public int paddingOfYear;
    public int paddingOfMonth;
    public int paddingOfDay;
    public int paddingOfHour;
    public int paddingOfMinute;
    public int paddingOfSecond;

    public boolean cancelable = true;
    public boolean cyclic = false;
    public boolean cyclicDisplay;
    public boolean curved;
    public int itemCount = 7;
    public int itemsVisible;
    public int gravity;
    public int lineSpacing;
    public float lineSpacingMultiplier = 1.6f;
    public int textPadding;
    public int textSize = 18;
    public int textSizeSelected;
    public int textSizeLabel;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int titleColor;
    public int dividerColor = 0xFFD5D5D5;
    public DividerType dividerType = DividerType.FILL;

    public PickerConfig(int pickerType) {
        this.pickerType = pickerType;
    }
}
