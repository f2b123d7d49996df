/*
 * Builds the five default tabs and stores, reloads, reorders and clears them in the tab table,
 * mostly through the app's ContentResolver at FansDB.CONTENT_URI_TAB. loadTabFirst produces the
 * default list, and insertTabToDB writes it as rows. Later changes go through updateTabDB, which
 * addresses one row by appending a 1-based position to the URI; updateTabsDB and swapTabItem both
 * map list index i to position i + 1. deleteTabsFromDB bypasses the provider and deletes from the
 * maintab table directly, and loadTabFromDB reads back at most five rows in cursor order.
 */
package com.huawei.fans.logic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.db.FansDB;
import com.huawei.fans.db.FansDbHelper;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.model.TabItem;

import java.io.File;
import java.util.ArrayList;

public class TabManager {

    /**
     * Supplies string resources and the ContentResolver; set once by the constructor.
     */
    private HwFansApplication mApp;

    public TabManager(HwFansApplication mApp) {
        this.mApp = mApp;
    }

    // 第一次加载首页tabhost
    public ArrayList<TabItem> loadTabFirst() {
        FansLog.v("loadTabFirst");
        // Titles are resolved from string resources at build time, so the stored title text is
        // already localized. Each idName is what the insert and update methods store in the resId
        // column.
        ArrayList<TabItem> mainTabList = new ArrayList<TabItem>();
        // 第一位
        TabItem tabItem = new TabItem();
        tabItem.setIdName("recommend_page");
        tabItem.setFragmentId("fansfirstpage");
        tabItem.setTitle(mApp.getString(R.string.recommend_page));
        mainTabList.add(tabItem);

        // 第二位
        TabItem tabItem1 = new TabItem();
        tabItem1.setIdName("snapshot_name");
        tabItem1.setFragmentId("snapshot.tab");
        tabItem1.setTitle(mApp.getString(R.string.snapshot_name));
        mainTabList.add(tabItem1);

        // 第三位
        TabItem tabItem2 = new TabItem();
        tabItem2.setIdName("forum_name");
        tabItem2.setFragmentId("forum.mainfragment");
        tabItem2.setTitle(mApp.getString(R.string.forum_name));
        mainTabList.add(tabItem2);

        // 第四位
        TabItem tabItem3 = new TabItem();
        tabItem3.setIdName("circle_name");
        tabItem3.setFragmentId("fanscircle.my");
        tabItem3.setTitle(mApp.getString(R.string.circle_name));
        mainTabList.add(tabItem3);

        // 第五位
        TabItem tabItem4 = new TabItem();
        tabItem4.setFragmentId("myusercenter");
        tabItem4.setIdName("personal_information");
        tabItem4.setTitle(mApp.getString(R.string.personal_information));
        mainTabList.add(tabItem4);

        return mainTabList;

    }

    public void insertTabToDB(ArrayList<TabItem> mTabListTemp) {
        FansLog.v("insertTabDB");
        // One ContentValues is reused for every row. Each iteration overwrites the same three
        // keys, so no value carries over from the previous tab.
        ContentValues values = new ContentValues();
        ContentResolver cr = mApp.getContentResolver();
        Uri uri = null;
        int len = mTabListTemp.size();
        for (int i = 0; i < len; i++) {
            // A null title throws NullPointerException here and stops the remaining inserts.
            values.put("title", mTabListTemp.get(i).getTitle()
                    .toString());
            values.put("resId", mTabListTemp.get(i).getIdName());
            values.put("fragmentid", mTabListTemp.get(i).getFragmentId());

            // A null Uri from insert is only logged, and the following rows are still attempted.
            uri = cr.insert(FansDB.CONTENT_URI_TAB, values);
            if (uri == null) {
                FansLog.e("insert data error");
            } else {
                FansLog.v("insert data success," + uri.toString());
            }
        }
    }

    public void updateTabsDB(ArrayList<TabItem> mTabListTemp) {
        FansLog.v("updateTabsDB");
        if (mTabListTemp != null && mTabListTemp.size() > 0) {
            // Positions run from 1 to size, so list index i - 1 updates row position i. Items past
            // the fifth give positions above 5, which updateTabDB rejects and logs.
            for (int i = 1; i <= mTabListTemp.size(); i++) {
                updateTabDB(i, mTabListTemp.get(i - 1));
            }
        }

        return;
    }

