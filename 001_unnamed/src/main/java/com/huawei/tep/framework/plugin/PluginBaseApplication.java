/*
 * Serves as a base Application class: it keeps the first constructed instance as a process-wide
 * singleton, routes startActivity through the overridable mapIntent hook, and downloads files over
 * HTTP, either on the caller's thread or on a worker thread that reports back through a Handler.
 * It also reads the system UI version and theme colors. setEmui30 must run before the version and
 * color queries, because only it sets the sIsEmui* flags and sEmuiVersion. While sIsEmui4 is
 * false, initImmersionStyleClassReflection does nothing and the color methods take their fallback
 * branches. The immersion-style class and its two methods are looked up once by reflection and
 * cached in static fields guarded by sImmersionStyleLock.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 插件应用。
 */
public abstract class PluginBaseApplication extends Application {
    /**
     * Message.what codes sent to the Handler given to downloadFile; in both cases the message's
     * Bundle holds the "url" and "file" keys.
     */
    public final static int DOWNLOAD_SUCCESS   = 0x0FFFF001;
    public final static int DOWNLOAD_FAILED    = 0x0FFFF002;
    /**
     * Application instance.
     */
    static PluginBaseApplication sInstance = null;
    
    /**
     * False until the package-private setPluginApp sets it; isPluginApp only reads it.
     */
    private static boolean sPluginApp = false;

    /**
     * 是否emui3.0系统
     */
    private static boolean sIsEmui30 = false;
    /**
     * Like sIsEmui30, set only by setEmui30, here when the parsed version reaches 4.0 (5.1 for
     * sIsEmui5_1); sIsEmui4 also gates all immersion-style reflection.
     */
    private static boolean sIsEmui4 = false;
    private static boolean sIsEmui5_1 = false;
    
    /**
     * Stays 0.0 unless setEmui30 parses a version from the system property.
     */
    private static double sEmuiVersion = 0.0;

    /**
     * Starts true and is cleared for good once the reflective lookup fails, so a missing class or
     * method is searched for only once.
     */
    private static boolean sImmersionStyleClassAvailable = true;
    private static Class<?> sImmersionStyleClass = null;
    private static Method sGetPrimaryColorMethod = null;
    /**
     * Last nonzero color returned by getPrimaryColor; isCurrentColorfulTheme writes it and the
     * color getters read it right after calling that method.
     */
    private static int sLastPrimaryColor = 0;
    private static Method sGetSuggestionForgroundColorStyleMethod = null;
    private static Object sImmersionStyleLock = new Object();
    
	public PluginBaseApplication() {
		super();

        synchronized (this)
        {
            // Save first one as sInstance
            if (sInstance == null)
            {
                // Only the first instance constructed becomes sInstance; later instances leave it
                // unchanged, so getInstance keeps returning the first one.
                sInstance = this;
            }
        }
	}
	
    public static PluginBaseApplication getInstance()
    {
        // Throws until an instance has been constructed, so static helpers that depend on it, such
        // as getSuggestionForgroundColorStyle and PluginClassLoader.getPluginClassLoader, fail
        // before the Application exists.
        if (sInstance == null)
        {
            throw new IllegalStateException("Application not exits.");
        }
        return sInstance;
    }
    
    static void setPluginApp(boolean b)
    {
    	sPluginApp = b;
    }
	
	public static boolean isPluginApp()
	{
		return sPluginApp;
	}
	
    /**
     * 在进行StartActivity时，映射到实际的插件Activity。
     * 
     * @param intent Intent
     * @return Intent
     */
    public Intent mapIntent(Intent intent)
    {
    	// Identity by default; startActivity uses whatever is returned here both to resolve the
    	// target and to launch it.
    	return intent;
    }
    
