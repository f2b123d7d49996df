package com.huawei.fans.eventbus;

import unnamed.Beb;

/**
 * Every call goes through Beb.getDefault(); this class keeps no state of its own.
 */
public class EventBusImpl implements HwFansBus {

    /**
     * 传递消息数据
     *
     * @param event
     */
    @Override
    public void post(HwFansEvent event) {
        Beb.getDefault().fd(event);
    }

    /**
     * 传递粘性消息
     *
     * @param event
     */
    @Override
    public void postSticky(HwFansEvent event) {
        Beb.getDefault().gd(event);
    }

    /**
     * 注册
     *
     * @param subscriber 订阅者
     */
    @Override
    public void register(Object subscriber) {
        // register runs only when ed(subscriber) is false; unregister below runs only when it is
        // true.
        if (!Beb.getDefault().ed(subscriber)) {
            Beb.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册
     *
     * @param subscriber 订阅者
     */
    @Override
    public void unregister(Object subscriber) {
        if (Beb.getDefault().ed(subscriber)) {
            Beb.getDefault().unregister(subscriber);
        }
    }
}
