/*
 * Reads state from the fragment held by a VideoPageTask. The playing branch calls
 * callStartPlayback and the other sets the progress icon to GONE, and the size update follows in
 * both branches.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * 检查视频播放状态,不能播放时隐藏加载视图
 */
public class VideoPageCheckTask implements Runnable {

    public final VideoPageTask task;

    public VideoPageCheckTask(VideoPageTask task){
        this.task = task;
    }

    @Override
    public void run() {
        if(BlogDetailsVideoPageItemFragment.isPlaying(task.fragment)){
            BlogDetailsVideoPageItemFragment.callStartPlayback(task.fragment);
        }else{
            BlogDetailsVideoPageItemFragment.getProgressIcon(task.fragment).setVisibility(View.GONE);
        }

        //更新视频尺寸
        task.fragment.updateVideoSize();
    }
}
