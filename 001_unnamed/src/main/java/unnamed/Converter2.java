package unnamed;

/**
 * <strong>已过时</strong>
 */
@Deprecated
public interface Converter2 {

    /**
     * 将 {@code params} 转换为对象。
     *
     * @param params 应该转换的属性。
     */
    Object convert(AttributeStore params);
}
