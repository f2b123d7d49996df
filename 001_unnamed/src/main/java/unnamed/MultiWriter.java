package unnamed;

import java.io.Writer;
import java.util.Collection;

/**
 * A {@link HookedWriter} over several target writers.
 */
public class MultiWriter extends HookedWriter {

    /**
     * Constructor.
     * 
     * @param targets collection of component outputs.
     */
    public MultiWriter(final Writer... targets) {
        // Both constructors hand the targets unchanged to HookedWriter. This class adds nothing of
        // its own.
        super(targets);
    }

    /**
     * Constructor.
     * 
     * @param targets collection of component outputs.
     */
    public MultiWriter(final Collection<Writer> targets) {
        super(targets);
    }
}
