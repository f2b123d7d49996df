package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A source-only meta-annotation, placed on annotation declarations and dropped at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface LongValueSet {
	long[] value() default {};

	boolean flag() default false;

	boolean open() default false;
}
