/*
 * A SurfaceView that enables drawing in every constructor. Its onTouchEvent lets the superclass
 * see every event but reports only ACTION_DOWN as possibly handled. Moves, ups and other later
 * events of a gesture always return false.
 */
package com.huawei.fans.video_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {
    public VideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // SurfaceView skips onDraw by default; enable drawing
        setWillNotDraw(false);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs for every event so the base view still processes it; only its result for
        // ACTION_DOWN is passed on.
        boolean state = super.onTouchEvent(event);
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            return state;
        } else {
            return false;
        }
    }

}
