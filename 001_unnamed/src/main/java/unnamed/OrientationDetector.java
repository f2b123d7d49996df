/*
 * Maps raw device angles to one of four screen orientations and keeps timing state. enable()
 * lazily creates one DetectorEventListener bound to this detector and reuses it later. The static
 * accessors expose the angle mapping, timing, rotation, orientation and listener to code holding a
 * detector.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 手机屏幕角度检测器。
 * 通过手机物理角度，检测当前手机屏幕方向(横向和竖向)。
 *
 */
public class OrientationDetector {

  public static final String TAG = "OrientationDetector";

  public static final int EVENT_DELAY_MS = 1500;

  public OrientationEventListener orientationListener;

  public OrientationListener listener;

  public int angleThreshold = 20;

  public long totalTime = 0;

  public long lastTime = 0;

  public Orientation orientation = Orientation.PORTRAIT;/* 0: 竖屏, 1： 反向竖屏， 2： 横屏， 3:反向横屏 */

  public Context context;

  public int rotation = 1;

  public OrientationDetector(Context context) {
    this.context = context;
  }

  public void setAngleThreshold(int angleThreshold) {
    this.angleThreshold = angleThreshold;
  }

  public void disable() {
    // Does nothing until enable() has created the listener.
    if (orientationListener != null) {
      orientationListener.disable();
    }
  }

  public void enable() {
    if (orientationListener == null) {
      // Created only once, so repeated enable() calls reuse the same listener.
      orientationListener = new DetectorEventListener(this, context, 2);
    }
    orientationListener.enable();
  }

  public static Orientation orientationFor(OrientationDetector d, int orientation) {
    return d.getOrientationForAngle(orientation);
  }

  private Orientation getOrientationForAngle(int orientation) {
    // Angles within angleThreshold of 0 or 360, and any angle at or below the threshold including
    // negatives, count as portrait. With the default of 20, an angle of 100 gives
    // REVERSE_LANDSCAPE because |100-90| = 10, 15 gives PORTRAIT, and 135 matches no band and
    // returns null.
    if (orientation > angleThreshold && orientation < 360 - angleThreshold) {

      // The checks run in this order, so when the threshold is above 45 and bands overlap,
      // REVERSE_PORTRAIT wins. With a threshold of 50, angle 135 lies 45 from both 180 and 90.
      if (Math.abs(orientation - 180) <= angleThreshold) { // 反向竖屏
        return Orientation.REVERSE_PORTRAIT;
      }

      if (Math.abs(orientation - 90) <= angleThreshold) { // 反向横屏
        return Orientation.REVERSE_LANDSCAPE;
      }

      if (Math.abs(orientation - 270) <= angleThreshold) { // 横屏
        return Orientation.LANDSCAPE;
      }

      return null;
    } else {
      return Orientation.PORTRAIT;
    }
  }

  public static void resetTiming(OrientationDetector d) {
    d.resetTime();
  }

  private void resetTime() {
    lastTime = 0;
    totalTime = 0;
  }

  public static void accumulateTimeOf(OrientationDetector d) {
    d.accumulateTime();
  }

  private void accumulateTime() {
    long now = System.currentTimeMillis();
    // Zero marks that there is no previous sample, so the first call after a reset adds nothing.
    // After a reset, two calls 600 ms apart leave totalTime at 600.
    if (lastTime == 0) {
      lastTime = now;
    }
    totalTime += now - lastTime;
    lastTime = now;
  }


  public static long getTotalTime(OrientationDetector d) {
    return d.totalTime;
  }

  public static int getRotation(OrientationDetector d) {
    return d.rotation;
  }

  public static OrientationListener getListenerOf(OrientationDetector d) {
    return d.listener;
  }

  public static Orientation getOrientationOf(OrientationDetector d) {
    return d.orientation;
  }

  public static int setRotationOf(OrientationDetector d, int rotation) {
    return d.rotation = rotation;
  }

  public static Orientation setOrientationOf(OrientationDetector d, Orientation orientation) {
    return d.orientation = orientation;
  }

  public void setListener(OrientationListener listener) {
    this.listener = listener;
  }

  public void setOrientation(Orientation orientation) {
    this.orientation = orientation;
  }

  public enum Orientation {

    /**
     * 竖屏。
     */
    PORTRAIT,

    /**
     * 反向竖屏。
     */
    REVERSE_PORTRAIT,

    /**
     * 横屏。
     */
    LANDSCAPE,

    /**
     * 反向横屏。
     */
    REVERSE_LANDSCAPE
  }

  public interface OrientationListener {

    /**
     * 当屏幕方向发生改变后的回调。
     *
     * @param rotation    当前的旋转值。
     * @param orientation 方向状态。
     */
    void onOrientationChanged(int rotation, Orientation orientation);
  }
}
