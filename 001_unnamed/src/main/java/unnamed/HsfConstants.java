/*
 * Constants for reaching a separate service package: a version code, two result codes, the package
 * name and two service class names.
 */
package unnamed;

public interface HsfConstants {
    public static final int HSF_VERSION_CODE = 90000300;
    public static final int RESULT_INVALID = -2;
    public static final int OK = 0;
    public static final String HSF_PACKAGE_NAME = "com.huawei.android.hsf";
    public static final String HSF_SERVICE_CLASS = "com.huawei.android.hsf.service.CoreService";
    public static final String LEGACY_SERVICE_CLASS = "com.huawei.hsf.internal.CoreService";
}
