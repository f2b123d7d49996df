/*
 * Wraps a java.util.Properties table of string keys and values, either empty or loaded from a
 * stream in properties format, with set, clear and lookup methods.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 针对配置文件的读写
 */
public class Configuration2 {
    /**
     * 表示日志输出时的Tag
     */
    public static final String TAG = "<Configuration>";

    /**
     * properties对象
     */
    public Properties properties;

    public Configuration2() {
        this.properties = new Properties();
    }

    /**
     * 构造函数.
     *
     * @param inStream -配置文件的流
     */
    public Configuration2(InputStream inStream) {
        this.properties = new Properties();
        // A read failure is logged rather than thrown, so the object is still built and later
        // lookups see whatever was loaded, if anything.
        try {
            properties.load(inStream);
        } catch (FileNotFoundException e) {
            AppLogger.logError(TAG, "File invalid!");
        } catch (IOException e) {
            AppLogger.logErrorWithMessage(TAG, "IOException:", e);
        }
    }

    /**
     * 设置键值.
     *
     * @param key   -键
     * @param value -键值
     */
    public void setValue(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * 清空properties对象.
     */
    public void clear() {
        properties.clear();
    }

    /**
     * 获取配置.
     *
     * @param name properties中的key
     * @return properties中的key对应的value
     */
    public String getValue(String name) {
        // A missing key yields the empty string instead of null, so an absent key looks the same
        // as one stored with an empty value.
        String ret = "";
        if (properties.containsKey(name)) {
            ret = properties.getProperty(name);
        }
        return ret;
    }
}
