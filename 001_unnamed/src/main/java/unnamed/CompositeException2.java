/*
 * Exception holding a list of causes. The message and single-throwable constructors both end in
 * the list constructor, which wraps the value in a one-element list that getCauses returns as
 * stored.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class CompositeException2 extends Exception {

    public static final long serialVersionUID = 1L;
    public final List<Throwable> fErrors;

    public CompositeException2(List<Throwable> errors) {
        this.fErrors = errors;
    }

    public CompositeException2(String messagePrefix) {
        this(new Exception(messagePrefix));
    }

    public CompositeException2(Throwable e) {
        this(Arrays.asList(e));
    }

    public List<Throwable> getCauses() {
        return fErrors;
    }

}
