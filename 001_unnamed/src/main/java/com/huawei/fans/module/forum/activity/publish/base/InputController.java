/*
 * Builds and drives the input bar of the publish screen. It binds the bar's eight buttons and
 * emoji pager from a layout, sends every button click through one listener to the InputReal agent,
 * and shows or hides buttons according to the PublishType mode. The expected order is to construct
 * with a mode, then call setContainer or setContentView, which runs initView; setInputAgent may
 * come before or after that. Until a layout is bound, the view getters return null, and hideEmoji
 * and showEmojisState would dereference a null pager.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.adapter.TabEmojiPagerAdapter;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.widget.TabPagerView;

import unnamed.DebouncedClickListener;
import unnamed.ThemeHelper;

/**
 * 统一处理发帖相关的输入相关操作
 */
public class InputController {
    /**
     * This may be null; the click listener checks it on every click, so clicks made before an
     * agent is set are ignored.
     */
    public InputCallback.InputReal mInputAgent;
    /**
     * This is the application context passed through ThemeHelper.wrapEmuiContext, and it is used
     * both to inflate the layout and to build the emoji adapter.
     */
    public final Context mContext;

    public View mBtnInputEmoji;
    public View mBtnInputEnclosure;
    public View mBtnInputPicture;
    public View mBtnInputCamera;
    public View mBtnInputLinkTopic;
    public View mBtnInputLock;
    public View mBtnInputLinkGoods;
    public View mBtnInputUser;

