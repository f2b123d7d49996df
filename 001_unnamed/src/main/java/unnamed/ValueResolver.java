package unnamed;

/**
 * Resolves a property value.
 */
public interface ValueResolver extends BaseMatcher2 {

    /**
     * Resolve the value for the given target and property.
     *
     * @param context The context
     * @param target The target object
     * @param property The property to be retrieved
     * @param value The raw value retrieved from the target object
     * @return the value
     */
    Object resolve(ResolveContext context, Object target, String property, Object value);

}
