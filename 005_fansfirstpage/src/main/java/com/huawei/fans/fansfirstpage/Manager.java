/*
 * Caches the fans first page: advertisement and information lists are written to and read back
 * from a content provider, three timestamps sit in the "settings" shared preferences, and images
 * load through Volley's shared image loader. mActivity supplies every preferences file and content
 * resolver, and mContext supplies new image views and the database helper. The insert methods add
 * one row per item and delete nothing, so replacing a stored list needs the matching delete method
 * first. Reads return a list that is never null, and may be empty when the query or a column
 * lookup fails.
 */
package com.huawei.fans.fansfirstpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fansfirstpage.bean.AdvertisementItem;
import com.huawei.fans.fansfirstpage.bean.InformationItem;
import com.huawei.fans.fansfirstpage.db.FansDB;
import com.huawei.fans.db.FansDbHelper;
import com.huawei.fans.fansfirstpage.widget.RoundNetworkImageView;
import com.huawei.fans.myVolley.BitmapLruCache;
import com.huawei.fans.myVolley.MyVolley;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    /**
     * Preference keys; each must be read back with the type it was written with (string for
     * advertisements, long for the other two), since SharedPreferences throws ClassCastException
     * on a type mismatch.
     */
    private static final String ADVERTISEMENT_UPDATE_TIME = "advertisement_update_time";
    private static final String INFORMATION_UPDATE_TIME = "information_update_time";
    private static final String REQUEST_ADVERTISEMENT_TIME = "request_advertisement_time";
    private static final String SHAREDPREFERENCES_NAME = "settings";
    static String TAG = "Manager";
    /**
     * Needed by every preference, insert and query method, so it must be non-null before any of
     * them is called.
     */
    Activity mActivity;
    /**
     * Used to construct RoundNetworkImageView instances and, through its application context, the
     * database helper in the delete methods.
     */
    Context mContext;
    BitmapLruCache mLruCache;
    RequestQueue mRequestQueue;
    ImageLoader.ImageCache mImageCache = null;
    /**
     * Every image load in this class goes through this loader, replaced in the constructor by the
     * one MyVolley shares.
     */
    ImageLoader mImageLoader = null;

    public Manager(Context context, RequestQueue requestQueue, Activity activity) {
        this.mContext = context;
        this.mRequestQueue = requestQueue;
        this.mActivity = activity;
        // cache size in kilobytes
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // With a 256 MB heap limit, maxMemory is 268435456 bytes, so 262144 is passed, sized to
        // the whole heap.
        this.mLruCache = new BitmapLruCache(maxMemory);
        // Image caching therefore follows MyVolley's own loader configuration rather than
        // mRequestQueue and mLruCache.
        this.mImageLoader = MyVolley.getImageLoader();
    }

    public String getAdvertisementUpdateTime() {
        SharedPreferences settings = this.mActivity.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when the key has never been written.
        return settings.getString(ADVERTISEMENT_UPDATE_TIME, "");
    }

    public void setAdvertisementUpdateTime(String updateTime) {
        FansLog.v("setAdvertisementUpdateTime " + updateTime);
        SharedPreferences settings = this.mActivity.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ADVERTISEMENT_UPDATE_TIME, updateTime);
        // commit writes synchronously on the calling thread; its boolean success result is
        // ignored.
        editor.commit();
    }

    /**
     * Gives each item a fresh RoundNetworkImageView, replacing any view it already held, and
     * starts its download; a null list throws on the first size call.
     */
    public void loadAdvertisementImageList(ArrayList<AdvertisementItem> advertisementImageList) {
        FansLog.v("loadAdvertisementImageList " + advertisementImageList.size());
        int len = advertisementImageList.size();
        for (int i = 0; i < len; i++) {
            AdvertisementItem ai = advertisementImageList.get(i);
            ai.mImageView = new RoundNetworkImageView(this.mContext);
            // The type checks in loadNetworkImage run in order, so which placeholder this view
            // gets depends on whether RoundNetworkImageView is also a NetworkImageView.
            loadNetworkImage(ai.mImageView, ai.getImageUrlXXH());
        }
    }

    public long getInformationUpdateTime() {
        FansLog.v("getInformationUpdateTime ");
        SharedPreferences settings = this.mActivity.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no information update time has been stored yet.
        return settings.getLong(INFORMATION_UPDATE_TIME, 0L);
    }

    public void setInformationUpdateTime(long updateTime) {
        FansLog.v("setInformationUpdateTime " + updateTime);
        SharedPreferences settings = this.mActivity.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(INFORMATION_UPDATE_TIME, updateTime);
        editor.commit();
    }

    public long getRequestAdvertisementTime() {
        FansLog.v(" getRequestAdvertisementTime ");
        SharedPreferences settings = this.mActivity.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Like the information time, defaults to 0 when never stored.
        return settings.getLong(REQUEST_ADVERTISEMENT_TIME, 0L);
    }

    public void setRequestAdvertisementTime(long updateTime) {
        FansLog.v("setRequestAdvertisementTime " + updateTime);
        SharedPreferences settings = this.mActivity.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(REQUEST_ADVERTISEMENT_TIME, updateTime);
        editor.commit();
    }

    /**
     * Sets the bitmap on mImageView directly instead of handing the URL to a NetworkImageView, so
     * the view keeps whatever this listener last set.
     */
    public void loadImageByVolley(final ImageView mImageView, String imageUrl, final boolean isAdvertisementImage) {
        FansLog.v("loadImageByVolley " + imageUrl);
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mImageView.setImageResource(R.drawable.fans_default_loading_bitmap);
                FansLog.v("loadImage error " + isAdvertisementImage);
            }

            @Override
            @SuppressLint({"NewApi"})
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader first calls onResponse with isImmediate true; on a cache
                // miss the bitmap is null, so the placeholder below shows until a second call
                // delivers the decoded bitmap.
                if (response.getBitmap() != null) {
                    Bitmap bmp = response.getBitmap();
                    if (isAdvertisementImage) {
                        mImageView.setImageBitmap(bmp);
                    } else {
                        mImageView.setImageBitmap(bmp);
                    }
                    FansLog.v("loadImage Ok " + isAdvertisementImage + " size is " + bmp.getByteCount() + " width " + mImageView.getWidth());
                    return;
                }
                // Reached on the immediate cache-miss callback, and also whenever a response
                // carries no bitmap.
                mImageView.setImageResource(R.drawable.fans_default_loading_bitmap);
            }
        };
        // Volley's ImageLoader.get must be called from the main thread; the returned
        // ImageContainer is not kept, so the request cannot be cancelled from here.
        this.mImageLoader.get(imageUrl, listener);
    }

    /**
     * A NetworkImageView shows the subject loading bitmap for both its default and error states, a
     * RoundNetworkImageView shows the default loading bitmap, and any other ImageView is left
     * unchanged.
     */
    public void loadNetworkImage(ImageView imageView, String imageUrl) {
        if (imageView instanceof NetworkImageView) {
            NetworkImageView image = (NetworkImageView) imageView;
            image.setDefaultImageResId(R.drawable.fans_subject_loading_bitmap);
            image.setErrorImageResId(R.drawable.fans_subject_loading_bitmap);
            image.setImageUrl(imageUrl, this.mImageLoader);
        } else if (imageView instanceof RoundNetworkImageView) {
            RoundNetworkImageView image2 = (RoundNetworkImageView) imageView;
            image2.setDefaultImageResId(R.drawable.fans_default_loading_bitmap);
            image2.setErrorImageResId(R.drawable.fans_default_loading_bitmap);
            image2.setImageUrl(imageUrl, this.mImageLoader);
        }
    }

    /**
     * One ContentValues is reused for every row; each pass overwrites the same three keys, so no
     * value carries over from the previous item.
     */
    public void insertAdvertisementListToDB(ArrayList<AdvertisementItem> advertisementImageList) {
        FansLog.v("insertAdvertisementListToDB");
        ContentValues values = new ContentValues();
        ContentResolver resolver = this.mActivity.getContentResolver();
        int len = advertisementImageList.size();
        for (int i = 0; i < len; i++) {
            AdvertisementItem ai = advertisementImageList.get(i);
            values.put("imagepath", ai.getImageUrlXXH());
            values.put("addetalUrl", ai.getInformationUrl());
            values.put("title", ai.getTitle());
            // A failed insert is only logged and the loop moves on, so a partial list can remain
            // stored.
            Uri uri = resolver.insert(FansDB.CONTENT_URI_ADVERTISEMENT, values);
            if (uri == null) {
                FansLog.e("insert data error");
            } else {
                FansLog.v("insert data success," + uri.toString());
            }
        }
    }

    /**
     * Same pattern as the advertisement insert: all eight keys are overwritten on every pass, and
     * failures are logged without stopping the loop.
     */
    public void insertInformationItemListToDB(List<InformationItem> mInformationList) {
        FansLog.v("insertInformationItemListToDB");
        ContentValues values = new ContentValues();
        ContentResolver resolver = this.mActivity.getContentResolver();
        int len = mInformationList.size();
        for (int i = 0; i < len; i++) {
            InformationItem ii = mInformationList.get(i);
            values.put("author", ii.getAuthor());
            values.put("content", ii.getBrief());
            values.put("imageurl", ii.getImageUrlXXH());
            // The int getters are boxed so ContentValues.put(String, Integer) is chosen.
            values.put("replycount", Integer.valueOf(ii.getReply()));
            values.put("time", ii.getPublishTime());
            values.put("title", ii.getTitle());
            values.put("informationid", Integer.valueOf(ii.getInformationId()));
            values.put("informationurl", ii.getInformationUrl());
            Uri uri = resolver.insert(FansDB.CONTENT_URI_SUBJECT, values);
            if (uri == null) {
                FansLog.e("insert data error");
            } else {
                FansLog.v("insert data success," + uri.toString());
            }
        }
    }

    /**
     * Rebuilds advertisements in the provider's default row order, since no sort order is passed.
     */
    public ArrayList<AdvertisementItem> loadAdvertisementListFromDB() {
        FansLog.v("loadAdvertisementListFromDB ");
        ArrayList<AdvertisementItem> advertisementList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = this.mActivity.getContentResolver().query(FansDB.CONTENT_URI_ADVERTISEMENT, null, null, null, null);
            if (cur == null) {
                FansLog.e("loadAdvertisementListFromDB cur null");
                // A null cursor yields an empty list rather than null.
                return advertisementList;
            }
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, which
            // the catch below turns into an empty result.
            int advDetailUrlIndex = cur.getColumnIndexOrThrow("addetalUrl");
            int advImageUrlIndex = cur.getColumnIndexOrThrow("imagepath");
            int advTitleIndex = cur.getColumnIndexOrThrow("title");
            FansLog.v("cur.getCount :" + cur.getCount());
            int len = cur.getCount();
            int order = 0;
            while (cur.moveToNext()) {
                // Caps reading at the count taken before the loop; with 3 rows, order runs 0, 1, 2
                // and a fourth moveToNext would hit the break.
                if (order >= len) {
                    FansLog.e("MAX_TAB_COUNT bigger " + len);
                    break;
                }
                String detailUrl = cur.getString(advDetailUrlIndex);
                String advImageUrl = cur.getString(advImageUrlIndex);
                String advTitle = cur.getString(advTitleIndex);
                AdvertisementItem advertisemenItem = new AdvertisementItem();
                FansLog.v("detailUrl " + detailUrl);
                advertisemenItem.setImageUrlXXH(advImageUrl);
                advertisemenItem.setInformationUrl(detailUrl);
                advertisemenItem.setTitle(advTitle);
                // order always equals the current size, so this insert at index order is an
                // append.
                advertisementList.add(order, advertisemenItem);
                order++;
            }
        } catch (Exception e) {
            FansLog.e(" Exception " + e.toString());
        } finally {
            // Closing in finally releases the cursor on the normal path, the exception path and
            // the early null return alike.
            if (cur != null) {
                cur.close();
            }
        }
        FansLog.v("advertisementList size " + advertisementList.size());
        return advertisementList;
    }

    /**
     * Mirrors loadAdvertisementListFromDB for the eight information columns, with the same
     * empty-list, row-cap and exception behaviour.
     */
    public List<InformationItem> loadInformationListFromDB() {
        FansLog.v("loadInformationListFromDB ");
        List<InformationItem> mInformationList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = this.mActivity.getContentResolver().query(FansDB.CONTENT_URI_SUBJECT, null, null, null, null);
            if (cur == null) {
                FansLog.e("loadInformationListFromDB cur null");
                return mInformationList;
            }
            int authorIndex = cur.getColumnIndexOrThrow("author");
            int imageUrlIndex = cur.getColumnIndexOrThrow("imageurl");
            int contentIndex = cur.getColumnIndexOrThrow("content");
            int replyCountIndex = cur.getColumnIndexOrThrow("replycount");
            int titleIndex = cur.getColumnIndexOrThrow("title");
            int timeIndex = cur.getColumnIndexOrThrow("time");
            int informationIdIndex = cur.getColumnIndexOrThrow("informationid");
            int informationUrlIndex = cur.getColumnIndexOrThrow("informationurl");
            FansLog.v("cur.getCount :" + cur.getCount() + "tabTitleIndex ");
            int len = cur.getCount();
            int order = 0;
            while (cur.moveToNext()) {
                if (order >= len) {
                    FansLog.e("MAX_COUNT bigger " + len);
                    break;
                }
                InformationItem informationItem = new InformationItem();
                String author = cur.getString(authorIndex);
                String imageUrl = cur.getString(imageUrlIndex);
                String brief = cur.getString(contentIndex);
                // replycount and informationid are read as ints, matching how
                // insertInformationItemListToDB boxes them.
                int replyCount = cur.getInt(replyCountIndex);
                String title = cur.getString(titleIndex);
                String time = cur.getString(timeIndex);
                int informationId = cur.getInt(informationIdIndex);
                String informationUrl = cur.getString(informationUrlIndex);
                FansLog.v("Title " + title);
                informationItem.setAuthor(author);
                informationItem.setImageUrlXXH(imageUrl);
                informationItem.setBrief(brief);
                informationItem.setReply(replyCount);
                informationItem.setTitle(title);
                informationItem.setPublishTime(time);
                informationItem.setInformationId(informationId);
                informationItem.setInformationUrl(informationUrl);
                mInformationList.add(order, informationItem);
                order++;
            }
        } catch (Exception e) {
            FansLog.e(" Exception " + e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        FansLog.v("mInformationList size " + mInformationList.size());
        return mInformationList;
    }

    public void deleteAdvertisementListFromDB() {
        FansLog.v("deleteAdvertisementListFromDB ");
        // Opens the database file directly rather than through the content resolver, so no change
        // notification reaches observers of the provider URIs.
        SQLiteOpenHelper dbHelper = new FansDbHelper(this.mContext.getApplicationContext(), "com.huawei.fans.db", null, 2);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row of the table, and the return value is the count
        // removed.
        int result = db.delete("topformation", null, null);
        db.close();
        dbHelper.close();
        FansLog.v("Advertisement result " + result);
    }

    public void deleteInformationListFromDB() {
        FansLog.v("deleteInformationListFromDB ");
        // Version 2 must match the version stored on disk, since SQLiteOpenHelper runs its upgrade
        // or downgrade callback when they differ.
        SQLiteOpenHelper dbHelper = new FansDbHelper(this.mContext.getApplicationContext(), "com.huawei.fans.db", null, 2);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Clears every information row; the count is only logged.
        int result = db.delete("information", null, null);
        db.close();
        dbHelper.close();
        FansLog.v("InformationList result " + result);
    }
}
