package com.huawei.fans.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.fans.fanscommon.FansLog;

import java.util.List;

/**
 * 操作数据库的类
 *
 */
public class FansProvider extends ContentProvider {

	static final String TAG = "FansProvider";
	/**
	 * Assigned in onCreate, so the data methods depend on onCreate having run first.
	 * SQLiteOpenHelper keeps the opened database, so the repeated get calls below reuse one
	 * connection rather than reopening the file.
	 */
	FansDbHelper dbHelper;
	/**
	 * Each data method assigns this before using it, so no method depends on a value left by an
	 * earlier call.
	 */
	SQLiteDatabase db;

	/**
	 * The root Uri and any unregistered Uri match -1, which reaches every switch's default case
	 * and throws.
	 */
	private static final UriMatcher FANS_URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		
		// The pattern # matches only a segment of digits. For example, maintab/7 yields TAB_ID,
		// while maintab/abc and maintab/7/x match nothing. A plain table path yields the
		// whole-table code.
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_MAIN_TAB_NAME, FansDB.TAB_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_MAIN_TAB_NAME + "/#", FansDB.TAB_ID);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_FRAGMENT_NAME, FansDB.URI_FRAGMENT_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_FRAGMENT_NAME + "/#", FansDB.URI_FRAGMENT_ID);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_LIBRARY_NAME, FansDB.URI_LIBRARY_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_LIBRARY_NAME + "/#",FansDB.URI_LIBRARY_ID);
		
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_THIRD_APP_NAME, FansDB.URI_APK_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_THIRD_APP_NAME + "/#",FansDB.URI_APK_ID);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_WEB_NAME, FansDB.URI_WEB_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_WEB_NAME+ "/#", FansDB.URI_WEB_ID);
		
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_ADVERTISEMENT, FansDB.URI_ADVERTISEMENT_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_ADVERTISEMENT + "/#",FansDB.URI_ADVERTISEMENT_ID);
		
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_SUBJECT, FansDB.URI_SUBJECT_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_SUBJECT + "/#", FansDB.URI_SUBJECT_ID);
		
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_DOWNLOAD_PLUGINS, FansDB.URI_DOWNLOAD_NAME);
		FANS_URI_MATCHER.addURI(FansDB.AUTHORITY, FansDB.TB_DOWNLOAD_PLUGINS + "/#", FansDB.URI_DOWNLOAD_ID);
	}

	/**
	 * Version 5 here is the value SQLiteOpenHelper compares with the stored version to decide on
	 * onCreate or onUpgrade. Building the helper does not open the file, so the schema work
	 * happens on the first data call.
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new FansDbHelper(getContext(), FansDB.DB_NAME, null, 5);
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c;
		db = dbHelper.getReadableDatabase();
		// Without a caller ordering, rows come back in ascending _id order, which for these
		// autoincrement keys is insertion order.
		if (sortOrder==null) {
			sortOrder="_id ASC";
		}
		// Each table has two cases. The whole-table case passes the caller's selection through
		// unchanged; the row case narrows it to one _id.
		switch (FANS_URI_MATCHER.match(uri)) {
		case FansDB.TAB_NAME:  //Tab名集合
			FansLog.v("query " + FansDB.TB_MAIN_TAB_NAME);
			c = db.query(FansDB.TB_MAIN_TAB_NAME, projection, selection, selectionArgs,
					null, null, sortOrder);
			break; 

		case FansDB.TAB_ID://单个tab的ID
			// This segment is read only for the log line. The actual condition comes from
			// generateSelection, which reads the same segment again.
			String titleID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_MAIN_TAB_NAME + "_ID" + titleID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_MAIN_TAB_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;

		case FansDB.URI_FRAGMENT_NAME:  //插件集合
			FansLog.v("query " + FansDB.TB_FRAGMENT_NAME);
			c = db.query(FansDB.TB_FRAGMENT_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;

		case FansDB.URI_FRAGMENT_ID: //单个插件的ID
			String fID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_FRAGMENT_NAME + "_ID" + fID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_FRAGMENT_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;

		case FansDB.URI_APK_NAME:   //第三方集合
			FansLog.v("query " + FansDB.TB_THIRD_APP_NAME);
			c = db.query(FansDB.TB_THIRD_APP_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;

		case FansDB.URI_APK_ID: //第三方单个插件的ID
			String appID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_THIRD_APP_NAME + "_ID" + appID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_THIRD_APP_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;

		case FansDB.URI_WEB_NAME:  //网络插件集合
			FansLog.v("query " + FansDB.TB_WEB_NAME);
			c = db.query(FansDB.TB_WEB_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;

		case FansDB.URI_WEB_ID:  //网络单个插件的ID
			String webID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_WEB_NAME + "_ID" + webID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_WEB_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;

		case FansDB.URI_LIBRARY_NAME: 
			FansLog.v("query " + FansDB.TB_LIBRARY_NAME);
			c = db.query(FansDB.TB_LIBRARY_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FansDB.URI_LIBRARY_ID:
			String libraryID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_LIBRARY_NAME + "_ID" + libraryID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_LIBRARY_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FansDB.URI_ADVERTISEMENT_NAME: //广告顶部表
			FansLog.v("query " + FansDB.TB_ADVERTISEMENT);
			
			c = db.query(FansDB.TB_ADVERTISEMENT, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FansDB.URI_ADVERTISEMENT_ID:
			String advertisementID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_ADVERTISEMENT + "_ID" + advertisementID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_ADVERTISEMENT, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FansDB.URI_SUBJECT_NAME:
			FansLog.v("query " + FansDB.TB_SUBJECT);
			
			c = db.query(FansDB.TB_SUBJECT, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FansDB.URI_SUBJECT_ID:
			String subjectID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_SUBJECT + "_ID" + subjectID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_SUBJECT, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FansDB.URI_DOWNLOAD_NAME:
			FansLog.v("query " + FansDB.TB_DOWNLOAD_PLUGINS);
			
			c = db.query(FansDB.TB_DOWNLOAD_PLUGINS, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FansDB.URI_DOWNLOAD_ID:
			String downloadID = uri.getPathSegments().get(1);
			FansLog.v("query " + FansDB.TB_DOWNLOAD_PLUGINS + "_ID" + downloadID);
			selection = generateSelection(uri, selection);
			c = db.query(FansDB.TB_DOWNLOAD_PLUGINS, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		default:
			// Reached for every unregistered Uri, including the root Uri and non-numeric row
			// paths.
			throw new IllegalArgumentException("Wrong data");
		}
		return c;
	}

	/**
	 * Takes the second path segment as the row id and puts _id=<id> in front of any caller
	 * selection with AND. Trace for fragmentinfo/12: with selection type=? the result is _id=12
	 * and type=?, and with a null selection it is just _id=12. The caller's text is not wrapped in
	 * parentheses, so a selection a=1 or b=2 yields (_id=12 and a=1) or b=2 under SQL precedence.
	 * The Uri must have at least two segments, or get(1) throws.
	 */
	public String generateSelection(Uri uri, String selection) {
		String sID = uri.getPathSegments().get(1);
		if (null == selection)
			selection = FansDB.ID + "=" + sID;
		else
			selection = FansDB.ID + "=" + sID + " and " + selection;
		return selection;
	}

	/**
	 * Returns null for every Uri, so callers receive no MIME type from this provider.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Only whole-table Uris are accepted here; any row Uri, such as maintab/5, reaches the default
	 * case and throws. SQLiteDatabase.insert returns -1 on failure. The failure is only logged,
	 * and the -1 is still appended to the returned Uri.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		FansLog.v("Uri " + uri);
		db = dbHelper.getWritableDatabase();
		long rowID;
		
		switch (FANS_URI_MATCHER.match(uri)) {
		case FansDB.URI_FRAGMENT_NAME: 
			FansLog.v("insert " + FansDB.TB_FRAGMENT_NAME);
			rowID = db.insert(FansDB.TB_FRAGMENT_NAME, null, values);
			break;
		case FansDB.URI_APK_NAME:  
			FansLog.v("insert " + FansDB.TB_THIRD_APP_NAME);
			rowID = db.insert(FansDB.TB_THIRD_APP_NAME, null, values);
			break;
		case FansDB.URI_WEB_NAME: 
			FansLog.v("insert " + FansDB.TB_WEB_NAME);
			rowID = db.insert(FansDB.TB_WEB_NAME, null, values);
			break;
		case FansDB.TAB_NAME:  // TABLE
			FansLog.v("insert " + FansDB.TB_MAIN_TAB_NAME);
			rowID = db.insert(FansDB.TB_MAIN_TAB_NAME, null, values);
			break;
		case FansDB.URI_LIBRARY_NAME:
			FansLog.v("insert " + FansDB.TB_LIBRARY_NAME);
			rowID = db.insert(FansDB.TB_LIBRARY_NAME, null, values);
			break;
		case FansDB.URI_ADVERTISEMENT_NAME:
			FansLog.v("insert " + FansDB.TB_ADVERTISEMENT);
			rowID = db.insert(FansDB.TB_ADVERTISEMENT, null, values);
			break;
		case FansDB.URI_SUBJECT_NAME:
			FansLog.v("insert " + FansDB.TB_SUBJECT);
			rowID = db.insert(FansDB.TB_SUBJECT, null, values);
			break;
		case FansDB.URI_DOWNLOAD_NAME:
			FansLog.v("insert " + FansDB.TB_DOWNLOAD_PLUGINS);
			rowID = db.insert(FansDB.TB_DOWNLOAD_PLUGINS, null, values);
			break;
		default:
			throw new IllegalArgumentException("Wrong data");
		}
		if(rowID == -1){
			FansLog.v("insert fail");
		}else{
			FansLog.v("insert success");
		}
		Uri insertUri = ContentUris.withAppendedId(uri, rowID);
		return insertUri;
	}

	/**
	 * Only the eight whole-table codes are handled, so the caller's selection decides which rows
	 * go. With a null selection the whole table is emptied, because SQLiteDatabase.delete treats a
	 * null where clause as every row. The method returns the number of rows removed.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int delRowNum;
		List<String> p = uri.getPathSegments();
		FansLog.v("delete uri " + uri);
		
		switch (FANS_URI_MATCHER.match(uri)) {
		case FansDB.TAB_NAME:
		case FansDB.URI_APK_NAME:
		case FansDB.URI_FRAGMENT_NAME:
		case FansDB.URI_LIBRARY_NAME:
		case FansDB.URI_WEB_NAME:
			if (p.size() > 1) {
				String aID = uri.getPathSegments().get(1);
				if (null == selection)
					selection = FansDB.ID + "=" + aID;
				else
					selection = FansDB.ID + "=" + aID + " and " + selection;
			}
			// Second dispatch on the same code. It picks the table for the five grouped codes that
			// share the first case block.
			switch (FANS_URI_MATCHER.match(uri)) {
			case FansDB.TAB_NAME: // MAIN TAB TABLE
				db = dbHelper.getWritableDatabase();
				delRowNum = db.delete(FansDB.TB_MAIN_TAB_NAME, selection,
						selectionArgs);
				break;
			case FansDB.URI_APK_NAME: // APK TABLE
				db = dbHelper.getWritableDatabase();
				delRowNum = db.delete(FansDB.TB_THIRD_APP_NAME, selection,
						selectionArgs);
				break;
			case FansDB.URI_FRAGMENT_NAME: // FRAGMENT TABLE
				db = dbHelper.getWritableDatabase();
				delRowNum = db.delete(FansDB.TB_FRAGMENT_NAME, selection,
						selectionArgs);
				break;
			case FansDB.URI_LIBRARY_NAME: // LIBRARY TABLE
				db = dbHelper.getWritableDatabase();
				delRowNum = db.delete(FansDB.TB_LIBRARY_NAME, selection,
						selectionArgs);
				break;
			case FansDB.URI_WEB_NAME: // WEB TABLE
				db = dbHelper.getWritableDatabase();
				delRowNum = db.delete(FansDB.TB_WEB_NAME, selection,
						selectionArgs);
				break;

			default:
				throw new IllegalArgumentException("Wrong data");
			}
			break;
		case FansDB.URI_ADVERTISEMENT_NAME://广告顶部表
			if (p.size() > 1) {
				String aID = uri.getPathSegments().get(1);
				if (null == selection)
					selection = FansDB.ID + "=" + aID;
				else
					selection = FansDB.ID + "=" + aID + " and " + selection;
			}
			db = dbHelper.getWritableDatabase();
			delRowNum = db.delete(FansDB.TB_ADVERTISEMENT, selection,
					selectionArgs);
			break;
		case FansDB.URI_SUBJECT_NAME:
			if (p.size() > 1) {
				String aID = uri.getPathSegments().get(1);
				if (null == selection)
					selection = FansDB.ID + "=" + aID;
				else
					selection = FansDB.ID + "=" + aID + " and " + selection;
			}
			db = dbHelper.getWritableDatabase();
			delRowNum = db.delete(FansDB.TB_SUBJECT, selection,
					selectionArgs);
			break;
		case FansDB.URI_DOWNLOAD_NAME:
			if (p.size() > 1) {
				String aID = uri.getPathSegments().get(1);
				if (null == selection)
					selection = FansDB.ID + "=" + aID;
				else
					selection = FansDB.ID + "=" + aID + " and " + selection;
			}
			db = dbHelper.getWritableDatabase();
			delRowNum = db.delete(FansDB.TB_DOWNLOAD_PLUGINS, selection,
					selectionArgs);
			break;
		default:
			// 单个id项的Uri也不支持删除
			FansLog.v("delete error");
			throw new IllegalArgumentException("Wrong delete Type");
		}
		// A count of 0 means no row matched. This is only logged; the caller receives 0 and no
		// exception.
		if(delRowNum > 0){
			FansLog.v("delete  success");
		}else{
			FansLog.v("delete no success");
		}
		return delRowNum;
	}

	/**
	 * Whole-table codes apply the caller's selection unchanged, so a null selection updates every
	 * row. Row codes prepend the _id condition. The advertisement and information tables have no
	 * case here, so both of their Uri forms throw.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int upRowNum;
		FansLog.v("Uri " + uri);
		FansLog.v("selection " + selection);
		db = dbHelper.getWritableDatabase();
		
		switch (FANS_URI_MATCHER.match(uri)) {
		case FansDB.TAB_NAME:  // Tab名集合
			FansLog.v("update " + FansDB.TB_MAIN_TAB_NAME);
			upRowNum = db.update(FansDB.TB_MAIN_TAB_NAME, values, selection,
					selectionArgs);
			break;
		case FansDB.URI_LIBRARY_NAME: // LIBRARY
			FansLog.v("update " + FansDB.TB_LIBRARY_NAME);
			upRowNum = db.update(FansDB.TB_LIBRARY_NAME, values, selection,
					selectionArgs);
			break;
		case FansDB.URI_APK_NAME:  // APk PLUGIN
			FansLog.v("update " + FansDB.TB_THIRD_APP_NAME);
			upRowNum = db.update(FansDB.TB_THIRD_APP_NAME, values, selection,
					selectionArgs);
			break;
		case FansDB.URI_FRAGMENT_NAME:  //FRAGMENT PLUGIN
			FansLog.v("update " + FansDB.TB_FRAGMENT_NAME);
			upRowNum = db.update(FansDB.TB_FRAGMENT_NAME, values, selection,
					selectionArgs);
			break;
		case FansDB.URI_WEB_NAME:  //WEB PLUGIN
			FansLog.v("update " + FansDB.TB_WEB_NAME);
			upRowNum = db.update(FansDB.TB_WEB_NAME, values, selection,
					selectionArgs);
			break;		
		// Inline copy of generateSelection's logic. For library/4 with a null selection, the
		// condition is _id=4.
		case FansDB.URI_LIBRARY_ID:
			String usID = uri.getPathSegments().get(1);
			FansLog.v("update " + FansDB.TB_LIBRARY_NAME + " _ID " + usID);
			if (null == selection)
				selection = FansDB.ID + "=" + usID;
			else
				selection = FansDB.ID + "=" + usID + " and " + selection;
			upRowNum = db.update(FansDB.TB_LIBRARY_NAME, values, selection,selectionArgs);
			break;
		case FansDB.URI_APK_ID:
			String asID = uri.getPathSegments().get(1);
			FansLog.v("update " + FansDB.TB_THIRD_APP_NAME + " _ID " + asID);
			if (null == selection)
				selection = FansDB.ID + "=" + asID;
			else
				selection = FansDB.ID + "=" + asID + " and " + selection;
			upRowNum = db.update(FansDB.TB_THIRD_APP_NAME, values, selection,
					selectionArgs);
			break;
		case FansDB.URI_FRAGMENT_ID:
			String fsID = uri.getPathSegments().get(1);
			FansLog.v("update " + FansDB.TB_FRAGMENT_NAME + " _ID " + fsID);
			selection = generateSelection(uri, selection);
			upRowNum = db.update(FansDB.TB_FRAGMENT_NAME, values, selection,
					selectionArgs);
			break;
		case FansDB.URI_WEB_ID:
			String wsID = uri.getPathSegments().get(1);
			FansLog.v("update " + FansDB.TB_WEB_NAME + " _ID " + wsID);
			selection = generateSelection(uri, selection);
			upRowNum = db.update(FansDB.TB_WEB_NAME, values, selection,
					selectionArgs);
			break;
		case FansDB.TAB_ID:
			String titleID = uri.getPathSegments().get(1);
			FansLog.v("update " + FansDB.TB_MAIN_TAB_NAME + " _ID " + titleID);
			if (null == selection)
				selection = FansDB.ID + "=" + titleID;
			else
				selection = FansDB.ID + "=" + titleID + " and " + selection;
			upRowNum = db
					.update(FansDB.TB_MAIN_TAB_NAME, values, selection, selectionArgs);
			break;
		case FansDB.URI_DOWNLOAD_NAME:  //下载信息
			FansLog.v("update " + FansDB.TB_DOWNLOAD_PLUGINS);
			upRowNum = db.update(FansDB.TB_DOWNLOAD_PLUGINS, values, selection,
					selectionArgs);
			break;
		case FansDB.URI_DOWNLOAD_ID:
			String dsID = uri.getPathSegments().get(1);
			FansLog.v("update " + FansDB.TB_DOWNLOAD_PLUGINS + " _ID " + dsID);
			selection = generateSelection(uri, selection);
			upRowNum = db.update(FansDB.TB_DOWNLOAD_PLUGINS, values, selection,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Wrong data");
		}
		// Returns the count of rows changed. A result of 0 is only logged, for example when the id
		// names no row.
		if(upRowNum > 0){
			FansLog.v("update  success");
		}else{
			FansLog.v("update no success");
		}
		return upRowNum;
	}
}
