/*
 * Resets the antithesis button of the target's post view: when it shows a GIF drawable, the
 * animation is stopped if running, the button switches to a static mipmap image and the background
 * view is hidden.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.widget.PkPostView;

public class GifStopRunnable implements Runnable {
    public final GifResourceTarget target;

    public GifStopRunnable(GifResourceTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Any other drawable, or none, leaves both views untouched; instanceof alone would already
        // reject null.
        if (PkPostView.getAntithesisButton(this.target.postView).getDrawable() != null && PkPostView.getAntithesisButton(this.target.postView).getDrawable() instanceof GifDrawable) {
            GifDrawable gif = (GifDrawable) PkPostView.getAntithesisButton(this.target.postView).getDrawable();
            Logger5.e("btnRed.getDrawable.isrunning = " + gif.isRunning());
            if (gif.isRunning()) {
                gif.stop();
            }
            PkPostView.getAntithesisButton(this.target.postView).setImageResource(R.mipmap.antithesis_selsect);
            PkPostView.getAntithesisBg(this.target.postView).setVisibility(View.GONE);
        }
    }
}
