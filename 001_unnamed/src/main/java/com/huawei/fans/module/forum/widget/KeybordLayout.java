package com.huawei.fans.module.forum.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The number pad of the score screen: keys 0-9 and "-" type into the field it is bound to, the
 * delete key removes the character before the cursor and the done key hides the pad.
 */
public class KeybordLayout extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "\u232b";
    private static final String DONE = "\u2713";
    private static final String[][] KEYS = {
            {"1", "2", "3", DELETE}, {"4", "5", "6", "-"}, {"7", "8", "9", "0"}, {DONE}};

    private EditText editText;

    public KeybordLayout(Context context) {
        this(context, null);
    }

    public KeybordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The field the keys type into from now on. */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String key = ((Button) v).getText().toString();
        if (DONE.equals(key)) {
            setVisibility(GONE);
            return;
        }
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (DELETE.equals(key)) {
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            text.replace(start, end, key);
        }
    }
}
