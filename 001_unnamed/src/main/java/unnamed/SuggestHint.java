/*
 * A method annotation that is kept in class files but is not readable at run time. It holds an
 * optional suggestion text that is empty by default.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SuggestHint {
    String suggest() default "";
}
