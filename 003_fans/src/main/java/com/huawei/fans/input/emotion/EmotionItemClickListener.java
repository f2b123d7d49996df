/*
 * Appends the clicked emotion of a group to an EditText as an ImageSpan over its text, drawn at
 * the drawable's intrinsic size from the group's own Resources.
 */
package com.huawei.fans.input.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public class EmotionItemClickListener implements AdapterView.OnItemClickListener {

    protected EditText editText;
    private EmotionGroup emotionGroup;

    public EmotionItemClickListener(Context context, EditText editText,EmotionGroup emotionGroup) {
        this.editText = editText;
        this.emotionGroup = emotionGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the whole group list with no page offset, so it lines up only with a
        // grid listing the group from its first item.
        EmotionItem item = emotionGroup.getMotionItems().get(position);
        SpannableString spannableStr = new SpannableString(item.getText());
        Drawable drawable = emotionGroup.getResources().getDrawable(item.getImageId());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannableStr.setSpan(new ImageSpan(drawable), 0, spannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Always appends at the end of the text, regardless of the cursor position.
        editText.getText().append(spannableStr);
        editText.setMovementMethod(LinkMovementMethod.getInstance());
        editText.invalidate();
    }
}
