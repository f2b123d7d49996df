/*
 * Marks strings that must match a Java identifier: one start character, then part characters.
 */
package unnamed;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {}
