package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the {@link Interceptor} class to use for the annotated type;
 * inherited by subclasses.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface InterceptedBy {

	// Read by reflection at run time; @Inherited passes it to subclasses but not from interfaces.
	public Class<? extends Interceptor> value();

}
