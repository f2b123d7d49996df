/*
 * Source-only annotation for use on other annotation types, carrying an int array and two booleans
 * that default to empty and false.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ConfigFlag {
    int[] value() default {};

    boolean flag() default false;

    boolean open() default false;
}
