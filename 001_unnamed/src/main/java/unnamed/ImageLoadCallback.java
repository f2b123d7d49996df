package unnamed;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Reports the outcome of one image load. Both outcome methods take the same size and exception
 * parameters, so the same values can be passed whichever way the load ends.
 */
public interface ImageLoadCallback {

    /**
     * 加载成功的回调方法
     *
     * @param request      图片地址
     * @param downSize     本次下载图片大小
     * @param requestSize  本次加载图片大小
     * @param currentSize  当前现实图片实际大小
     * @param isFirstRes   true表示占位图
     * @param glideException glide 异常
     */
    void onSuccess(String request, long downSize, long requestSize, int currentSize, boolean isFirstRes, GlideException glideException);

    /**
     * 加载失败的回调方法
     *
     * @param request          图片地址
     * @param downSize     本次下载图片大小
     * @param requestSize  本次加载图片大小
     * @param currentSize     当前现实图片实际大小
     * @param isFirstResource  true表示占位图
     * @param glideException    glide 异常
     */
    void onFailure(String request, long downSize,long requestSize, int currentSize, boolean isFirstResource, GlideException glideException);

    /**
     * 检查是否认为取消的方法
     *
     * @return true 取消，false 不取消
     */
    boolean isCanceled();
}
