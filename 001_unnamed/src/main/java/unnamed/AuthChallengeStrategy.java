package unnamed;

import java.util.Map;

/**
 * Stub implementation; every member throws.
 */
@Deprecated
public class AuthChallengeStrategy extends AbstractPathResolver {
	public AuthChallengeStrategy() {
		// Throwing null raises a NullPointerException, so construction always fails.
		throw null;
	}

	/**
	 * Parses the challenge headers into a map of name value pairs.
	 *
	 * @param request              the message which is being authenticated
	 * @param localContext         the execution context
	 * @return a name value pairs
	 * @throws WrappedException if the header is malformed
	 */
	@Override
	public Map<String, NamedValueNode> loadMap(Request4 request,
												 AttributeStore localContext) throws WrappedException {
		// Always throws, so no map is ever produced.
		throw new RuntimeException("Stub!");
	}

	@Override
	public boolean check(Request4 request, AttributeStore localContext) {
		throw new RuntimeException("Stub!");
	}
}
