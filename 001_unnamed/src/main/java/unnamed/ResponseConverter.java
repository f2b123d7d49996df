/*
 * Deprecated single-method contract that turns a ParameterBag and Context2 into a TaskExecutor.
 */
package unnamed;

@Deprecated
public interface ResponseConverter {
    TaskExecutor convert(ParameterBag params, Context2 context);
}
