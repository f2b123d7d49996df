/*
 * A bottom-anchored dialog for choosing a page between 1 and a total, by typing or with plus and
 * minus buttons, that reports the chosen page through the dialog callback. create builds it and
 * calls update with the current and total page; for a BaseActivity host it also registers a
 * callback that dismisses the dialog. inputPage is the single working value: update seeds it with
 * the current page, the buttons step it and rewrite the field, and the text watcher parses the
 * field back into it. OK therefore validates whatever was last typed or stepped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

public class PageJumpDialog extends BaseDialog {
    public View pageInfoLayout;
    public TextView totalPageTip;
    public EditText pageInput;
    public View btnCancel, btnOk;
    public ImageView addBtn;
    public ImageView subtractBtn;
    public int currentPage;
    public int totalPage;
    /**
     * The page OK will submit, kept in step with the input field by mClick and mWatcher.
     */
    public int inputPage;


    public static PageJumpDialog create(Activity activity, int currentPage, int totalPage) {
        PageJumpDialog dialog = new PageJumpDialog(activity);
        // update runs after the constructor's init has drawn the zero default values, and
        // overwrites them with the real pages.
        dialog.update(currentPage, totalPage);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new DialogCallbacks.Callback() {
                @Override
                public void onDismiss() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    public PageJumpDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public PageJumpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public PageJumpDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Field initializers run before the constructor body, so mClick, mWatcher and mSingleClick are
     * already assigned when init attaches them.
     */
    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == addBtn) {
                // There is no bound here; stepping past the range is allowed and is only rejected
                // on OK, e.g. page 5 of 5 plus one gives 6.
                inputPage ++;
            } else if (v == subtractBtn) {
                inputPage --;
            }
            // Setting the text fires mWatcher, which re-reads the field; the cursor is then moved
            // to the end so typing continues after the number.
            pageInput.setText(StringUtils.formatNumber(inputPage));
            ViewUtils.setSelectionToEnd(pageInput);
        }
    };

    public TextWatcherAdapter mWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            String input = pageInput.getText().toString();
            // Text that is empty or fails the digit check leaves inputPage unchanged, so clearing
            // the field and pressing OK submits the last accepted value.
            if (!StringUtils.isEmpty(input) && StringUtils.isDigits(input)) {
                try {
                    inputPage = Integer.parseInt(input);
                } catch (NumberFormatException e) {
                    // out of int range: keep the previous page number
                }
            }
        }
    };


    public View.OnClickListener mSingleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnCancel) {
                PageJumpDialog.this.dismiss();
            } else if (v == btnOk) {
                // The valid range is 1..totalPage. For example, with totalPage 5 an input of 6
                // shows a toast and keeps the dialog open; a valid page goes to the callback.
                if (inputPage <= 0 || inputPage > totalPage) {
                    ToastHelper.toast(R.string.msg_invalid_input_page_number);
                } else {
                    if (mCallback != null) {
                        // The chosen page is passed as both selection arguments of the callback.
                        mCallback.onSelectedChanged(PageJumpDialog.this, inputPage, inputPage);
                    }
                    PageJumpDialog.this.dismiss();
                }
            }
        }
    };


    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_page_selector);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With bottom gravity, y offsets the window upward, lifting it 16 dp off the bottom edge.
        params.y = ScreenUtils.dpToPx(getContext(), 16.0F);
        int screenWidth = DensityUtils.getScreenWidth();
        // Width is the screen width minus 16 dp on each side, e.g. a 1080 px screen at density 3
        // gives 1080 - 48 * 2 = 984 px.
        getWindow().setLayout(screenWidth - DensityUtils.dpToPx(16.0F) * 2, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(params);

        pageInfoLayout = findViewById(R.id.layout_page_info);
        // This description is built from the values held when init runs. update() rebuilds it
        // with the new values.
        ViewAccessibilityUtils.setDescription(pageInfoLayout, ViewAccessibilityUtils.getFormattedString(R.string.ass_msg_page_jump, StringUtils.formatNumber(currentPage), StringUtils.formatNumber(totalPage), StringUtils.formatNumber(currentPage)));

        totalPageTip = (TextView) findViewById(R.id.tv_total_page_tip);
        String totalPageText = getContext().getString(R.string.msg_current_page_tip, currentPage, totalPage);
        totalPageTip.setText(totalPageText);

        pageInput = (EditText) findViewById(R.id.et_input_page_number);
        pageInput.addTextChangedListener(mWatcher);
        pageInput.setText(Integer.toString(currentPage));
        ViewUtils.setSelectionToEnd(pageInput);

        subtractBtn = (ImageView) findViewById(R.id.iv_subtract_btn);
        addBtn = (ImageView) findViewById(R.id.iv_add_btn);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);

        addBtn.setOnClickListener(mClick);
        ViewAccessibilityUtils.setDescriptionRes(addBtn, R.string.ass_option_next_page);
        subtractBtn.setOnClickListener(mClick);
        ViewAccessibilityUtils.setDescriptionRes(subtractBtn, R.string.ass_option_pre_page);
        btnCancel.setOnClickListener(mSingleClick);
        btnOk.setOnClickListener(mSingleClick);


        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);
        // Clearing these flags lets the window take focus and the soft keyboard for the page
        // field; the input mode starts with the keyboard hidden and pans instead of resizing when
        // it opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
    }


    @Override
    public void show() {
        super.show();
        // Placed after super.show so the cursor lands at the end of the field once it is
        // displayed.
        ViewUtils.setSelectionToEnd(pageInput);
    }

    /**
     * Resets inputPage to the current page, discarding any unsubmitted input, and redraws the tip,
     * the description and the field; returns this for chaining.
     */
    public PageJumpDialog update(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        this.inputPage = currentPage;
        if (totalPageTip != null) {
            totalPageTip.setText(getContext().getString(R.string.msg_current_page_tip, this.currentPage, this.totalPage));
        }
        if (pageInfoLayout != null) {
            ViewAccessibilityUtils.setDescription(pageInfoLayout, ViewAccessibilityUtils.getFormattedString(R.string.ass_msg_page_jump, StringUtils.formatNumber(currentPage), StringUtils.formatNumber(totalPage), StringUtils.formatNumber(currentPage)));
        }
        if (pageInput != null) {
            // Writing the field also fires mWatcher, which parses the text back into inputPage.
            pageInput.setText(StringUtils.formatNumber(currentPage));
        }
        ViewUtils.setSelectionToEnd(pageInput);
        return this;
    }
} // end class
