/*
 * Holds attribute arrays for reading transition XML through obtainStyledAttributes, along with
 * nested interfaces of small integer constants. An attribute's position in its array is the index
 * used on the resulting TypedArray, so the order of each array matters. TargetIndices mirrors
 * TARGET_ATTRS one for one.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.StyleableRes;

/**
 * Some android.R.attr fields are newer than older platforms. Being compile-time constants, they
 * are inlined, which the InlinedApi lint check flags and this annotation silences.
 */
@SuppressLint("InlinedApi")
public class TransitionAttrs {

    interface DefaultModes {
        @StyleableRes
        int MODE_DEFAULT = 0;
    }

    interface NoneModes {
        @StyleableRes
        int MODE_NONE = 0;
    }

    interface GravityModes {
        @StyleableRes
        int MODE_AUTO = 0;
    }

    interface InOutModes {
        @StyleableRes
        int MODE_IN = 0;
        @StyleableRes
        int MODE_OUT = 1;
    }

    interface SingleModes {
        @StyleableRes
        int MODE_SINGLE = 0;
    }

    interface FlagModes {
        @StyleableRes
        int MODE_ALL = 0;
    }

    interface LeftModes {
        @StyleableRes
        int MODE_LEFT = 0;
    }

    interface MatchModes {
        @StyleableRes
        int MODE_TOP = 0;
        @StyleableRes
        int DURATION = 1;
        @StyleableRes
        int MODE_RIGHT = 2;
        @StyleableRes
        int MODE_BOTTOM = 3;
    }

    interface OrientationModes {
        @StyleableRes
        int MODE_FULL = 2;
        @StyleableRes
        int MODE_HORIZONTAL = 0;
        @StyleableRes
        int MODE_VERTICAL = 1;
    }

    interface PositionModes {
        @StyleableRes
        int MODE_START = 0;
        @StyleableRes
        int MODE_MIDDLE = 1;
        @StyleableRes
        int MODE_END = 2;
    }

    /**
     * Each constant is the index of the attribute with the same name in TARGET_ATTRS. Reordering
     * either this interface or that array without the other breaks reads.
     */
    interface TargetIndices {
        @StyleableRes
        int TARGET_CLASS = 0;
        @StyleableRes
        int TARGET_ID = 1;
        @StyleableRes
        int EXCLUDE_ID = 2;
        @StyleableRes
        int EXCLUDE_CLASS = 3;
        @StyleableRes
        int TARGET_NAME = 4;
        @StyleableRes
        int EXCLUDE_NAME = 5;
    }

    /**
     * TypedArray indexes: 0 interpolator, 1 duration, 2 startDelay, 3 matchOrder.
     */
    @StyleableRes
    public static final int[] ANIMATOR_ATTRS = {android.R.attr.interpolator, android.R
        .attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};
    /**
     * Indexes 0 to 2 are the minimum horizontal angle, the minimum vertical angle and the maximum
     * angle.
     */
    @StyleableRes
    public static final int[] ARC_MOTION_ATTRS = {android.R.attr
        .minimumHorizontalAngle, android.R.attr.minimumVerticalAngle, android
        .R.attr.maximumAngle};
    /**
     * Index 0 is reparent and 1 is reparentWithOverlay.
     */
    @StyleableRes
    public static final int[] CHANGE_TRANSFORM_ATTRS = {android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    /**
     * Each single-attribute array like this one is read at index 0.
     */
    @StyleableRes
    public static final int[] PATH_MOTION_ATTRS = {android.R.attr.patternPathData};
    @StyleableRes
    public static final int[] RESIZE_CLIP_ATTRS = {android.R.attr.resizeClip};
    /**
     * Index 0 is fromScene, 1 is toScene and 2 is transition.
     */
    @StyleableRes
    public static final int[] SCENE_TRANSITION_ATTRS = {android.R.attr.fromScene, android.R.attr.toScene, android.R
        .attr.transition};
    @StyleableRes
    public static final int[] SLIDE_EDGE_ATTRS = {android.R.attr.slideEdge};
    /**
     * The order here, targetClass at 0 through excludeName at 5, must stay aligned with
     * TargetIndices.
     */
    @StyleableRes
    public static final int[] TARGET_ATTRS = {android.R.attr.targetClass, android.R.attr.targetId, android.R.attr
        .excludeId, android.R.attr.excludeClass, android.R.attr.targetName, android.R.attr.excludeName};
    @StyleableRes
    public static final int[] TRANSITION_SET_ATTRS = {android.R.attr.transitionOrdering};
    @StyleableRes
    public static final int[] VISIBILITY_MODE_ATTRS = {android.R.attr.transitionVisibilityMode};
    @StyleableRes
    public static final int[] FADING_MODE_ATTRS = {android.R.attr.fadingMode};
}
