package unnamed;

/**
 * Exposes an enabled flag that callers can read and set.
 */
public interface Toggleable {
    public boolean isEnabled();
    public void setEnabled(boolean enabled);
}
