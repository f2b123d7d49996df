package unnamed;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;

import java.util.ArrayList;

/**
 * 抽象类
 * 此类负责在{@link AnimationHandler}的帧回调和实际的动画逻辑之间建立联系。
 * 它提供了开始和取消动画以及添加和删除监听器的API。
 */
public abstract class PhysicsAnimation<T extends PhysicsAnimation<T>>
        implements AnimationHandler.FrameCallback {

    /**
     * 动画每帧更新属性（目标）值时的监听器。
     */
    public interface UpdateListener {
        /**
         * 当动画更新Android属性（目标）值时调用
         *
         * @param animation     更新动画
         * @param value         在此动画中更新了Android属性（目标）的值
         * @param velocity      当前速度
         */
        void onAnimationUpdate(PhysicsAnimation animation, float value, float velocity);
    }

    /**
     * 动画结束或被取消时的监听器。
     */
    public interface EndListener {
        /**
         * 动画结束时调用此选项。
         *
         * @param animation     结束动画
         * @param canceled      指示动画是被取消的还是正常结束的标志。 {@code true} 如果它被取消
         * @param value         动画结束时Android属性（目标）的值
         * @param velocity      Android属性（目标）在动画结束时的速度
         */
        void onAnimationEnd(PhysicsAnimation animation, boolean canceled, float value,
                            float velocity);
    }

    /**
     * 未设置时的值。
     */
    public static final float UNSET = Float.MAX_VALUE;

    /**
     * 默认的最小可见变化。
     */
    public static final float DEFAULT_MIN_VISIBLE_CHANGE = 1f;
    /**
     * 旋转属性的最小可见变化。
     */
    public static final float ROTATION_MIN_VISIBLE_CHANGE = 0.1f;
    /**
     * 透明度和缩放属性的最小可见变化：1/256。
     */
    public static final float ALPHA_MIN_VISIBLE_CHANGE = 1f / 256f;
    /**
     * 1/500 的最小可见变化。
     */
    public static final float PIXEL_MIN_VISIBLE_CHANGE = 1f / 500f;

    /**
     * A ViewProperty for the translationX property.
     */
    public static final ViewProperty TRANSLATION_X = new ViewProperty("translationX") {
        @Override
        public void setValue(View object, float value) {
            object.setTranslationX(value);
        }

        @Override
        public float getValue(View object) {
            return object.getTranslationX();
        }
    };

    /**
     * translationY 属性的 ViewProperty。
     */
    public static final ViewProperty TRANSLATION_Y = new ViewProperty("translationY") {
        @Override
        public void setValue(View object, float value) {
            object.setTranslationY(value);
        }

        @Override
        public float getValue(View object) {
            return object.getTranslationY();
        }
    };

    /**
     * translationZ 属性的 ViewProperty。
     */
    public static final ViewProperty TRANSLATION_Z = new ViewProperty("translationZ") {
        @Override
        public void setValue(View object, float value) {
            object.setTranslationZ(value);
        }

        @Override
        public float getValue(View object) {
            return object.getTranslationZ();
        }
    };

    /**
     * 缩放X 属性的 ViewProperty。
     */
    public static final ViewProperty SCALE_X = new ViewProperty("scaleX") {
        @Override
        public void setValue(View object, float value) {
            object.setScaleX(value);
        }

        @Override
        public float getValue(View object) {
            return object.getScaleX();
        }
    };

    /**
     * 缩放Y 属性的 ViewProperty。
     */
    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY") {
        @Override
        public void setValue(View object, float value) {
            object.setScaleY(value);
        }

        @Override
        public float getValue(View object) {
            return object.getScaleY();
        }
    };

    /**
     * A ViewProperty for the rotation property.
     */
    public static final ViewProperty ROTATION = new ViewProperty("rotation") {
        @Override
        public void setValue(View object, float value) {
            object.setRotation(value);
        }

        @Override
        public float getValue(View object) {
            return object.getRotation();
        }
    };

    /**
     * A ViewProperty for the rotationX property.
     */
    public static final ViewProperty ROTATION_X = new ViewProperty("rotationX") {
        @Override
        public void setValue(View object, float value) {
            object.setRotationX(value);
        }

        @Override
        public float getValue(View object) {
            return object.getRotationX();
        }
    };

    /**
     * A ViewProperty for the rotationY property.
     */
    public static final ViewProperty ROTATION_Y = new ViewProperty("rotationY") {
        @Override
        public void setValue(View object, float value) {
            object.setRotationY(value);
        }

        @Override
        public float getValue(View object) {
            return object.getRotationY();
        }
    };

    /**
     * A ViewProperty for the x property.
     */
    public static final ViewProperty X = new ViewProperty("x") {
        @Override
        public void setValue(View object, float value) {
            object.setX(value);
        }

        @Override
        public float getValue(View object) {
            return object.getX();
        }
    };

    /**
     * A ViewProperty for the y property.
     */
    public static final ViewProperty Y = new ViewProperty("y") {
        @Override
        public void setValue(View object, float value) {
            object.setY(value);
        }

        @Override
        public float getValue(View object) {
            return object.getY();
        }
    };

    /**
     * A ViewProperty for the z property.
     */
    public static final ViewProperty Z = new ViewProperty("z") {
        @Override
        public void setValue(View object, float value) {
            object.setZ(value);
        }

        @Override
        public float getValue(View object) {
            return object.getZ();
        }
    };

    /**
     * A ViewProperty for the alpha property.
     */
    public static final ViewProperty ALPHA = new ViewProperty("alpha") {
        @Override
        public void setValue(View object, float value) {
            object.setAlpha(value);
        }

        @Override
        public float getValue(View object) {
            return object.getAlpha();
        }
    };

    /**
     * A ViewProperty for the scrollX property.
     */
    public static final ViewProperty SCROLL_X = new ViewProperty("scrollX") {
        @Override
        public void setValue(View object, float value) {
            // The cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3. The getter
            // returns the whole-pixel value.
            object.setScrollX((int) value);
        }

        @Override
        public float getValue(View object) {
            return object.getScrollX();
        }
    };

    /**
     * A ViewProperty for the scrollY property.
     */
    public static final ViewProperty SCROLL_Y = new ViewProperty("scrollY") {
        @Override
        public void setValue(View object, float value) {
            // Truncates the same way as SCROLL_X.
            object.setScrollY((int) value);
        }

        @Override
        public float getValue(View object) {
            return object.getScrollY();
        }
    };

    /**
     * The velocity. Default to 0.
     */
    public float velocity = 0;

    /**
     * Current value of the animation. Called to update animation value during each
     * animation frame.
     */
    public float mValue = UNSET;

    /**
     * Whether a start value has been set.
     */
    public boolean hasStartValue = false;

    /**
     * Flag indicates if it's running or not.
     */
    public boolean started = false;

    /**
     * 属性的最大值，默认是正浮点的最大值。
     */
    public float maxValue = Float.MAX_VALUE;

    /**
     * 属性的最小值，默认是 -maxValue。
     */
    public float minValue = -maxValue;

    /**
     * Reads and writes the animated value on mTarget. For FloatValueHolder animations it wraps the
     * holder, and mTarget is null.
     */
    public final FloatProperty valueHolder;

    /**
     * The object whose property is animated.
     */
    public final Object mTarget;

    /**
     * The last frame time that has been processed.
     */
    public long lastFrameTime = 0;

    /**
     * Min visible change.
     */
    public float minVisibleChange;

    /**
     * Removing a listener nulls its slot instead of shrinking the list, so indices stay stable
     * during a notification pass. The nulls are purged after each pass.
     */
    public final ArrayList<EndListener> endListeners = new ArrayList<>();
    public final ArrayList<UpdateListener> updateListeners = new ArrayList<>();


    /**
     * An animation that can be used on arbitrary properties of arbitrary objects.
     *
     * @param <K> the class on which the property is being animated
     */
    public <K> PhysicsAnimation(final K object, final FloatProperty<K> property) {
        mTarget = object;
        valueHolder = property;
        // Matches by identity against the shared constants. An equivalent property instance
        // created elsewhere falls back to the default of 1. Scale reuses alpha's 1/256 (about
        // 0.0039).
        if (valueHolder == ROTATION || valueHolder == ROTATION_X
                || valueHolder == ROTATION_Y) {
            minVisibleChange = ROTATION_MIN_VISIBLE_CHANGE;
        } else if (valueHolder == ALPHA) {
            minVisibleChange = ALPHA_MIN_VISIBLE_CHANGE;
        } else if (valueHolder
                == SCALE_X || valueHolder == SCALE_Y) {
            minVisibleChange = ALPHA_MIN_VISIBLE_CHANGE;
        } else {
            // 默认最小可见变化为1
            minVisibleChange = DEFAULT_MIN_VISIBLE_CHANGE;
        }
    }

    /** 动画状态：速度与当前值 */
    static class AnimationState {
        /**
         * The velocity.
         */
        public float velocity;

        /**
         * Current value of the animation.
         */
        public float mValue;
    }

    /**
     * There is no target object here; the accessor holds the value, and the minimum visible change
     * is always 1.
     */
    public PhysicsAnimation(FloatValueHolder floatValueHolder) {
        mTarget = null;
        valueHolder = new FloatPropertyAccessor(this, "FloatValueHolder", floatValueHolder);
        minVisibleChange = 1f;
    }

    /**
     * 设置最大属性
     *
     * @param max
     * @return
     */
    // Setters for motion constraints/properties after construction.
    public T setMaxValue(float max) {
        // No check against minValue. The range is only enforced when the animation starts and when
        // each frame is clamped.
        maxValue = max;
        return (T) this;
    }

    /**
     * 设置最小属性
     *
     * @return
     */
    public T setMinValue(float min) {
        minValue = min;
        return(T)this;
    }

    /**
     * 设置启动属性值
     *
     * @return
     */
    public T setStartValue(float startValue) {
        // Stays in effect for a single run only, because endAnimation clears hasStartValue. After
        // that, start reads the value from the target again.
        mValue = startValue;
        hasStartValue = true;
        return(T)this;
    }

    /**
     * 设置速度
     */
    public T setVelocity(float velocity) {
        this.velocity = velocity;
        return(T)this;
    }

    /**
     * 设置最小可视变化
     *
     * @param minVisibleChange 最小可视变化
     * @return
     * @throws IllegalArgumentException 当最小可视变化为负值或零时，
     */
    public T setMinVisibleChange(float minVisibleChange) {
        // Zero and negative values throw. The value threshold is 0.75 of the change, for example 1
        // becomes 0.75 and 1/256 becomes about 0.0029.
        if (minVisibleChange <= 0) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        this.minVisibleChange = minVisibleChange;
        setValueThreshold(minVisibleChange * THRESHOLD_MULTIPLIER);
        return (T) this;
    }

    /**
     * 根据最小可视变化设置值阈值。
     *
     * @param threshold 值阈值
     */
    public abstract void setValueThreshold(float threshold);


    /**
     * 添加 end 回调函数 ，当动画结束时，或被取消时。
     * The end listeners will be called when the animation ends naturally, or is
     * {@link #cancel() canceled}.
     */
    public T addEndListener(EndListener listener) {
        // Duplicates, by equals, are ignored. A listener added during an end pass is still called
        // in that pass, because the loop reads size() each time.
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
        return (T) this;
    }

    /**
     * 移除 end 回调
     *
     * @param listener The end listener to be removed.
     */
    public void removeEndListener(EndListener listener) {
        removeFromList(endListeners, listener);
    }

    /**
     * 添加 update 回调
     *
     * @param listener The update listener to be added
     * @return The animation that the update listener is added to
     */
    public T addUpdateListener(UpdateListener listener) {
        // Throws while the animation is running. Removal is allowed at any time.
        if (isRunning()) {
            throw new UnsupportedOperationException("Error: Update listeners must be added before"
                    + "the animation.");
        }
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
        return (T) this;
    }

    /**
     * 移除 update 回调
     *
     * @param listener  update 回调监听器.
     */
    public void removeUpdateListener(UpdateListener listener) {
        removeFromList(updateListeners, listener);
    }

    /**
     * 取消动画
     * Cancels the on-going animation.
     *
     * @throws AndroidRuntimeException 如果在调用此方法时不在主线程中
     */
    public void cancel() {
        // Main thread only. Cancelling an animation that is not running does nothing and calls no
        // end listeners.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("Animations may only be canceled on the main "
                    + "thread");
        }
        if (started) {
            // Only cancel when the animation is running.
            endAnimation(true);
        }
    }

    /**
     * 返回动画是否正在运行。
     * <p>动画在以下情况下不处于运行状态：
     * </p>
     * <p>1. The animation hasn't started yet 2. After the animation has ended.</p>
     *
     * @return 如果动画正在运行，则为真，否则为假。
     */
    public boolean isRunning() {
        return started;
    }

    /**
     * 启动动画
     *
     * @throws AndroidRuntimeException
     */
    public void start() {
        // Main thread only. Calling start while already running does nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("Animations may only be started on the main thread");
        }
        if (!started) {
            startAnimation();
        }
    }

    /**
     * doAnimationFrame. frameTime
     *
     * @param frameTime frame time of the current frame.
     */
    @Override
    public boolean doAnimationFrame(long frameTime) {
        // lastFrameTime 0 means no frame has run yet. endAnimation resets it to 0, so each run
        // starts with a frame that only writes the current value and advances nothing.
        if (lastFrameTime == 0) {
            // First frame. Only set the last frame time. No need to advance velocity or position.
            lastFrameTime = frameTime;
            setPropertyValue(mValue);
            return false;
        }
        // deltaT is in the same units as the frameTime values passed in.
        long deltaT = frameTime - lastFrameTime;
        lastFrameTime = frameTime;
        boolean finished = stepAnimation(deltaT);
        // The clamp applies only to the value, not to velocity. Applying min first and then max
        // means minValue wins when min > max. For example, with max 100 and a stepped value of
        // 120, 100 is written.
        mValue = Math.min(mValue, maxValue);
        mValue = Math.max(mValue, minValue);

        // The clamped value is written even on the finishing frame, before the end listeners run.
        setPropertyValue(mValue);

        if (finished) { // Animation has ended. Reset state.
            endAnimation(false);
        }
        return finished;
    }

    /**
     * 获取最小可视变化。
     *
     * @return The min visible change value
     */
    public float getMinVisibleChange() {
        return minVisibleChange;
    }

    /**
     * @return The min visible change scaled by {@link #THRESHOLD_MULTIPLIER}.
     */
    public float getSettleThreshold() {
        // Same 0.75 scaling as setMinVisibleChange, for example 0.1 for rotation gives 0.075.
        return minVisibleChange * THRESHOLD_MULTIPLIER;
    }

    /**
     * 判断给定的值和速度是否已达到平衡状态。
     *
     * @param value
     * @return
     */
    public abstract boolean isAtEquilibrium(float value, float velocity);

    /**
     * 计算给定位置和速度下的加速度
     */
    public abstract float computeAcceleration(float position, float velocity);

    private void startAnimation() {

        // The range check is inclusive, so a start value equal to min or max is allowed. The check
        // runs after the value is read from the target.
        if (!started) {
            started = true;
            if (!hasStartValue) {
                // Set mValue as the current property value
                mValue = readValueFromTarget();
            }
            if (mValue > maxValue || mValue < minValue) {
                throw new IllegalArgumentException("Starting value need to be in between min value"
                        + " and max value");
            }

            AnimationHandler.getInstance().addAnimationFrameCallback(this, 0L);
        }
    }

    private void endAnimation(boolean canceled) {
        // State is reset before the listeners are notified, so an end listener can call start
        // again and begin a new run.
        started = false;
        AnimationHandler.getInstance().removeCallback(this);
        lastFrameTime = 0;
        hasStartValue = false;
        for (int i = 0; i < endListeners.size(); i++) {
            if (endListeners.get(i) != null) {
                endListeners.get(i).onAnimationEnd(this, canceled, mValue, velocity);
            }
        }
        // Slots nulled by removals during the loop are purged here.
        removeNullEntries(endListeners);
    }

    private float readValueFromTarget() {
        return valueHolder.getValue(mTarget);
    }


    /**
     * 此方法由子类实现，以执行动画的实际单步运行逻辑。
     *
     * @param deltaT time elapsed since last frame
     * @return true if the animation has finished.
     */
    public abstract boolean stepAnimation(long deltaT);

    /**
     * 由最小可视变化得到值阈值的乘数
     */
    public static final float THRESHOLD_MULTIPLIER = 0.75f;

    /**
     * Listeners receive mValue rather than the value argument; every call shown here passes
     * mValue.
     */
    public void setPropertyValue(float value) {
        valueHolder.setValue(mTarget, value);
        for (int i = 0; i < updateListeners.size(); i++) {
            if (updateListeners.get(i) != null) {
                updateListeners.get(i).onAnimationUpdate(this, mValue, velocity);
            }
        }
        removeNullEntries(updateListeners);
    }

    /**
     * 通知监听器时，可能有监听器在迭代过程中被移除。
     * To avoid such condition, removed listeners are set to null entries, and the list is
     * cleaned up afterwards.
     *
     * @param list The list from which the null entries should be removed
     */
    public static <T> void removeNullEntries(ArrayList<T> list) {
        // Iterates backwards so that each removal does not shift indices that have not been
        // visited yet.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null) {
                list.remove(i);
            }
        }
    }

    // Helper class
    public abstract static class ViewProperty extends FloatProperty<View> {
        /**
         * Only code inside PhysicsAnimation can subclass this, which limits ViewProperty to the
         * constants above.
         */
        private ViewProperty(String name) {
            super(name);
        }
    }

    /**
     * Removes only the first equal entry and ignores items that are absent. The slot stays null
     * until the next notification pass purges it.
     */
    public static <T> void removeFromList(ArrayList<T> list, T item) {
        int index = list.indexOf(item);
        if (index >= 0) {
            list.set(index, null);
        }
    }
}
