/*
 * Deprecated ElementParser whose constructor, static helpers and instance methods each throw a
 * RuntimeException on entry, so none of them returns a parsed value. The static helpers take an
 * input string plus a delegate ElementParser. The overridden instance methods take a Chain and an
 * IntRange, as the ElementParser interface requires.
 */
package unnamed;

import androidx.annotation.IntRange;

@Deprecated
public class SignatureParser implements ElementParser {

	public static final MethodSignature[] parseAll( String input, ElementParser delegate ) throws ExecutionError {
		throw new RuntimeException( "Stub!" );
	}

	public static final MethodSignature parse( String input, ElementParser delegate ) throws ExecutionError {
		throw new RuntimeException( "Stub!" );
	}

	public static final NameValuePair parseFirst( String input, ElementParser delegate ) throws ExecutionError {
		throw new RuntimeException( "Stub!" );
	}

	public static final NameValuePair[] parseAllTyped( String input, ElementParser delegate ) throws ExecutionError {
		throw new RuntimeException( "Stub!" );
	}

	/**
	 * DEFAULT holds null rather than an instance, since the constructor throws; any call through
	 * it fails with a NullPointerException.
	 */
	public static final SignatureParser DEFAULT = null;

	public SignatureParser() {
		throw new RuntimeException( "Stub!" );
	}

	@Override
	public MethodSignature[] parseAllFrom(Chain signature, IntRange range) {
		throw new RuntimeException( "Stub!" );
	}

	public NameValuePair parseChars(Chain signature, IntRange range, char[] tokens) {
		throw new RuntimeException( "Stub!" );
	}

	public NameValuePair lookupType(String className, String range) {
		throw new RuntimeException( "Stub!" );
	}

	public MethodSignature buildTypes(String name, String returnType, NameValuePair[] args) {
		throw new RuntimeException( "Stub!" );
	}

	@Override public MethodSignature parseFrom(Chain signature, IntRange range) {
		throw new RuntimeException( "Stub!" );
	}

	@Override public NameValuePair parseTypeFrom(Chain signature, IntRange range) {
		throw new RuntimeException( "Stub!" );
	}

	@Override public NameValuePair[] parseAllTypesFrom(Chain signature, IntRange range) {
		throw new RuntimeException( "Stub!" );
	}

}
