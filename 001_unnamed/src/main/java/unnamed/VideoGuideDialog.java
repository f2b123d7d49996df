/*
 * A full-screen, transparent dialog with no title that shows a video swipe gesture guide image.
 * init sets up the window, binds the guide layout and image, and attaches click, touch, show and
 * dismiss listeners, each of which receives the dialog itself. create also registers a listener
 * with the host when the host is a BaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

/**
 * 视频滑动手势引导Dialog
 */
public class VideoGuideDialog extends BaseDialog {

    public ImageView guideImage;
    public View guideLayout;

    public VideoGuideDialog(Context context) {
        super(context, R.style.Dialog_Of_Video_Guid);
        init();
    }

    /**
     * 供监听器访问引导图片
     */
    public static ImageView getGuideImage(VideoGuideDialog dialog) {
        return dialog.guideImage;
    }

    /**
     * 创建弹出框对象
     * 并向宿主Activity注册监听器
     *
     * @param owner Dialog的宿主界面
     * @return 弹出框对象
     */
    public static VideoGuideDialog create(Activity owner) {
        VideoGuideDialog dialog = new VideoGuideDialog(owner);
        // Only a BaseActivity host can take a create listener, so other activities get the dialog
        // without one.
        if (owner instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) owner;
            activity.addCreateListener(new VideoGuideDismissListener(dialog));
        }
        return dialog;
    }

    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_video_guid);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnShowListener(new AnimationStartListener(this));

        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM makes the window focusable, and
        // the soft input mode starts with the keyboard hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //绑定控件
        guideLayout = findViewById(R.id.layout_video_scroll_guide);
        guideImage = (ImageView) findViewById(R.id.iv_video_scroll_guide);

        //瓜分触摸事件
        guideLayout.setOnClickListener(mSingleClick);
        guideLayout.setOnTouchListener(touchListener);

        // A touch outside the dialog cancels it, and with no cancel listener set, only
        // GuideDismissListener reacts when it closes.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(new GuideDismissListener(this));
    }

    /**
     * Field initializers run after the super constructor call and before init is invoked, so both
     * listeners already exist when init attaches them to the guide layout.
     */
    public View.OnTouchListener touchListener = new ViewTouchListener(this);

    public View.OnClickListener mSingleClick = new GuideClickListener(this);
}
