/*
 * Adds a thumbnail size parameter to picture URLs that match a fixed pattern, choosing the size
 * name from a table keyed by pixel width. toThumbnailUrl checks the URL with isDbankPicUrl and
 * hasThumbnailParam, then asks getThumbnailType for the name to append.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 缩略图URL工具，按目标宽度选择缩略图类型
 */
public class ThumbnailUrlUtils {
    static final SparseArray<String> THUMBNAIL_SIZES = new SparseArray<String>();
    static final String DBANK_PIC_URL_PATTERN = "http://forum-pics.example/pic/(.+)(\\?mode=([a-z]{1,10}))";
    static final String THUMBNAIL_PARAM = "&nsp_fts=thumbnail/";
    static{
        THUMBNAIL_SIZES.append(64, "s");
        THUMBNAIL_SIZES.append(128, "m");
        THUMBNAIL_SIZES.append(360, "ml");
        THUMBNAIL_SIZES.append(640, "l");
        THUMBNAIL_SIZES.append(1024, "xl");
        THUMBNAIL_SIZES.append(1920, "1080p");
    }

    /**
     * 获取要缩放到的具体像素的缩略图类型
     * <p>取不小于目标宽度的最小尺寸，超出所有尺寸时使用1024</p>
     */
    public static String getThumbnailType(Context context, int targetWidth){
        int len = THUMBNAIL_SIZES.size();
        int width = 1024;
        // Walking from the widest size down, each size not below the target overwrites width, so
        // the last one kept is the smallest that fits: 300 gives 360 and "ml", while 2000 fits
        // none and keeps 1024, "xl".
        for(int i=len-1; i>=0; i--){
            int value = THUMBNAIL_SIZES.keyAt(i);
            if(targetWidth <= value){
                width = value;
            }
        }
        String thumbnailType = THUMBNAIL_SIZES.get(width);
        return thumbnailType;
    }

    /***
     * 获取指定尺寸的缩略图URL
     */
    public static String toThumbnailUrl(Context context, int targetWidth, String url){
        String thumbnailUrl = url;
        if(isDbankPicUrl(url) && !hasThumbnailParam(url)){
            String thumbnailType = getThumbnailType(context, targetWidth);
            if(!TextUtils.isEmpty(thumbnailType)){
                // The pattern requires the URL to end in a "?mode=" query, so the parameter is
                // joined with "&"; a target of 500 px gives the suffix "&nsp_fts=thumbnail/l".
                thumbnailUrl = thumbnailUrl + THUMBNAIL_PARAM + thumbnailType;
            }
        }
        return thumbnailUrl;
    }

    /**
     * 判断URL地址是否为Dbank图片URL
     */
    public static boolean isDbankPicUrl(String url){
        if(!TextUtils.isEmpty(url)){
            Pattern p = Pattern.compile(DBANK_PIC_URL_PATTERN);
            Matcher m = p.matcher(url);
            // matches() needs the whole URL to fit the pattern, so any extra query parameter after
            // mode leaves the URL unchanged.
            return m.matches();
        }
        return false;
    }

    public static boolean hasThumbnailParam(String url){
        if(!TextUtils.isEmpty(url)){
            Pattern p = Pattern.compile(THUMBNAIL_PARAM);
            Matcher m = p.matcher(url);
            return m.find();
        }
        return false;
    }
}
