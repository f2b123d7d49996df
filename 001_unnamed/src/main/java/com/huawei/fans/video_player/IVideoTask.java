/*
 * Controls one video player. initPlayer binds a VideoShow, a SurfaceHolder and an IVideoCallback.
 * Prepare, start, pause, stop, seek and release then act on the WisePlayer that getWisePlayer
 * exposes.
 */
package com.huawei.fans.video_player;

import android.view.SurfaceHolder;

import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.wisevideo.WisePlayer;

public interface IVideoTask {

    //初始化
    void initPlayer(VideoShow videoShow, SurfaceHolder surfaceHolder, IVideoCallback callback);

    //初始化
    void initPlayer(VideoShow videoShow, SurfaceHolder surfaceHolder, boolean autoPrepared, IVideoCallback callback);

    void setDisplay(SurfaceHolder surfaceHolder);

    void doPrepare();

    void doStart();

    /**
     * Takes the same inputs as the three-argument initPlayer, so a show can be rebound with a new
     * surface and callback.
     */
    void doReload(VideoShow videoShow, SurfaceHolder surfaceHolder, IVideoCallback callback);

    //停止播放
    void doStop();

    //暂停
    void doPause();

    //播放器释放
    void doRelease();

    boolean isPlayerInited();

    boolean isPlayerPrepared();

    int getDuration();

    int getCurrentPosition();

    void doSeekTo(int pos);

    WisePlayer getWisePlayer();

}
