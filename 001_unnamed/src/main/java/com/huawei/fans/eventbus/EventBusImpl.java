package com.huawei.fans.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Every call goes through EventBus.getDefault(); this class keeps no state of its own.
 */
public class EventBusImpl implements HwFansBus {

    /**
     * 传递消息数据
     *
     * @param event
     */
    @Override
    public void post(HwFansEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 传递粘性消息
     *
     * @param event
     */
    @Override
    public void postSticky(HwFansEvent event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 注册
     *
     * @param subscriber 订阅者
     */
    @Override
    public void register(Object subscriber) {
        // register runs only when the subscriber is not registered yet; unregister below runs only
        // when it is.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册
     *
     * @param subscriber 订阅者
     */
    @Override
    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
