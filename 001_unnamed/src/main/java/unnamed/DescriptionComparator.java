package unnamed;

import java.util.Comparator;

/**
 * Treats all descriptions as equal.
 */
public final class DescriptionComparator implements Comparator<Description2> {

    @Override
    public int compare(Description2 o1, Description2 o2) {
        // Always 0, so a stable sort leaves the input order unchanged.
        return 0;
    }
}
