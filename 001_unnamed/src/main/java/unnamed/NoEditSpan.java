package unnamed;

/**
 * Marks the reply-target text at the start of a reply: it is not part of the content sent, and
 * text cannot be typed into or ahead of it (InputFilters.SpanGuardFilter).
 */
public class NoEditSpan {
}
