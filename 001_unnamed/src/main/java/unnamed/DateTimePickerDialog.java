/*
 * A dialog anchored to the bottom of the screen that wraps a wheel-style picker built by
 * PickerBuilder and shows a title taken from a menu item's expiration. Construction runs init,
 * which sets up the layout, the buttons and the window, then calls setupPicker to build the picker
 * inside the dialog's own container. An optional BuildCallback may change the builder before
 * build. show and dismiss pass on to the picker so it follows the dialog. showDialog attaches the
 * result listener, the item and an activity hook, and returns the dialog without showing it.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.ModeItemMenu;

import java.util.Calendar;

public class DateTimePickerDialog extends BaseDialog {

    /**
     * Built at the end of init, so it is set once the constructor returns.
     */
    public DatePicker picker;
    public View cancelButton;
    public View okButton;

    /**
     * The outside result receiver set through setListener, kept apart from mListener, which is the
     * binder handed to the builder.
     */
    public DateBinder listener;
    /**
     * Read only in show to fill the title; while null, the title keeps its layout text.
     */
    public ModeItemMenu item;

    public TextView titleView;
    public final DateBinder mListener = new PickerDateBinder(this);
    public ViewGroup pickerContainer;

    /**
     * One handler is shared by both the ok button and the cancel button.
     */
    public View.OnClickListener mSingleClick = new BottomBarClickListener(this);
    /**
     * May be null; setupPicker then builds with the defaults alone.
     */
    public BuildCallback buildCallback;

    /**
     * Delegates with a null callback, so the picker keeps the builder defaults from setupPicker.
     */
    public DateTimePickerDialog(Context context) {
        this(context, null);
    }

    public DateTimePickerDialog(Context context, BuildCallback buildCallback) {
        super(context);
        this.buildCallback = buildCallback;
        // init must come after the callback is stored, because setupPicker reads buildCallback.
        init();
    }

    /**
     * These static accessors hand out the dialog's fields to any code that holds a dialog
     * reference.
     */
    public static DateBinder getListener(DateTimePickerDialog dialog) {
        return dialog.listener;
    }

    public static View getCancelButton(DateTimePickerDialog dialog) {
        return dialog.cancelButton;
    }

    public static View getOkButton(DateTimePickerDialog dialog) {
        return dialog.okButton;
    }

    public static DatePicker getPicker(DateTimePickerDialog dialog) {
        return dialog.picker;
    }

    public void init() {
        // Window features have to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_of_date_time_picker);

        titleView = (TextView) findViewById(R.id.date_time_title);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        pickerContainer = (ViewGroup) findViewById(R.id.date_time_container);

        okButton.setOnClickListener(mSingleClick);
        cancelButton.setOnClickListener(mSingleClick);
        // A touch outside cancels the dialog, and the cancel and dismiss listeners start cleared.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);

        final Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        // With bottom gravity, y lifts the window off the bottom edge by dpToPx(16).
        params.y = ScreenUtils.dpToPx(getContext(), 16.0F);
        window.setAttributes(params);
        // Width is the content width minus the 16 margin on each side. For example, a content
        // width of 1080 and dpToPx giving 48 yields 1080 - 96 = 984, and the height wraps the
        // content.
        window.setLayout(ScreenUtils.getContentWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 16.0F) * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing both flags lets the window take focus and reach the input method. Soft input
        // starts hidden, and the window pans instead of resizing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        window.setDimAmount(0.3f);

        // This runs last because the builder needs pickerContainer, which is looked up above.
        setupPicker();
    }

    private void setupPicker() {
        // The picker is placed into pickerContainer. Six type flags turn on the first four and
        // turn off the last two. Only the fourth slot gets the ":00" label. It shows 5 visible
        // items on cyclic, flat wheels, and confirm goes to CancelClickListener4.
        PickerBuilder pvBuilder = new PickerBuilder(getContext(), mListener)
                .setDecorationListener(new PickerDecorationListener(this))
                .setDecorView(pickerContainer)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabels("", "", "", ":00", "", "")
                .setCurved(false)
                .setConfirmListener(new CancelClickListener4(this))
                .setCancelable(false)
                .setItemCount(5)
                .setLineSpacingMultiplier(3.0f)
                .setCyclicDisplay(true);
        // Colors come from the application-wide context resources, not from the dialog's context.
        pvBuilder.setItemsVisible(HwFansApplication.getContext().getResources().getColor(R.color.color_dn_ff_26));
        pvBuilder.setTextSizeDefault(HwFansApplication.getContext().getResources().getColor(R.color.color_dn_ff_p15_00_p15));
        pvBuilder.setDividerColor(HwFansApplication.getContext().getResources().getColor(R.color.color_divider_line_dn_e0_4d));

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.0F,
                HwFansApplication.getContext().getResources().getDisplayMetrics());
        pvBuilder.setTextSizeLabel(15);

        pvBuilder.setTextColorCenter(HwFansApplication.getContext().getResources().getColor(R.color.textcolor_blue));
        pvBuilder.setTextColorOut(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));

        // The callback runs after all defaults are set, so its changes win. It also runs before
        // build, so they take effect.
        if (buildCallback != null) { // 外部回调处理builder
            buildCallback.onPickerBuilt(pvBuilder);
        }
        picker = pvBuilder.build();
        // The picker starts at the date the builder holds, which includes any date the callback
        // set.
        picker.setDate(pvBuilder.getDate());
        picker.setFocusable(false);
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then the embedded picker is told to dismiss.
        super.dismiss();
        if (picker != null) {
            picker.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();

        if (picker != null) {
            picker.show();

            // After the picker shows, its own top bar is hidden, which leaves the dialog's title
            // and ok/cancel buttons.
            findViewById(R.id.rv_topbar).setVisibility(View.GONE);
        }

        if (item != null && titleView != null) {
            // The expiration is passed in seconds to formatSecondsMinute, and the result replaces
            // the title text.
            String expireStr = DateUtils2.formatSecondsMinute(item.getShowExpirationForSelector());
            titleView.setText(expireStr);
        }
    }

    public static DateTimePickerDialog showDialog(BaseActivity activity,
                                                  ModeItemMenu item,
                                                  DateBinder listener,
                                                  BuildCallback buildCallback) {
        // item must not be null, since it is read first. Seconds become milliseconds, so 90
        // becomes 90000.
        long expireTime = item.getShowExpirationForSelector() * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(expireTime);

        final DateTimePickerDialog dialog = new DateTimePickerDialog(activity, buildCallback);
        dialog.setListener(listener);
        dialog.item = item;
        // Registers a lifecycle listener that holds this dialog with the activity. The caller
        // still has to call show().
        activity.addCreateListener(new OnDestroyDialogDismisser(dialog));
        return dialog;
    }

    public void setListener(DateBinder listener) {
        this.listener = listener;
    }

    /**
     * Called once per dialog, during construction, with the fully configured builder just before
     * build.
     */
    public interface BuildCallback {

        void onPickerBuilt(PickerBuilder builder);

    }
}
