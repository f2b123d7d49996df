package unnamed;

/**
 * Tells whether the named value of an object passes this check for the given serializer.
 */
public interface PropertyCheck extends BaseMatcher2
{
	/**
	 * Returns true if the value named currentInputName passes this check.
	 */
	boolean check(JsonSerializer p, Object ctxt, String currentInputName);
}
