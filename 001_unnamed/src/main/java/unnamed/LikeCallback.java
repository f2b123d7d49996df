/*
 * Callback contract that reports a new like state, or that the operation failed.
 */
package unnamed;

public interface LikeCallback {

    void onLikeChanged(boolean isLiked);

    /**
     * 操作失败回调
     */
    void onError();
}
