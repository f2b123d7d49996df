/*
 * A runtime-retained annotation for method parameters that carries an int array. Its parsing is
 * assigned to IntArrayAnnotationParser through ParsedBy.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@ParsedBy(IntArrayAnnotationParser.class)
public @interface ParamValues {
    int[] ints();
}
