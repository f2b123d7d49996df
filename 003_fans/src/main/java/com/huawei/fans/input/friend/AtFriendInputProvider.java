/*
 * Adds "@ friend" mentions to a text input. On submit it checks the network and login state, then
 * starts a friend-picker plugin activity through the parent fragment, passing the friends whose
 * mention text is still in the EditText. The picker's result (request code 113) comes back as
 * MyFriendBean items, which onActivityResult wraps as AtFriendInfo and hands to addItem. addItem
 * records each one in selectedFriends and inserts its mention into the EditText as spanned text
 * padded with spaces. initViews must set the EditText before addItem can insert text or
 * createIntent can run with friends selected; onClose clears the shared list.
 */
package com.huawei.fans.input.friend;

import com.huawei.fans.input.InputItem;
import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.friend.MyFriendBean;
import com.huawei.fans.forum.ui.widget.FriendNameSpan;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.input.TextInputProvider;
import com.huawei.tep.framework.plugin.IntentBundleParamsUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

public class AtFriendInputProvider extends TextInputProvider {

    /**
     * Holds every AtFriendInfo passed to addItem, including ones whose mention text the user has
     * since deleted; createIntent filters them against the current text.
     */
    ArrayList<AtFriendInfo> selectedFriends = new ArrayList<AtFriendInfo>();

    /**
     * Both the picker and the login activity are started from this fragment, so their results are
     * delivered to it.
     */
    private Fragment parentFragment;

    public AtFriendInputProvider(Context context, Fragment parentFragment) {
        super(context);
        this.parentFragment = parentFragment;
    }

    @Override
    public int getMinCount() {
        return contentMode;
    }

