/*
 * Implementers receive one call when their view is shown and another when it is hidden.
 */
package unnamed;

/**
 * @Desc: 该接口用于与会被显示和隐藏的视图对象互通信息
 *
 */
public interface ViewLifecycle {
    public void onShow();
    public void onHide();
}