    /**
     * One listener serves all eight buttons and tells them apart by reference comparison with the
     * fields, so initView must assign those fields before clicks can be matched. The boolean
     * results of the open calls are not used here.
     */
    public View.OnClickListener mClickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == mBtnInputEmoji) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenEmojiLayout();

            } else if (view == mBtnInputEnclosure) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenEnclosureSelector();

            } else if (view == mBtnInputPicture) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenPictureSelector();

            } else if (view == mBtnInputCamera) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenCamera();

            } else if (view == mBtnInputLinkTopic) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenLinkTopic();

            } else if (view == mBtnInputLinkGoods) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenLinkGoods();

            } else if (view == mBtnInputUser) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenFollowUser();

            } else if (view == mBtnInputLock) {
                if (null == mInputAgent) {
                    return;
                }
                mInputAgent.doOpenLock();

            }
        }
    };

    public TabPagerView mEmojiPager;
    public TabEmojiPagerAdapter mEmojiPagerAdapter;

    public PublishType.Type mInputMode;

    /**
     * A null mode is accepted here; initMode replaces it with MODE_NORMAL when the layout is
     * bound.
     */
    public InputController(PublishType.Type f_mode) {
        mInputMode = f_mode;
        mContext = ThemeHelper.wrapEmuiContext(HwFansApplication.getContext());
    }

    /**
     * The layout must contain every one of these ids; if any button is missing, the
     * setOnClickListener calls below throw, and a missing pager makes initEmojiPager throw.
     */
    private void initView(final View layout_view) {
        mBtnInputEmoji = layout_view.findViewById(R.id.btn_input_emoji);
        mBtnInputEnclosure = layout_view.findViewById(R.id.btn_input_enclosure);
        mBtnInputPicture = layout_view.findViewById(R.id.btn_input_pic);
        mBtnInputCamera = layout_view.findViewById(R.id.btn_input_camera);
        mBtnInputLinkTopic = layout_view.findViewById(R.id.btn_input_topic);
        mBtnInputLock = layout_view.findViewById(R.id.btn_input_lock);
        mBtnInputLinkGoods = layout_view.findViewById(R.id.btn_input_goods);
        mBtnInputUser = layout_view.findViewById(R.id.btn_input_user);
        mEmojiPager = (TabPagerView) layout_view.findViewById(R.id.tpv_emoji);

        mBtnInputEmoji.setOnClickListener(mClickListener);
        mBtnInputEnclosure.setOnClickListener(mClickListener);
        mBtnInputPicture.setOnClickListener(mClickListener);
        mBtnInputCamera.setOnClickListener(mClickListener);
        mBtnInputLinkTopic.setOnClickListener(mClickListener);
        mBtnInputLinkGoods.setOnClickListener(mClickListener);
        mBtnInputUser.setOnClickListener(mClickListener);
        mBtnInputLock.setOnClickListener(mClickListener);

        // The emoji pager is set up after the listeners are attached and before visibility is
        // applied, using whatever agent is set at this moment.
        initEmojiPager();
        initMode();
    }

    /**
     * 为实现动态配置每个输入按钮的显示与否
     */
    private void initMode() {
        if (null == mInputMode) {
            mInputMode = PublishType.Type.MODE_NORMAL;
        }
        // The enclosure button is hidden in every mode, and the lock button's visibility is never
        // touched here, so it stays as the layout declares it.
        mBtnInputEnclosure.setVisibility(View.GONE);
        switch (mInputMode) {
            // Normal mode shows emoji, picture, topic and user, and hides camera and goods.
            case MODE_NORMAL:
                mBtnInputEmoji.setVisibility(View.VISIBLE);
                mBtnInputPicture.setVisibility(View.VISIBLE);
                mBtnInputCamera.setVisibility(View.GONE);
                mBtnInputLinkTopic.setVisibility(View.VISIBLE);
                mBtnInputLinkGoods.setVisibility(View.GONE);
                mBtnInputUser.setVisibility(View.VISIBLE);
                break;
            // Feedback mode shows only picture and user among the buttons this switch sets.
            case MODE_FEEDBACK:
                mBtnInputEmoji.setVisibility(View.GONE);
                mBtnInputPicture.setVisibility(View.VISIBLE);
                mBtnInputCamera.setVisibility(View.GONE);
                mBtnInputLinkTopic.setVisibility(View.GONE);
                mBtnInputLinkGoods.setVisibility(View.GONE);
                mBtnInputUser.setVisibility(View.VISIBLE);
                break;
            // Any other mode gets the same buttons as normal mode.
            default:
                mBtnInputEnclosure.setVisibility(View.GONE);
                mBtnInputEmoji.setVisibility(View.VISIBLE);
                mBtnInputPicture.setVisibility(View.VISIBLE);
                mBtnInputCamera.setVisibility(View.GONE);
                mBtnInputLinkTopic.setVisibility(View.VISIBLE);
                mBtnInputLinkGoods.setVisibility(View.GONE);
                mBtnInputUser.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initEmojiPager() {
        // The agent passed here may still be null; setInputAgent passes the new agent to this
        // adapter once the adapter exists.
        mEmojiPagerAdapter = new TabEmojiPagerAdapter(mContext).recycleHolder(mInputAgent);
        // The pager is filled with the full emoji set from EmojiMap.
        mEmojiPagerAdapter.setEmojis(EmojiMap.getAllEmojis());
        mEmojiPager.setAdapter(mEmojiPagerAdapter);
    }

    public TabPagerView getEmojiPager() {
        return mEmojiPager;
    }

    public View getBtnInputCamera() {
        return mBtnInputCamera;
    }

    public View getBtnInputEmoji() {
        return mBtnInputEmoji;
    }

    public View getBtnInputEnclosure() {
        return mBtnInputEnclosure;
    }

    public View getBtnInputGoods() {
        return mBtnInputLinkGoods;
    }

    public View getBtnInputPicture() {
        return mBtnInputPicture;
    }

    public View getBtnInputTopic() {
        return mBtnInputLinkTopic;
    }

    public View getBtnInputUser() {
        return mBtnInputUser;
    }

    public View getBtnInputLock() {
        return mBtnInputLock;
    }

    public void hideEmoji() {
        mEmojiPager.setVisibility(View.GONE);
    }

    public void showEmojisState() {
        mEmojiPager.setVisibility(View.VISIBLE);
    }

    /**
     * Both goods-state methods are empty and have no effect.
     */
    public void hideLinkGoodsState() {

    }

    public void showLinkGoodsState() {

    }

    /**
     * The layout is inflated against the parent without attaching it, then inserted at index 0 so
     * the bar becomes the container's first child. With a null container it is still inflated and
     * bound, just never attached.
     */
    public void setContainer(ViewGroup viewGroup) {
        View layout_view = LayoutInflater.from(mContext).inflate(R.layout.view_layout_publish_input, viewGroup, false);
        if (null != viewGroup) {
            viewGroup.addView(layout_view, 0);
        }
        initView(layout_view);
    }

    /**
     * Use this when the bar's views already exist inside a given view; the same ids are required
     * as with setContainer.
     */
    public void setContentView(View layout_view) {
        initView(layout_view);
    }

    public InputController setInputAgent(InputCallback.InputReal inputAgent) {
        mInputAgent = inputAgent;
        // A null adapter means no layout is bound yet; initEmojiPager will later pick up the agent
        // stored on the line above.
        if (null != mEmojiPagerAdapter) {
            mEmojiPagerAdapter.recycleHolder(mInputAgent);
        }

        return this;
    }
}
