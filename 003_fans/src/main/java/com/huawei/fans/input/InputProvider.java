/*
 * Abstract contract for a pluggable input source tied to an editor, whose category comes from
 * getInputType. It holds state that hosts and subclasses wire up through setters or constructors:
 * the target EditText, a Context, and a FrameLayout and PopupWindow each for the provider's own UI
 * and for showing chosen content. Subclasses supply the setup methods, an intent and request code
 * for launching a picker with onActivityResult for its answer, submit and close hooks, item
 * handling, and the count and limit queries.
 */
package com.huawei.fans.input;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

public abstract class InputProvider {


    /**
     * Each flag is a distinct power of two, so flags combine with | and test with &; for example
     * FLAG_TEXT | FLAG_EMOTION is 5.
     */
    public static final int FLAG_TEXT = 1;
    public static final int FLAG_ATTACHMENT = 1 << 1;
    public static final int FLAG_EMOTION = 1 << 2;
    public static final int FLAG_PICTURE = 1 << 3;

    /**
     * Also single bits (1, 2, 4); EditorPictureInputProvider passes MODE_B to both init methods.
     */
    public static final int MODE_A = 1 << 0;
    public static final int MODE_B = 1 << 1;
    public static final int MODE_C = 1 << 2;

    /**
     * Not assigned by this base class; any use is up to subclasses.
     */
    protected int popupMode;
    protected int contentMode;

    protected EditText editText;
    protected Context mContext;

    //Provider 使用的布局
    protected FrameLayout providerLayout;
    //用于展示内容的布局
    protected FrameLayout contentLayout;

    //Provider 使用的PopupWindow
    protected PopupWindow providerPopupWindow;
    //用于展示内容的PopupWindow
    protected PopupWindow contentPopupWindow;

    /**
     * 初始化弹窗
     */
    public abstract void initPopups(int mode, FrameLayout contentLayout, PopupWindow providerPopupWindowBase);

    /**
     * 初始化View
     */
    public abstract void initViews(int mode, EditText editText, FrameLayout contentLayoutBase, PopupWindow providerLayoutBase);

    public abstract boolean appendContent(StringBuilder buffer);

    public abstract boolean isEnabled();

    public abstract boolean onSubmit();

    public abstract InputType getInputType();

    public abstract int getItemCount();

    public abstract int getMaxCount();

    public abstract int getMinCount();

    public abstract int getSelectedCount();

    public abstract String getTitle();

    public abstract void onClose();

    public abstract int getRequestCode();

    /**
     * createIntent pairs with onActivityResult: EditorPictureInputProvider builds its picker
     * intent here and handles only request code 110 in its result method.
     */
    public abstract Intent createIntent();

    public abstract void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    public abstract void setData(List<? extends InputItem> data);

    public abstract void addItem(InputItem item);

    public abstract int getLimit();

    /**
     * Plain accessors with no null checks; fields stay null unless a constructor such as
     * TextInputProvider's or a setter fills them.
     */
    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public FrameLayout getProviderLayout() {
        return providerLayout;
    }

    public void setProviderLayout(FrameLayout providerLayout) {
        this.providerLayout = providerLayout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public void setContentLayout(FrameLayout contentShowLayout) {
        this.contentLayout = contentShowLayout;
    }

    public PopupWindow getProviderPopupWindow() {
        return providerPopupWindow;
    }

    public void setProviderPopupWindow(PopupWindow providerPopupWindow) {
        this.providerPopupWindow = providerPopupWindow;
    }

    public PopupWindow getContentPopupWindow() {
        return contentPopupWindow;
    }

    public void setContentPopupWindow(PopupWindow contentShowPopupWindow) {
        this.contentPopupWindow = contentShowPopupWindow;
    }
}
