/*
 * Provides a SQLite database file kept under the app's files directory. On first use it copies the
 * datas_save asset to data_save_dir/data_saves, and getData reads one row of data_save_table into
 * a map from column name to value. init can first delete the whole directory so that getCopyFile
 * copies the asset again. copyFile and getData are both static synchronized, so they share the
 * class lock and never run at the same time.
 */
package com.huawei.fans.key;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DataBaseReader {

    /**
     * 初始化
     * @param context
     * @param forceUpdata 是否需要强制更新
     */
    public static void init(final Context context, boolean forceUpdata) {
        if (forceUpdata) {
            // Deleting the whole directory means getCopyFile finds no file below and copies the
            // asset again.
            FileUtils.deleteAllFile(new File(getFileDir(context)));
        }
        getCopyFile(context);
    }
    
    /**
     * 初始化文件<br/>
     *  文件不存在时从assets中复制
     * @param context
     */
    public static final File getCopyFile(final Context context) {
        File file;
        // The File is built again after copyFile because a failed copy deletes its partial file,
        // so the returned File may not exist.
        if (!(file = new File(getFilePath(context))).exists()) {
            copyFile(context);
            file = new File(getFilePath(context));
        }
        return file;
    }
    
    public final static synchronized Map<String, String> getData(File file, String tagName) {
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase sdb = null;
        Cursor curcur = null;
        try {
            sdb = SQLiteDatabase.openOrCreateDatabase(file, null);
            // tagName is bound as a LIKE pattern, so any % or _ in it act as wildcards; the null
            // projection selects every column.
            curcur = sdb.query("data_save_table", null, "tag_name like ? ", new String[] { tagName }, null, null, null);
            if (null == curcur) {
                
            } else {
                // Only the first matching row is read, with each column name as a key, so a query
                // with no match gives an empty map.
                if (curcur.moveToFirst()) {
                    int count = curcur.getColumnCount();
                    for (int i = 0; i < count; i++) {
                        map.put(curcur.getColumnName(i), curcur.getString(i));
                    }
                }
                curcur.close();
                // Clearing the reference after closing stops the finally block from closing this
                // cursor a second time.
                curcur = null;
            }
        } catch (Exception e) {
            // Any failure, such as a file that cannot be opened, returns the entries collected so
            // far, usually none; finally still closes both handles.
            return map;
        } finally {
            if (null != curcur) {
                curcur.close();
            }
            if (null != sdb) {
                sdb.close();
            }
        }
        return map;
    }

    /**
     * 获取文件存放的路径
     * 
     * @param context
     * @return
     */
    private static String getFileDir(final Context context) {
        return context.getFilesDir().getPath() + File.separator + "data_save_dir";
    }
    
    private static String getFilePath(final Context context) {
        return getFileDir(context) + File.separator + "data_saves";
    }

    /**
     * 将文件从asset中复制到指定目录下
     * 
     * @param context
     */
    private final static synchronized void copyFile(final Context context) {
        String filePath = getFileDir(context);
        String fileName = getFilePath(context);
        File dir = new File(filePath);
        File file = new File(fileName);

        // Checked again under the class lock, so two callers that both passed getCopyFile's
        // existence test copy the asset only once.
        if (file.exists()) {
            return;
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // The target file is created or truncated before the asset is opened, which is why
            // both failure paths delete it.
            fos = new FileOutputStream(file);
            is = context.getApplicationContext().getAssets().open("datas_save");
            int length = 0;
            byte[] buffer = new byte[1024];
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            FansLog.e(e.getMessage());
            // The partial or empty file is removed so the next getCopyFile tries the copy again
            // instead of opening a broken database.
            file.delete();
        } catch (IOException e) {
            FansLog.e(e.getMessage());
            file.delete();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }

            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
