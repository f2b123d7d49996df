/*
 * Touch listener for UniversalMediaController that acts only on ACTION_DOWN.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.module.photograph.widget.UniversalMediaController;

/**
 * 按下时若控制栏正在显示，则将其隐藏并消费该事件
 */
public class UniversalMediaTouchListener implements View.OnTouchListener {

    public final UniversalMediaController controller;

    public UniversalMediaTouchListener(UniversalMediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(UniversalMediaController.isShowing(controller)) {
                controller.hide();
                // hiddenByTouch records that this hide came from a touch. Returning true consumes
                // the down event, so the view's own touch handling does not run for it.
                controller.hiddenByTouch = true;
                return true;
            }
        }
        // Other actions, or a down while the controller is hidden, return false and pass on to the
        // view.
        return false;
    }
}
