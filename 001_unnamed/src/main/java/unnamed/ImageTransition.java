/*
 * Drives drag-to-dismiss for one view over a black overlay. onTouchEvent reads raw screen
 * coordinates, and a downward, mostly vertical drag shrinks the view and fades the overlay. On
 * release, settle either animates the view into targetRect while the overlay fades out, or
 * animates it back to its snapshot. Both animations are ObjectAnimators calling setProgress or
 * setResetProgress from 0 to 1, starting from the from* fields the drag keeps updating.
 * setReady(true) and setTargetRect must come first, and addOverlay needs the view inside a
 * ViewGroup.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ImageTransition {
  public static final String TAG = "BAa";
  public static final int ANIMATION_DURATION = 200;
  /**
   * Pixels the finger must travel on either axis before the swipe direction is decided.
   */
  public static final int DRAG_SLOP = 8;
  public static final float HALF_SIZE = 0.5f;
  /**
   * The dismiss threshold is screenHeight divided by this, so a 1920 px screen gives 320 px.
   */
  public static final int DIVIDE_THRESHOLD = 6;
  public static final float MIN_SCALE = 0f;
  public static final float MAX_SCALE = 1f;
  /**
   * Scale and overlay alpha fall by (1 - 0.6) times the dragged fraction of screen height, so a
   * 480 px drag on a 1920 px screen gives 0.9.
   */
  public static final float DISMISS_ALPHA = 0.6f;

  public View view;

  public OverlayView background;

  /**
   * Pivot saved at drag start; both animations grow the view's pivot from 0 back to these values.
   */
  public float pivotX;
  public float pivotY;
  public Rect targetRect;

  public float startTranslationX;
  public float startTranslationY;
  public float startScaleX;
  public float startScaleY;

  /**
   * Where the next animation begins: saveStartState sets them to the start transform and full
   * alpha, and each drag frame then overwrites them.
   */
  public float fromScale;
  public float fromTranslationX;
  public float fromTranslationY;
  public float fromAlpha;

  /**
   * Final uniform scale of the exit animation; 0 means calculateInitialState has not run yet.
   */
  public float fitScale;
  /**
   * Negative half of the overflow past the target on the cropped axis, which setProgress turns
   * into clip insets.
   */
  public float offsetX;
  public float offsetY;
  public float screenHeight;

  public float endTranslationX;
  public float endTranslationY;

  /**
   * Raw screen coordinates of the touch-down and the drag offset from it; downX and downY both 0
   * mark that no drag has begun.
   */
  public  float downX = 0, downY = 0, lastX = 0, lastY = 0, dragX = 0, dragY = 0;
  public  float dismissThreshold;

  public PropertyValuesHolder progressHolder;
  public Animator enterAnimator;
  public Animator exitAnimator;
  public TimeInterpolator mInterpolator;

  public TransitionListener listener;

  public Matrix mMatrix;
  public Rect clipRect;
  public Context appContext;

  /**
   * firstMove makes the direction check run once per gesture; dismissing records that the view
   * follows this drag.
   */
  public boolean firstMove = true;
  public boolean dismissing;

  /**
   * Touches are ignored until setReady(true).
   */
  public boolean ready;

  public static final int ENTER_STATE = 2;
  public static final int EXIT_STATE = 9;
  public static final int INTERPOLATOR_FACTOR = 3;

  /**
   * Full-size overlay that paints solid black; its visible strength comes only from setAlpha.
   */
  class OverlayView extends View {

    public static final int DEFAULT_COLOR = Color.BLACK;

    public OverlayView(Context context) {
      super(context);

    }

    @Override
    public void onDraw(Canvas canvas) {
      canvas.drawColor(DEFAULT_COLOR);
    }
  }

  public ImageTransition(Context context, View view) {
    this.appContext = context.getApplicationContext();
    this.view = view;
    init();
  }

  private void init() {
    background = new OverlayView(appContext);
    mInterpolator = new DecelerateInterpolator(INTERPOLATOR_FACTOR);
    mMatrix = new Matrix();
    clipRect = new Rect();

    WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    if (wm != null) {
      Display display = wm.getDefaultDisplay();
      Point screenSize = new Point();
      display.getSize(screenSize);
      screenHeight = (float) screenSize.y;
    } else {
      screenHeight = view.getHeight();
    }

    dismissThreshold = screenHeight / DIVIDE_THRESHOLD;
  }

  private boolean isValid() {
    return ready && view != null && targetRect != null;
  }

  private void saveStartState() {
    startTranslationX = view.getTranslationX();
    startTranslationY = view.getTranslationY();
    startScaleY = view.getScaleY();
    startScaleX = view.getScaleX();

    pivotX = view.getPivotX();
    pivotY = view.getPivotY();

    fromAlpha = 1.0f;
    fromScale = startScaleX;
    fromTranslationX = startTranslationX;
    fromTranslationY = startTranslationY;
  }

  /**
   * Example: a 400×300 image filling an untransformed view at screen (0,100), target
   * (100,100)-(300,200): scaleX 0.5, scaleY 0.33, fitScale 0.5, offsetY (150 - 100) × -0.5 = -25,
   * view centre (200,250), target centre (200,150), endTranslation (0,-100).
   */
  private void calculateInitialState() {
    int[] location = new int[2];
    view.getLocationOnScreen(location);

    float originX = location[0];
    float originY = location[1];
    int targetWidth = targetRect.width();
    int targetHeight = targetRect.height();

    float size_x = 0, size_y = 0;

    if (view instanceof ImageView) {
      // First of all. we should always calculate the real size of the
      // original Image View
      RectF d = new RectF();
      // For an ImageView the shown image size is the drawable's intrinsic size mapped through the
      // image matrix, not the view size.
      Drawable drawable = ((ImageView) view).getDrawable();
      Matrix matrix = ((ImageView) view).getImageMatrix();

      // First get the drawable bounds
      // 获取图片的宽高, 记录在矩形里面
      d.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      // Then get the transformation defined by the image matrix we should apply
      matrix.mapRect(d);

      size_x = d.right - d.left;
      size_y = d.bottom - d.top;
    } else {
      size_x = view.getWidth();
      size_y = view.getHeight();
    }

    // Calculate the scale
    // 计算图片的实际比例
    float scaleX = targetRect.width() / size_x;
    float scaleY = targetRect.height() / size_y;
    // The larger ratio makes the scaled image cover the target on both axes; the other axis
    // overflows and gets the offset.
    fitScale = scaleX > scaleY ? scaleX : scaleY;
    if (scaleX < scaleY) {
      offsetX = view.getWidth() * scaleY;
      offsetX = (offsetX - targetWidth) * -HALF_SIZE; // 大比例减去目标宽度
    } else {
      offsetY = view.getHeight() * scaleX;
      offsetY = (offsetY - targetHeight) * -HALF_SIZE;
    }

    size_x = view.getWidth() * HALF_SIZE * startScaleX;
    size_y = view.getHeight() * HALF_SIZE * startScaleY;

    // Get view center point
    originX += size_x;
    originY += size_y;

    // Get the final absolute translation
    originX -= startTranslationX;
    originY -= startTranslationY;

    float targetX = targetRect.left + targetRect.right;
    float targetY = targetRect.top + targetRect.bottom;

    endTranslationX = targetX * HALF_SIZE - originX;
    endTranslationY = targetY * HALF_SIZE - originY;
  }

  private boolean isAnimating() {
    return (enterAnimator != null && enterAnimator.isStarted())
        || (exitAnimator != null && exitAnimator.isStarted());
  }

  private void beginDrag(float x, float y) {
    downX = x;
    downY = y;
    lastX = x;
    lastY = y;

    saveStartState();
    firstMove = true;
    dismissing = false;
  }

  private void applyDragTransform() {
    if (view == null) {
      return;
    }

    // 如果初始比例为0，重新计算初始化的值
    if (fitScale == 0.0F) {
      calculateInitialState();

    }

    // 计算偏移量
    float offset = screenHeight == 0F ? 0F : Math.abs(dragY) / screenHeight;
    // Shrinking depends on the vertical drag only; horizontal movement moves the view without
    // shrinking it.
    float targetScaleX = startScaleX - (1.0F - DISMISS_ALPHA) * (startScaleX * offset);
    float targetScaleY = startScaleY - (1.0F - DISMISS_ALPHA) * (startScaleY * offset);
    view.setScaleX(targetScaleX);
    view.setScaleY(targetScaleY);

    // Rebuilds the start transform, scales it about the touch-down point so the image stays
    // anchored under the finger, then adds the drag offset.
    mMatrix.reset();
    mMatrix.preScale(startScaleX, startScaleY, pivotX, pivotY);
    mMatrix.postTranslate(startTranslationX, startTranslationY);
    mMatrix.postScale(targetScaleX / startScaleX, targetScaleY / startScaleY, downX, downY);
    mMatrix.postTranslate(dragX, dragY);

    float[] values = new float[9];
    mMatrix.getValues(values);

    float currentTranslationX = values[2];
    float currentTranslationY = values[5];
    float currentScaleX = values[0];
    float currentScaleY = values[4];

    // With the pivot at 0 the matrix's translate and scale entries apply to the view unchanged.
    view.setPivotX(0);
    view.setPivotY(0);
    view.setScaleX(currentScaleX);
    view.setScaleY(currentScaleY);
    view.setTranslationX(currentTranslationX);
    view.setTranslationY(currentTranslationY);

    float alpha = 1.0f - (1.0F - DISMISS_ALPHA) * offset;
    background.setAlpha(alpha);
    if (listener != null) {
      listener.onAlphaChanged(alpha);
    }

    // Saving this frame as the from* state lets a following animation start exactly where the drag
    // left the view.
    fromScale = targetScaleX;
    fromAlpha = alpha;
    fromTranslationX = currentTranslationX;
    fromTranslationY = currentTranslationY;
  }


  private void updateDrag(float x, float y) {
    dragY = y - downY;
    dragX = x - downX;

    lastX = x;
    lastY = y;
  }

  private void checkSwipeDirection() {
    // Only when dragging with a certain distance, we should check the swipe direction
    if (Math.abs(dragX) > DRAG_SLOP || Math.abs(dragY) > DRAG_SLOP) {
      // Do the check for drag direction only on the first occurrence
      if (firstMove) {
        firstMove = false;
        // Only a downward drag more vertical than horizontal becomes dismissing; any other
        // direction leaves the view alone until beginDrag runs again.
        if (dragY > 0 && Math.abs(dragY) > Math.abs(dragX)) {
          dismissing = true;
        }
      }
    }
  }

  private void settle() {
    // Beyond the threshold the view animates into targetRect; otherwise it springs back.
    if (Math.abs(dragY) > dismissThreshold) {
      animateEnter();
    } else {
      animateReset();
    }
  }

  private void removeOverlayViews() {
    final ViewGroup parent = (ViewGroup) view.getParent();

    parent.removeView(view);
    parent.removeView(background);
  }

  private void animateEnter() {
    if (isAnimating()) {
      return;
    }

    // Built on first use and reused; ObjectAnimator calls setProgress on this object with values 0
    // to 1 for the property "Progress".
    if (enterAnimator == null) {
      progressHolder = PropertyValuesHolder.ofFloat("Progress", MIN_SCALE, MAX_SCALE);
      enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, progressHolder);
      enterAnimator.addListener(new CollapseAnimationListener(this));
      enterAnimator.setDuration(ANIMATION_DURATION);
      enterAnimator.setInterpolator(mInterpolator);
    }

    enterAnimator.start();
  }

  private void animateReset() {
    if (isAnimating()) {
      return;
    }

    if (exitAnimator == null) {
      progressHolder = PropertyValuesHolder.ofFloat("ResetProgress", MIN_SCALE, MAX_SCALE);
      exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, progressHolder);
      exitAnimator.addListener(new ResetAnimatorListener(this));
      exitAnimator.setDuration(ANIMATION_DURATION);
      exitAnimator.setInterpolator(mInterpolator);
    }

    exitAnimator.start();
  }

  /**
   * Static bridges giving other classes the listener, overlay, view, and the private removal and
   * drag-reset steps.
   */
  public static TransitionListener getListener(ImageTransition transition) {
    return transition.listener;
  }

  public static OverlayView getBackground(ImageTransition transition) {
    return transition.background;
  }

  public static View getView(ImageTransition transition) {
    return transition.view;
  }

  public static void removeViews(ImageTransition transition) {
    transition.removeOverlayViews();
  }

  public static void resetDrag(ImageTransition transition, float x, float y) {
    transition.beginDrag(x, y);
  }

  // Moves the view from its dragged state back towards its start state
  public void setResetProgress(float progress) {
    float alpha = fromAlpha + (MAX_SCALE - fromAlpha) * progress;
    background.setAlpha(alpha);
    if (listener != null) {
      listener.onAlphaChanged(alpha);
    }

    float currentX = fromTranslationX - progress * (fromTranslationX - startTranslationX);
    float currentY = fromTranslationY - progress * (fromTranslationY - startTranslationY);
    float scale = fromScale + (startScaleY - fromScale) * progress;
    float pivotX = this.pivotX * progress;
    float pivotY = this.pivotY * progress;

    view.setPivotX(pivotX);
    view.setPivotY(pivotY);
    view.setTranslationX(currentX);
    view.setTranslationY(currentY);

    view.setScaleX(scale);
    view.setScaleY(scale);
  }

  /**
   * Alpha goes to 0, translation to endTranslation and scale to fitScale while the clip crops the
   * overflow. With fitScale 0.5 and offsetY -25, progress 1 clips a 300 px view to rows 50 to 250,
   * which is 100 px on screen, the target height.
   */
  public void setProgress(float progress) {
    float alpha = fromAlpha + (MIN_SCALE - fromAlpha) * progress;
    background.setAlpha(alpha);
    if (listener != null) {
      listener.onAlphaChanged(alpha);
    }

    float currentX = fromTranslationX + (endTranslationX - fromTranslationX) * progress;
    float currentY = fromTranslationY + (endTranslationY - fromTranslationY) * progress;
    float currentScale = fromScale + (fitScale - fromScale) * progress;
    float pivotX = this.pivotX * progress;
    float pivotY = this.pivotY * progress;
    float currentOffsetX = offsetX * progress;
    float currentOffsetY = offsetY * progress;

    view.setPivotX(pivotX);
    view.setPivotY(pivotY);
    view.setTranslationX(currentX);
    view.setTranslationY(currentY);
    view.setScaleX(currentScale);
    view.setScaleY(currentScale);

    // Rebuilt each frame and applied only for non-zero scale, since the insets divide by it.
    clipRect.set(0, 0, 0, 0);
    if (currentScale != 0) {
      clipRect.left -= currentOffsetX / currentScale;
      clipRect.top -= currentOffsetY / currentScale;
      clipRect.right = (int) (view.getWidth() + currentOffsetX / currentScale);
      clipRect.bottom = (int) (view.getHeight() + currentOffsetY / currentScale);

      view.setClipBounds(clipRect);
    }
  }

  /**
   * Inserting at the view's index makes the opaque overlay fill the parent (-1 is MATCH_PARENT)
   * and draw just beneath the view.
   */
  public void addOverlay() {
    final ViewGroup parent = (ViewGroup) view.getParent();

    background.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    int childIndex = parent.indexOfChild(view);
    background.setAlpha(MAX_SCALE);
    parent.addView(background, childIndex);
    background.setVisibility(View.VISIBLE);
  }

  public void setReady(boolean flag) {
    ready = flag;
  }

  /**
   * With no prior drag (down point still 0,0) the snapshot and targets are computed here; after a
   * drag, that gesture's values are reused.
   */
  public void onBackPressed() {
    if (downX == 0 && downY == 0) {
      saveStartState();
      calculateInitialState();
    }

    animateEnter();
  }

  public boolean onTouchEvent(MotionEvent event) {
    if (!isValid()) {
      Log.d(TAG, "onTouchEvent: Not a valid Transition setting, do not handle!");
      return false;
    }

    // Transform raw event coordinate to screen coordinate
    float x = event.getRawX();
    float y = event.getRawY();

    // The copy is changed and recycled on every return path, leaving the caller's event untouched.
    MotionEvent actualEvent = MotionEvent.obtain(event);
    actualEvent.setLocation(x, y);

    switch ((actualEvent.getActionMasked())) {
      case MotionEvent.ACTION_DOWN:
        // First finger down, begin dragging
        beginDrag(x, y);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // Another finger down.
        break;
      case MotionEvent.ACTION_MOVE:
        // Moves reported for a pointer other than id 0 are consumed without moving the view.
        if (actualEvent.getPointerId(actualEvent.getActionIndex()) != 0) {
          // If it is the second, ore more finger moving
          actualEvent.recycle();
          return true;
        }

        // 如果没有手指点击,重新点击
        if (downX == 0 && downY == 0) {
          beginDrag(x, y);
        }

        updateDrag(x, y);
        checkSwipeDirection();

        if (dismissing) {
          applyDragTransform();
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // Pass through next block
      case MotionEvent.ACTION_UP:
        // Only lifting pointer id 0 ends the gesture.
        if (actualEvent.getPointerId(actualEvent.getActionIndex()) == 0) {
          if (dismissing) {
            // Both up and pointer up result in settling
            settle();
          } else {
            // Not a dismiss gesture: clear the drag state and leave the event unhandled
            beginDrag(MIN_SCALE, MIN_SCALE);
            actualEvent.recycle();
            return false;
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // The gesture was taken away: return to the start state
        if (dismissing) {
          animateReset();
        } else {
          // beginDrag(0,0) also restores the no-drag marker that ACTION_MOVE and onBackPressed
          // test.
          beginDrag(MIN_SCALE, MIN_SCALE);
        }
        break;
    }

    actualEvent.recycle();
    return true;
  }

  /**
   * Must be set before touches are handled; calculateInitialState reads it.
   */
  public void setTargetRect(Rect rect) {
    targetRect = rect;
  }

  public void setListener(TransitionListener l) {
    listener = l;
  }
}
