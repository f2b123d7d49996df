package unnamed;

/**
 * ResultCallback6
 */
public interface ResultCallback6 {
    /**
     * Scene id.
     */
    String SCENE_ID = "2002";

    /**
     * 通知结果
     *
     * @param path 回调协议的路由
     * @param isSupportNewPermissionFramework 是否支持新权限框架
     */
    void notifyResult(String path, boolean isSupportNewPermissionFramework);
}
