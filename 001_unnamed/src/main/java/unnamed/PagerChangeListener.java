/*
 * Forwards an index change to the holder's select listener, together with the current items of the
 * holder's first and second pagers.
 */
package unnamed;

public class PagerChangeListener implements IndexChangeListener {
    public final PagerHolder holder;

    public PagerChangeListener(PagerHolder pagerHolder) {
        this.holder = pagerHolder;
    }

    @Override
    public void onIndexChanged(int i) {
        PagerHolder.getSelectListener(this.holder).onSelectChanged(PagerHolder.getFirstPager(this.holder).getCurrentItem(), PagerHolder.getSecondPager(this.holder).getCurrentItem(), i);
    }
}
