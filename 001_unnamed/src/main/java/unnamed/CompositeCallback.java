package unnamed;

/**
 * 集合事件监听
 */
public interface CompositeCallback extends MultiListener, SnapListener {
}
