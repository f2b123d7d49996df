package com.huawei.fans.module.forum.fragment.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;

/**
 * The page of a video thread that is not shown in the video flow: while the thread's video has no
 * playable address yet (it is still being reviewed) a notice says so; otherwise the video thread
 * detail is shown inside this page.
 */
public class BlogDetailsVideoCheckStatusFragment extends Fragment {

    public BlogDetailInfo mData;

    private static final String KEY_CONTAINER_ID = "container_id";

    private int mContainerId = View.NO_ID;

    public static BlogDetailsVideoCheckStatusFragment newInstance(BlogDetailInfo data) {
        BlogDetailsVideoCheckStatusFragment fragment = new BlogDetailsVideoCheckStatusFragment();
        fragment.mData = data;
        return fragment;
    }

    private boolean isVideoReady() {
        return mData != null && mData.getVideo() != null && !TextUtils.isEmpty(mData.getVideo().getVideourl());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (mContainerId == View.NO_ID && savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        root.setId(mContainerId);
        if (!isVideoReady()) {
            TextView notice = new TextView(inflater.getContext());
            notice.setText(R.string.text_shenhezhong);
            notice.setGravity(Gravity.CENTER);
            root.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isVideoReady() && getChildFragmentManager().findFragmentById(view.getId()) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), BlogDetailsVideoFragment.newInstance(mData, 1, 0))
                    .commitNowAllowingStateLoss();
        }
    }
}
