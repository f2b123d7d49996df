/*
 * Caches the first page's advertisement and information lists and loads their images. Three
 * timestamps live in the activity's private "settings" preferences and are written with commit, so
 * they are on disk when a setter returns. Lists are written row by row through the activity's
 * ContentResolver and read back into new item objects. The delete methods instead open the
 * database directly with FansDbHelper and empty a whole table. The insert methods never clear old
 * rows, so refreshing a cache means calling the matching delete method first.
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.db.FansDbHelper;
import com.huawei.fans.fansfirstpage.db.DbConstants;
import com.huawei.fans.fansfirstpage.model.AdvertisementItem;
import com.huawei.fans.fansfirstpage.model.InformationItem;
import com.huawei.fans.fansfirstpage.widget.RoundNetworkImageView;
import com.huawei.fans.myVolley.MyVolley;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据的缓存及图片加载管理类
 */
public class FirstPageManager {
    /** 请求广告时间的键 */
    private static final String REQUEST_ADVERTISEMENT_TIME = "request_advertisement_time";

    /** 广告更新时间的键 */
    private static final String ADVERTISEMENT_UPDATE_TIME = "advertisement_update_time";

    /** 资讯更新时间的键 */
    private static final String INFORMATION_UPDATE_TIME = "information_update_time";

    /** 设置的名字 */
    private static final String SETTINGS_NAME = "settings";

    /** context */
    Context mContext;

    /** Activity */
    Activity mActivity;

    /** 加载图片 */
    ImageLoader mImageLoader;

    /**
     * 构造函数
     * 
     * @param context context
     * @param activity activity
     */
    public FirstPageManager(Context context, Activity activity) {
        // The context builds image views and the database helper, while the activity supplies
        // preferences and the ContentResolver, so both must stay valid while this manager is used.
        mContext = context;
        mActivity = activity;
        // Every image request made here goes through this one loader, taken once at construction.
        mImageLoader = MyVolley.getImageLoader();
    }

    /**
     * 获取上一次广告更新时间
     * 
     * @return 返回从设置中获取的广告更新时间
     */
    public String getAdvertisementUpdateTime() {
        // An unsaved key yields the default passed here, so before the first save this returns an
        // empty string rather than null.
        String updateTime = mActivity.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getString(ADVERTISEMENT_UPDATE_TIME, "");
        return updateTime;
    }

