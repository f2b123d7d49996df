/*
 * Runs once the MediaPlayer has finished preparing. It hides the cover image, the item count group
 * and the second video image, and makes the progress bar invisible. It then reports a play of the
 * bean's tid through the adapter.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;

public class PhotographVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PhotographAdapter adapter;
    public final ImageView imageView;
    public final ViewHolder holder;
    public final ProgressBar progressBar;
    public final ParseRecommenBean bean;

    public PhotographVideoPreparedListener(PhotographAdapter adapter, ImageView imageView, ViewHolder holder, ProgressBar progressBar, ParseRecommenBean bean) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.holder = holder;
        this.progressBar = progressBar;
        this.bean = bean;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        imageView.setVisibility(View.GONE);
        holder.getView(R.id.image_item_num_group).setVisibility(View.GONE);
        // INVISIBLE keeps the progress bar's layout space, whereas the views set to GONE are
        // removed from layout.
        progressBar.setVisibility(View.INVISIBLE);
        holder.getView(R.id.video_image_item2).setVisibility(View.GONE);
        adapter.reportVideoPlay(bean.getTid());
    }
}
