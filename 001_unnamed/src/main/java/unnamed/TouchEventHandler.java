package unnamed;

import android.view.MotionEvent;

/**
 * TouchEvent处理接口
 */
public interface TouchEventHandler {
    /**
     * 事件分发处理
     */
    boolean dispatchTouchEvent(MotionEvent ev);

    /**
     * 处理touch事件
     */
    boolean onTouchEvent(MotionEvent event);
}
