package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation binding a class and a set of property names.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface EventBinding
{
    /**
     * Only annotation types can carry this, and it stays readable at runtime through reflection.
     */
    Class<?> clazz();
    
    String[] props();
}
