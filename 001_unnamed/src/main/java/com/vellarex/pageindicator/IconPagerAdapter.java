package com.vellarex.pageindicator;

/**
 * A pager adapter whose pages have icons, shown by the tab indicator beside the titles.
 */
public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
