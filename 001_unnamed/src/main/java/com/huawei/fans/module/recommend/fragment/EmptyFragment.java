/*
 * Placeholder tab page with one button. A click on it starts an update check through
 * UpdateCheckListener, and the results come back to updateCallback. The root view is tagged with
 * the position taken from the arguments. The send overloads post Android Message objects to the
 * default greenrobot EventBus.
 */
package com.huawei.fans.module.recommend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import org.greenrobot.eventbus.EventBus;
import unnamed.UpdateCheckListener;
import unnamed.UpdateCheckCallback;

public class EmptyFragment extends TabClickRefreshChildFragment {
    public int position;

    public Button empty_upload;

    /**
     * Stores the position in the arguments. The no-argument overload sets an empty bundle, so
     * position then reads 0.
     */
    public static EmptyFragment newInstance(int position) {
        Bundle args = new Bundle();

        EmptyFragment fragment = new EmptyFragment();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return 新的 {@link EmptyFragment}。
     */
    public static EmptyFragment newInstance() {
        Bundle args = new Bundle();

        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void scrollToTopAndRefresh() {
    }

    @Override
    public int bindingView() {
        // Reads position from the arguments; getInt gives 0 when the key is absent.
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }
        return R.layout.emptyfragment;
    }

    @Override
    public void initView() {
        empty_upload = $(R.id.empty_upload);
        // The listener receives this fragment, so it can reach updateCallback.
        empty_upload.setOnClickListener(new UpdateCheckListener(this));
    }

    // 更新检查回调
    public CheckUpdateCallBack updateCallback = new UpdateCheckCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.setTag(position);
        return v;
    }

    public void send(int what) {
        // Message.obtain takes a message from the shared pool rather than allocating one.
        Message message = Message.obtain();
        message.what = what;
        send(message);
    }

    public void send(Message message) {
        // Posts the Message object itself, so subscribers must accept a Message.
        EventBus.getDefault().post(message);
    }
}
