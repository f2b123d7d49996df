package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and reports the answer to a callback: at once when all are already
 * granted, else from the screen's onRequestPermissionsResult (which hands it to onResult).
 */
public class PermissionRequest {

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public interface Callback extends PermissionListener {
    }

    private static final int FIRST_REQUEST_CODE = 0x3100;
    private static int nextRequestCode = FIRST_REQUEST_CODE;
    private static final Map<Integer, PermissionListener> PENDING = new HashMap<>();

    private final Activity activity;
    private final Fragment fragment;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private PermissionRequest(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity, null);
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment.getActivity(), fragment);
    }

    public PermissionRequest permissions(String[] permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public PermissionRequest callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequest setCallback(PermissionListener listener) {
        return callback(listener);
    }

    public void request() {
        if (activity == null) {
            return;
        }
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        int requestCode;
        synchronized (PENDING) {
            requestCode = nextRequestCode++;
            if (nextRequestCode > 0x3fff) {
                nextRequestCode = FIRST_REQUEST_CODE;
            }
            if (listener != null) {
                PENDING.put(requestCode, listener);
            }
        }
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** The answer to a request made here; other request codes are left alone. */
    public static void onResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener;
        synchronized (PENDING) {
            listener = PENDING.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        if (PermissionHelper.allGranted(permissions, grantResults)) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        onResult(activity, requestCode, permissions, grantResults);
    }
}
