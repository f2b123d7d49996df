/*
 * Runtime-visible type annotation that carries a MethodOrder, defaulting to MethodOrder.DEFAULT
 * when omitted.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ValueAnnotation {

     MethodOrder value() default MethodOrder.DEFAULT;
}
