/*
 * ObjectInputStream that checks every class name in the stream against a deny list and an allow
 * list before it resolves the class. Deny entries win: a name that matches any of them is rejected
 * even if it is also allowed. A name must match at least one allow entry, so with an empty allow
 * list every class is rejected. The allow and deny methods add HXa matchers built from Patterns,
 * Class names or regex strings, and each returns this for chaining. They must be called before
 * readObject, since each class is checked as its descriptor is resolved.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ClassFilteringObjectInputStream extends ObjectInputStream {
	public final List<HXa> whitelist = new ArrayList<HXa>();
	public final List<HXa> blacklist = new ArrayList<HXa>();

	public ClassFilteringObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	/**
	 * rejectClass throws, so the first deny match ends the check.
	 */
	private void checkClassName(String className) throws InvalidClassException {
		for (HXa matcher : blacklist) {
			if (matcher.matches(className)) {
				rejectClass(className);
			}
		}

		boolean accepted = false;
		for (HXa matcher : whitelist) {
			if (matcher.matches(className)) {
				accepted = true;
				break;
			}
		}
		if (!accepted) {
			rejectClass(className);
		}
	}

	/**
	 * Throws InvalidClassException, which makes the current readObject call fail.
	 */
	public void rejectClass(String className) throws InvalidClassException {
		throw new InvalidClassException("Class name not accepted: " + className);
	}

	public ClassFilteringObjectInputStream allowPattern(Pattern pattern) {
		whitelist.add(new JXa(pattern));
		return this;
	}

	public ClassFilteringObjectInputStream denyPattern(Pattern pattern) {
		blacklist.add(new JXa(pattern));
		return this;
	}

	public ClassFilteringObjectInputStream allowClasses(Class<?>... classes) {
		for (Class<?> clazz : classes)
			whitelist.add(new IXa(clazz.getName()));
		return this;
	}

	public ClassFilteringObjectInputStream denyClasses(Class<?>... classes) {
		for (Class<?> clazz : classes)
			blacklist.add(new IXa(clazz.getName()));
		return this;
	}

	@Override
	public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String className = desc.getName();
		// Checked before super.resolveClass, so a rejected class is never looked up or loaded.
		checkClassName(className);
		return super.resolveClass(desc);
	}

	public ClassFilteringObjectInputStream allowNames(String... classNameRegexes) {
		for (String regex : classNameRegexes) {
			allowFilter(new LXa(regex));
		}
		return this;
	}

	public ClassFilteringObjectInputStream denyNames(String... classNameRegexes) {
		for (String classNameRegex : classNameRegexes) {
			denyFilter(new LXa(classNameRegex));
		}
		return this;
	}

	public ClassFilteringObjectInputStream allowFilter(HXa filter) {
		whitelist.add(filter);
		return this;
	}

	public ClassFilteringObjectInputStream denyFilter(HXa filter) {
		blacklist.add(filter);
		return this;
	}
}
