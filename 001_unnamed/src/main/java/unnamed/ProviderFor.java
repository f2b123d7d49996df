/*
 * Runtime-visible annotation, placeable on annotation types and parameters, whose value names the
 * Pipeline subclass being provided.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.PARAMETER})
public @interface ProviderFor {
    /** @return the type of pipeline this provides. */
    Class<? extends Pipeline> value();
}
