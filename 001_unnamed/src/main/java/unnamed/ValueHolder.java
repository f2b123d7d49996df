package unnamed;

/**
 * Holds one untyped value; callers cast what getValue returns.
 */
public interface ValueHolder
{
    /**
     * get associated value
     *
     * 获取关联的数据
     * @return value
     */
    Object getValue();

    void setValue(Object value);
}
