/*
 * Builds and runs a single UPDATE statement that sets several columns at once by pairing column
 * names with value strings. The statement has no WHERE clause, so it applies to every row of the
 * table. Missing input, unequal arrays and SQL errors are only logged, and nothing is thrown to
 * the caller.
 */
package unnamed;

import android.database.SQLException;

import org.greenrobot.greendao.database.Database;

/**
 * 更新数据库
 */
public final class DbUpdateUtil {
    public static final String TAG = "DBCM_UpgradeUtil";

    /**
     * 执行更新数据
     *
     * @param db
     * @param tableName
     * @param columnName
     * @param columnValue
     */
    public static void updateValues(final Database db, final String tableName, final String[] columnName,
                                    final String[] columnValue) {
        if (db == null || tableName == null || ArrayUtils.isEmpty(columnName) ||
                ArrayUtils.isEmpty(columnValue)) {
            AppLogger.logWarn(TAG, "update conditions is not meet ");
            return;
        }

        // Names and values are paired by index, so arrays of unequal length are rejected rather
        // than truncated.
        if (columnName.length != columnValue.length) {
            AppLogger.logWarn(TAG, "columnName length != columnValue.length");
            return;
        }

        int len = columnName.length;
        StringBuilder contentString = new StringBuilder();
        String singleColumn = "";
        String context = "";
        for (int i = 0; i < len; i++) {
            // Values are joined exactly as given, with no quoting, so text values must arrive
            // already quoted. For example, names {a,b} with values {1,'x'} give "a = 1,b = 'x'".
            singleColumn = columnName[i] + " = " + columnValue[i];//singleColumn 单个的列名
            if (i < len - 1) {
                contentString.append(singleColumn).append(",");//","分割 列名
            } else {//最后一个
                contentString.append(singleColumn);
            }
        }
        context = contentString.toString();//所有的内容(列名，列值)，批量更新

        String sql = "update " + tableName + " set " + context;
        try {
            // 执行更新
            db.execSQL(sql);
        } catch (SQLException e) {
            // Only android.database.SQLException is caught. The failure is logged with the table
            // name and the method returns normally.
            AppLogger.logError(TAG, "updateValues is error , tableName = " + tableName);
        }
    }


}
