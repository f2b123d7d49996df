package unnamed;

/**
 * Declares no members of its own; everything comes from JoinFieldListener.
 */
public interface BlogDetailsContract extends JoinFieldListener {
}
