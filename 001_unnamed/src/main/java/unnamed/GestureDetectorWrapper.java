/*
 * Detects taps, double taps, long presses, scrolls and flings from a stream of MotionEvents and
 * reports them to a GestureDetector listener. The wrapper picks one implementation at construction
 * and forwards every call to it. Above API level 17 that is the framework GestureDetector;
 * otherwise it is BaseImpl, which rebuilds detection with a Handler and delayed messages. In
 * BaseImpl, onTouchEvent updates shared state (current down, previous up, tap-region and
 * double-tap flags) and schedules show-press, long-press and tap-confirm messages, which the
 * handler later turns into callbacks. That state expects each gesture to begin with ACTION_DOWN,
 * which records the down event later callbacks receive.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class GestureDetectorWrapper {
    public final GestureImpl mImpl;

    /**
     * The version is checked once, so the implementation is fixed for the object's life.
     */
    public GestureDetectorWrapper(Context context, OnGestureListener listener, Handler handler) {
        if (Build.VERSION.SDK_INT > 17) {
            this.mImpl = new Api18Impl(context, listener, handler);
        } else {
            this.mImpl = new BaseImpl(context, listener, handler);
        }
    }

    /**
     * Passes no handler, so when BaseImpl is chosen its handler binds to the calling thread's
     * Looper, which must exist.
     */
    public GestureDetectorWrapper(Context context, OnGestureListener listener) {
        this(context, listener, null);
    }

    public boolean isLongpressEnabled() {
       return this.mImpl.isLongpressEnabled();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return this.mImpl.onTouchEvent(ev);
    }

    public void setIsLongpressEnabled(boolean enabled) {
       this.mImpl.setIsLongpressEnabled(enabled);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
       this.mImpl.setOnDoubleTapListener(onDoubleTapListener);
    }

    interface GestureImpl {
        boolean isLongpressEnabled();

        boolean onTouchEvent(MotionEvent motionEvent);

        void setIsLongpressEnabled(boolean enabled);

        void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener);
    }

    /**
     * Thin adapter over the framework GestureDetector; all behaviour, including handler use, comes
     * from the platform class.
     */
    static class Api18Impl implements GestureImpl {
        public final GestureDetector detector;

        public Api18Impl(Context context, OnGestureListener listener, Handler handler) {
            this.detector = new GestureDetector(context, listener, handler);
        }

        @Override
        public boolean isLongpressEnabled() {
            return this.detector.isLongpressEnabled();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return this.detector.onTouchEvent(ev);
        }

        @Override
        public void setIsLongpressEnabled(boolean enabled) {
            this.detector.setIsLongpressEnabled(enabled);
        }

        @Override
        public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
            this.detector.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    /**
     * Rebuilds gesture detection from onTouchEvent plus three delayed handler messages. The fields
     * carry state from one event to the next, and from an event to a later message.
     */
    static class BaseImpl implements GestureImpl {
        /**
         * The timeouts are read once from ViewConfiguration when the class loads; the codes 1 to 3
         * are the message what values handleMessage handles.
         */
        public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
        public static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
        public static final int LONG_PRESS = 2;
        public static final int SHOW_PRESS_MSG = 1;
        public static final int TAP_MSG = 3;
        public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
        /**
         * True from ACTION_DOWN until the focus moves past the touch slop; while true, movement
         * still counts as a tap, not a scroll.
         */
        public boolean alwaysInTapRegion;
        /**
         * Set when the tap-confirm message fires while the finger is still down, so ACTION_UP
         * delivers onSingleTapConfirmed instead.
         */
        public boolean confirmPending;
        /**
         * Copy of the latest ACTION_DOWN, recycled when replaced; it is the down event passed to
         * the scroll, fling, show-press and long-press callbacks.
         */
        public MotionEvent currentDownEvent;
        public OnDoubleTapListener doubleTapListener;
        /**
         * Stored squared so distances can be compared as dx*dx + dy*dy without square roots.
         */
        public int doubleTapSlopSquare;
        /**
         * Reference point of the current scroll step; after each reported scroll it moves to the
         * current focus, so onScroll distances are incremental.
         */
        public float downFocusX;
        public float downFocusY;
        public final Handler mHandler;
        public final OnGestureListener mListener;
        public int maxFlingVelocity;
        public int minFlingVelocity;
        /**
         * Focus at the last down or pointer change; the tap-region slop test measures from here.
         */
        public float lastFocusX;
        public float lastFocusY;
        /**
         * Copy of the last ACTION_UP, kept to time the gap before the next down in the double-tap
         * test.
         */
        public MotionEvent previousUpEvent;
        public boolean inLongPress;
        public boolean stillDown;
        public VelocityTracker mVelocityTracker;
        /**
         * True from the second down of a double tap until its up; meanwhile moves and the up go to
         * onDoubleTapEvent.
         */
        public boolean isDoubleTapping;
        /**
         * Cleared once the tap moves past the touch slop, which rules it out as the first half of
         * a double tap.
         */
        public boolean isDoubleTapCandidate;
        public boolean longpressEnabled;
        public int touchSlopSquare;

        /**
         * Turns the delayed messages into callbacks, reading the outer detector's fields when each
         * message is delivered.
         */
        private class MainHandler extends Handler {
            /**
             * Uses the Looper of the thread that constructs it.
             */
            public MainHandler() {
            }

            public MainHandler(Handler handler) {
                super(handler.getLooper());
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case BaseImpl.SHOW_PRESS_MSG :
                        BaseImpl.this.mListener.onShowPress(BaseImpl.this.currentDownEvent);
                        break;
                    case BaseImpl.LONG_PRESS :
                        BaseImpl.this.dispatchLongPress();
                        break;
                    // A tap confirm arrives DOUBLE_TAP_TIMEOUT after a down that did not start a
                    // double tap. If the finger is already up it confirms the single tap now;
                    // otherwise it defers to ACTION_UP through confirmPending.
                    case BaseImpl.TAP_MSG :
                        if (BaseImpl.this.doubleTapListener != null) {
                            if (!BaseImpl.this.stillDown) {
                                BaseImpl.this.doubleTapListener.onSingleTapConfirmed(BaseImpl.this.currentDownEvent);
                            } else {
                                BaseImpl.this.confirmPending = true;
                            }
                        }
                        break;
                    default:
                        throw new RuntimeException("Unknown message " + msg);
                }
            }
        }

        /**
         * The listener is stored before init so init's null check sees it. A listener that also
         * implements OnDoubleTapListener gets double-tap callbacks without a separate call.
         */
        public BaseImpl(Context context, OnGestureListener listener, Handler handler) {
            if (handler != null) {
                this.mHandler = new MainHandler(handler);
            } else {
                this.mHandler = new MainHandler();
            }
            this.mListener = listener;
            if (listener instanceof OnDoubleTapListener) {
                setOnDoubleTapListener((OnDoubleTapListener) listener);
            }
            init(context);
        }

        /**
         * Used when a second pointer goes down. It abandons tap, long-press and double-tap
         * detection but, unlike cancel, keeps stillDown and the velocity tracker, and the cleared
         * tap region lets later moves scroll.
         */
        private void resetTouchState() {
            this.mHandler.removeMessages(SHOW_PRESS_MSG);
            this.mHandler.removeMessages(LONG_PRESS);
            this.mHandler.removeMessages(TAP_MSG);
            this.isDoubleTapping = false;
            this.alwaysInTapRegion = false;
            this.isDoubleTapCandidate = false;
            this.confirmPending = false;
            if (this.inLongPress) {
                this.inLongPress = false;
            }
        }

        /**
         * Checks in order that the first tap never left the slop, that the second down came within
         * DOUBLE_TAP_TIMEOUT of the first up, and that both downs are within the double-tap slop.
         * Example with a slop of 100: downs 60 px apart in x and 70 in y give 3600 + 4900 = 8500,
         * under 10000, so it counts.
         */
        private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
            if (!this.isDoubleTapCandidate) {
                return false;
            }
            if (secondDown.getEventTime() - firstUp.getEventTime() > ((long) DOUBLE_TAP_TIMEOUT)) {
                return false;
            }
            // Coordinates are truncated to int before subtracting, so sub-pixel differences are
            // dropped.
            int deltaX = ((int) firstDown.getX()) - ((int) secondDown.getX());
            int deltaY = ((int) firstDown.getY()) - ((int) secondDown.getY());
            if ((deltaX * deltaX) + (deltaY * deltaY) < this.doubleTapSlopSquare) {
                return true;
            }
            return false;
        }

        /**
         * Full reset for ACTION_CANCEL. Besides clearing messages and flags, it releases the
         * velocity tracker, which onTouchEvent always obtains before reaching this call, and marks
         * the finger as up.
         */
        private void cancel() {
            this.mHandler.removeMessages(SHOW_PRESS_MSG);
            this.mHandler.removeMessages(LONG_PRESS);
            this.mHandler.removeMessages(TAP_MSG);
            this.mVelocityTracker.recycle();
            this.mVelocityTracker = null;
            this.isDoubleTapping = false;
            this.stillDown = false;
            this.alwaysInTapRegion = false;
            this.isDoubleTapCandidate = false;
            this.confirmPending = false;
            if (this.inLongPress) {
                this.inLongPress = false;
            }
        }

        /**
         * Rejects a null context or listener; otherwise it enables long press by default and
         * caches the scaled slop and fling limits from the device configuration.
         */
        private void init(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            } else if (this.mListener == null) {
                throw new IllegalArgumentException("OnGestureListener must not be null");
            } else {
                this.longpressEnabled = true;
                ViewConfiguration configuration = ViewConfiguration.get(context);
                int touchSlop = configuration.getScaledTouchSlop();
                int doubleTapSlop = configuration.getScaledDoubleTapSlop();
                this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
                this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
                this.touchSlopSquare = touchSlop * touchSlop;
                this.doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
            }
        }

        @Override
        public boolean isLongpressEnabled() {
            return this.longpressEnabled;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The tracker is obtained again on the first event after an up or cancel released it,
            // and every event is added before any branch reads velocities.
            int action = ev.getAction();
            if (this.mVelocityTracker == null) {
                this.mVelocityTracker = VelocityTracker.obtain();
            }
            this.mVelocityTracker.addMovement(ev);
            boolean handled = false;
            boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
            // The focus is the mean position of the pointers, leaving out the one being lifted on
            // ACTION_POINTER_UP. Example: pointers at x 100, 200 and 300 with index 2 lifting give
            // (100 + 200) / 2 = 150 rather than 200.
            int skipIndex = pointerUp ? ev.getActionIndex() : -1;
            float sumX = 0.0f;
            float sumY = 0.0f;
            int count = ev.getPointerCount();
            for (int i = 0; i < count; i++) {
                if (skipIndex != i) {
                    sumX += ev.getX(i);
                    sumY += ev.getY(i);
                }
            }
            float focusX = pointerUp ? sumX / ((float) (count - 1)) : sumX / ((float) count);
            float focusY = pointerUp ? sumY / ((float) (count - 1)) : sumY / ((float) count);
            switch (action & MotionEvent.ACTION_MASK) {
                // A change in pointer count makes the focus jump, so both reference points are
                // reset to keep the jump from being reported as a scroll.
                case MotionEvent.ACTION_POINTER_DOWN :
                    this.downFocusX = focusX;
                    this.lastFocusX = focusX;
                    this.downFocusY = focusY;
                    this.lastFocusY = focusY;
                    resetTouchState();
                    break;
                case MotionEvent.ACTION_POINTER_UP :
                    this.downFocusX = focusX;
                    this.lastFocusX = focusX;
                    this.downFocusY = focusY;
                    this.lastFocusY = focusY;
                    // Velocities are in pixels per second, capped at the maximum fling velocity.
                    this.mVelocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                    int upIndex = ev.getActionIndex();
                    int upPointerId = ev.getPointerId(upIndex);
                    float upVelocityX = this.mVelocityTracker.getXVelocity(upPointerId);
                    float upVelocityY = this.mVelocityTracker.getYVelocity(upPointerId);
                    // Drop the velocity if a remaining pointer moves against the lifted one
                    for (int i = 0; i < count; i++) {
                        if (i != upIndex) {
                            int otherPointerId = ev.getPointerId(i);
                            // A negative dot product means the two velocities point more than 90
                            // degrees apart; for example (300, 0) against (-200, 50) gives -60000.
                            if (this.mVelocityTracker.getXVelocity(otherPointerId) * upVelocityX
                                    + this.mVelocityTracker.getYVelocity(otherPointerId) * upVelocityY < 0.0f) {
                                this.mVelocityTracker.clear();
                                return handled;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL :
                    cancel();
                    break;
                case MotionEvent.ACTION_MOVE : //非长按移动会执行
                    if (!this.inLongPress) {
                        // Distances are the reference point minus the current focus, so a finger
                        // moving right by 10 px gives scrollX = -10.
                        float scrollX = this.downFocusX - focusX;
                        float scrollY = this.downFocusY - focusY;
                        if (this.isDoubleTapping) {
                            handled = false | this.doubleTapListener.onDoubleTapEvent(ev);
                        } else if (!this.alwaysInTapRegion) {
                            // Outside the tap region, any focus change of at least 1 px on either
                            // axis is reported, and the reference advances to this event.
                            if (Math.abs(scrollX) >= 1.0f || Math.abs(scrollY) >= 1.0f) {
                                handled = this.mListener.onScroll(this.currentDownEvent, ev, scrollX, scrollY);
                                this.downFocusX = focusX;
                                this.downFocusY = focusY;
                            }
                        } else {
                            // Inside the tap region, movement is measured from lastFocus and
                            // compared squared with the touch slop; count is reused to hold that
                            // squared distance. With a slop of 8 (square 64), a move of (5, 6)
                            // gives 61 and stays a tap, while (6, 6) gives 72 and starts
                            // scrolling.
                            int deltaX = (int) (focusX - this.lastFocusX);
                            int deltaY = (int) (focusY - this.lastFocusY);
                            count = (deltaX * deltaX) + (deltaY * deltaY);
                            if (count > this.touchSlopSquare) {
                                handled = this.mListener.onScroll(this.currentDownEvent, ev, scrollX, scrollY);
                                this.downFocusX = focusX;
                                this.downFocusY = focusY;
                                this.alwaysInTapRegion = false;
                                // Becoming a scroll cancels the pending tap confirm, show press
                                // and long press, so none of them fires.
                                this.mHandler.removeMessages(TAP_MSG);
                                this.mHandler.removeMessages(SHOW_PRESS_MSG);
                                this.mHandler.removeMessages(LONG_PRESS);
                            } else {
                                handled = false;
                            }
                            if (count > this.touchSlopSquare) {
                                this.isDoubleTapCandidate = false;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP :
                    // Cleared first, so a tap-confirm message delivered after this up confirms
                    // directly instead of deferring.
                    this.stillDown = false;
                    // A copy is kept because the framework may reuse ev after the call; the copy
                    // becomes previousUpEvent.
                    MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                    if (this.isDoubleTapping) {
                        handled = false | this.doubleTapListener.onDoubleTapEvent(ev);
                    } else if (this.inLongPress) {
                        this.mHandler.removeMessages(TAP_MSG);
                        this.inLongPress = false;
                    } else if (this.alwaysInTapRegion) {
                        handled = this.mListener.onSingleTapUp(ev);
                        if (this.confirmPending && this.doubleTapListener != null) {
                            this.doubleTapListener.onSingleTapConfirmed(ev);
                        }
                    } else {
                        // The fling uses pointer index 0 and fires when either axis exceeds the
                        // minimum fling velocity.
                        VelocityTracker velocityTracker = this.mVelocityTracker;
                        int pointerId = ev.getPointerId(0);
                        velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                        float velocityY = velocityTracker.getYVelocity(pointerId);
                        float velocityX = velocityTracker.getXVelocity(pointerId);
                        if (Math.abs(velocityY) > ((float) this.minFlingVelocity) || Math.abs(velocityX) > ((float) this.minFlingVelocity)) {
                            handled = this.mListener.onFling(this.currentDownEvent, ev, velocityX, velocityY);
                        }
                    }
                    if (this.previousUpEvent != null) {
                        this.previousUpEvent.recycle();
                    }
                    this.previousUpEvent = currentUpEvent;
                    if (this.mVelocityTracker != null) {
                        this.mVelocityTracker.recycle();
                        this.mVelocityTracker = null;
                    }
                    this.isDoubleTapping = false;
                    this.confirmPending = false;
                    // Show press and long press are dropped, but a pending tap confirm stays: it
                    // either confirms the single tap later or, if a new down comes first, signals
                    // a possible double tap.
                    this.mHandler.removeMessages(SHOW_PRESS_MSG);
                    this.mHandler.removeMessages(LONG_PRESS);
                    break;
                case MotionEvent.ACTION_DOWN :
                    if (this.doubleTapListener != null) {
                        // A pending tap confirm means the previous tap ended less than
                        // DOUBLE_TAP_TIMEOUT ago. It is removed either way, so the old tap is not
                        // confirmed once a new down arrives.
                        boolean hasTapMessage = this.mHandler.hasMessages(TAP_MSG);
                        if (hasTapMessage) {
                            this.mHandler.removeMessages(TAP_MSG);
                        }
                        if (this.currentDownEvent == null || this.previousUpEvent == null || !hasTapMessage || !isConsideredDoubleTap(this.currentDownEvent, this.previousUpEvent, ev)) {
                            this.mHandler.sendEmptyMessageDelayed(TAP_MSG, (long) DOUBLE_TAP_TIMEOUT);
                        } else {
                            // currentDownEvent still holds the first tap's down here, so
                            // onDoubleTap gets it and onDoubleTapEvent gets the second down; it is
                            // replaced only below.
                            this.isDoubleTapping = true;
                            handled |= this.doubleTapListener.onDoubleTap(this.currentDownEvent) | this.doubleTapListener.onDoubleTapEvent(ev);
                        }
                    }
                    this.downFocusX = focusX;
                    this.lastFocusX = focusX;
                    this.downFocusY = focusY;
                    this.lastFocusY = focusY;
                    if (this.currentDownEvent != null) {
                        this.currentDownEvent.recycle();
                    }
                    this.currentDownEvent = MotionEvent.obtain(ev);
                    this.alwaysInTapRegion = true;
                    this.isDoubleTapCandidate = true;
                    this.stillDown = true;
                    this.inLongPress = false;
                    this.confirmPending = false;
                    if (this.longpressEnabled) {
                        this.mHandler.removeMessages(LONG_PRESS);
                        // Times are absolute on the uptime clock used by MotionEvent timestamps.
                        // With a 100 ms tap timeout and a 500 ms long-press timeout, the long
                        // press fires 600 ms after the down unless a slop-exceeding move, an up, a
                        // second pointer or a cancel removes it.
                        this.mHandler.sendEmptyMessageAtTime(LONG_PRESS, (this.currentDownEvent.getDownTime() + ((long) TAP_TIMEOUT)) + ((long) LONGPRESS_TIMEOUT));
                    }
                    this.mHandler.sendEmptyMessageAtTime(SHOW_PRESS_MSG, this.currentDownEvent.getDownTime() + ((long) TAP_TIMEOUT));
                    handled |= this.mListener.onDown(ev);
                    break;
            }
            return handled;
        }


        @Override
        public void setIsLongpressEnabled(boolean enabled) {
            // Only later downs are affected; a long press already scheduled is not removed here.
            this.longpressEnabled = enabled;
        }

        @Override
        public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
            this.doubleTapListener = onDoubleTapListener;
        }

        /**
         * Runs from the long-press message. It drops the pending tap confirm and sets inLongPress,
         * so later moves are ignored and the up produces no tap or fling.
         */
        public void dispatchLongPress() {
            this.mHandler.removeMessages(TAP_MSG);
            this.confirmPending = false;
            this.inLongPress = true;
            this.mListener.onLongPress(this.currentDownEvent);
        }
    }
}
