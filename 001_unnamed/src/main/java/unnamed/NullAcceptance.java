/*
 * Method annotation kept at run time so it can be read by reflection; nullsAccepted is true unless
 * set otherwise.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Interface Null Acceptance
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NullAcceptance {
    boolean nullsAccepted() default true;
}
