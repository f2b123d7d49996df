/*
 * Builds a single-line phone number input entirely in code. Each constructor calls initView, which
 * sets full-width layout params with margins, padding, colors, a hint and a background from
 * resources, then limits input to 11 characters made only of the digits 0 to 9. addFilters appends
 * filters after any that already exist instead of replacing them, so the length limit keeps
 * working alongside filters set elsewhere.
 */
package com.huawei.fans.forum.ui.widget.gifspan;

import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.fans.forum.R;
public class TelEditText extends EditText {

    public TelEditText(Context context) {
        super(context);
        initView(context);
    }

    public TelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        int padding_left_right = CommonUtils.dpToPx(context, 16);
        int padding_top_bottom = CommonUtils.dpToPx(context, 8);
        Resources resource = context.getResources();
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 16dp value named for padding also serves as the left, top and right margin; the
        // bottom margin is 0.
        params.setMargins(padding_left_right, padding_left_right, padding_left_right, 0);
        setLayoutParams(params);
        setGravity(Gravity.LEFT | Gravity.TOP);
        setBackgroundDrawable(resource.getDrawable(R.drawable.emui5_editor_error));
        setHint(resource.getString(R.string.message_edit_feedback_tel));
        setLines(1);
        setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
        setTextColor(resource.getColor(R.color.black_100_percent));
        setHintTextColor(resource.getColor(R.color.black_20_percent));
        setTextSize(15);
        setFocusable(true);

        // Added through addFilters, so any filters already on the view are kept rather than
        // replaced.
        addFilters(new InputFilter.LengthFilter(11));
        // getInputType requests a phone-class keyboard, while getAcceptedChars decides which typed
        // characters are accepted, so non-digit phone-keyboard symbols such as '+' are rejected.
        setKeyListener(new NumberKeyListener() {
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] chars = new char[] { '0', '1'
                        , '2', '3', '4', '5', '6', '7', '8', '9' };
                return chars;
            }
        });
    }

    public void addFilters(InputFilter... filters){
        InputFilter[] existingFilters = getFilters();

        int existingSize = existingFilters == null ? 0 : existingFilters.length;
        int newSize = filters == null ? 0 : filters.length;
        // If existingFilters is null, the new array holds only the incoming filters; otherwise its
        // size is the sum of both, e.g. 1 existing and 1 new give length 2.
        InputFilter[] newFilters = new InputFilter[existingFilters == null ? newSize : existingFilters.length+ newSize];

        // With no incoming filters, setFilters is never called and the current filters stay as
        // they are; otherwise the existing filters keep the front indexes and the new ones follow
        // them.
        if (newSize > 0) {
            if (existingSize > 0) {
                System.arraycopy(existingFilters,0,newFilters,0,existingSize);
            }
            System.arraycopy(filters,0,newFilters,existingSize,newSize);
            setFilters(newFilters);
        }
    }
}
