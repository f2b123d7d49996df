/*
 * Method annotation kept at runtime so subscriber methods can be found reflectively. It chooses
 * the EventBus thread mode, which defaults to delivery on the posting thread.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EventSubscribe {

    ThreadMode threadMode() default ThreadMode.POSTING;
    /**
     * 订阅者的触发优先级，默认为0
     */
    int priority() default 0;
    /**
     * 是否接收粘性事件，默认為false
     */
    boolean sticky() default false;
}
