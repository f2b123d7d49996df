package com.huawei.fans.fanscommon;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * class for log control
 */
public final class FansLogConfig {
    
    /**
     * key for log output
     */
    public static final String TAG_PREFIX = "FansLog";
    
    /**
     * TAG of log
     */
    private static final String TAG  = "FansLog";
    
    /**
     * switch for warn and error logs
     */
    public static boolean HWLOGW_E = true;

    /**
     * whether debug logs are enabled
     */
    public static boolean HWDBG = false;

    /**
     * whether info (flow) logs are enabled
     */
    public static boolean HWFLOW = false;

    static {
        // HWLog and HWModuleLog are looked up by reflection because android.util.Log may not
        // declare them. Any Throwable, including a missing field, falls back to plain per-tag
        // checks.
        try{                 
            Class<?> logClass = Class.forName("android.util.Log");         
            Field field = logClass.getField("HWLog");   
            final boolean hwLog = field.getBoolean(null);
            field = logClass.getField("HWModuleLog");
            final boolean hwModuleLog = field.getBoolean(null);
            
            // HWLog turns on debug and info output outright. HWModuleLog only lets the FansLog
            // tag's own loggable level decide.
            HWDBG = (hwLog || (hwModuleLog && Log.isLoggable(TAG_PREFIX, Log.DEBUG)));  
            HWFLOW= (hwLog || (hwModuleLog && Log.isLoggable(TAG_PREFIX, Log.INFO)));
            
        }catch(Throwable t){
            Log.e(TAG,"Throwable t"+t.toString());
            
            // This is the fallback when the fields are absent, so only the FansLog tag's loggable
            // level counts. HWLOGW_E is never changed here.
            HWDBG = Log.isLoggable(TAG_PREFIX, Log.DEBUG) ? true : false;          
            HWFLOW = Log.isLoggable(TAG_PREFIX, Log.INFO) ? true : false;  
            
        }
    }
}
