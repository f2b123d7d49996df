/*
 * Deprecated subclass of BaseCompositeException that only passes its list of exceptions to the
 * superclass.
 */
package unnamed;

import java.util.List;

@Deprecated
public class LegacyCompositeException extends BaseCompositeException{
    public static final long serialVersionUID = 1L;

    public LegacyCompositeException(List<Throwable> exceptions) {
        super(exceptions);
    }
}
