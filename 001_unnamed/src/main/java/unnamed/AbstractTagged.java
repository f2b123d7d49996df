/*
 * Abstract task-state listener base that holds one tag, fixed at construction.
 */
package unnamed;

public abstract class AbstractTagged<T> implements TaskStateListener<T> {

    public final Object tag;

    public AbstractTagged(Object tag) {
        this.tag = tag;
    }

}
