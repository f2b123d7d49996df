package unnamed;

/**
 * Holds the item picked in a selector list; the pages of one selector share a Callback, so a
 * pick on one page shows as checked on all of them.
 */
public interface Selector<T> {

    T getSelectedItem();

    void select(T item);

    /** Told when an item is picked. */
    interface Listener<T> {
        void onSelected(T item);
    }

    class Callback<T> implements Selector<T> {
        public T selected;
        public Listener<T> listener;

        public Callback<T> bind(Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public T getSelectedItem() {
            return selected;
        }

        @Override
        public void select(T item) {
            selected = item;
            if (listener != null) {
                listener.onSelected(item);
            }
        }
    }
}
