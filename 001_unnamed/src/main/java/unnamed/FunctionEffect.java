package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes the side effects of the annotated method or constructor.
 */
@Retention(RetentionPolicy.CLASS) @Documented
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface FunctionEffect {

    /**
     * Explanation of the observable side effects of an annotated function.
     */
    String value() default "";

    /**
     * Denotes that the marked function is free of observable side effects.
     */
    boolean pure() default false;

    /**
     * Describes what the marked function mutates.
     */
    String mutates() default "";

}
