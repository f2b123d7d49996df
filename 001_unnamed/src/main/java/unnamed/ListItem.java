package unnamed;

/**
 * One row of a BaseRecyclerAdapter: its view type and the data bound into it.
 */
public class ListItem<T> {

    public final int type;
    public T data;

    public ListItem(int type) {
        this.type = type;
    }

    public int getItemType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public ListItem<T> setData(T data) {
        this.data = data;
        return this;
    }
}
