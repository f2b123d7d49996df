/*
 * Extends Nfb by turning a list of classes into a ClassListFilter. This Lfb.Four subclass is built
 * from a HashSet copy of those classes, which drops duplicates, and prefixes its Oaa description
 * with "includes".
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FilterFactory extends Nfb {
    @Override
    public Rib Ea(List<Class<?>> specs) {
        return new ClassListFilter(specs);
    }

    private static class ClassListFilter extends Lfb.Four {
        public ClassListFilter(List<Class<?>> classList) {
            this(new HashSet<Class<?>>(classList));
        }

        @Override
        public String Oaa() {
            return "includes " + super.Oaa();
        }

        public ClassListFilter(Set<Class<?>> classes) {
            super(true, classes, true, null);
        }
    }
}
