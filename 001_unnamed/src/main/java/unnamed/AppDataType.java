/*
 * Kinds of app data, each constant holding one mutable timestamp, default zero.
 */
package unnamed;

public enum AppDataType {
    AP_LIST,
    APP_USER_LIST,
    APP_SYS_LIST,
    APP_TRACE_CURRENT,
    APP_TRACE_HIS,
    APP_CHANGE,
    APP_APK,
    LAST_SEND,
    LAST_UPDATE;

    public long timestamp = 0;
}
