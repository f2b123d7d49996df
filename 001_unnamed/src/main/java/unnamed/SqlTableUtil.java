/*
 * Inspects an SQLite database's structure: whether a table exists in sqlite_master, whether a
 * table has a given column, and whether a table's columns differ from a TableSchema. isSchemaValid
 * calls tableExists first. tableExists and columnExists return false for a null or closed database
 * and log any query exception.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlTableUtil {

    /**
     * Returns true when the table is missing, the column count differs, or a table column is not
     * found in the schema. Returns false when every column matches or no cursor is returned. For
     * example, a 3-column schema against a 4-column table returns true.
     */
    public static boolean isSchemaValid(SQLiteDatabase db, TableSchema schema) {
        if (!SqlTableUtil.tableExists(db, schema.tableName)) {
            return true;
        }
        // Only the cursor's column names are compared; no rows are read.
        Cursor c = db.rawQuery("select * from " + schema.tableName, null);
        if (c == null) {
            return false;
        }
        try {
            int columnCount = schema.getColumnCount();
            if (columnCount != c.getColumnCount()) {  //字段数量不一致
                return true;
            }
            // With the counts already equal, each table column name must also be found in the
            // schema.
            for (int i = 0; i < columnCount; i++) {
                String columnName = c.getColumnName(i);
                int index = schema.getColumnIndex(columnName);
                if (index == -1) {  //有个字段没找到，返回结构不准了
                    return true;
                }
            }
            return false;
        } finally {
            c.close();
        }
    }

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = null;
        int count = 0;
        try {
            // The type and name are bound as parameters, so the table name is not spliced into the
            // SQL here.
            String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
            cursor = db.rawQuery(sql, new String[]{"table", tableName});
            if (!cursor.moveToFirst()) {
                return false;
            }
            // If the query throws, count stays 0 and the method returns false.
            count = cursor.getInt(0);
        } catch (Exception e) {
            Logger5.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0;
    }

    public static boolean columnExists(SQLiteDatabase db, String table, String column) {
        if (table == null || db == null || column == null || !db.isOpen()) {
            return false;
        }
        boolean isColumnExist = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still exposes the column names for getColumnIndex. The
            // table name is concatenated into the SQL, so an unknown table throws, which is logged
            // and returns false.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(column) != -1) {
                isColumnExist = true;
            }
        } catch (Exception e) {
            Logger5.error(e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isColumnExist;
    }
}
