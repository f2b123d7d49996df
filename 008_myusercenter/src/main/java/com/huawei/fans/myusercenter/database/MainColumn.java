/*
 * Describes the "main" table for DatabaseColumn: a static map pairs each column name with its
 * SQLite type clause, and the two overrides return that map and the table name.
 */
package com.huawei.fans.myusercenter.database;

import java.util.HashMap;
import java.util.Map;

public class MainColumn extends DatabaseColumn {

  /**
   * table's name
   */
  public static final String TABLE_NAME = "main";

  public static final String USER_GROUP = "user_group";

  public static final String NICK_NAME = "nick_name";

  public static final String PORTRAIT_URL = "portrait_url";


  /**
   * Every instance shares this one map and gets the same reference back; as a HashMap, its
   * iteration order need not follow the put order.
   */
  private static final Map<String, String> mColumnMap;
  static {
    mColumnMap = new HashMap<String, String>();
    mColumnMap.put(_ID, "integer primary key autoincrement");
    mColumnMap.put(USER_GROUP, "text");
    mColumnMap.put(NICK_NAME, "text");
    mColumnMap.put(PORTRAIT_URL, "text not null");
  }

  @Override
  public Map<String, String> getTableMap() {
    return mColumnMap;
  }

  @Override
  public String getTableName() {
    return TABLE_NAME;
  }


}
