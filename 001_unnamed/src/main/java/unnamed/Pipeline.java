/*
 * Maps parameter info to a list of values and may throw any Throwable.
 */
package unnamed;

import java.util.List;

public abstract class Pipeline {
    public abstract List<ParamValue> process(ParamInfo paramInfo) throws Throwable;
}
