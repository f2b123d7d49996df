/*
 * Item-click handler for the circle management list: it hands the clicked position to the
 * activity's static handleItemClick and ignores the view and row id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.module.circle.activity.CircleManagerActivity;

/**
 * 圈子管理列表项点击响应器
 */
public class CircleManagerItemClickListener implements AdapterView.OnItemClickListener {
    public final CircleManagerActivity host;

    public CircleManagerItemClickListener(CircleManagerActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position reaches the activity.
        CircleManagerActivity.handleItemClick(host, position);
    }

}
