/*
 * File filter rule that accepts a path only when it names an existing directory; both constants
 * refer to one shared instance.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

public class DirectoryFilter
        extends AbstractFileFilter
        implements Serializable {

    public static final long serialVersionUID = -5148237843784525732L;

    public static final FileFilterRule DIRECTORY_FILTER = new DirectoryFilter();

    public static final FileFilterRule INSTANCE = DIRECTORY_FILTER;

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