    // uri末尾添加每个tab的索引
    public void updateTabDB(int positon, TabItem mTabItem) {
        // tab共5个
        if (positon < 1 || positon > 5) {
            FansLog.e(" positon tab is error ");
            return;
        }
        String fansDBPath = FansDB.CONTENT_URI_TAB.toString();
        // 以File.separator=/分隔追加索引
        String uriStr = fansDBPath + File.separator + positon;
        // Example: position 3 gives CONTENT_URI_TAB + "/3", so the update targets that single row
        // and passes no selection.
        Uri uriPluginId = Uri.parse(uriStr);
        ContentValues values = new ContentValues();
        values.put("title", mTabItem.getTitle());
        values.put("resId", mTabItem.getIdName());
        values.put("fragmentid", mTabItem.getFragmentId());

        ContentResolver cr = mApp.getContentResolver();
        int result = cr.update(uriPluginId, values, null, null);
        // result is the number of rows changed. Zero means no row has that position, and nothing
        // is inserted in its place.
        if (result < 1) {
            FansLog.e(" updateTabDB error " + result);
        } else {
            FansLog.v(" updateTabDB ok " + result);
        }
    }

    /**
     * 从数据库删除所有tab
     */
    public void deleteTabsFromDB() {
        FansLog.v(" deletePluginsFromDB ");
        // Opens the database file directly with version 5 instead of going through the
        // ContentResolver, so no provider code runs for this delete.
        FansDbHelper helper = new FansDbHelper(mApp, "com.huawei.fans.db",
                null, 5);
        SQLiteDatabase db = helper.getReadableDatabase();
        // A null whereClause deletes every row and returns the number removed.
        int result = db.delete("maintab", null, null);
        FansLog.v("LIBRARY result " + result);

        db.close();
        helper.close();
    }

    public ArrayList<TabItem> loadTabFromDB() {

        FansLog.v("loadTabFromDB ");

        ArrayList<TabItem> mTabListTemp = new ArrayList<TabItem>();
        Cursor cur = null;
        try {
            // A null cursor or a missing column throws inside the try block. The catch logs it,
            // and the method returns whatever tabs were read so far, possibly an empty list.
            cur = mApp.getContentResolver().query(FansDB.CONTENT_URI_TAB,
                    null, null, null, null);
            int tabTitleIndex = cur.getColumnIndexOrThrow("title");
            int tabResIdIndex = cur.getColumnIndexOrThrow("resId");
            int tabFragmentIdIndex = cur
                    .getColumnIndexOrThrow("fragmentid");
            FansLog.v("cur.getCount :" + cur.getCount() + "tabTitleIndex "
                    + tabTitleIndex + " tabResIdIndex " + tabResIdIndex);
            int i = 0;
            // 按顺序读取tab，最多5个
            while (cur.moveToNext()) {
                if (i < 5) {
                    String tabTitle = cur.getString(tabTitleIndex);
                    String tabResIdName = cur.getString(tabResIdIndex);
                    String tabFragmentId = cur.getString(tabFragmentIdIndex);
                    FansLog.v("tabTitle " + tabTitle + "  tabResIdName "
                            + tabResIdName);
                    // Each item is rebuilt from the fragmentid and title columns, and its idName
                    // is set from the resId column afterwards.
                    TabItem painterItem = new TabItem(tabFragmentId, tabTitle,
                            -1);
                    painterItem.setIdName(tabResIdName);
                    mTabListTemp.add(i, painterItem);
                    i++;
                } else {
                    FansLog.e("MAX_TAB_COUNT bigger 5");
                    break;
                }
            }
        } catch (Exception e) {
            FansLog.e(" loadTabFromDB Exception ");
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        FansLog.v("mTabListTemp size " + mTabListTemp.size());
        return mTabListTemp;
    }

    /**
     * 交换两个属性值
     * 
     * @param srcPosition
     *            源postion
     * @param desPosition
     *            要交换到的postion
     */
    public void swapTabItem(ArrayList<TabItem> tabList, int srcPosition,
            int desPosition) {

        FansLog.v("swapTabItem");
        if (tabList != null) {
            // The source item is copied before either slot is overwritten, so temp keeps its
            // values after both set calls. Both indexes must be in range, or get throws
            // IndexOutOfBoundsException.
            TabItem temp = new TabItem(tabList.get(srcPosition));
            tabList.set(srcPosition, tabList.get(desPosition));
            tabList.set(desPosition, temp);
            // Only items whose tab type is -1 are written back. List index maps to database
            // position index + 1, so swapping indexes 0 and 2 updates positions 1 and 3.
            if (temp.getTabType() == -1) {
                // 第一层Tab切换，则需要把切换后的值更新到数据库
                updateTabDB(srcPosition + 1, tabList.get(srcPosition));
                updateTabDB(desPosition + 1, tabList.get(desPosition));
            } else {
                FansLog.v("swapElement is sub Tab! ");
                // 子Tab切换后，暂不更新到数据库。
            }

            FansLog.v("swapElement updateTabDB srcPosition "
                    + srcPosition + " desPosition " + desPosition);
            for (int i = 0; i < tabList.size(); i++) {
                FansLog.v("swapElement tabList " + i + " "
                        + tabList.get(i).getTitle());
            }
        }
        return;

    }
}
