/*
 * Field annotation holding an int and an optional default string that is empty unless given; with
 * SOURCE retention, it is gone after compilation.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface ResourceBinding {
    int value();

    String defaultValue() default "";
}
