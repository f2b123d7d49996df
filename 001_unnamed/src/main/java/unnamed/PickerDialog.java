/*
 * Shows a picker's layout either as a full-screen overlay added to the activity's decor view or,
 * when isDialog returns true, inside a platform Dialog. config must be set before initViews,
 * initViews must run before show, and initAnim must run before any animated show or dismiss,
 * because they build the views and animations that show and dismiss use. Overlay state lives in
 * showing and dismissing, which the static accessors let the listener helper objects read and
 * change. Settings such as the decor view, background colour and cancelable flag come from the
 * shared PickerConfig.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;

public class PickerDialog {

    public Context context;
    public PickerConfig config; //configuration shared by all dialog view objects

    /**
     * Gravity picks the in and out animation resources through PickerUtils, so change it before
     * initAnim for the change to take effect.
     */
    public int gravity = Gravity.BOTTOM;
    public Animation inAnimation, outAnimation;
    /**
     * dismissing blocks repeated dismiss calls once removal has started; showing makes isShowing
     * true as soon as show runs, independent of the view's parent.
     */
    public boolean dismissing;
    public boolean showing;
    public boolean animationEnabled = true;
    public ViewGroup outmostView;//topmost view
    public ViewGroup contentContainer;
    /**
     * Attached to the focused container by setFocusable so key events reach the dialog.
     */
    public View.OnKeyListener onKeyListener = new DialogKeyListener(this);

    public PickerDialog(Context context) {
        this.context = context;
    }

    /**
     * Sets the anchor view and shows this dialog.
     *
     * @param anchorView the view which pops up this dialog
     * @param animate    whether the view is shown with animation
     */
    public void showWithAnchor(View anchorView, boolean animate) {
        // A null anchor, as show(boolean) passes, still shows the dialog; the flag set here also
        // decides whether dismiss animates.
        this.anchorView = anchorView;
        animationEnabled = animate;
        show();
    }

    /**
     * Needs initViews for config.decorView and contentContainer and initAnim for inAnimation,
     * otherwise a NullPointerException follows.
     */
    private void addViewToWindow(View view) {
        config.decorView.addView(view);
        if (animationEnabled) contentContainer.startAnimation(inAnimation);
    }

    /**
     * anchor view which pop-up this dialog
     */
    public View anchorView;

    /**
     * Unlike showWithAnchor, this leaves animationEnabled as it was.
     */
    public void showAsDropDown(View anchorView) {
        this.anchorView = anchorView;

        show();
    }

    public void show(boolean animate) {
        showWithAnchor(null, animate);
    }

    public void show() {
        // Dialog mode delegates wholly to the Dialog; overlay mode returns early when already
        // showing, so the view is never added twice, which the view system rejects for a child
        // that already has a parent.
        if (isDialog()) {
            showDialog();
            return;
        }
        if (isShowing()) return;
        showing = true;
        addViewToWindow(outmostView);
        // Focus is requested so the key listener installed by setFocusable receives key events.
        outmostView.requestFocus();
    }

    public void dismiss() {
        //Dialog
        if (isDialog()) {
            dismissDialog();
            return;
        }

        //View added to the window
        if (dismissing) return;

        // With animation, removal waits for DismissAnimationListener; without it, removal is
        // posted at once. dismissing is set in both cases, so further dismiss calls do nothing
        // until it is reset through setDismissing.
        if (animationEnabled) {
            outAnimation.setAnimationListener(new DismissAnimationListener(this));
            contentContainer.startAnimation(outAnimation);
        } else {
            removeViewFromWindow();
        }
        dismissing = true;
    }

    public void removeViewFromWindow() {
        // Hands removal to RemoveViewRunnable posted on the decor view, so it runs later on the UI
        // thread rather than inside the current callback.
        config.decorView.post(
                new RemoveViewRunnable(this));
    }

    public PickerDialog setOutsideTouchable(boolean outsideTouchable) {
        // Does nothing before initViews creates outmostView, and always in dialog mode where
        // outmostView stays null; call it after initViews.
        if (this.outmostView != null) {
            View outmost = this.outmostView.findViewById(R.id.outmost_container);
            if (outsideTouchable) {
                outmost.setOnTouchListener(onTouchListener);
            } else {
                outmost.setOnTouchListener(null);
            }
        }
        return this;
    }

    public final View.OnTouchListener onTouchListener = new OutsideTouchListener(this);

    public void setFocusable(boolean focusable) {
        // In overlay mode outmostView must already exist; initViews calls this with true as its
        // last step.
        ViewGroup container = isDialog() ? dialogRootView : outmostView;
        container.setFocusable(focusable);
        container.setFocusableInTouchMode(focusable);
        if (focusable) {
            container.setOnKeyListener(onKeyListener);
        } else {
            container.setOnKeyListener(null);
        }
    }

    public boolean isShowing() {
        // Always false in dialog mode; in overlay mode true once show sets showing or the view has
        // a parent.
        return isDialog() ? false : (outmostView.getParent() != null || showing);
    }


    public void onCreate() {
    }


    /**
     * below methods just for Dialog
     */
    public Dialog mDialog;
    public ViewGroup dialogRootView;
    public OnDismissListener onDismissListener;

    /**
     * Acts only when dialogRootView exists, which initViews creates in dialog mode; the cancelable
     * flag is read from config now and updateCancelable can re-apply it later.
     */
    public void initDialog() {
        if (dialogRootView != null) {
            mDialog = new Dialog(context, R.style.custom_dialog2);
            mDialog.setCancelable(config.cancelable);
            mDialog.setContentView(dialogRootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);//Modify the window style
                window.setGravity(Gravity.CENTER);
            }
            mDialog.setOnDismissListener(new DismissListener(this));
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public boolean isDialog() {
        return false;
    }

    public static OnDismissListener getOnDismissListener(PickerDialog dialog) {
        return dialog.onDismissListener;
    }

    public PickerDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Returns the value it stores so a caller can assign and test in one expression.
     */
    public static boolean setDismissing(PickerDialog dialog, boolean dismiss) {
        dialog.dismissing = dismiss;
        return dismiss;
    }

    public static boolean setShowing(PickerDialog dialog, boolean showing) {
        dialog.showing = showing;
        return showing;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public static ViewGroup getOutmostView(PickerDialog dialog) {
        return dialog.outmostView;
    }

    public void initViews() {
        // Both modes place the content at the bottom, full width and wrapped height; dialog mode
        // also adds 30 pixel side margins.
        FrameLayout.LayoutParams wrap_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (isDialog()) {
            dialogRootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_basepickerview, null, false);
            dialogRootView.setBackgroundColor(Color.TRANSPARENT);
            contentContainer = (ViewGroup) dialogRootView.findViewById(R.id.content_container);
            wrap_params.leftMargin = 30;
            wrap_params.rightMargin = 30;
            contentContainer.setLayoutParams(wrap_params);
            initDialog();
            dialogRootView.setOnClickListener(new DialogRootClickListener(this));
        } else {

            // Without a decor view in config, the context must be an Activity or this cast fails.
            if (config.decorView == null) {
                config.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }
            // Inflated against the decor view with attachToRoot false, so layout parameters
            // resolve while attaching is left to show.
            outmostView = (ViewGroup) layoutInflater.inflate(R.layout.layout_basepickerview, config.decorView, false);

            outmostView.setLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A backgroundColor of -1 keeps the inflated layout's own background.
            if (config.backgroundColor != -1) {
                outmostView.setBackgroundColor(config.backgroundColor);//设置半透明遮罩背景颜色
            }
            contentContainer = (ViewGroup) outmostView.findViewById(R.id.content_container);
            contentContainer.setLayoutParams(wrap_params);

        }
        setFocusable(true);
    }

    public void updateCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(config.cancelable);
        }
    }

    private Animation getInAnimation() {
        int res = PickerUtils.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    private Animation getOutAnimation() {
        int res = PickerUtils.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    public void initAnim() {
        inAnimation = getInAnimation();
        outAnimation = getOutAnimation();
    }

}
