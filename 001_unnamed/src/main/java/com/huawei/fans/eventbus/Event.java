package com.huawei.fans.eventbus;

/**
 * An event on the app bus: a code from {@link CommonEvent.EventCode} (or a screen's own) and an
 * optional payload.
 */
public class Event<T> implements HwFansEvent {

    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Event<T> setData(T data) {
        this.data = data;
        return this;
    }
}
