package com.huawei.fans.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plugin database as the first-page plugin uses it: it caches the banner in the table
 * topformation through the provider that the main app declares, reads it back and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class FansProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Uri insertBanner(String title) {
        ContentValues values = new ContentValues();
        values.put(FansDB.ADV_IMAGE_URL, "http://127.0.0.1/img/" + title + ".png");
        values.put(FansDB.ADV_DETAIL_URL, "http://127.0.0.1/web/" + title);
        values.put(FansDB.ADV_TITLE, title);
        return resolver.insert(FansDB.CONTENT_URI_ADVERTISEMENT, values);
    }

    private static String titles(Cursor cursor) {
        StringBuilder titles = new StringBuilder();
        int column = cursor.getColumnIndexOrThrow(FansDB.ADV_TITLE);
        while (cursor.moveToNext()) {
            titles.append(titles.length() == 0 ? "" : ",").append(cursor.getString(column));
        }
        cursor.close();
        return titles.toString();
    }

    @Test
    public void theBannerCacheIsReadBackInInsertOrderByTableAndByRowAndCleared() {
        insertBanner("first");
        Uri second = insertBanner("second");

        assertEquals("first,second", titles(resolver.query(FansDB.CONTENT_URI_ADVERTISEMENT, null, null, null, null)));
        assertEquals("second", titles(resolver.query(second, null, null, null, null)));

        assertEquals(2, resolver.delete(FansDB.CONTENT_URI_ADVERTISEMENT, null, null));
        assertEquals("", titles(resolver.query(FansDB.CONTENT_URI_ADVERTISEMENT, null, null, null, null)));
    }

    @Test
    public void aRowAddressTakesNoInsertAndNoDelete() {
        Uri row = insertBanner("only");
        try {
            resolver.insert(row, new ContentValues());
            fail("insert into a row address");
        } catch (IllegalArgumentException expected) {
            // the provider takes inserts at table addresses only
        }
        try {
            resolver.delete(row, null, null);
            fail("delete at a row address");
        } catch (IllegalArgumentException expected) {
            // and deletes at table addresses only
        }
        assertEquals("only", titles(resolver.query(FansDB.CONTENT_URI_ADVERTISEMENT, null, null, null, null)));
    }
}
