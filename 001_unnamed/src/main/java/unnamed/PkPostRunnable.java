package unnamed;

import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.widget.PkPostView;

/**
 * Ends the blue side's vote animation: stops the GIF if it still runs, shows the selected image
 * and hides the background.
 */
public class PkPostRunnable implements Runnable {
    public final PkPostGifTarget target;

    public PkPostRunnable(PkPostGifTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (PkPostView.getTetragonalButton(target.pkPostView).getDrawable() instanceof GifDrawable) {
            GifDrawable gif = (GifDrawable) PkPostView.getTetragonalButton(target.pkPostView).getDrawable();
            if (gif.isRunning()) {
                gif.stop();
            }
            PkPostView.getTetragonalButton(target.pkPostView).setImageResource(R.mipmap.tetragonal_select);
            PkPostView.getTetragonalBg(target.pkPostView).setVisibility(View.GONE);
        }
    }
}
