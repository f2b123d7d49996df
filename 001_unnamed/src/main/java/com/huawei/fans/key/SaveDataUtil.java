/*
 * Single process-wide holder that lazily creates one CookieData, PhotoData and PluginUpdataData,
 * each built on the Context given to setContext. The static init prepares AlgorithmUtil and the
 * database file and works apart from the singleton instance.
 */
package com.huawei.fans.key;

import android.content.Context;

/**
 * 数据保存类<br>
 * 包含：<br>
 * Cookie信息<br>
 * 扩展接口插件信息<br>
 * 摄影信息<br>
 */
public class SaveDataUtil {
    
    private static SaveDataUtil instance;
    private Context mContext;
    
    private CookieData mCookieData;
    private PhotoData mPhotoData;
    private PluginUpdataData mPluginUpdataData;
    
    private SaveDataUtil(){
    }
    
    public void setContext(Context ctx){
        // Must be set before the getters are used, because while mContext is null they return
        // null; changing it later does not rebuild holders already created.
        mContext = ctx;
    }
    
    public static SaveDataUtil getInstance(){
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (SaveDataUtil.class) {
                if (null == instance) {
                    instance = new SaveDataUtil();
                }
            }
        }
        return instance;
    }
    
    public static void init(Context ctx, boolean forceUpdata){
        // AlgorithmUtil receives the context before DataBaseReader runs; with forceUpdata true the
        // database copy is deleted and copied again from assets.
        AlgorithmUtil.initContext(ctx);
        DataBaseReader.init(ctx, forceUpdata);
    }
    
    public BaseDataSave getCookieData(){
        if (null == mCookieData && null != mContext) {
            mCookieData = new CookieData(mContext);
        }
        return mCookieData;
    }
    
    public BaseDataSave getPhotoData(){
        if (null == mPhotoData && null != mContext) {
            mPhotoData = new PhotoData(mContext);
        }
        return mPhotoData;
    }
    
    public BaseDataSave getPluginUpdataData(){
        if (null == mPluginUpdataData && null != mContext) {
            mPluginUpdataData = new PluginUpdataData(mContext);
        }
        return mPluginUpdataData;
    }
    
}
