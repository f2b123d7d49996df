package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;

/**
 * A short video row's player is ready: the cover and spinner give way to the video, and the play is counted.
 */
public class VideoListPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoListAdapter adapter;
    public final ImageView coverView;
    public final ViewHolder holder;
    public final ProgressBar progressBar;
    public final ParseRecommenBean bean;

    public VideoListPreparedListener(VideoListAdapter adapter, ImageView coverView, ViewHolder holder,
                                     ProgressBar progressBar, ParseRecommenBean bean) {
        this.adapter = adapter;
        this.coverView = coverView;
        this.holder = holder;
        this.progressBar = progressBar;
        this.bean = bean;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        coverView.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        holder.getView(R.id.video_image_item2).setVisibility(View.GONE);
        adapter.recordVideoPlay(bean.getTid());
    }
}
