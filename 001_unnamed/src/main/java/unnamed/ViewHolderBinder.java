package unnamed;

public interface ViewHolderBinder<E, R> {

    /**
     * 填充数据
     *
     * @param view
     * @param storeModel
     */
    void populate(E view, R storeModel);

    /**
     * Receives only the position; populate receives the model directly.
     */
    void bindItem(E view, int position);
}
