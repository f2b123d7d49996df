package com.huawei.fans.myusercenter.database;

import java.util.Map;

/**
 * A table's columns: its name, and each column's SQL definition keyed by column name.
 */
public abstract class DatabaseColumn implements BaseColumns {

  public abstract String getTableName();

  public abstract Map<String, String> getTableMap();
}