	@Override
	public void startActivity(Intent intent) {
		Intent newIntent = mapIntent(intent);
		// Resolution uses the mapped intent, so a mapping to a component that no activity matches
		// makes startActivity log and return without throwing.
		List<ResolveInfo> rList = this.getPackageManager().queryIntentActivities(newIntent, 0);
		if(rList != null && !rList.isEmpty()) {
			super.startActivity(newIntent);
		} else {
			//无可用的ActivityInfo ，则不可进行startActivity
			FansLog.e("startActivity fail for no activity ResolveInfo  founded");
		}
	}
	
	public static void downloadFile(final String urlStr1, final File file, final Handler handler) throws IOException {
		FansLog.v("downloadFile urlStr1 "+urlStr1);
		// Without a Handler, the download runs on the caller's thread and any IOException reaches
		// the caller. With one, it runs on a new thread, the IOException is caught there, and the
		// result arrives only as a Message.
		if(handler == null) {
			download(urlStr1, file);
		} else {
			Thread t = new Thread() {
				@Override
				public final void run() {
					Bundle b = new Bundle();
					b.putString("url", urlStr1);
					b.putString("file", file.getAbsolutePath());
					Message msg = new Message();
					msg.setData(b);
					FansLog.v("downloadFile b "+urlStr1);
					try {
						download(urlStr1, file);
						msg.what = DOWNLOAD_SUCCESS;
						FansLog.v("downloadFile OK ");
					} catch(IOException e) {
						FansLog.e(" download  icon "+e);
						msg.what = DOWNLOAD_FAILED;
					}
					// Sent after an IOException as well as after success, with what set to
					// DOWNLOAD_FAILED or DOWNLOAD_SUCCESS.
					handler.sendMessage(msg);
				}
			};
			t.start();
		}
		
	}
	
