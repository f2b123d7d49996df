/*
 * Annotation that is kept at runtime and inherited by subclasses, carrying a list of classes; it
 * is itself bound to ProcessorClass through @Processor.
 */
package unnamed;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Processor(value = ProcessorClass.class)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ProcessorBinding {
	Class<?>[] value();
}
