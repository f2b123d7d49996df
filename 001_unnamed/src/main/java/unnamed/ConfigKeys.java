/*
 * Constant names for a properties file and for keys covering the test and local versions, APK
 * update, module reporting and the first-run guide.
 */
package unnamed;

public interface ConfigKeys {
    String CONFIG_FILE_NAME = "config.properties";
    String KEY_TEST_VERSION = "test_version";
    String KEY_LOCAL_VERSION = "local_version";
    String KEY_NEED_APK_UPDATE = "need_apk_update";
    String KEY_NEED_REPORT_MODULE = "need_report_module";
    String KEY_NEED_FIRST_GUIDE = "need_first_guide";
}
