/*
 * Single-method interface that supplies text as a CharSequence when asked.
 */
package unnamed;

public interface TextProvider {
    CharSequence getText();
}
