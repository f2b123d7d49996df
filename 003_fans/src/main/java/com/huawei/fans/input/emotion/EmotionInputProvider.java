/*
 * Inserts emotions into an EditText as image spans on behalf of the generic text input framework.
 * The constructor registers one GIF emotion group built from EmotionData. initPopups and initViews
 * must run first: each accepts only mode 1 and stores the layout or EditText that toggleFragment
 * and addItem later read. onSubmit in popup mode 1 shows an EmotionProviderFragment inside the
 * provider layout, or re-binds the one already there. EmotionGridAdapter.onItemClick feeds clicks
 * back through addItem as DrawableItems, which become a GifImageSpan or an ImageSpan inserted at
 * the cursor; setData inserts a list of DrawableItems at the selection start.
 */
package com.huawei.fans.input.emotion;

import com.huawei.fans.input.InputItem;
import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.widget.gifspan.GifImageSpan;
import com.huawei.fans.input.TextInputProvider;
import com.huawei.fans.input.TextItem;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class EmotionInputProvider extends TextInputProvider
{
    /**
     * Also used as the fragment tag, so findFragmentByTag in toggleFragment finds the fragment
     * added earlier.
     */
    private static final String TAG = "MotionInputProvider";

    private FragmentManager fragmentManager;

    /**
     * Handed to the fragment only when toggleFragment creates it.
     */
    public List<EmotionGroup> emotionGroups;

    public EmotionInputProvider(Context context, FragmentManager fragmentManager)
    {
        super(context);
        this.fragmentManager = fragmentManager;
        emotionGroups = new ArrayList<EmotionGroup>();
        // The code and drawable sequences must line up by index, since EmotionGroup pairs them by
        // position and takes its size from the codes.
        emotionGroups.add(new EmotionGroup(context.getResources(),
                                           context.getString(R.string.emotion_chicken),
                                           null,
                                           EmotionGroup.TYPE_GIF,
                                           EmotionData.allCodes,
                                           EmotionData.allDrawables));
    }

    @Override
    public int getMaxCount()
    {
        return R.drawable.fans_btn_expression;
    }

    @Override
    public String getTitle()
    {
        return mContext.getString(R.string.emotion_provider);
    }

    @Override
    public boolean onSubmit()
    {
        // submit content
        switch (popupMode)
        {
        // Only popupMode 1, the embedded-layout mode stored by initPopups, shows the fragment;
        // every mode still reports true.
        case 1:
            // show layout
            toggleFragment(true);
            break;
        default:
            break;
        }
        return true;
    }

    private void toggleFragment(boolean isShow)
    {
        // A transaction is begun on every call, even when the existing-fragment or no-fragment
        // branches commit nothing.
        FragmentTransaction trasaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (isShow)
        {
            // Looking up by tag keeps a second fragment from being stacked into the layout;
            // providerLayout must already be set by initPopups, because its id names the container
            // the new fragment replaces.
            if (fragment == null)
            {
                // generate new one
                fragment = new EmotionProviderFragment(emotionGroups, this, editText);
                // add emotion fragment
                trasaction.replace(providerLayout.getId(), fragment, TAG);
                // commit schedules the change asynchronously, so the fragment is not yet attached
                // when this returns.
                trasaction.commit();
            }
            else
            {
                ((EmotionProviderFragment)fragment).setInputProvider(this);
            }
        }
        else
        {
            // Removes the fragment only if one was added under TAG.
            if (fragment != null && trasaction != null)
            {
                trasaction.remove(fragment);
                trasaction.commit();
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return 1;
    }

    @Override
    public int getSelectedCount()
    {
        return popupMode;
    }

    @Override
    public int getLimit()
    {
        return 1;
    }

    @Override
    public int getMinCount()
    {
        return contentMode;
    }


    @Override
    public void initPopups(int inputMode, FrameLayout providerLayout, PopupWindow providerPopupWindow)
    {
        // only support INPUT_MODE_EMBEDED_IN_LAYOUT
        if (inputMode != 1)
        {
            // Validation throws before anything is stored, so a rejected call leaves popupMode and
            // the layouts unchanged.
            throw new IllegalArgumentException("only support INPUT_MODE_EMBEDED_IN_LAYOUT mode");
        }
        if (providerLayout == null)
        {
            throw new NullPointerException("providerLayout should not be null");
        }
        this.popupMode = inputMode;

        setProviderLayout(providerLayout);
        setProviderPopupWindow(providerPopupWindow);
    }

    @Override
    public void initViews(int contentShowMode, EditText contentShowEditText, FrameLayout contentShowLayout, PopupWindow contentShowPopupWindow)
    {
        // only support CONTENT_SHOW_MODE_EMBEDED_IN_EDITTEXT
        if (contentShowMode != 1)
        {
            // As in initPopups, both checks run before any field is assigned.
            throw new IllegalArgumentException("only support CONTENT_SHOW_MODE_EMBEDED_IN_EDITTEXT mode");
        }
        if (contentShowEditText == null)
        {
            throw new NullPointerException("contentShowEditText should not be null");
        }
        // contentMode 1 is the value addItem and setData require before touching the EditText.
        this.contentMode = contentShowMode;

        setEditText(contentShowEditText);
        setContentLayout(contentShowLayout);
        setContentPopupWindow(contentShowPopupWindow);

    }

    @Override
    public void addItem(InputItem contentInfo)
    {
        // DrawableItem is tested first; since it extends TextItem, this order is what gives
        // emotions a span instead of plain text.
        if (contentInfo instanceof DrawableItem)
        {
            DrawableItem info = (DrawableItem) contentInfo;
            switch (contentMode)
            {
            case 1:
                if (editText != null)
                {
                    SpannableString localSpannableString = new SpannableString(info.getName());
                    Drawable drawable = info.getDrawable();
                    // With no drawable the name is still inserted, as plain text without a span.
                    if (drawable != null)
                    {
                        // Bounds are a fixed 20dp square whatever the drawable's own size,
                        // matching createEmotionSpan.
                        drawable.setBounds(0, 0, CommonUtils.dpToPx(mContext, 20.0F), CommonUtils.dpToPx(mContext, 20.0F));
                        // can handle both gif and bitmap
                        ImageSpan span = null;
                        // GifDrawable gets a GifImageSpan; any other drawable gets a plain
                        // ImageSpan.
                        if (drawable instanceof GifDrawable)
                        {
                            span = new GifImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        }
                        else
                        {
                            span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        }
                        // The span covers the whole name, so the stored text stays the emotion
                        // code while the picture is drawn over it.
                        localSpannableString.setSpan(span, 0, info.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    insertText(localSpannableString);
                }
                break;
            default:
                break;
            }
        }
        else if(contentInfo instanceof TextItem)
        {
            // Plain TextItems skip the contentMode check, so editText must already be set by
            // initViews because insertText reads it directly.
            insertText(((TextItem)contentInfo).getText());
        }
    }

    @Override
    public void setData(List<? extends InputItem> list)
    {
        // Only DrawableItems are handled and others are skipped; unlike addItem, each drawable
        // must be non-null, always gets a plain ImageSpan and goes in at the selection start.
        for (InputItem contentInfo : list)
        {
            if (contentInfo instanceof DrawableItem)
            {
                DrawableItem info = (DrawableItem) contentInfo;
                switch (contentMode)
                {
                case 1:
                    if (editText != null)
                    {
                        Drawable drawable = info.getDrawable();
                        drawable.setBounds(0, 0, CommonUtils.dpToPx(mContext, 20.0F), CommonUtils.dpToPx(mContext, 20.0F));
                        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        SpannableString localSpannableString = new SpannableString(info.getName());
                        localSpannableString.setSpan(span, 0, info.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int i = editText.getSelectionStart();
                        Editable localEditable = editText.getEditableText();
                        if (localEditable != null)
                        {
                            // A negative cursor, or one at or past the end, appends; with length
                            // 5, cursor 5 appends and cursor 2 inserts before the third character.
                            if (i < 0 || i >= localEditable.length())
                            {
                                localEditable.append(localSpannableString);
                            }
                            else
                            {
                                localEditable.insert(i, localSpannableString);
                            }
                        }                    
                    }
                    break;
                default:
                    break;
                }
            }
        }
    
    }

    @Override
    public void onClose()
    {
    }
    

    @Override
    public int getRequestCode()
    {
        return -1;
    }

    @Override
    public Intent createIntent()
    {
        if (2 == popupMode)
        {
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (2 == popupMode)
        {
        }
    }

    @Override
    public boolean appendContent(StringBuilder stringBuilder)
    {
        return false;
    }

    public List<EmotionGroup> getEmotionGroups()
    {
        return emotionGroups;
    }

    public void setEmotionGroups(List<EmotionGroup> mFansMotionClasses)
    {
        this.emotionGroups = mFansMotionClasses;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    /**
     * Insert the text at the selection end, or append it when the selection is out of range.
     */
    private void insertText(CharSequence paramCharSequence)
    {
        // Uses the selection end, so a selected range is kept and the new text follows it; with
        // "hello" selected in "hello world" (0 to 5), insertion happens at index 5.
        int i = editText.getSelectionEnd();
        Editable localEditable = editText.getText();
        if (localEditable != null)
        {
            if (i < 0 || i >= localEditable.length())
            {
                localEditable.append(paramCharSequence);
            }
            else
            {
                localEditable.insert(i, paramCharSequence);
            }
        }
    }
}
