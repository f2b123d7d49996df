/*
 * Keeps a SQLite database file in the app's private files directory and reads single rows from it.
 * The file is seeded from a bundled asset of the same name on first use. getSaveFile and init both
 * call copyAssetData when the file is missing, and init with reset first deletes the whole
 * directory so the asset is copied afresh. readTagValues opens the file, matches tag_name with
 * LIKE and returns the first matching row as a column-to-string map. The two synchronized methods
 * lock the class, so a read never overlaps a copy.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DataSaveFiles {
    /**
     * Errors during the copy are only logged, so the returned File may still not exist.
     */
    public static final File getSaveFile(Context context) {
        File file = new File(getSaveFilePath(context));
        if (file.exists()) {
            return file;
        }
        copyAssetData(context);
        return new File(getSaveFilePath(context));
    }

    public static String getSaveDir(Context context) {
        return context.getFilesDir().getPath() + File.separator + "data_save_dir";
    }

    public static String getSaveFilePath(Context context) {
        return getSaveDir(context) + File.separator + "datas_save";
    }

    /**
     * Returns an empty map when no row matches, when the table is missing, or on any other
     * Exception, because those are caught and dropped. With several matches only the first row is
     * read. tagName is a LIKE pattern, so % and _ in it act as wildcards.
     */
    public static final synchronized Map<String, String> readTagValues(File file, String tagName) {
        HashMap<String, String> hashMap;
        synchronized (DataSaveFiles.class) {
            hashMap = new HashMap<>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                try {
                    // If the file is absent, an empty database is created here, so the query then
                    // fails on the missing table and the map stays empty.
                    database = SQLiteDatabase.openOrCreateDatabase(file, (SQLiteDatabase.CursorFactory) null);
                    cursor = database.query("data_save_table", null, "tag_name like ? ", new String[]{tagName}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnCount = cursor.getColumnCount();
                            for (int i = 0; i < columnCount; i++) {
                                // Each column is read as a string and keyed by its column name; a
                                // NULL value maps to null.
                                hashMap.put(cursor.getColumnName(i), cursor.getString(i));
                            }
                        }
                        cursor.close();
                        // Cleared so the close just below does not run a second time.
                        cursor = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (database != null) {
                        database.close();
                    }
                } catch (Exception unused) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (database != null) {
                        database.close();
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
                throw th;
            }
        }
        return hashMap;
    }

    /**
     * With reset true, the directory and everything in it is removed before the asset is copied
     * back.
     */
    public static void init(Context context, boolean reset) {
        if (reset) {
            FileUtils2.deleteRecursive(new File(getSaveDir(context)));
        }
        getSaveFile(context);
    }

    public static final synchronized void copyAssetData(Context context) {
        synchronized (DataSaveFiles.class) {
            String saveDir = getSaveDir(context);
            String saveFilePath = getSaveFilePath(context);
            File file = new File(saveFilePath);
            // Checked again under the lock so that two callers who both saw no file copy it only
            // once.
            if (file.exists()) {
                return;
            }
            File saveDirFile = new File(saveDir);
            if (!saveDirFile.exists()) {
                saveDirFile.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks. On an open, read or write error the message is
                // logged and the method returns normally.
                inputStream = context.getApplicationContext().getAssets().open("datas_save");
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
            } catch (FileNotFoundException e) {
                Logger5.e(e.getMessage());
            } catch (IOException e2) {
                Logger5.e(e2.getMessage());
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException unused) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused2) {
                    }
                }
            }
        }
    }
}
