/*
 * Launches an external camera app to take a photo into a file from
 * ForumUtils.createCameraImageFile, then hands the photo to parentProvider as a
 * PictureContentInfo. isEnabled uses canUseCamera to check that a camera activity can be resolved.
 * onSubmit checks permissions, then asks appendContent for tips; only when there are none does it
 * build the intent and start it from parentFragment with REQUEST_CODE_CAMERA. createIntent stores
 * the target in cameraOutputFile, which onActivityResult later reads, so a capture must be started
 * through createIntent before its result arrives. The item-list methods pass straight through to
 * parentProvider.
 */
package com.huawei.fans.input.picture;

import com.huawei.fans.input.AttachmentInputProvider;
import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.input.InputItem;
import com.huawei.fans.forum.utils.BitmapUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.io.File;
import java.util.List;

public class CameraProvider extends AttachmentInputProvider {

    /**
     * Same action string as MediaStore.ACTION_IMAGE_CAPTURE, the standard image-capture action.
     */
    public static final String CAMERA_ACTION="android.media.action.IMAGE_CAPTURE";
    public static final int REQUEST_CODE_CAMERA=111;
    private Fragment parentFragment;
    /**
     * Set on each createIntent call and read back in onActivityResult; canUseCamera creates its
     * own file and leaves this field alone.
     */
    private File cameraOutputFile;
    private InputProvider parentProvider;
    /**
     *@param parentFragment 用于启动相机
     *@param parentProvider 拍照得到的图片交给它添加
     */
    public CameraProvider(Context context,Fragment parentFragment,InputProvider parentProvider){
        this.mContext=context;
        this.parentFragment=parentFragment;
        this.parentProvider=parentProvider;
    }
    @Override
    public boolean acceptsType(int requestCode) {
        return false;
    }

    /**
     * With no parentProvider this returns true, so onSubmit takes the tips branch with an empty
     * builder: it shows no toast, starts no camera and returns false.
     */
    @Override
    public boolean appendContent(StringBuilder tips) {
        return parentProvider!=null?parentProvider.appendContent(tips):true;
    }

    @Override
    public boolean isEnabled() {
        return canUseCamera(mContext);
    }

    @Override
    public void onClose() {
    }

    /**
     * Returns true only when permissions are granted and appendContent reported nothing, even if
     * no camera activity was found to launch.
     */
    @Override
    public boolean onSubmit() {
        boolean re=false;
        String[] permissions=AppConstants.REQUIRED_PERMISSIONS.toArray(new String[0]);
        // When any required permission is missing, only the permission screen is started and false
        // is returned; the camera is not launched until a later submit.
        if(!RequestPermissionsActivityBase.hasPermissions(mContext,permissions)){
            RequestPermissionsActivityBase.startPermissionActivityBackground(mContext, permissions);
        }else{
            StringBuilder tips=new StringBuilder();
            // A true result means the parent refuses more content; any tip text it wrote is shown
            // instead of opening the camera.
            if(appendContent(tips)){
                if(!TextUtils.isEmpty(tips)){
                    final String toastText=tips.toString();
                    // The toast is posted to a Handler on the main looper, so it reaches the UI
                    // thread even if onSubmit runs on another thread.
                    Handler handler=new Handler(mContext.getMainLooper());
                    handler.post(new Runnable(){
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    });
                }
            }else{
                Intent intent= createIntent();
                if(intent!=null){
                    PackageManager pm=mContext.getPackageManager();
                    // Flag 0 here, while canUseCamera uses MATCH_DEFAULT_ONLY; with an empty list
                    // nothing is started, but re still becomes true below.
                    List<ResolveInfo> resolveInfos=pm.queryIntentActivities(intent, 0);
                    if(resolveInfos!=null&&!resolveInfos.isEmpty()){
                        // Starting from the fragment delivers the result to parentFragment's
                        // onActivityResult, which has to pass it on to this provider.
                        parentFragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                }
                re=true;
            }
        }
        return re;
    }

    @Override
    public Intent createIntent() {
        // A null file yields a null intent, which onSubmit treats as nothing to launch.
        cameraOutputFile=ForumUtils.createCameraImageFile();
        return cameraOutputFile!=null?buildCameraIntent(cameraOutputFile):null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_OK){
            // Cancelled captures (any result other than RESULT_OK) and files that were not written
            // are ignored, so nothing is added.
            if(requestCode==REQUEST_CODE_CAMERA&&cameraOutputFile!=null&&cameraOutputFile.exists()){
                InputItem item=new PictureContentInfo(cameraOutputFile.getAbsolutePath());
                parentProvider.addItem(item);
                BitmapUtils.scanMediaFile(mContext,cameraOutputFile);
            }
        }
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE_CAMERA;
    }
    @Override
    public void initViews(int layoutID, EditText sendMessageET, FrameLayout facePanelLayout, PopupWindow popup) {
    }
    @Override
    public void initPopups(int inputPanelHeight, FrameLayout popLayout, PopupWindow popup) {
    }

    @Override
    public void addItem(InputItem item) {
        parentProvider.addItem(item);
    }
    @Override
    public void setData(List<? extends InputItem> data) {
        parentProvider.setData(data);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getMinCount() {
        return 2;
    }

    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public int getMaxCount() {
        return R.drawable.fans_btn_camera;
    }

    @Override
    public int getSelectedCount() {
        return 2;
    }
    @Override
    public String getTitle() {
        return mContext.getString(R.string.camera_provider);
    }
    public static Intent buildCameraIntent(File cameraOutputFile){
        Intent intent=new Intent(CAMERA_ACTION);
        Uri uri=Uri.fromFile(cameraOutputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * 用于知道手机上是否有相机应用可以用来处理这个请求
     */
    public static boolean canUseCamera(Context mContext){
        // Each call creates a new output file only to build a probe intent, so a failed file
        // creation returns false even when a camera app is installed.
        PackageManager pm=mContext.getPackageManager();
        File cameraOutputFile=ForumUtils.createCameraImageFile();
        if(cameraOutputFile!=null){
            Intent intent=buildCameraIntent(cameraOutputFile);
            List<ResolveInfo> resolveInfos=pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(resolveInfos!=null&&resolveInfos.size()>0){
                return true;
            }
        }
        return false;
    }
}
