/*
 * Annotation for fields and methods, kept at runtime for reflection, holding string values and an
 * ignoredExceptions list of throwable types, both empty by default.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Retryable {

    String[] value() default {};

    Class<? extends Throwable>[] ignoredExceptions() default {};

}
