/*
 * Closes cursors, databases, streams and HTTP connections without passing any Exception on to the
 * caller. Each overload returns at once on null, and any Exception raised while closing is logged
 * instead of rethrown.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class CloseUtils {
  public static final String TAG = "CloseUtils";

  /**
   * A null cursor is logged as an error, while the other overloads ignore null silently.
   */
  public static void close(Cursor cursor) {
    if (cursor == null) {
      AppLogger.logError(TAG, "cursor is empty");
      return;
    }

    try {
      cursor.close();
    } catch (Exception e) {
      AppLogger.logErrorWithMessage(TAG, "close cursor has exception:", e);
    }
  }

  public static void close(SQLiteDatabase db) {
    if (db == null) {
      return;
    }

    try {
      db.close();
    } catch (Exception e) {
      AppLogger.logError(TAG, e);
    }
  }

  public static void close(Closeable closeable) {
    if (closeable == null) {
      return;
    }

    try {
      closeable.close();
    } catch (IOException e) {
      AppLogger.logError(TAG, e);
    } catch (Exception e) {
      AppLogger.logError(TAG, e);
    }
  }

  /**
   * HttpURLConnection has no close method, so disconnect is what releases it.
   */
  public static void close(HttpURLConnection connection) {
    if (connection == null) {
      return;
    }

    try {
      connection.disconnect();
    } catch (Exception e) {
      AppLogger.logError(TAG, e);
    }
  }
}
