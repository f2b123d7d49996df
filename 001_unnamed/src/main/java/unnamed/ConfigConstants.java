package unnamed;

/**
 * <strong>已过时</strong>
 */
@Deprecated
public final class ConfigConstants {

    /**
     * <strong>已过时</strong>
     */
    @Deprecated
    public static final int CONFIG_UI_MODE = 512;
}