    @Override
    public int getMaxCount() {
        return R.drawable.fans_btn_friends;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getSelectedCount() {
        return popupMode;
    }

    @Override
    public boolean appendContent(StringBuilder limitTips) {
        return false;
    }

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.at_friends);
    }

    @Override
    public void initPopups(int mode, FrameLayout providerLayout, PopupWindow popupWindow) {
        // Any mode other than 2 throws before any field is set, so a rejected call leaves
        // popupMode and the popup layouts unchanged.
        if (mode != 2) {
            throw new IllegalArgumentException("only support INPUT_MODE_FEEDBACK_FROM_NEWACTIVITY mode");
        }
        this.popupMode = mode;
        setProviderLayout(providerLayout);
        setProviderPopupWindow(popupWindow);
    }

    @Override
    public void initViews(int mode, EditText contentShowEditText, FrameLayout contentShowLayout, PopupWindow popupWindow) {

        // Only mode 1 is accepted, and the EditText must be non-null because addItem writes into
        // it and createIntent reads it; both checks run before anything is assigned.
        if (mode != 1) {
            throw new IllegalArgumentException("only support CONTENT_SHOW_MODE_EMBEDED_IN_EDITTEXT mode");
        }
        if (contentShowEditText == null) {
            throw new NullPointerException("contentShowEditText should not be null");
        }
        this.contentMode = mode;
        setEditText(contentShowEditText);
        setContentLayout(contentShowLayout);
        setContentPopupWindow(popupWindow);
    }

    @Override
    public boolean onSubmit() {
        // Returns true only when the picker was started; the no-network toast and the login
        // redirect both return false.
        boolean result = false;
        //判断登录
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            BaseFragment.showToast(mContext.getString(R.string.no_network), mContext);
        } else if (!CommonUtils.isLoggedIn(mContext)) {
            launchLogin();
        } else {
            Intent selectGroupIntent = createIntent();
            parentFragment.startActivityForResult(selectGroupIntent, getRequestCode());
            result = true;
        }
        return result;
    }

    @Override
    public Intent createIntent() {
        Intent intent = PluginUtils.getPluginIntent("forum.atfriend");
        if (selectedFriends != null && selectedFriends.size() > 0) {
            ArrayList<MyFriendBean> list = new ArrayList<MyFriendBean>();
            for (AtFriendInfo info :
                    selectedFriends) {
                // editText must already be set by initViews whenever a friend has been selected.
                Editable curText = editText.getText();
                // only friends still mentioned in the text count as already selected
                if (curText != null && curText.toString().contains(info.getAtMessage())) {
                    list.add(info.toFriendBean());
                }
            }
            IntentBundleParamsUtils.putExtraArrayListToIntent(intent, "already_selected_friends", list);
        }

        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, null data and empty lists are ignored, and entries that are not
        // MyFriendBean are skipped.
        if (113 == requestCode) {
            if (data != null) {
                List<? extends Parcelable> selectedList =
                        IntentBundleParamsUtils.getExtraArrayListFromIntent(data, "already_selected_friends", getClass().getClassLoader());
                if (selectedList != null && selectedList.size() > 0) {
                    for (Parcelable item : selectedList) {
                        if (item instanceof MyFriendBean) {
                            AtFriendInfo contentInfo = new AtFriendInfo((MyFriendBean) item);
                            // addItem has no duplicate check, so any friend in the returned list
                            // is recorded and inserted again even if it is already present.
                            addItem(contentInfo);

                        }
                    }
                }
            }
        }
    }

    @Override
    public int getRequestCode() {
        return 113;
    }

    @Override
    public void addItem(InputItem contentInfo) {
        // Items of any other type are ignored. An AtFriendInfo is recorded even when it is not
        // displayed or editText is null.
        if (contentInfo instanceof AtFriendInfo) {
            AtFriendInfo info = (AtFriendInfo) contentInfo;
            selectedFriends.add(info);
            if (info.isShouldDisplay()) {
                if (editText != null) {
                    int at = editText.getSelectionStart();
                    String atFriendMsgString = info.getAtMessage();
                    if (!TextUtils.isEmpty(atFriendMsgString)) {
                        SpannableString ss = new SpannableString(info.getAtMessage());
                        String displayText = info.getDisplayText();
                        if (!TextUtils.isEmpty(atFriendMsgString)) {
                            FriendNameSpan span = new FriendNameSpan(displayText);
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge of
                            // the mention out of the span.
                            ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Editable localEditable = editText.getEditableText();
                        if (localEditable != null) {
                            // Cursor inside the text: for "hi there" with the cursor at 2, a space
                            // is added after "hi", then "@A" goes in at 3, giving "hi @A  there".
                            if ((at >= 0) && (at < localEditable.length())) {
                                // keep the mention separated from the preceding text by a space
                                if ((at > 0) && (at < localEditable.length())) {
                                    char c = localEditable.charAt(at - 1);
                                    if (c != ' ') {
                                        localEditable.insert(at, " ");
                                        at = at + 1;
                                    }
                                }
                                localEditable.insert(at, ss);
                                localEditable.insert(at + ss.length(), " ");
                            } else {
                                // Reached when the cursor is at the end or there is no selection
                                // (-1). For "hi" this appends to give "hi @A "; for empty text no
                                // leading space is added.
                                if ((localEditable.length() > 0)
                                        && (localEditable.charAt(localEditable.length() - 1) != ' ')) {
                                    localEditable.append(" ");
                                }
                                localEditable.append(ss);
                                localEditable.append(" ");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setData(List<? extends InputItem> list) {
        // A null list is ignored; each item goes through addItem in list order, so mentions are
        // inserted one after another at the cursor.
        if (list != null) {
            for (InputItem info :
                    list) {
                addItem(info);
            }
        }

    }

    @Override
    public void onClose() {
        // Only the recorded list is cleared; mention text already in the EditText stays.
        selectedFriends.clear();
    }

    protected void launchLogin() {
        final Intent loginIntent = PluginUtils.getPluginIntent("mylogin");
        // Uses request code 0, which onActivityResult does not handle because it acts only on 113.
        parentFragment.startActivityForResult(loginIntent, 0);
    }

    public List<AtFriendInfo> getSelectedFriends() {
        // Returns the live list rather than a copy, so a caller's changes affect what createIntent
        // sends.
        return selectedFriends;
    }
}
