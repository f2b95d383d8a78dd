/*
 * Matches any Node2 that is an instance of the given class and reports kind 1. It prints as the
 * name with "::" in front, so "Text" becomes "::Text".
 */
package unnamed;

public final class TypeMatcher extends Matcher2 {

	public final Class type;
	public final String label;

	public TypeMatcher(Class type, String desiredName) {
		this.type = type;
		this.label = "::".concat(desiredName);
	}

	@Override
	public final int kind() {
		return 1;
	}

	@Override
	public final boolean matches(Node2 candidate) {
		return this.type.isInstance(candidate);
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
