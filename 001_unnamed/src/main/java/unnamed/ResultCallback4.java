package unnamed;

/**
 * 结果回调
 */

public interface ResultCallback4 {
    /**
     * 结果回调方法
     *
     * @param keyOrder 结果数据
     */
    void onResult(KeyOrder keyOrder);
}
