/*
 * Opens the thread detail screen through the plugin intent for "forum.plate.blog.detail", passing
 * the thread id, plate id and plate type as the extras "tid", "fid" and "plate_type". One method
 * launches from a Context and the other from a Fragment.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.tep.framework.plugin.PluginUtils;

public class BlogDetailNavigator {

    /**
     * 导航到帖子详情页
     */
    public static void openBlogDetail(int tid, int fid, String plateType, Context context){
        Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
        intent.putExtra("fid", fid);
        intent.putExtra("plate_type", plateType);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }
    
    /**
     * Launching through Fragment.startActivity needs the fragment to be attached to an activity.
     */
    public static void openBlogDetailFromFragment(int tid, int fid, String plateType, Fragment context){
        Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
        intent.putExtra("fid", fid);
        intent.putExtra("plate_type", plateType);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

}
