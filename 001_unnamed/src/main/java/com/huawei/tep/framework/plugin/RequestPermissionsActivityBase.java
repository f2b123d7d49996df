/*
 * Runs an Android runtime-permission request as its own activity, then reopens the screen that
 * asked for it. The static starters check the permissions with hasPermissions and, if any is
 * missing, start this activity by its action with the permission list. The foreground starter also
 * passes the caller's own intent and finishes the caller. onCreate reads those extras and sends
 * the system request only on a fresh start. onRequestPermissionsResult and onResume then either
 * finish through onPermissionsRequestSuccess, which restarts the saved intent if there is one, or
 * show the subclass's tips dialog; mPermissionDialog holds that one dialog.
 */
package com.huawei.tep.framework.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class RequestPermissionsActivityBase extends Activity {

    protected static final int VERSION_CODES = 23;

    /**
     * These keys are shared by the static starters, which put the extras, and onCreate, which
     * reads them; setPackage keeps the action inside this app's own package.
     */
    public static final String EXTRA_REQUIRED_PERMISSIONS = "required_permissions";
    public static final String ACTION_REQUEST_PERMISSIONS = "huawei.intent.action.request.permissions";
    public static final String PREVIOUS_ACTIVITY_INTENT = "previous_intent";

    /**
     * Stays null when the activity was started by startPermissionActivityBackground, which puts no
     * previous intent, so success then only finishes.
     */
    protected Intent mPreviousActivityIntent = null;
    protected Dialog mPermissionDialog;

    /**
     * Set only when onCreate runs with saved state, and cleared by the next onResume or by a
     * delivered result.
     */
    protected boolean needShowPermissionDialogWhenOnResume = false;

    /**
     * Filled from the intent in onCreate and returned by both getters. Subclasses can override
     * either one: required permissions decide success and the dialog, while desired permissions
     * decide what is asked of the system.
     */
    protected String[] requestedPermissions = null;

    protected String[] getRequiredPermissions() {
        return requestedPermissions;
    }

    protected String[] getDesiredPermissions() {
        return requestedPermissions;
    }

    /**
     * Called by showPermissionDialog each time the dialog is needed; the returned dialog is
     * stored, shown if not yet showing, and dismissed in onDestroy.
     */
    protected abstract Dialog showPermissionTips();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FansLog.e("RequestPermissionsActivity onCreate savedInstanceState " + savedInstanceState);

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // With no intent or no permission list there is nothing to ask, so the activity ends
        // without any system request.
        if(intent == null){
            finish();
            return;
        }

        mPreviousActivityIntent = intent.getParcelableExtra(PREVIOUS_ACTIVITY_INTENT);

        FansLog.e("RequestPermissionsActivity onCreate mPreviousActivityIntent " + mPreviousActivityIntent);

        requestedPermissions = intent.getStringArrayExtra(EXTRA_REQUIRED_PERMISSIONS);
        if(requestedPermissions == null || requestedPermissions.length == 0){
            finish();
            return;
        }

        FansLog.e("RequestPermissionsActivity onCreate requestedPermissions " + requestedPermissions.length);

        // Only a fresh start sends the system request. After recreation the earlier request's
        // result may still be delivered here; if it is not, onResume shows the tips dialog if
        // anything is still missing.
        if(savedInstanceState == null){
            requestPermissionsReally();
        }else{
            needShowPermissionDialogWhenOnResume = true;
        }
    }

    @Override
    protected void onResume() {

        FansLog.v("RequestPermissionsActivity onResume");

        // This runs on every resume, including right after onCreate's fresh request. In that case
        // the flag is false, so nothing is shown while the system prompt is pending. If the
        // permissions became granted while this activity was in the background, the empty list
        // leads straight to success.
        ArrayList<String> permissionlist = getNeedPermissionList();
        if(permissionlist.size() > 0){
            FansLog.v("RequestPermissionsActivity has denied permissions isEventFromAppSettings "
                    + needShowPermissionDialogWhenOnResume);

            if(needShowPermissionDialogWhenOnResume){
                needShowPermissionDialogWhenOnResume = false;
                showPermissionDialog();
            }

        }else{
            FansLog.v("RequestPermissionsActivity has no denied permissions isEventFromAppSettings "
                    + needShowPermissionDialogWhenOnResume);

            onPermissionsRequestSuccess();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        FansLog.e("RequestPermissionsActivity onPause");

        super.onPause();
    }

    @Override
    protected void onStop() {
        FansLog.e("RequestPermissionsActivity onStop");

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        FansLog.e("RequestPermissionsActivity onDestroy");

        cancelPermissionDialog();

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Clearing the flag stops a recreated activity from building the dialog a second time in
        // its following onResume.
        needShowPermissionDialogWhenOnResume = false;
        // An empty permissions array counts as a failure, so the tips dialog is shown.
        if(permissions != null && permissions.length > 0 && isAllGranted(permissions, grantResults)){

            onPermissionsRequestSuccess();

        }else{
            showPermissionDialog();
        }
    }

    /**
     * Only required permissions can fail the check. Example: permissions {CAMERA,
     * READ_PHONE_STATE}, results {DENIED, GRANTED}, required {READ_PHONE_STATE}; CAMERA is denied
     * but not required, so the loop goes on and the result is true. grantResults must be at least
     * as long as permissions.
     */
    protected boolean isAllGranted(String[] permissions, int[] grantResults){
        boolean result = false;

        // only denials of required permissions count
        for(int i= 0; i < permissions.length; i++){
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && isPermissionRequired(permissions[i])){
                return result;
            }
        }

        result = true;
        return result;
    }

    /**
     * Does a linear search over getRequiredPermissions on every call; that array must be non-null
     * here.
     */
    protected boolean isPermissionRequired(String permission){

        return  Arrays.asList(getRequiredPermissions()).contains(permission);
    }

    @SuppressLint("NewApi")
    protected void requestPermissionsReally(){
        FansLog.e("RequestPermissionsActivity requestPermissionsReally");
        ArrayList<String> requestList = new ArrayList<String>();
        String[] desiredPermissions = getDesiredPermissions();
        for(String permission : desiredPermissions){
            if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                requestList.add(permission);
            }
        }
        if(requestList.size() == 0){
            onPermissionsRequestSuccess();
        }else{
            FansLog.e("RequestPermissionsActivity requestPermissionsReally requestPermissions");
            requestPermissions(requestList.toArray(new String[requestList.size()]), 1);
        }
    }

    /**
     * Restarts the saved screen without animation, then suppresses this activity's exit transition
     * and finishes. setFlags replaces any flags the saved intent already carried.
     */
    private void onPermissionsRequestSuccess(){
        if(isForegroundPermissionsRequest()){
            mPreviousActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mPreviousActivityIntent);
        }

        overridePendingTransition(0,0);
        finish();
    }

    protected boolean isForegroundPermissionsRequest(){
        return mPreviousActivityIntent != null;
    }

    /**
     * Any exception while building or showing the dialog is only logged.
     */
    public void showPermissionDialog(){
        FansLog.e("showPermissionDialog");
        try {
            // Each call dismisses the stored dialog and asks the subclass for a new one. A null
            // result shows nothing.
            cancelPermissionDialog();
            mPermissionDialog = showPermissionTips();
            if(mPermissionDialog != null){
                if(!mPermissionDialog.isShowing()){
                    mPermissionDialog.show();
                }
            }
        } catch (Exception e) {
            FansLog.e( "open ChangeLog dialog error:" + e.toString());
        }
    }

    /**
     * The stored reference is cleared only when the dialog was showing.
     */
    public void cancelPermissionDialog(){
        try {
            if(mPermissionDialog != null){
                if(mPermissionDialog.isShowing()){
                    mPermissionDialog.dismiss();
                    mPermissionDialog = null;
                }
            }
        } catch (Exception e) {
            FansLog.e( "dismiss ChangeLog dialog error:" + e.toString());
        }
    }

    /**
     * Below API 23 the list is always empty, which onResume treats as success.
     */
    protected ArrayList<String> getNeedPermissionList() {
        ArrayList<String> permissionList = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionNeed = getRequiredPermissions();
            for (String permission : permissionNeed){
                if(PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)){
                    permissionList.add(permission);
                }
            }
        }

        return permissionList;
    }

    private static final int PERMISSIONS_REQUEST_ALL_PERMISSIONS = 1;

    /**
     * Returns false only when the default permissions are already granted. It returns true in
     * every other case: when this activity was started and the caller finished, when the API is
     * below 23, and when the caller's app is a system app and the common helper reports support
     * for the newer check.
     */
    public static boolean startPermissionActivity(Activity activity) {
        FansLog.e("RequestPermissionsActivity startPermissionActivity");
        boolean canRequestPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if(FansCommon.isSystemApp(activity, "com.huawei.fans")){

                if(!FansCommon.supportNewPermissionCheck()){
                    canRequestPermission = startPermissionActivityForeground(activity, DEFAULT_REQUIRED_PERMISSIONS);
                }
            }else{
                canRequestPermission = startPermissionActivityForeground(activity, DEFAULT_REQUIRED_PERMISSIONS);
            }
        }

        return canRequestPermission;
    }

    /**
     * Example: a caller lacking READ_PHONE_STATE gets this activity started with its own intent
     * attached and is finished. On success, onPermissionsRequestSuccess starts that intent again.
     * Returns false when the permissions are already held, and true below API 23 or for a null or
     * empty array.
     */
    public static boolean startPermissionActivityForeground(Activity activity, String[] permissions) {
        FansLog.e("RequestPermissionsActivity startPermissionActivity1");
        boolean canRequestPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length != 0) {

            boolean hasPermissions = hasPermissions(activity, permissions);
            if(!hasPermissions){
                Intent intent = new Intent(ACTION_REQUEST_PERMISSIONS);
                intent.setPackage(activity.getPackageName());
                intent.putExtra(EXTRA_REQUIRED_PERMISSIONS, permissions);
                intent.putExtra(PREVIOUS_ACTIVITY_INTENT, activity.getIntent());
                activity.startActivity(intent);
                activity.finish();

            }else{
                canRequestPermission = false;
            }
        }

        return canRequestPermission;
    }

    /**
     * The caller is not finished, and no previous intent is attached. FLAG_ACTIVITY_NEW_TASK lets
     * a Context that is not an Activity start the screen.
     */
    public static boolean startPermissionActivityBackground(Context context, String[] permissions){
        FansLog.e("RequestPermissionsActivity startPermissionActivity2");
        boolean canRequestPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length != 0) {

            boolean hasPermissions = hasPermissions(context, permissions);
            if(!hasPermissions){
                Intent intent = new Intent(ACTION_REQUEST_PERMISSIONS);
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_REQUIRED_PERMISSIONS, permissions);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                canRequestPermission = false;
            }
        }

        return canRequestPermission;
    }

    /**
     * Returns true below API 23 and for an empty array. Any exception during the check, including
     * one from a null array, is also treated as granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                for (String permission : permissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }
            }catch (Exception e){
                result = true;
            }
        }
        return result;
    }

    /**
     * The only permission startPermissionActivity asks for.
     */
    private static final String[] DEFAULT_REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE
    };
}