    /**
     * 保存广告更新时间到设置
     * 
     * @param updateTime updateTime 广告更新时间
     */
    public void setAdvertisementUpdateTime(String updateTime) {
        FansLog.v("setAdvertisementUpdateTime " + updateTime);
        // All three timestamps share one private preferences file; commit blocks until the write
        // is done, and its boolean result is not checked.
        SharedPreferences prefs = mActivity.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ADVERTISEMENT_UPDATE_TIME, updateTime);
        editor.commit();
    }

    /**
     * 加载顶部广告图片列表
     * 
     * @param mAdvertisementImageList 广告图片信息列表
     */
    public void loadAdvertisementImageList(ArrayList<AdvertisementItem> mAdvertisementImageList) {
        // Each call gives every item a freshly created imageView, so views set on the items by an
        // earlier call are replaced; the list must not be null because its size is read first.
        FansLog.v("loadAdvertisementImageList " + mAdvertisementImageList.size());
        int len = mAdvertisementImageList.size();
        for (int i = 0; i < len; i++) {
            AdvertisementItem advertisementImageItem = mAdvertisementImageList.get(i);

            // 设置图片
            advertisementImageItem.imageView = new RoundNetworkImageView(mContext);
            // Only the URL from getImageUrlXxh is loaded, which is the same value
            // insertAdvertisementListToDB stores as imagepath.
            String imageUrl = advertisementImageItem.getImageUrlXxh();

            // 加载图片
            loadImage(advertisementImageItem.imageView, imageUrl);
        }
    }

    /**
     * 获取资讯信息列表的更新时间。
     * 
     * @return 返回资讯信息列表的更新时间
     */
    public long getInformationUpdateTime() {
        FansLog.v("getInformationUpdateTime ");
        // A missing key reads as 0, so a caller comparing it with a real time sees the cache as
        // older than any positive timestamp.
        long updateTime = mActivity.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getLong(
                INFORMATION_UPDATE_TIME, 0);
        return updateTime;
    }

    /**
     * 保存资讯信息列表的更新时间到设置
     * 
     * @param updateTime 资讯信息列表的更新时间
     */
    public void setInformationUpdateTime(long updateTime) {
        FansLog.v("setInformationUpdateTime " + updateTime);
        SharedPreferences prefs = mActivity.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(INFORMATION_UPDATE_TIME, updateTime);
        editor.commit();
    }

    /**
     * 获取上一次请求广告的时间
     * 
     * @return 返回上一次请求广告的时间
     */
    public long getRequestAdvertisementTime() {
        FansLog.v(" getRequestAdvertisementTime ");
        // Kept under its own key, separate from the update times; 0 means no request time was
        // saved.
        long updateTime = mActivity.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getLong(
                REQUEST_ADVERTISEMENT_TIME, 0);
        return updateTime;
    }

    /**
     * 保存请求广告的时间
     * 
     * @param updateTime 请求广告的时间
     */
    public void setRequestAdvertisementTime(long updateTime) {
        FansLog.v("setRequestAdvertisementTime " + updateTime);
        SharedPreferences prefs = mActivity.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(REQUEST_ADVERTISEMENT_TIME, updateTime);
        editor.commit();
    }

    /**
     * 加载图片
     * 
     * @param mImageView 图片控件
     * @param imageUrl 图片的URL地址
     * @param isAdvertisementImage 是否为广告图片
     */
    public void loadImageByVolley(final ImageView mImageView, String imageUrl, final boolean isAdvertisementImage) {

        // The boolean flag only appears in log lines; advertisement and other images get the same
        // placeholder and handling.
        FansLog.v("loadImageByVolley " + imageUrl);
        // ImageListener 为 Volley 的回调接口，需要实现 onResponse、onErrorResponse
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            // A failed request shows the default loading bitmap, so the view does not keep
            // whatever it showed before the request.
            public void onErrorResponse(VolleyError error) {
                mImageView.setImageResource(R.drawable.fans_default_loading_bitmap);
                FansLog.v("loadImage error " + isAdvertisementImage);
            }

            // getByteCount needs API level 12, and this annotation silences the lint check for the
            // logging call.
            @SuppressLint("NewApi")
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can call this first with isImmediate true and a null bitmap when the
                // image is not cached, then again when it arrives; the else branch shows the
                // placeholder for that first call.
                if (response.getBitmap() != null) {
                    Bitmap bmp = response.getBitmap();
                    mImageView.setImageBitmap(bmp);
                    FansLog.v("loadImage Ok " + isAdvertisementImage + " size is " + bmp.getByteCount() + " width "
                            + mImageView.getWidth());
                } else {
                    mImageView.setImageResource(R.drawable.fans_default_loading_bitmap);
                }

            }

        };

        // The request goes through the shared loader's cache, and Volley delivers both callbacks
        // on the main thread, so the view can be set directly inside them.
        mImageLoader.get(imageUrl, listener);
    }

    /**
     * 加载图片 。
     * 
     * @param imageView 图片控件
     * @param imageUrl 图片的URL地址
     */
    public void loadImage(ImageView imageView, String imageUrl) {
        // NetworkImageView is tested first, so a view matching both types gets the subject
        // placeholder; a view of neither type gets no request at all.
        if (imageView instanceof NetworkImageView) {
            NetworkImageView networkImageView = (NetworkImageView) imageView;
            networkImageView.setDefaultImageResId(R.drawable.fans_subject_loading_bitmap);
            networkImageView.setErrorImageResId(R.drawable.fans_subject_loading_bitmap);
            // setImageUrl shows the default image while loading and the error image on failure,
            // both set just above.
            networkImageView.setImageUrl(imageUrl, mImageLoader);
        } else if (imageView instanceof RoundNetworkImageView) {
            RoundNetworkImageView networkImageView = (RoundNetworkImageView) imageView;
            // Round banner views use the general loading bitmap for both the default and error
            // states.
            networkImageView.setDefaultImageResId(R.drawable.fans_default_loading_bitmap);
            networkImageView.setErrorImageResId(R.drawable.fans_default_loading_bitmap);
            networkImageView.setImageUrl(imageUrl, mImageLoader);
        }

    }

    /**
     * 填充广告信息列表到数据库
     * 
     * @param advertisementImageList 广告图片列表
     */
    public void insertAdvertisementListToDB(ArrayList<AdvertisementItem> advertisementImageList) {
        FansLog.v("insertAdvertisementListToDB");
        // One ContentValues is reused for all rows, and each pass overwrites the same three keys,
        // so no value carries over between items.
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = mActivity.getContentResolver();
        int len = advertisementImageList.size();
        for (int i = 0; i < len; i++) {
            AdvertisementItem advertisementImageItem = advertisementImageList.get(i);
            contentValues.put("imagepath", advertisementImageItem.getImageUrlXxh());
            contentValues.put("addetalUrl", advertisementImageItem.getInformationUrl());
            contentValues.put("title", advertisementImageItem.getTitle());
            // Each item is a separate insert with no transaction, so a failure midway leaves
            // earlier rows stored; a null Uri is only logged and the loop goes on.
            Uri uri = contentResolver.insert(DbConstants.TOP_FORMATION_URI, contentValues);
            if (null == uri) {
                FansLog.e("insert data error");
            } else {
                FansLog.v("insert data success," + uri.toString());
            }
        }
    }

    /**
     * 填充资讯信息列表到数据库
     * 
     * @param informationList 资讯列表
     */
    public void insertInformationItemListToDB(List<InformationItem> informationList) {
        FansLog.v("insertInformationItemListToDB");
        // This is reused across items as in the advertisement insert, and every key is put again
        // on each pass, which is why the image slots below write null explicitly.
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = mActivity.getContentResolver();
        int len = informationList.size();
        for (int i = 0; i < len; i++) {
            InformationItem informationItem = informationList.get(i);

            contentValues.put("author", informationItem.getAuthor());
            contentValues.put("content", informationItem.getBrief());
            contentValues.put("replycount", informationItem.getReply());
            contentValues.put("time", informationItem.getPublishTime());
            contentValues.put("title", informationItem.getTitle());
            contentValues.put("informationid", informationItem.getInformationId());
            contentValues.put("informationurl", informationItem.getInformationUrl());

            contentValues.put("special", informationItem.getSpecial());
            List<String> imageUrlList = informationItem.getImageUrlList();
            // Up to three image URLs are stored; a missing position is stored as null so no value
            // carries over from the previous item.
            contentValues.put("img1", imageUrlList.size() > 0 ? imageUrlList.get(0) : null);
            contentValues.put("img2", imageUrlList.size() > 1 ? imageUrlList.get(1) : null);
            contentValues.put("img3", imageUrlList.size() > 2 ? imageUrlList.get(2) : null);
            contentValues.put("pattern", informationItem.getPattern());
            contentValues.put("type", informationItem.getType());
            contentValues.put("userpic", informationItem.getUserpic());

            contentValues.put("digest", informationItem.getDigest());
            contentValues.put("displayorder", informationItem.getDisplayOrder());
            contentValues.put("heats", informationItem.getHeats());

            // Rows are only added here; removing the previous ones is left to
            // deleteInformationListFromDB.
            Uri uri = contentResolver.insert(DbConstants.INFORMATION_URI, contentValues);
            if (null == uri) {
                FansLog.e("insert data error");
            } else {
                FansLog.v("insert data success," + uri.toString());
            }
        }
    }

    /**
     * 从数据库获取顶部广告栏信息列表
     * 
     * @return 返回顶部广告栏信息列表
     */
    public ArrayList<AdvertisementItem> loadAdvertisementListFromDB() {
        FansLog.v("loadAdvertisementListFromDB ");
        // A list is returned in every case, empty when the query fails, so callers never receive
        // null.
        ArrayList<AdvertisementItem> advertisementList = new ArrayList<AdvertisementItem>();
        // 数据库查询，并设置。
        Cursor cur = null;
        try {
            // All columns of all rows are requested with the provider's default sort order, so
            // banner order is whatever the provider returns.
            cur = mActivity.getContentResolver().query(DbConstants.TOP_FORMATION_URI, null, null, null, null);
            // After this early return the finally block still runs, but there is nothing to close.
            if (null == cur) {
                FansLog.e("loadAdvertisementListFromDB cur null");
                return advertisementList;
            }
            // getColumnIndexOrThrow raises IllegalArgumentException for a missing column, which
            // the catch below turns into an empty result.
            int indexDetailUrl = cur.getColumnIndexOrThrow("addetalUrl");
            int indexImagePath = cur.getColumnIndexOrThrow("imagepath");
            int indexTitle = cur.getColumnIndexOrThrow("title");
            FansLog.v("cur.getCount :" + cur.getCount());

            // order counts added items and always equals the list size, so add(order, ...)
            // appends; the check against the count read before the loop caps the list at that many
            // rows.
            int order = 0;
            int len = cur.getCount();
            while (cur.moveToNext()) {
                if (order >= len) {
                    FansLog.e("MAX_TAB_COUNT bigger " + len);
                    break;
                }
                String detailUrl = cur.getString(indexDetailUrl);
                String imagePath = cur.getString(indexImagePath);
                String title = cur.getString(indexTitle);
                AdvertisementItem advertisemenItem = new AdvertisementItem();
                FansLog.v("detailUrl " + detailUrl);
                advertisemenItem.setImageUrlXxh(imagePath);
                advertisemenItem.setInformationUrl(detailUrl);
                advertisemenItem.setTitle(title);

                advertisementList.add(order, advertisemenItem);
                order++;
            }
        } catch (Exception e) {
            // Any exception ends the loop, and the items read before it are still returned.
            FansLog.e(" Exception ");
        } finally {
            if (cur != null) {
                // Closing here covers the normal path, the early return and the caught exception
                // alike.
                cur.close();
            }
        }
        FansLog.v("advertisementList size " + advertisementList.size());
        return advertisementList;
    }

    /**
     * 从数据库获取资讯信息列表
     * 
     * @return 资讯信息列表
     */
    public List<InformationItem> loadInformationListFromDB() {
        FansLog.v("loadInformationListFromDB ");
        List<InformationItem> informationList = new ArrayList<InformationItem>();
        // 数据库查询，并设置。
        Cursor cur = null;
        try {
            cur = mActivity.getContentResolver().query(DbConstants.INFORMATION_URI, null, null, null, null);
            if (null == cur) {
                FansLog.e("loadInformationListFromDB cur null");
                return informationList;
            }

            // Name
            int indexTitle = cur.getColumnIndexOrThrow("title");
            // 作者
            int indexAuthor = cur.getColumnIndexOrThrow("author");
            // Image
            int indexImageUrl = cur.getColumnIndexOrThrow("imageurl");
            // Content
            int indexContent = cur.getColumnIndexOrThrow("content");
            // 回复数
            int indexReplyCount = cur.getColumnIndexOrThrow("replycount");
            // 时间
            int indexTime = cur.getColumnIndexOrThrow("time");
            // ID
            int indexId = cur.getColumnIndexOrThrow("informationid");
            // url
            int indexUrl = cur.getColumnIndexOrThrow("informationurl");

            // Every looked-up column must exist, including imageurl above, or the lookup throws
            // and the method returns an empty list.
            int indexImageOneUrl = cur.getColumnIndexOrThrow("img1");
            int indexImageTwoUrl = cur.getColumnIndexOrThrow("img2");
            int indexImageThreeUrl = cur.getColumnIndexOrThrow("img3");
            int indexPattern = cur.getColumnIndexOrThrow("pattern");
            int indexType = cur.getColumnIndexOrThrow("type");
            int indexUserPic = cur.getColumnIndexOrThrow("userpic");

            int indexDigest = cur.getColumnIndexOrThrow("digest");
            int indexDisplayorder = cur.getColumnIndexOrThrow("displayorder");
            int indexHeats = cur.getColumnIndexOrThrow("heats");

            FansLog.v("cur.getCount :" + cur.getCount() + "tabTitleIndex ");

            int order = 0;
            // This uses the same cap as the advertisement loader: at most the row count reported
            // before the loop.
            int len = cur.getCount();
            while (cur.moveToNext()) {
                if (order >= len) {
                    FansLog.e("MAX_COUNT bigger " + len);
                    break;
                }
                InformationItem informationItem = new InformationItem();
                String author = cur.getString(indexAuthor);
                cur.getString(indexImageUrl);
                String brief = cur.getString(indexContent);
                int reply = cur.getInt(indexReplyCount);
                String titel = cur.getString(indexTitle);
                String time = cur.getString(indexTime);
                int id = cur.getInt(indexId);
                String url = cur.getString(indexUrl);
                FansLog.v("Title " + titel);

                informationItem.setAuthor(author);
                informationItem.setBrief(brief);
                informationItem.setReply(reply);
                informationItem.setTitle(titel);
                informationItem.setPublishTime(time);
                informationItem.setInformationId(id);
                informationItem.setInformationUrl(url);

                // The list always has three entries in column order, and a slot stored as null
                // comes back as null; for example, an item saved with one URL reads back as [url,
                // null, null].
                List<String> imageUrlList = new ArrayList<String>();
                imageUrlList.add(cur.getString(indexImageOneUrl));
                imageUrlList.add(cur.getString(indexImageTwoUrl));
                imageUrlList.add(cur.getString(indexImageThreeUrl));

                informationItem.setImageUrlList(imageUrlList);

                informationItem.setPattern(cur.getInt(indexPattern));
                informationItem.setType(cur.getInt(indexType));
                informationItem.setUserpic(cur.getString(indexUserPic));

                informationItem.setDigest(cur.getInt(indexDigest));
                informationItem.setDisplayOrder(cur.getInt(indexDisplayorder));
                informationItem.setHeats(cur.getInt(indexHeats));

                informationList.add(order, informationItem);
                order++;
            }
        } catch (IllegalArgumentException e) {
            // Only a missing column is caught here; any other exception still closes the cursor in
            // finally but then reaches the caller.
            FansLog.e("loadInformationListFromDB IllegalArgumentException");
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        FansLog.v("mInformationList size " + informationList.size());
        return informationList;
    }

    /**
     * 删除数据库的所有广告记录
     */
    public void deleteAdvertisementListFromDB() {
        FansLog.v("deleteAdvertisementListFromDB ");
        // This opens the database directly instead of through the ContentResolver the other
        // methods use; the version must match the stored one, because SQLiteOpenHelper runs its
        // upgrade or downgrade path on a mismatch.
        SQLiteOpenHelper mOpenHelper = new FansDbHelper(mContext.getApplicationContext(), "com.huawei.fans.db",
                null, 5);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // A null where clause deletes every row, and the returned count of deleted rows is only
        // logged.
        int result = db.delete("topformation", null, null);
        // Both the database and the helper created for this call are closed before returning, so
        // nothing stays open between calls.
        db.close();
        mOpenHelper.close();
        FansLog.v("Advertisement result " + result);
    }

    /**
     * 删除数据库的所有资讯列表记录
     */
    public void deleteInformationListFromDB() {
        FansLog.v("deleteInformationListFromDB ");
        SQLiteOpenHelper mOpenHelper = new FansDbHelper(mContext.getApplicationContext(), "com.huawei.fans.db",
                null, 5);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // This is the same whole-table delete for the information cache, needed before
        // insertInformationItemListToDB if the old rows should not remain.
        int result = db.delete("information", null, null);
        db.close();
        mOpenHelper.close();
        FansLog.v("InformationList result " + result);
    }

}
