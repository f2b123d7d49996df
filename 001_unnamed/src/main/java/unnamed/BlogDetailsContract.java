/*
 * Marker contract for blog details that adds nothing to BaseContract.
 */
package unnamed;

public interface BlogDetailsContract extends BaseContract {
}
