/*
 * Fluent builder that collects date-picker settings into one PickerConfig and turns them into a
 * DatePicker. Each setter writes one or a few fields of params and, apart from setYearRange,
 * returns this for chaining; no value is checked. The constructor fills in defaults, so callers
 * such as DateSelectListener override only what they need before build hands the same params
 * object to DatePicker.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;


import androidx.annotation.ColorInt;
import java.util.Calendar;

public class PickerBuilder {
    public PickerConfig params = new PickerConfig(2);

    public PickerBuilder(Context context, DateBinder dateBinder) {
        params.context = context;
        params.dateBinder = dateBinder;
        // Defaults are the current moment and fifty years on either side of the current year; for
        // example, Y gives Y-50 to Y+50.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // setDate stores this very Calendar, so the default date is the moment the builder was
        // made.
        setDate(calendar);
        setYearRange(year -50, year + 50);
    }

    /**
     * 是否可取消
     */
    public PickerBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setCyclic(boolean cyclic) {
        params.cyclic = cyclic;
        return this;
    }

    public PickerBuilder setLabelsVisible(boolean labelsVisible) {
        params.labelsVisible = labelsVisible;
        return this;
    }

    public PickerBuilder setCenterLabel(boolean center) {
        params.centerLabel = center;
        return this;
    }

    /**
     * 设置年份
     * @param minYear 开始年份
     * @param maxYear 结束年份
     */
    public void setYearRange(int minYear, int maxYear) {
        // Returns void unlike the other setters, so it cannot sit inside a chain, and the bounds
        // are stored as given even if minYear exceeds maxYear.
        params.startYear = minYear;
        params.endYear = maxYear;
    }

    /**
     * Writes the same textSize field as setTextSizeDefault, so whichever of the two runs last
     * wins.
     */
    @Deprecated
    public PickerBuilder setTextSize(int textSize) {
        params.textSize = textSize;
        return this;
    }

    public PickerBuilder setItemsVisible(int itemsVisible) {
        params.itemsVisible = itemsVisible;
        return this;
    }

    public PickerBuilder setLineSpacing(int lineSpacing) {
        params.lineSpacing = lineSpacing;
        return this;
    }

    public PickerBuilder setTextSizeLabel(int textSizeLabel) {
        params.textSizeLabel = textSizeLabel;
        return this;
    }

    /**
     * The array reference itself is kept, so later changes to the caller's array show up in
     * params.
     */
    public PickerBuilder setType(boolean[] type) {
        params.type = type;
        return this;
    }

    public PickerBuilder setItemCount(int count) {
        params.itemCount = count;
        return this;
    }

    /**
     * 设置默认时间
     */
    public PickerBuilder setDate(Calendar date) {
        // Keeps the Calendar reference: getDate hands back this same object, and changing it
        // afterwards changes params.date.
        params.date = date;
        return this;
    }

    public PickerBuilder setTextSizeDefault(@ColorInt int textSizeDefault) {
        params.textSize = textSizeDefault;
        return this;
    }

    /**
     * Can be called more than once; each call makes a new DatePicker over the same params object.
     */
    public DatePicker build() {
        return new DatePicker(params);
    }

    /**
     * labelYear, labelMonth and labelDay are fields separate from yearLabel, monthLabel and
     * dayLabel written by setLabels, so the two sets do not overwrite each other.
     */
    public PickerBuilder setLabelYear(String labelYear) {
        params.labelYear = labelYear;
        return this;
    }

    public PickerBuilder setLabelSize(int labelSize) {
        params.labelSize = labelSize;
        return this;
    }

    public PickerBuilder setConfirmListener(View.OnClickListener confirmListener) {
        params.confirmListener = confirmListener;
        return this;
    }

    public PickerBuilder setLabelMonth(String labelMonth) {
        params.labelMonth = labelMonth;
        return this;
    }

    public PickerBuilder setTextSizeSelected(int textSizeSelected) {
        params.textSizeSelected = textSizeSelected;
        return this;
    }

    public PickerBuilder setLabelDay(String labelDay) {
        params.labelDay = labelDay;
        return this;
    }

    public PickerBuilder setTextPadding(int textPadding) {
        params.textPadding = textPadding;
        return this;
    }

    /**
     * 获取日期
     */
    public Calendar getDate() {
        return params.date;
    }

    public PickerBuilder setLabelHeight(int height) {
        params.labelHeight = height;
        return this;
    }

    public PickerBuilder setDecorView(ViewGroup decorView) {
        params.decorView = decorView;
        return this;
    }

    /**
     * 滚轮线的颜色
     */
    public PickerBuilder setDividerColor(@ColorInt int dividerColor) {
        params.dividerColor = dividerColor;
        return this;
    }

    /**
     * 设置滚轮线的样式
     */
    public PickerBuilder setDividerType(PickerConfig.DividerType type) {
        params.dividerType = type;
        return this;
    }

    /**
     * pickerview 对齐方式
     */
    public PickerBuilder setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    /**
     * 间距倍数
     */
    public PickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        params.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * 设置选中文字颜色
     */
    public PickerBuilder setTextColorCenter(@ColorInt int textColorCenter) {
        params.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置文字普通颜色
     */
    public PickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        params.textColorOut = textColorOut;
        return this;
    }

    public PickerBuilder setTitleColor(int titleColor) {
        params.titleColor = titleColor;
        return this;
    }

    public PickerBuilder setCyclicDisplay(boolean display) {
        params.cyclicDisplay = display;
        return this;
    }

    public PickerBuilder setCurved(boolean isCurved){
        params.curved = isCurved;
        return this;
    }

    /**
     * Also stores the id as params.layoutId, so one call sets both the layout and the listener.
     */
    public PickerBuilder setOnTimeSelectChangeListener(int id, SelectChangeListener listener) {
        params.layoutId = id;
        params.selectChangeListener = listener;
        return this;
    }

    /**
     * Both bounds are kept as given, with no check that startDate comes before endDate.
     */
    public PickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        params.startDate = startDate;
        params.endDate = endDate;
        return this;
    }

    /**
     * Six labels in the fixed order year, month, day, hour, minute, second; each call replaces all
     * six.
     */
    public PickerBuilder setLabels(String yearStr, String monthStr, String dayStr, String hourStr, String minuteStr, String secondStr) {
        params.yearLabel = yearStr;
        params.monthLabel = monthStr;
        params.dayLabel = dayStr;
        params.hourLabel = hourStr;
        params.minuteLabel = minuteStr;
        params.secondLabel = secondStr;
        return this;
    }

    /**
     * Six paddings in the same year-to-second order as setLabels; all six are replaced together.
     */
    public PickerBuilder setTextMargins(int paddingOfYear,int paddingOfMonth, int paddingOfDay, int paddingOfHour, int paddingOfMinute, int paddingOfSecond) {
        params.paddingOfYear = paddingOfYear;
        params.paddingOfMonth = paddingOfMonth;
        params.paddingOfDay = paddingOfDay;
        params.paddingOfHour = paddingOfHour;
        params.paddingOfMinute = paddingOfMinute;
        params.paddingOfSecond = paddingOfSecond;
        return this;
    }

    public PickerBuilder setDecorationListener(DecorationListener listener) {
        params.decorationListener = listener;
        return this;
    }
}
