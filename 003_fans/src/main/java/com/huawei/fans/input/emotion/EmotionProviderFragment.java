/*
 * Fragment that shows emotion groups as a row of tabs over a ViewPager of pages, plus a delete
 * button for the linked EditText. Groups, provider and EditText arrive through the constructor or
 * setInputProvider. Once the view exists, onActivityCreated wires the delete button and calls
 * refreshTabs, which builds one tab per group, highlights the first and binds a pager adapter for
 * it. Clicking a tab recolors every tab and swaps in a fresh adapter for that group. Delete
 * removes a selection, or else one character or a whole nine-character emotion code ending at the
 * cursor.
 */
package com.huawei.fans.input.emotion;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EmotionProviderFragment extends BaseFragment {

    private List<EmotionGroup> emotionClasses;

    /**
     * refreshTabs needs the fragment's view, so it runs here only when resumed; before that,
     * onActivityCreated builds the tabs from the fields set here.
     */
    public void setInputProvider(EmotionInputProvider inputProvider) {
        this.inputProvider = inputProvider;
        this.emotionClasses = inputProvider.getEmotionGroups();
        this.editText = inputProvider.getEditText();
        if (isResumed()) {
            refreshTabs();
        }
    }

    private EmotionInputProvider inputProvider;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private EditText editText;
    private ImageView deleteButton;
    private List<RelativeLayout> tabLayouts;
    private int selectedIndex = 0;
    private EmotionPagerAdapter pagerAdapter;


    /**
     * The framework recreates fragments through a public no-argument constructor; an instance made
     * this way shows no tabs until setInputProvider supplies the groups.
     */
    public EmotionProviderFragment() {

    }

    /**
     * Values passed here live only in fields, so they are lost if the system recreates the
     * fragment through the empty constructor.
     */
    public EmotionProviderFragment(List<EmotionGroup> fansMotionClasses, EmotionInputProvider inputProvider, EditText editText) {
        this.emotionClasses = fansMotionClasses;
        this.inputProvider = inputProvider;
        this.editText = editText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout parameters on the layout's root are not resolved
        // against container.
        return LayoutInflater.from(mContext).inflate(R.layout.forum_input_motion_tab_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        View fragmentView = getView();
        viewPager = (ViewPager) fragmentView.findViewById(R.id.vp_fans_emotion_content);
        tabContainer = (LinearLayout) fragmentView.findViewById(R.id.ll_content_vp_indicatr);

        deleteButton = (ImageView) fragmentView.findViewById(R.id.iv_motion_del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable localEditable = editText.getEditableText();
                if (localEditable != null && !TextUtils.isEmpty(localEditable.toString())) {
                    // With a collapsed cursor, text "hi{:6_135:}" and the cursor at 11,
                    // countDeleteLength returns 9 and range 2 to 11 is removed, so the whole code
                    // goes at once.
                    int start = editText.getSelectionStart();
                    int end = editText.getSelectionEnd();
                    int deleteStrLength = 0;
                    // With a real selection deleteStrLength stays 0, so exactly the selected text
                    // from start to end is removed.
                    if (start == end) {
                        deleteStrLength = countDeleteLength(localEditable.toString().substring(0, start));
                    }
                    // 光标在开头时不能越界删除
                    localEditable.delete(Math.max(0, editText.getSelectionStart() - deleteStrLength), end);
                }
            }
        });

        refreshTabs();

        super.onActivityCreated(savedInstanceState);
    }

    private void refreshTabs() {
        // Existing tabs are cleared first, so calling this again, as setInputProvider can, does
        // not duplicate them.
        LinearLayout tabView = (LinearLayout) getView().findViewById(R.id.hsv_tab_wrapper_inner);
        tabView.removeAllViews();
        if (emotionClasses != null && emotionClasses.size() > 0) {
            tabLayouts = new ArrayList<RelativeLayout>(emotionClasses.size());
            final LayoutInflater inflater = LayoutInflater.from(mContext);

            for (EmotionGroup fansEmtionClass : emotionClasses) {
                //布局
                RelativeLayout tabLayout = (RelativeLayout) inflater.inflate(R.layout.forum_input_emotion_provider_tab_wrapper, null);
                //布局标题
                TextView tabTextView = (TextView) tabLayout.findViewById(R.id.tv_tab_title);
                tabTextView.setText(fansEmtionClass.getTitle());
                //tabView添加标题布局
                tabView.addView(tabLayout, new LinearLayout.LayoutParams(-2, -1));
                tabLayouts.add(tabLayout);
                tabTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The index is found at click time from the captured group; if the list
                        // held the same group twice, indexOf would give the first position.
                        int index = emotionClasses.indexOf(fansEmtionClass);
                        for (int i = 0; i < tabLayouts.size(); i++) {
                            RelativeLayout layoutClicked = tabLayouts.get(i);
                            if (i == index) {
                                layoutClicked.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                            } else {
                                layoutClicked.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                        }
                        selectTab(index);
                    }
                });
            }
            // The first tab starts highlighted to match the adapter bound for group 0 just below.
            tabLayouts.get(0).setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            pagerAdapter = new EmotionPagerAdapter(mContext, emotionClasses.get(0), inputProvider, tabContainer);
            viewPager.setAdapter(pagerAdapter);
            // This adapter, which also receives tabContainer, is registered as the pager's
            // page-change listener; selectTab does not register its adapters.
            viewPager.setOnPageChangeListener(pagerAdapter);
            viewPager.setCurrentItem(0, true);
        }
    }

    private void selectTab(int index) {
        selectedIndex = index;
        // A new adapter is built on every click, even for the tab already shown, and the pager
        // goes back to page 0.
        EmotionPagerAdapter vpAdapter = new EmotionPagerAdapter(mContext, emotionClasses.get(index), inputProvider, tabContainer);
        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(0, true);
    }

    /**
     * Returns 9, the length of a code such as "{:6_135:}", only when str ends with ":}" and the
     * last "{:" through that end spans exactly 9 characters; any other str returns 1. For example,
     * "ab{:7_170:}" gives 9, while "ab:}" gives 1.
     */
    public static int countDeleteLength(String str) {
        int i = 9;
        int start = str.lastIndexOf("{:");
        int end = str.lastIndexOf(":}");

        //只处理末尾是自定义表情的情况，其他情况删除一个字符
        if (start == -1 || end == -1 || (end != str.length() - 2)) {
            return 1;
        }

        //自定义表情的格式:{:6_135:}
        String subStr = str.substring(start, end + 2);
        // Codes of other lengths, such as the 11-character "{:10_1000:}", count as a single
        // character.
        if (subStr == null || subStr.length() != 9) {
            return 1;
        } else {
            return i;
        }
    }
}
