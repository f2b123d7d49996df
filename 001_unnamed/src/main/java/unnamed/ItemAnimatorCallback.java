/*
 * Declares two callback interfaces over PageList pages, one for item changes and one for state
 * updates. It also declares an adapter interface whose two adapt overloads each take one of these
 * callbacks and return one of the same type. Nothing here fixes when or in what order the
 * callbacks fire.
 */
package unnamed;

public interface ItemAnimatorCallback<T> {

    ItemAnimatorCallback.ItemCallback<T> adapt(ItemAnimatorCallback.ItemCallback<T>
                                          itemAnimatorCallback);

    ItemAnimatorCallback.StateCallback<T> adapt(ItemAnimatorCallback.StateCallback<T>
                                           moveAnimatorState);

    interface ItemCallback<T> {
        void onChange(int fromX, int fromY, int toX, int toY, int isMove);

        void onItem(PageList.Page<T> finishedItems);

        void onFinished(int period);

        void onMove(int duration, int currentIndex);
    }

    interface StateCallback<T> {
        void onValue(int index, int xy);

        void onBind(int xy, PageList.Page<T> moveItem);

        void onScroll(int dx, int dy);
    }
}
