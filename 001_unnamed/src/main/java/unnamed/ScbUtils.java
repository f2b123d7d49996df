/*
 * Deprecated static helpers that read and set enabled, visible, label, active and selected state
 * on a ParameterBag. Every method and the constructor throws a RuntimeException instead of
 * running, so any call fails at run time.
 */
package unnamed;

@Deprecated
public class ScbUtils {

    public static void setEnabled(ParameterBag mb, final boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    public static void setVisible(ParameterBag mb, final boolean visible) {
        throw new RuntimeException("Stub!");
    }

    public static String getLabel(ParameterBag mb) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isActive(ParameterBag mb) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isSelected(ParameterBag mb) {
        throw new RuntimeException("Stub!");
    }

    public static void setLabel(ParameterBag mb, String label) {
        throw new RuntimeException("Stub!");
    }

    public ScbUtils() {
        throw new RuntimeException("Stub!");
    }
}
