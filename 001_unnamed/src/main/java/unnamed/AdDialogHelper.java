package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.recommend.bean.AdImageBean;

/**
 * The home screen's ad picture dialog: a tap on the picture opens the ad (onAdClosed, which also
 * closes it); the close button leaves, for style 0, the small floating icon (onAdShown).
 */
public class AdDialogHelper extends Dialog {

    public interface OnAdDialogListener {
        /** The dialog was closed with its button; the small icon takes its place. */
        void onAdShown();

        /** The picture was tapped: its target opens. */
        void onAdClosed();
    }

    public final OnAdDialogListener listener;
    public final int frameStyle;

    public AdDialogHelper(Activity activity, int frameStyle, OnAdDialogListener listener) {
        super(activity);
        this.frameStyle = frameStyle;
        this.listener = listener;
        setContentView(R.layout.ad_image_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the picture url in the dialog; the small icon url2 goes into smallImage now, to be
     * shown once the dialog is closed.
     */
    public static AdDialogHelper show(BaseActivity host, Activity activity, String url, String url2, int frameStyle,
                                      AdImageBean bean, ImageView smallImage, OnAdDialogListener listener) {
        final AdDialogHelper dialog = new AdDialogHelper(activity, frameStyle, listener);
        ImageView big = dialog.findViewById(R.id.ad_big_image);
        ImageLoader.load(activity, url, big);
        if (smallImage != null) {
            ImageLoader.load(activity, url2, smallImage);
        }
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.listener.onAdClosed();
            }
        });
        dialog.findViewById(R.id.ad_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.frameStyle == 0) {
                    dialog.listener.onAdShown();
                } else {
                    DialogUtils.closeDialog(dialog);
                }
            }
        });
        host.addCreateListener(new DialogCallbacks.DismissListener() {
            @Override
            public void onDismiss() {
                DialogUtils.closeDialog(dialog);
            }
        });
        DialogUtils.showDialogIf(dialog, true);
        return dialog;
    }
}
