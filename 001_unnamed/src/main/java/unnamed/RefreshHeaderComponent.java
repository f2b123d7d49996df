package unnamed;

/**
 * A refresh layout's header (its footer is a {@link KeepRule}).
 */
public interface RefreshHeaderComponent extends RefreshHeader {
}