	private static void download(String urlStr1, File file) throws IOException { 
        URL url = null; 
        InputStream in = null; 
        HttpURLConnection conn = null;
        FansLog.v("download urlStr1 "+urlStr1);
        FileOutputStream out = null;
        // Bytes go to a sibling file named <target>.tmp and reach the target only through the
        // rename after the whole body is read, so a failed download leaves its partial data in the
        // .tmp file rather than at the target.
        File tmpFile = new File(file.getAbsoluteFile()+".tmp");
        try { 
            url = new URL(urlStr1); 
            FansLog.v("download tmpFile "+tmpFile.getAbsolutePath());
            out = new FileOutputStream(tmpFile);
            
            conn = (HttpURLConnection) url.openConnection();  
            // Both connect and read time out after 15 * 1000 = 15000 ms; a timeout surfaces as an
            // IOException and follows the failure path.
            conn.setConnectTimeout(15*1000);
            conn.setReadTimeout(15*1000);
            FansLog.v(" download file   "+conn.getResponseMessage()+" url "+urlStr1);
            // Any status other than 200 OK becomes an IOException without a message, so callers
            // can tell it from a network error only through the log.
            if (conn.getResponseCode()!= HttpURLConnection.HTTP_OK)  
            { 
                FansLog.e(" download error ResponseCode "+conn.getResponseCode());
                throw new IOException(); 
            } 
            in = conn.getInputStream();  
            // buffer用于存放循环读取的临时数据 
            byte[] buffer = new byte[4096]; 
            int len = 0; 
            // 使用循环来读取获得的数据 
            while (-1 != (len = in.read(buffer,0,buffer.length)))  
            { 
                FansLog.v(" data get length  "+len);
                out.write(buffer, 0, len);
            } 
            // When renameTo returns false the method still returns normally, and the downloaded
            // bytes remain in the .tmp file.
            boolean flag = tmpFile.renameTo(file);
            if (flag) {
				FansLog.v(" rename success!");
			}
            in.close();
        } catch (IOException e) {
        	FansLog.e(" download icon "+e);
			throw e;
		} finally{
        	// Runs on success and failure alike; on success the input stream was already closed in
        	// the try, so this second close matters only after an exception.
        	if (conn != null) {
				conn.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					FansLog.e("download Exception");
				}
			}
        	FileUtil.closeStream(out);
		}
	}
	
	/**
	 * 设置当前手机是否为EMUI3.0及以上版本
	 * 
	 * @param context PluginBaseApplication
	 */
	@TargetApi(11)
    public static void setEmui30(Context context)
    {
        // Reads the build property through the hidden android.os.SystemProperties.get(String) by
        // reflection, since that class is not part of the public SDK.
        try {
            ClassLoader cl = PluginBaseApplication.class.getClassLoader();
            Class clazz = cl.loadClass("android.os.SystemProperties");
             
            Method method = clazz.getMethod("get", String.class);
            method.setAccessible(true);
            String emui = (String) method.invoke(null, "ro.build.version.emui");
            
            // Group 1 captures the number after an underscore that follows 4 to 9 word characters.
            // For a value like abcd_4.1 it yields 4.1, which sets sIsEmui30 and sIsEmui4 but not
            // sIsEmui5_1. A value that doesn't match leaves every flag and sEmuiVersion as they
            // were.
            Pattern epattern = Pattern.compile("\\w{4,9}_(\\d+(.\\d+)?)\\S{0,}");
            Matcher ematcher = epattern.matcher(emui);
            if(ematcher.matches()) {
                String eversion = ematcher.group(1);
                Double d = Double.valueOf(eversion);
                // The thresholds are checked independently, so a higher version also sets each
                // lower flag; no flag is ever reset to false here.
                if(d.compareTo(Double.valueOf(3.0)) >= 0) {
                    sIsEmui30 = true;
                }
                if(d.compareTo(Double.valueOf(4.0)) >= 0) {
                    sIsEmui4 = true;
                }
                if(d.compareTo(Double.valueOf(5.1)) >= 0) {
                    sIsEmui5_1 = true;
                }
                sEmuiVersion = d;
            }
        } catch (ClassNotFoundException e) {
            FansLog.v("setEmui30 SystemProperties ClassNotFoundException:");
        } catch (NoSuchMethodException e) {
            FansLog.v("setEmui30 SystemProperties.get NoSuchMethodException:");
        } catch (IllegalAccessException e) {
            FansLog.v("setEmui30 SystemProperties.get IllegalAccessException:");
        } catch (IllegalArgumentException e) {
            FansLog.v("setEmui30 SystemProperties.get IllegalArgumentException:");
        } catch (InvocationTargetException e) {
            FansLog.v("setEmui30 SystemProperties.get InvocationTargetException:");
        }
        
        //通过获取自定义Icon,判断是否emui3.0
        if (!sIsEmui30)
        {
            // Fallback when the property gave no 3.0+ version: finding ActionBarEx.setStartIcon
            // with exactly this signature is enough to set sIsEmui30. This path never sets
            // sIsEmui4 or sIsEmui5_1.
            try {
                Class<?> actionbarExClass = PluginBaseApplication.class.getClassLoader().loadClass("com.huawei.android.app.ActionBarEx");
                if(actionbarExClass != null) {
                    Method method = actionbarExClass.getMethod("setStartIcon", ActionBar.class, boolean.class, Drawable.class, View.OnClickListener.class);
                    if(method != null) {
                        sIsEmui30 = true;
                    }
                    FansLog.v(" setStartIcon  is  "+method);
                } 
            } catch (ClassNotFoundException e) {
                FansLog.e("setEmui30 ClassNotFoundException ActionBarEx");
            } catch (NoSuchMethodException e) {
                FansLog.e("setEmui30 NoSuchMethodException setStartIcon");
            } 
        }
    }
    
	/**
	 * The context argument is ignored; the result is whatever setEmui30 stored, and false before
	 * it runs (the same holds for the two judge methods below).
	 */
	public static boolean judgeEmui3(Context context)
	{
		return sIsEmui30;
	}
	
    public static boolean judgeEmui5_1(Context context)
    {
        return sIsEmui5_1;
    }

	public static boolean judgeEmui4(Context context)
    {
        return sIsEmui4;
    }
	
	public static double getEmuiVersion() {
	    return sEmuiVersion;
	}
	
    // 以下为EMUI4新增特性
    public static boolean isNeedSetImmersionStyle() {
        // api level > 19
        boolean isNeedSet = (Build.VERSION.SDK_INT > 19);
        return isNeedSet;
    }
    
    @SuppressWarnings("unchecked")
    public static boolean isCurrentColorfulTheme(Context context) {
        // Makes sure the reflective handles exist before they are used. If the lookup failed,
        // sImmersionStyleClassAvailable is false and the method returns false without invoking
        // anything.
        initImmersionStyleClassReflection();
        boolean isColorfulTheme = false;
        if (sIsEmui4 && sImmersionStyleClassAvailable) {
            try {
                // The Class object is passed as the receiver, which Method.invoke ignores only
                // when the target method is static; otherwise the call fails with
                // IllegalArgumentException and is logged below.
                Object primaryColor = sGetPrimaryColorMethod.invoke(
                        sImmersionStyleClass, context.getApplicationContext());
                if (primaryColor instanceof Integer) {
                    int intPrimaryColor = (Integer) primaryColor;
                    // A zero color counts as not colorful and leaves sLastPrimaryColor unchanged;
                    // a nonzero one is cached before the comparison so the getters can read it
                    // afterwards.
                    if (intPrimaryColor != 0) {
                        sLastPrimaryColor = intPrimaryColor;
                        TypedArray a = context.getApplicationContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.colorPrimary });
                        // The theme is colorful when the system color differs from the app theme's
                        // colorPrimary, with 0xFF212121 used when the attribute is unset. For
                        // example, a system color of 0xFF0000FF against that default gives true,
                        // while equal values give false.
                        int defaultColorPrimary = a.getColor(0, 0xFF212121);
                        a.recycle();
                        isColorfulTheme = defaultColorPrimary != intPrimaryColor;
                    }
                }
            } catch (IllegalAccessException ignored) {
                FansLog.e("Method of getPrimaryColor invoke IllegalAccessException");
            } catch (IllegalArgumentException ignored) {
                FansLog.e("Method of getPrimaryColor invoke IllegalArgumentException");
            } catch (InvocationTargetException ignored) {
                FansLog.e("Method of getPrimaryColor invoke InvocationTargetException");
            }
        }
        return isColorfulTheme;
    }
    
    public static int getCurrentColorfulThemeSpanColor(Context context) {
        int spanColor = 0;
        if (isCurrentColorfulTheme(context)) {
            // Valid here because isCurrentColorfulTheme just returned true, which means it stored
            // a nonzero color during this call.
            spanColor = sLastPrimaryColor;
            FansLog.v("getCurrentColorfulThemeColor isColorfulTheme: " + spanColor);
        } else {
            Resources resources = context.getApplicationContext().getResources();
            // The color is looked up by name at run time; when getIdentifier returns 0, the fixed
            // fallback below is used instead.
            int resId = resources.getIdentifier("emui_green_background", "color", null);
            if (resId > 0) {
                spanColor = resources.getColor(resId);
            } else {
                spanColor = 0xFF28C0C6;
            }
        }
        
        return spanColor;
    }
    
    public static int getCurrentColorfulThemeColor(Context context) {
        int color = 0;
        if (isCurrentColorfulTheme(context)) {
            color = sLastPrimaryColor;
            FansLog.v("getCurrentColorfulThemeColor isColorfulTheme: " + color);
        } else if (sIsEmui4) {
            Resources resources = context.getApplicationContext().getResources();
            int resId = resources.getIdentifier("emui_action_bar_background", "color", null);
            if (resId > 0) {
                color = resources.getColor(resId);
            } else {
                color = 0xfff0f0f0;
            }
            FansLog.v("getCurrentColorfulThemeColor emui_action_bar_background");
        } else {
            Resources resources = context.getApplicationContext().getResources();
            int resId = resources.getIdentifier("emui_green_background", "color", null);
            if (resId > 0) {
                color = resources.getColor(resId);
            } else {
                color = 0xFF28C0C6;
            }
            FansLog.v("getCurrentColorfulThemeColor emui_green_background");
        }
        return color;
    }
    
    @SuppressWarnings("unchecked")
    public static int getSuggestionForgroundColorStyle(int defaultColor) {
        initImmersionStyleClassReflection();
        // Needs getInstance to succeed, so calling this before the Application is constructed
        // throws IllegalStateException; defaultColor is used only as the argument to the
        // reflective call.
        if (isCurrentColorfulTheme(PluginBaseApplication.getInstance())) {
            if (sIsEmui4 && sImmersionStyleClassAvailable) {
                try {
                    Object objColorStyle = sGetSuggestionForgroundColorStyleMethod.invoke(
                            sImmersionStyleClass, defaultColor);
                    // Only an Integer result is returned; a null or other result, or a reflection
                    // failure, falls through to the final return of 0, the same value the
                    // non-colorful branch gives.
                    if (objColorStyle != null && objColorStyle instanceof Integer) {
                        int intColorStyle = (Integer) objColorStyle;
                        FansLog.v("getSuggestionForgroundColorStyle isCurrentColorfulTheme:" + intColorStyle);
                        return intColorStyle;
                    }
                } catch (IllegalAccessException ignored) {
                    FansLog.e("Method of getSuggestionForgroundColorStyle invoke IllegalAccessException");
                } catch (IllegalArgumentException ignored) {
                    FansLog.e("Method of getSuggestionForgroundColorStyle invoke IllegalArgumentException");
                } catch (InvocationTargetException ignored) {
                    FansLog.e("Method of getSuggestionForgroundColorStyle invoke InvocationTargetException");
                }
                
            }
        }else if(sIsEmui4){
            FansLog.v("getSuggestionForgroundColorStyle :0");
            return 0x00000000;
        }
        FansLog.v("getSuggestionForgroundColorStyle :1");
        return 0x00000000;
    }
    
    private static void initImmersionStyleClassReflection() 
    {
        // Does nothing unless sIsEmui4 is set, so setEmui30 has to run first for any
        // immersion-style lookup to happen.
        if (sIsEmui4 && sImmersionStyleClassAvailable) {
            final Class<?>[] getPrimaryColorParamTypes = {Context.class};
            final Class<?>[] parameterTypes = {int.class};
            synchronized (sImmersionStyleLock) {
                // Checked inside the lock so concurrent first callers load the class only once. If
                // a getMethod call fails after the class loaded, sImmersionStyleClass stays set
                // with null methods, so callers test sImmersionStyleClassAvailable rather than
                // these fields.
                if (sImmersionStyleClass == null) {
                    try {
                        sImmersionStyleClass = PluginBaseApplication.class.getClassLoader()
                                .loadClass("com.huawei.android.immersion.ImmersionStyle");
                        sGetPrimaryColorMethod = sImmersionStyleClass.getMethod(
                                "getPrimaryColor", getPrimaryColorParamTypes);
                        sGetSuggestionForgroundColorStyleMethod = sImmersionStyleClass.getMethod(
                                "getSuggestionForgroundColorStyle", parameterTypes);
                    } catch (ClassNotFoundException ignored) {
                        FansLog.e("Class of ImmersionStyle does not exist");
                        sImmersionStyleClassAvailable = false;
                    } catch (NoSuchMethodException ignored) {
                        FansLog.e("Method of getPrimaryColor or getSuggestionForgroundColorStyle invoke NoSuchMethodException");
                        sImmersionStyleClassAvailable = false;
                    }
                }
            }
        }
    }
}
