package com.huawei.fans.myusercenter.database;

/**
 * base columns
 */
public interface BaseColumns {

  /**
   * the primary key of the table's column
   */
  String _ID = "_id";

  /** get count of records in a table */
  String _COUNT = "_count";

}
