/*
 * Declares a single callback that receives a selected Category.
 */
package com.huawei.fans.fanscircle.c;

import com.huawei.fans.fanscircle.b.Category;

public interface OnCategorySelectedListener {

    void onCategorySelected(Category category);
}
