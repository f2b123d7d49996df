/*
 * Deprecated AuthTarget extension with setters for comment ids, a URL and a discard flag.
 */
package unnamed;

@Deprecated
public interface CommentSettings extends AuthTarget {
    void setCommentIds(int[] ids);

    void setCommentURL(String url);

    void setDiscard(boolean discard);
}
