package unnamed;

/**
 * Implemented by types that can supply a Chain2 description.
 */
public interface HasDescription {
    /**
     * 获取描述信息
     *
     * @return 描述信息
     */
    Chain2 getDescription();
}
