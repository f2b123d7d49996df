package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Settings of a builder class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BuilderSettings {

    /**
     * Prefix for property setter methods in the builder class.
     */
    String withPrefix() default "with";

    /**
     * Name of the build method in the builder class.
     */
    String buildMethod() default "build";
}
