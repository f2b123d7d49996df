package unnamed;

import java.io.File;
import java.io.Serializable;

/**
 * Accepts exactly the files File.isHidden() reports. VISIBLE wraps HIDDEN in InvertedFileFilter.
 */
public class HiddenEntryFilter extends BaseFileFilter implements Serializable {

    /** Serialization version. */
    public static final long serialVersionUID = 8930842316112759062L;

    /** Singleton instance of hidden file filter. */
    public static final FileFilterRule HIDDEN = new HiddenEntryFilter();

    /** Singleton instance of visible file filter. */
    public static final FileFilterRule VISIBLE = new InvertedFileFilter(HIDDEN);

    @Override
    public boolean accept(File a) {
        // What counts as hidden depends on the platform: a leading dot on Unix, an attribute on
        // Windows.
        return a.isHidden();
    }
}
