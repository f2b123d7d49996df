/*
 * Gson exclusion strategy. A class is skipped when it equals the class of a listed rule, or, for a
 * flagged rule, when it is a supertype of that class. A field is skipped when it equals a listed
 * FieldAttributes entry.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson exclusion strategy that skips the given fields and classes.
 */
public final class ExclusionFilter implements ExclusionStrategy {

	public ExclusionFilter(final FieldAttributes[] skippedFields, final JsonUtils.ClassRule[] skippedClasses) {
		this.skippedFields = skippedFields;
		this.skippedClasses = skippedClasses;
	}

	public final FieldAttributes[] skippedFields;
	public final JsonUtils.ClassRule[] skippedClasses;

	@Override
	public boolean shouldSkipClass(final Class<?> clazz) {
		if(!ArrayUtils2.isEmpty6(skippedClasses)) {
			for(final JsonUtils.ClassRule skippedClass : skippedClasses) {
				if(clazz.equals(JsonUtils.ClassRule.getClazz(skippedClass))) {
					return true;
				}
				// isAssignableFrom is true when clazz is the rule's class or one of its
				// supertypes. So a flagged rule for ArrayList also skips List, Collection and
				// Object.
				if(JsonUtils.ClassRule.isFlag(skippedClass)) {
					if(clazz.isAssignableFrom(JsonUtils.ClassRule.getClazz(skippedClass))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean shouldSkipField(final FieldAttributes attributes) {
		if(!ArrayUtils2.isEmpty6(skippedFields)) {
			for(final FieldAttributes attr : skippedFields) {
				// Each field is matched by FieldAttributes.equals against every listed entry.
				if(attributes.equals(attr)) {
					return true;
				}
			}
		}
		return false;
	}

}
