/*
 * Receives the lifecycle events of a video task. Init, prepare, start, pause and stop each have an
 * attempt callback, a success callback and a failure callback. The failure callbacks carry the
 * exception and an extra object. Buffering, size, info, completion, release and reload events are
 * reported separately. Every method receives the IVideoTask that raised it, so one callback object
 * can serve several tasks.
 */
package com.huawei.fans.video_player;

import com.huawei.fans.bean.forum.VideoShow;

/**
 * 视频播放Listener
 */
public interface IVideoCallback {
    /**
     * 开始初始化
     */
    public void onPlayerIniting(IVideoTask task, VideoShow videoShow);

    /**
     * 播放器初始化失败
     */
    public void onPlayerInitFailed(IVideoTask task, Exception e, Object extra);

    /**
     * 播放器初始化完成后回调
     */
    void onPlayerInited(IVideoTask task);

    /**
     * 播放器释放后回调
     */
    void onPlayerReleased(IVideoTask task);

    /**
     * 播放器开始播放
     */
    void onTryToStartPlay(IVideoTask task);

    /**
     * 开始播放
     */
    void onPlayerStarted(IVideoTask task);

    /**
     * 播放器暂停
     */
    void onTryToPausePlay(IVideoTask task);

    /**
     * 播放暂停
     */
    void onPlayerPaused(IVideoTask task);

    /**
     * 播放器停止
     */
    void onTryToStopPlayer(IVideoTask task);

    /**
     * 播放停止
     */
    void onPlayerStoped(IVideoTask task);


    /**
     * 播放器开始prepare
     */
    void onPreparing(IVideoTask task);

    /**
     * 播放器prepare失败
     */
    void onPrepareFailed(IVideoTask task, Exception e, Object extra);

    /**
     * 视频播放完成
     */
    void onVideoCompletedPlay(IVideoTask task);

    /**
     * 视频播放大小变化
     */
    void onVideoSizeChanged(IVideoTask task, int width, int height);

    /**
     * 准备好了
     */
    void onPrepared(IVideoTask task);

    /**
     * 正在缓冲
     */
    public void onBufferingUpdate(IVideoTask task, int random);

    /**
     * 调用播放器开始失败
     */
    public void onPlayerStartFailed(IVideoTask task, Exception e, Object extra);

    /**
     * 调用播放器暂停失败
     */
    public void onPlayerPauseFailed(IVideoTask task, Exception e, Object extra);

    /**
     * 调用播放器停止失败
     */
    public void onPlayerStopFailed(IVideoTask task, Exception e, Object extra);

    /**
     * 播放信息变化
     */
    public void onInfoChanged(IVideoTask task, PlayerConstance.Info info);
    
    /**
     * Reports a player error as a PlayerConstance.Error value instead of an exception and extra
     * object.
     */
    public void onError(IVideoTask task, PlayerConstance.Error error);
    

    /**
     * 重新开始播放
     */
    public void onStartPlayerReload(IVideoTask task, int wisePlayerType);
}
