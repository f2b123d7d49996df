/*
 * Shows the signed-in user's profile (account name, forum id, nickname, avatar), lets the user
 * replace the avatar, and handles logout. Profile values come from the launching Intent and from
 * stored preferences. The avatar flow runs through activity results: pick a camera or gallery
 * source, crop the image to a square, upload the returned bitmap as a multipart request, then
 * reload the image. Network callbacks post message codes to a main-thread Handler, which drives
 * the progress dialog, the toasts and the avatar refresh. Logout clears the account data and
 * finishes the host activity with RESULT_FIRST_USER, as does any change to the stored account name
 * that leaves it empty.
 */
package com.huawei.fans.myusercenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myVolley.multipart.MultipartRequest;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.utils.BitmapUtil;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.fans.myusercenter.utils.FansCloudAccount;
import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.myusercenter.view.CircleImageView;

import java.io.File;

import org.json.JSONObject;

public class MyPersonalProfileFragment extends BaseFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private int titleRes = R.string.my_personal_profile;
    private int mainLayoutRes = R.layout.my_personal_profit_fragment;

    /**
     * Message code that tells the Handler to show the upload progress dialog; it shares the
     * what-space with UPLOAD_SUCESS and UPLOAD_FAILED, so these values must stay distinct.
     */
    private static final int MSG_SHOW_DIALOG = 1;  
  
    /**
     * Inflated once and kept across onCreateView calls, so the widget fields set in initView stay
     * valid for the fragment's lifetime.
     */
    protected View view;
    private TextView tv_personal_account_name;
    private TextView tv_personal_nick_name;
    private CircleImageView iv_personal_my_avatar;
    private RelativeLayout rl_personal_edit_avatar;
    private TextView tv_personal_forum_id;
    private Handler mHandler;
    private ProgressDialog mProgressDialog;
    /**
     * Kept so onDestroy can cancel an upload still in flight, which stops its callbacks from
     * posting to the Handler afterwards.
     */
    private MultipartRequest request;
    /**
     * Preferences file that holds the account name under key "an"; this fragment listens to it to
     * spot a logout made elsewhere.
     */
    private SharedPreferences mAccountSp;

    private static final int UPLOAD_SUCESS = 2;
    private static final int UPLOAD_FAILED = 3;
    private Button mLogoutBtn;
    private Dialog exitDialog;
    
    public static final String FILE_COUNT = "fileCnt";
    public static final String USER_ID = "userID";
    public static final String REQUEST_CLIENT_TYPE = "reqClientType";
    public static final String RESULT_CODE = "resultCode";
    
    /**
     * Request codes for the three activity results; onActivityResult switches on them, so they
     * must not collide.
     */
    public static final int CAMERA_REQUIRE_CODE = 0;
    public static final int GALLERY_REQUIRE_CODE = 1;
    public static final int PHOTO_RESOULT = 2;
    public static final String TEMP_CAMERA_PHOTO_NAME = "tempUP.jpg";
    public static final String UPLOAD_AVATAR_NAME = "uploadAvatar.jpg";

    public static final String ACTION_CROP = "com.android.camera.action.CROP";
    public static final String CROP = "crop";
    public static final String ASPECTX = "aspectX";
    public static final String ASPECTY = "aspectY";
    public static final String OUTPUTX = "outputX";
    public static final String OUTPUTY = "outputY";
    public static final String DATA = "return-data";
    public static final int NONE = 0;
    /**
     * Side length in pixels requested for the cropped avatar; it is passed as both outputX and
     * outputY.
     */
    public static final int LONGTH = 200;
    public static final String DATA_TYPE = "image/*";
    
    private String mAccountName;
    private String mNickName;
    private String avatarMiddleUrl;
    /**
     * Avatar URLs from the last successful upload response; removeCache and the success handler
     * read them, and a response without a given key leaves the older value in place.
     */
    private String avatarBigUrl, avatarSmallUrl;
    
	/**
	 * -1 means no uid was passed; initView then leaves the forum id text empty.
	 */
	private int mUid = -1;
	private String mAvatar = "";

	protected static final int ONCETIME_NUM = 10;  
    protected static final int NO_NETWORK = 4097;  
    protected static final int START = 1;  
    protected static final int FAILED = 4098;  
    protected static final int EMPTY = 4099;  
    protected static final int LOADING = 4100;  
    protected static final int SUCCESS = 4101;  
    protected static final int NO_MORE_DATA = 4103;

	/**
	 * The most recent cropped avatar; it is recycled before it is replaced and again on destroy or
	 * detach.
	 */
	private Bitmap bitmap;
    
    public static final String TAG = "HandlePhotoFragment";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        // The profile values come from the hosting activity's launch Intent, so the fragment shows
        // whatever the caller put there; a missing uid leaves the -1 default.
        Intent intent = getActivity().getIntent();
        
        if(intent!=null){          	
        	mNickName = intent.getStringExtra("nickname");
        	mUid = intent.getIntExtra("uid", -1);
        	mAvatar = intent.getStringExtra("avatar");
        }     
        
        mAccountName = SPStorage.getInstance().getAccountName("an");
		// The account name is read before the account's default mark is reverted, so it reflects
		// the stored value as of creation.
		FansCloudAccount.getInstance().revertMarkDeafault(); 
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	   // Only the first call inflates and wires up the view; later calls return the cached
    	   // one.
    	   if (view == null) {
               if (titleRes != 0) {
            	   getActivity().setTitle(mContext.getString(titleRes));
               }

               if (mainLayoutRes != 0) {
            	   view = LayoutInflater.from(mContext).inflate(mainLayoutRes, null);
               }
               
               initView();
           }
           // A reused view may still be attached to the old container, and adding a view that
           // already has a parent throws, so it is detached here first.
           ViewGroup parent = (ViewGroup) view.getParent();
           if (parent != null) {
               parent.removeView(view);
           }
           return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
    }


    @Override
    public void onResume() {
    	super.onResume();
        
		// When the account app is installed but signed out while a forum cookie still exists, the
		// local login data is cleared so the forum session follows the account state.
		if(CloudAccount.checkIsInstallHuaweiAccount(getActivity())&&!CloudAccount.hasLoginAccount(getActivity())&&Commons.hasForumCookie(mContext)){ 	
	    	FansCloudAccount.getInstance().clearLocalData();
    	} 
		
		// The logout button depends on initView having set mLogoutBtn, which holds because
		// onCreateView runs before onResume.
		if(!Commons.hasForumCookie(mContext)){
			mLogoutBtn.setVisibility(View.INVISIBLE);
		}else{
			mLogoutBtn.setVisibility(View.VISIBLE);
		}
  
    }
 

    
    /**
     * Must run inside onCreateView after view is inflated: it creates the Handler on the current
     * (main) thread and binds every widget, then starts the first avatar load from the URL passed
     * in.
     */
    private void initView() {
    	initHandler();

    	mAccountSp = mContext.getSharedPreferences("account_name",Context.MODE_PRIVATE);
        // Any key change in this file calls onSharedPreferenceChanged; onDestroy unregisters the
        // listener.
        mAccountSp.registerOnSharedPreferenceChangeListener(this);

         
        tv_personal_account_name = (TextView) view.findViewById(R.id.tv_personal_account_name);
        tv_personal_forum_id = (TextView) view.findViewById(R.id.tv_personal_forum_id);
        tv_personal_nick_name = (TextView) view.findViewById(R.id.tv_personal_nick_name);
        iv_personal_my_avatar = (CircleImageView) view.findViewById(R.id.iv_personal_my_avatar);
        rl_personal_edit_avatar = (RelativeLayout) view.findViewById(R.id.rl_personal_edit_avatar);
        rl_personal_edit_avatar.setOnClickListener(this);
        
        tv_personal_account_name.setText(mAccountName);
        if(mUid!=-1){
        	tv_personal_forum_id.setText(""+mUid);
        }
        tv_personal_nick_name.setText(mNickName);
        mLogoutBtn = (Button) view.findViewById(R.id.logout_btn);
		mLogoutBtn.setOnClickListener(this);
       
        getAvatarFromNetWork(mAvatar);
        
    }

	private ImageLoader.ImageListener imgListener = null;
    
    /**
     * Loads the avatar at head_img_dp size through the shared Volley image loader. Volley may call
     * onResponse first with a null bitmap while the image downloads, which shows the
     * icon_avatar_mid placeholder until the real bitmap arrives; a load error shows ic_avatar
     * instead.
     */
    private void getAvatarFromNetWork(String url) {
    	// Kept in a field so it stays reachable while the request runs; onDestroy drops it.
    	imgListener = new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {          
                        if (iv_personal_my_avatar == null) { 
                            FansLog.e("head view layout error");  
                            return;
                        } else {
                        	iv_personal_my_avatar.setImageResource(R.drawable.ic_avatar);
                        }  
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (iv_personal_my_avatar == null) { 
                            FansLog.e("head view layout error");  
                            return;
                        } else {
                            if (response.getBitmap() != null) {
                            	FansLog.v("get head view : YES");

                            	iv_personal_my_avatar.setImageBitmap(response.getBitmap());
                                
                            } else {
                            	iv_personal_my_avatar.setImageResource(R.drawable.icon_avatar_mid);
                            }   
                        }
                    }     
        };
        MyVolley.getImageLoader().get(url, imgListener,
        		mContext.getResources().getDimensionPixelSize(R.dimen.head_img_dp), 
				mContext.getResources().getDimensionPixelSize(R.dimen.head_img_dp));
    }
	
    
	/**
	 * Handler with no explicit Looper, bound to the thread that runs initView (the UI thread), so
	 * upload callbacks can send message codes here and have dialogs and views changed on that
	 * thread.
	 */
	private void initHandler() {
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_SHOW_DIALOG: {
						showRequestProgressDialog();
						break;
					}
						
					case UPLOAD_SUCESS: {
						dismissRequestProgressDialog();
						ViewUtils.showToast(mContext,R.string.my_personal_edit_avatar_sucess);
		            	// Prefers the new small URL from the upload response, falls back to the
		            	// URL passed in at launch, and otherwise loads an empty URL, which ends in
		            	// the error placeholder.
		            	String url = "";
						if(!TextUtils.isEmpty(avatarSmallUrl)){   				
		            		url = avatarSmallUrl;
		            	} else if(!TextUtils.isEmpty(mAvatar)){
		            		url = mAvatar;
		            	} 
		            	// Cached bitmaps for the new URLs are evicted first so the loader fetches
		            	// the new image instead of returning one cached under the same key.
		            	removeCache();
		                getAvatarFromNetWork(url);
		                
						break;
					}

					case UPLOAD_FAILED: {
						dismissRequestProgressDialog();
						ViewUtils.showToast(mContext,R.string.my_personal_edit_avatar_failed);
						
						break;
					}

					default:
						break;
				}
				// Returning false lets the Handler's own handleMessage run as well after this
				// callback.
				return false;
			}
    	});
    }

    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
    	 FansLog.v("onSharedPreferenceChanged:" +key);
		// Fires for any key in the file, but only the "an" value matters: an empty or missing name
		// ends the screen as a logout, and a non-empty one shows the logout button again.
		if(mAccountSp == null){
			FansLog.e(" return null sp" );
			return;
		}
		String accountName = mAccountSp.getString("an", "");
		if(TextUtils.isEmpty(accountName)){
			refreshToLogout();
		}else{
	        if(mLogoutBtn != null){
	        	mLogoutBtn.setVisibility(View.VISIBLE);
	        }
		}
	    
	}
    
    
    /**
     * show the dialog choice from where to choose the picture
     */
    private void showAlertDialog() {
        // The item order fixes the index passed to onClick: 0 opens the camera, 1 the gallery.
        String[] menuItems = { 
                getResString(R.string.my_personal_take_photo),
                getResString(R.string.my_personal_chose_photo) };
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(
        		getResString(R.string.my_personal_edit_avatar))
                .setItems(menuItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            startCamare();
                            break;
                        case 1:
                            startGallery();
                            break;
                        default:
                            break;
                        }
                    }
                })
                .create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on Back and returns false, so the key still gets its default handling.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    FansLog.i(TAG + "press the back key, return back ui");
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
            
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
    
    private void startGallery() {
        try {
            // Picks an image from external media; the chosen content URI comes back in
            // onActivityResult under GALLERY_REQUIRE_CODE.
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
            intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DATA_TYPE);
            startActivityForResult(intentFromGallery, GALLERY_REQUIRE_CODE);
        } catch (ActivityNotFoundException e) {
            FansLog.e("ERROR: " + e.toString());
            ViewUtils.showToast(mContext, R.string.system_module_error);
        } catch (Exception e) {
            FansLog.e(TAG + "--> start Gallery :" + e.toString());
        }
    }

    
    private void startCamare() {
        try {
            // The camera writes its full-size image to tempUP.jpg at the external storage root;
            // onActivityResult rebuilds this same path to hand the file to the cropper.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TEMP_CAMERA_PHOTO_NAME)));
            startActivityForResult(intentFromCapture, CAMERA_REQUIRE_CODE);
        } catch (ActivityNotFoundException e) {
            FansLog.e("ERROR: " + e.toString());
            ViewUtils.showToast(mContext, R.string.system_module_error);
        } catch (Exception e) {
            FansLog.e(TAG + "--> start Camare :" + e.toString());
        }
    }

    /**
     * Nulls the field after dismissing so the next show creates a new dialog. A dialog that exists
     * but isn't showing is left as it is.
     */
    protected void dismissRequestProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * Reuses the current dialog when one exists. Back cancels it, but touching outside does not.
     */
    protected void showRequestProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(getActivity(), null, 
            		getResString(R.string.my_personal_uploading_avatar));
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		
    	// Dropping the listener reference drops the last reference this fragment holds to the
    	// avatar callbacks.
    	if (imgListener != null)
        	imgListener = null;
    	
		dismissRequestProgressDialog();
		hideExitDialog();
		
		if(mAccountSp!=null){
			mAccountSp.unregisterOnSharedPreferenceChangeListener(this);
		}
		
		// Recycles the cropped avatar bitmap; onDetach repeats the check, and the isRecycled test
		// stops a second recycle.
		if (bitmap != null && !bitmap.isRecycled()) {  
			bitmap.recycle();  
			FansLog.v("bitmap start recycle");
        } 
		
        if(request != null){
           request.cancel();                
        }
	}	
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		if (bitmap != null && !bitmap.isRecycled()) {  
			bitmap.recycle();  
			FansLog.v("bitmap start recycle");
        } 
				
	}
    
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
	        case R.id.rl_personal_edit_avatar: {
	        	showAlertDialog();
	            break;
	        }
	        case R.id.logout_btn:{
	      
		        // Three logout paths: a cookie and the account app installed clears the account
		        // data straight away; a cookie without the app asks for confirmation first; no
		        // cookie at all clears the data and closes the screen at once.
		        if(Commons.hasForumCookie(mContext)){
		        	if(CloudAccount.checkIsInstallHuaweiAccount(mContext)){
		        		FansCloudAccount.getInstance().clearAccountSDKData(getActivity());
		        	}else{
		        		showExitDialog();
		        	}
		        	
		        }else{
		        	FansLog.v("logout_btn : has no cookie");
		        	FansCloudAccount.getInstance().clearAccountSDKData(getActivity());
		        	refreshToLogout();
		        	
		        }
	
	            break;
	        }
	        
	        default:
	        	break;
		}
	}

    
	/**
	 * Hides the logout button and ends the host activity with RESULT_FIRST_USER, which its caller
	 * sees as a logout; both steps are skipped safely once views or the activity are gone.
	 */
	private void refreshToLogout(){
		if(mLogoutBtn != null){
    		mLogoutBtn.setVisibility(View.INVISIBLE);
    	}
		
    	if(getActivity()!=null){
    		getActivity().setResult(Activity.RESULT_FIRST_USER);  
    		getActivity().finish();  
    	}
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FansLog.v(TAG + " HandlePhotoActivity onActivityResult," +
                "requestCode is:" + requestCode + ", resultCode is :" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of the camera, gallery or
        // crop, is logged and ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case CAMERA_REQUIRE_CODE:
                FansLog.v(TAG + ":result from camera");
                // Rebuilds the same path startCamare gave the camera as EXTRA_OUTPUT, so the
                // cropper gets the full-size image.
                File temp = new File(Environment.getExternalStorageDirectory() + File.separator +
                		TEMP_CAMERA_PHOTO_NAME);
                FansLog.v(TAG + "temp photo path is " + temp.getPath());
                doCropImage(Uri.fromFile(temp));
                break;
            case GALLERY_REQUIRE_CODE:
                FansLog.v(TAG + ":result from gallery");
                if (null != data) {
                    doCropImage(data.getData());
                } else {
                    FansLog.i(TAG + "data is null");
                }
                break;
            // Result of the crop step for both sources. The temp camera file is deleted here;
            // after a gallery pick it never existed, so the delete fails and is only logged.
            case PHOTO_RESOULT :
            	if (null != data) {
            		String paths = Environment.getExternalStorageDirectory() + File.separator
                            + TEMP_CAMERA_PHOTO_NAME;
            		File tempUP = new File(paths);
            		if (!tempUP.delete()) {
                        FansLog.i(TAG + " delete " + TEMP_CAMERA_PHOTO_NAME + " failed");
                    }
            		
            		// The earlier bitmap is recycled and the field cleared before the new one is
            		// read, so only one cropped avatar is held at a time.
            		if (bitmap != null && !bitmap.isRecycled()) { 
                        bitmap.recycle();  
                        bitmap = null;
                        FansLog.v("bitmap start recycle");
                    } 
                    
            		bitmap = getBitmapFromIntent(data);  

                    if (bitmap != null) {
                        FansLog.i(TAG + "begin uoload head imgage");                        
                        handlePictureThread(bitmap);
                    } else {
                        FansLog.i(TAG + "photo is null");  
                        ViewUtils.showToast(mContext, R.string.my_personal_edit_avatar_failed);
                    }
                }
            	break;
            	
            default:
                FansLog.v(TAG + "requestCode is " + requestCode);
                break;
            }
        } else {
            FansLog.i(TAG + "get picture failed, resultCode is " + resultCode);
        }
        
    }
    
	/**
	 * Sends the image to the crop activity with a 1:1 aspect ratio and 200x200 output. return-data
	 * asks for the cropped bitmap in the result extras, which getBitmapFromIntent reads when the
	 * PHOTO_RESOULT result arrives.
	 */
	public void doCropImage(Uri uri) {
		FansLog.v(TAG
				+ "begin to crop image");
		try{
			Intent intent = new Intent(ACTION_CROP);
			intent.setDataAndType(uri, DATA_TYPE);
			intent.putExtra(CROP, "true");
			intent.putExtra(ASPECTX, 1);
			intent.putExtra(ASPECTY, 1);
			intent.putExtra(OUTPUTX, LONGTH);
			intent.putExtra(OUTPUTY, LONGTH);
			intent.putExtra(DATA, true);
			startActivityForResult(intent, PHOTO_RESOULT);
		} catch (ActivityNotFoundException e) {
            FansLog.e("ERROR: " 
                   + e.toString());
            ViewUtils.showToast(mContext,R.string.system_module_error);
		} catch (Exception e) {
			FansLog.e(e.toString());
		}
	}  
	
    /**
     * Reads the bitmap the crop activity returned under the "data" extra; it returns null when the
     * intent has no extras or that key is absent, and the caller then shows the failure toast.
     */
    public Bitmap getBitmapFromIntent(Intent data) {
        Bitmap photo = null;
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            photo = (Bitmap) bundle.getParcelable("data"); 
        } else {
            FansLog.i(TAG 
                    + "in getBitmapFromIntent, bundle is null");
        }
        return photo;
    }	


    /**
     * Runs on the calling thread and only queues the network work. The progress dialog is
     * requested through the Handler first, so every exit path, including the empty-bytes check,
     * must send UPLOAD_FAILED or UPLOAD_SUCESS to dismiss it.
     */
    private void handlePictureThread(final Bitmap photo) {

		String strServerUrl = FansCommon.getBaseJsonUrl()
				 + "&interface=uploaduseravatar";
		mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
		
		byte[] photoByte = BitmapUtil.Bitmap2Bytes(photo);

		if (photoByte == null || photoByte.length <= 0) {
			FansLog.e("length is 0, direct to return error");
			mHandler.sendEmptyMessage(UPLOAD_FAILED);
			return;
		}
		
		request = new MultipartRequest(getActivity(), strServerUrl, 
				new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				FansLog.v("handlePictureThread: " + response);

				// Only a parsed result of 0 counts as success; a missing field or a bad response
				// gives -1, which counts as failure.
				if(parserResult(response) == 0){
					mHandler.sendEmptyMessage(UPLOAD_SUCESS);
				}else{
					mHandler.sendEmptyMessage(UPLOAD_FAILED);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				FansLog.e(error == null ? "NULL VolleyError"
						: error.toString());
				mHandler.sendEmptyMessage(UPLOAD_FAILED);
			}
		}, FansCommon.getServerUrl(), UPLOAD_AVATAR_NAME, photoByte);
		
		MyVolley.getRequestQueue().add(request);
    }
    
	/**
	 * Parses the upload reply and stores any avatar URLs it carries as a side effect. For example,
	 * {"result":0,"avatar":{"small":"s.jpg"}} returns 0 and sets avatarSmallUrl to "s.jpg" while
	 * the big and middle URLs stay unchanged. A parse error returns whatever result was read
	 * before the failure.
	 */
	private int parserResult(String strResult){
		int result = -1;
		
		try{
			JSONObject objResult = new JSONObject(strResult);
			
			if(objResult.has("result")){
				result = objResult.optInt("result", -1);//get the result
			}
			
			if(objResult.has("avatar")){
				JSONObject obj = objResult.optJSONObject("avatar");
				// An "avatar" value that isn't a JSON object ends parsing with the result already
				// read.
				if(obj == null){
					return result;
				}
				
				if(obj.has("big")){
					avatarBigUrl = obj.optString("big", "");
					FansLog.v("avatarBig:" + avatarBigUrl);
				}
				
				if(obj.has("middle")){
					avatarMiddleUrl = obj.optString("middle", "");
					FansLog.v("avatarMiddle:" + avatarMiddleUrl);
				}
				
				if(obj.has("small")){
					avatarSmallUrl = obj.optString("small", "");
					FansLog.v("avatarSmall:" + avatarSmallUrl);
				}
				
			}
			
		}catch(Exception e){
			FansLog.e(e.toString());
		}
		
		return result;
	}
	

	/**
	 * Evicts the cached bitmaps for the new URLs at each size this module loads them with: three
	 * sizes for the small URL and two for the big one. An entry cached at any other size stays in
	 * the cache.
	 */
	private void removeCache(){
		if(!TextUtils.isEmpty(avatarSmallUrl)){
			MyVolley.getImageCache().remove(getCacheKey(avatarSmallUrl, getResPixel(R.dimen.friends_head_img_dp),getResPixel(R.dimen.friends_head_img_dp)));
			MyVolley.getImageCache().remove(getCacheKey(avatarSmallUrl, getResPixel(R.dimen.head_img_dp),getResPixel(R.dimen.head_img_dp)));
			MyVolley.getImageCache().remove(getCacheKey(avatarSmallUrl, getResPixel(R.dimen.floor_head_img_dp),getResPixel(R.dimen.floor_head_img_dp)));
		}
		if(!TextUtils.isEmpty(avatarBigUrl)){
			MyVolley.getImageCache().remove(getCacheKey(avatarBigUrl, getResPixel(R.dimen.head_img_dp),getResPixel(R.dimen.head_img_dp)));
			MyVolley.getImageCache().remove(getCacheKey(avatarBigUrl, getResPixel(R.dimen.my_head_img_dp),getResPixel(R.dimen.my_head_img_dp)));
		}

	}
	
    /**
     * Builds the key the image cache is looked up by: width, then height, then the URL. For
     * example, url "a.jpg" at 96x96 gives "#W96#H96a.jpg". Removal only works if this matches the
     * key the image loader used when it stored the entry.
     */
    private String getCacheKey(String url, int maxWidth, int maxHeight) {
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
                .append("#H").append(maxHeight).append(url).toString();
    }
	

	/**
	 * Built once and reused, so its confirm action always runs the same sequence: clear the
	 * account data, close the dialog, then end the screen as a logout.
	 */
	private void showExitDialog(){
		if(exitDialog == null){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getResString(R.string.logout_account_tips));
			builder.setTitle(getResString(R.string.logout_account));
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					FansCloudAccount.getInstance().clearAccountSDKData(getActivity());
			        dialog.dismiss();
			        refreshToLogout();
			        
			    }
			});
			
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			        dialog.dismiss();
			    }
			});		
			builder.setCancelable(true);
			exitDialog = builder.create();
			exitDialog.setCancelable(true);
			exitDialog.setCanceledOnTouchOutside(true);	
		}
		
		// The null check is always true after the block above; the isShowing test stops a second
		// show while the dialog is already up.
		if (exitDialog != null && !exitDialog.isShowing()) {
			exitDialog.show();
		}
		
	}

	/**
	 * Called from onDestroy so a confirmation dialog that is still open doesn't outlive the
	 * fragment.
	 */
	private void hideExitDialog(){
		if(exitDialog != null && exitDialog.isShowing()){
			exitDialog.dismiss();
		}
	}
}
