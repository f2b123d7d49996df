/*
 * Helpers for bus events whose data is a ForumEvent, so a page can tell which broadcasts are meant
 * for it. getForumEventData unwraps the payload, and isCurrentPageForumEvent compares the
 * payload's source tag with the page's tag. switchSourceEventTag posts a copy under a new tag
 * through the shared bus, and getExtraOfEventTag builds a per-class tag string.
 */
package com.huawei.fans.bean.eventData;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;

import unnamed.StringUtils;

/** 专为论坛业务的 事件广播 设定的一些 工具方法 */
public class ForumEventUtils {

    public static final String EXTRA_OF_EVENT_TAG = "recreate_event_tag_of_";

    public static String getExtraOfEventTag(Class clazz) {
        if(clazz == null) return null;
        // For ForumEventUtils.class this yields
        // "recreate_event_tag_of_com.huawei.fans.bean.eventData.ForumEventUtils", and a null class
        // gives null.
        return EXTRA_OF_EVENT_TAG + clazz.getName();
    }

    /** 获取当前Event对应的 ForumEvent数据,如果获取不到,返回null */
    public static <T> ForumEvent<T> getForumEventData(Event event) {
        Object data = event.getData();
        if(data instanceof ForumEvent) {
            // The cast does not check T at runtime, so callers must know the payload type.
            return (ForumEvent<T>) data;
        }
        return null;
    }

    /**
     * 当前Event是否是属于 指定By 来源的事件，如果返回true，表明当前事件 能够对界面 产生 影响，否则，应该完全忽略它
     * @param event 当前广播事件
     * @param requestPageTag  针对哪一个页面的广播，一个事件可能被多个界面接收，必须指定，否则不会认为其是针对此界面的广播事件
     */
    public static boolean isCurrentPageForumEvent(Event event, String requestPageTag) {
        final ForumEvent forumEvent = getForumEventData(event);
        if(forumEvent!=null) {
            if(StringUtils.equals(forumEvent.getSourceTag(), requestPageTag)) {
                return true;
            }
        }
        return false;
    }

    /** 修改广播事件的 来源，并以新的来源重新发送该事件 */
    public static void switchSourceEventTag(Event<ForumEvent> event, String switchPageTag) {
        // A new ForumEvent and a new Event are built rather than editing the old ones, and only
        // the event code and the payload carry over; the old event's data must not be null.
        final ForumEvent<Object> forumEventNew = new ForumEvent<>(switchPageTag);
        final ForumEvent forumEventOld = event.getData();
        forumEventNew.setData(forumEventOld.getData());
        final Event eventNew = new Event(event.getCode());
        eventNew.setData(forumEventNew);
        BusFactory.getBus().post(eventNew);
    }

}
