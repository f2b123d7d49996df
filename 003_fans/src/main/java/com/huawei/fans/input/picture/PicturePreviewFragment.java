/*
 * Previews, one page at a time, a list of pictures passed in an Intent, and lets the user tick
 * pictures up to a maximum and mark them as original size. onCreateView binds the pager, the
 * counter and two check boxes; onActivityCreated first checks runtime permissions, then reads the
 * extras, builds photoList and sets up the pager. photoList is the state shared by every step: the
 * check boxes write the selection and original flags into the entry for the current page, and each
 * page change syncs the boxes from that entry. The accept button returns the whole list,
 * unselected pictures included, as the activity result.
 */
package com.huawei.fans.input.picture;

import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.ui.widget.FansViewPager;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.tep.framework.plugin.IntentBundleParamsUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.util.ArrayList;

public class PicturePreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**Action*/
    public static final String ACTION_PHOTO_PREVIEW = "forum.photo.preview";

    /** IntentData 图片列表key */
    public static final String EXTRA_PHOTO_PREVIEW_LIST = "photo_preview_list";

    /** IntentData 最多可选择的图片的数量 */
    public static final String EXTRA_MAX_PHOTO_NUM = "max_photo_num";

    /** IntentData 已选择的图片的数量 */
    public static final String EXTRA_SELECTED_PHOTO_NUM = "selected_photo_num";

    /** IntentData 是否满足手写图片的条件 */
    public static final String EXTRA_IS_HAND_PHOTO = "is_hand_photo";

    /** 图片列表，包括没有被选中的图片 */
    private ArrayList<PictureInfo> photoList;
    
    /** showPicture的adapter*/
    private PicturePagerAdapter previewAdapter;

    /** ViewPager 用于显示图片 */
    private FansViewPager viewPager;

    /** 已经选择了的图片数量 */
    private int selectedPhotoNum;

    /** 可以选择的图片总量 */
    private int maxPhotoNum;
     
    /**显示已经选择图片数量的text*/
    private TextView selectedNumView;
    
    /**是否选中对应图片的checkbox*/
    private CheckBox selectCheckBox;

    /**是否原图的checkBox*/
    private CheckBox originalCheckBox;

    /**ActionBar*/
    private ActionBar actionBar;

    /** 是否满足手写图片的条件 */
    private boolean isHandPhoto;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] permissions = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[]{});
        boolean permissionFlag = RequestPermissionsActivityBase.hasPermissions(
                getActivity(), permissions);
        // Without the required permissions the preview is not built at all; the permission screen
        // is started and this fragment stays empty.
        if (!permissionFlag) {
            // 需要权限
            RequestPermissionsActivityBase.startPermissionActivityForeground(getActivity(),
                    permissions);
        } else {
            // 已有权限，直接显示图片
            setupActionBar();
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                isHandPhoto = intent.getBooleanExtra(EXTRA_IS_HAND_PHOTO, false);
                maxPhotoNum = intent.getIntExtra(EXTRA_MAX_PHOTO_NUM,0);
                selectedPhotoNum = intent.getIntExtra(EXTRA_SELECTED_PHOTO_NUM,0);
                ArrayList<? extends Parcelable> list = IntentBundleParamsUtils
                        .getExtraArrayListFromIntent(intent, EXTRA_PHOTO_PREVIEW_LIST,
                                getClass().getClassLoader());
                // A maximum of 0, or a missing or empty list, ends the activity here without
                // setting a result.
                if (maxPhotoNum == 0 || list == null || list.size() == 0) {
                    getActivity().finish();
                    return;
                }
                photoList = new ArrayList<PictureInfo>(list.size());
                // Entries that are not PictureInfo are dropped, so photoList can be shorter than
                // the list read from the Intent.
                for (Parcelable parcelable : list) {
                    if (parcelable instanceof PictureInfo) {
                        photoList.add((PictureInfo) parcelable);
                    }
                }
            } else {
                getActivity().finish();
                return;
            }
            initPreview();
        }
    }

    private void setupActionBar(){
        String title = mResources.getString(R.string.pic_chooser_fragment_title);
        actionBar = getActivity().getActionBar();
        if(actionBar != null){
            View actionBarView = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_filter_fragment_actionbarview, null);
            //设置accept事件
            actionBarView.findViewById(R.id.iv_navigation_accept).setOnClickListener(PicturePreviewFragment.this);
            TextView titleView = (TextView)actionBarView.findViewById(R.id.tv_plate_title);
            titleView.setText(title);
            ImageView reflashBtn = (ImageView)actionBarView.findViewById(R.id.iv_navigation_cancel);
            // The cancel button is hidden, leaving accept as the only action in the bar.
            reflashBtn.setVisibility(View.GONE);
            //设置accept事件
            ImageView confirmBtn = (ImageView)actionBarView.findViewById(R.id.iv_navigation_accept);
            confirmBtn.setOnClickListener(PicturePreviewFragment.this);
            // The mask covers home, title and custom while only custom is set, so the bar shows
            // the custom view and hides the home icon and the title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(actionBarView);
        }
    }

    /**
     * 初始化preview
     */
    private void initPreview(){
        setupViewPager();
        updateSelectedText();
        updateOriginalCheckBox();
        updateSelectCheckBox();
    }

    /**
     * 初始化viewPager
     */
    private void setupViewPager(){
        previewAdapter = new PicturePagerAdapter(mContext, photoList);
        viewPager.setAdapter(previewAdapter);
        // The preview always opens on the first picture of the list.
        viewPager.setCurrentItem(0, true);
        // Page changes reach onPageSelected, which keeps both check boxes in line with the picture
        // on screen.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 更新已选择的图片数量
     */
    private void updateSelectedText() {
        // Shows the count as selected/max; 2 picked out of 9 allowed gives "2/9".
        selectedNumView.setText(Integer.toString(selectedPhotoNum) + "/" + Integer.toString(maxPhotoNum));
    }

    /**
     * 更新是否原图CheckBox
     */
    private void updateOriginalCheckBox(){
        // The original-size box is shown only when the is_hand_photo extra is true; otherwise it
        // is removed from the layout.
        if(isHandPhoto){
            int index = viewPager.getCurrentItem();
            PictureInfo info = photoList.get(index);
            // The listener is detached while the box is set from the current picture, otherwise
            // the sync would count as a user change and write back into the list.
            originalCheckBox.setOnCheckedChangeListener(null);
            originalCheckBox.setChecked(info.isOriginalPhoto());
            // The label is the original-photo text, then the file size from
            // BitmapUtils.getFileSizeMB, then "M".
            originalCheckBox.setText(mResources.getString(R.string.orignal_photo) + " "
                    + BitmapUtils.getFileSizeMB(info.getImagePath()) + "M");
            //重新注册checkbox
            originalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The current page is read at click time, so the flag lands on the picture now
                    // shown.
                    int index = viewPager.getCurrentItem();
                    PictureInfo info = photoList.get(index);
                    info.setOriginalPhoto(isChecked);
                }
            });
        }else {
            originalCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选中CheckBox
     */
    private void updateSelectCheckBox(){
        int index = viewPager.getCurrentItem();
        PictureInfo info = photoList.get(index);
        // Detaching first keeps the sync from running the listener below, which would move
        // selectedPhotoNum by one on each page turn.
        selectCheckBox.setOnCheckedChangeListener(null);
        selectCheckBox.setChecked(info.isSelected());
        //重新注册checkbox
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = viewPager.getCurrentItem();
                PictureInfo info = photoList.get(index);
                info.setSelected(isChecked);
                // Checking raises the count; when it passes the maximum, unchecking the box fires
                // this listener again with false, which deselects the picture and lowers the count
                // back. With max 3 and 3 selected: 3 becomes 4, 4 > 3, the box is unchecked and
                // the count returns to 3.
                if(isChecked){
                    ++selectedPhotoNum;
                    // 超过可选数量时取消选中
                    if(maxPhotoNum < selectedPhotoNum){
                        buttonView.setChecked(false);
                    }
                }else{
                    --selectedPhotoNum;
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Both boxes are refreshed for the newly shown picture, while selectedPhotoNum is kept
        // because it counts over the whole list.
        updateOriginalCheckBox();
        updateSelectCheckBox();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onClick(View v) {
        // The result carries photoList with each entry's current flags, so the caller gets
        // deselected pictures as well as selected ones.
        if(R.id.iv_navigation_accept == v.getId()){
            Intent data = new Intent();
            IntentBundleParamsUtils.putExtraArrayListToIntent(data, EXTRA_PHOTO_PREVIEW_LIST, photoList);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = LayoutInflater.from(mContext).inflate(
            R.layout.forum_picture_preview_fragment ,null);
        // The views are looked up here so they exist before onActivityCreated uses them in
        // initPreview.
        viewPager = (FansViewPager)resultView.findViewById(R.id.vp_photo_preview);
        selectedNumView = (TextView)resultView.findViewById(R.id.tv_selected_num);
        selectCheckBox = (CheckBox)resultView.findViewById(R.id.cb_selection);
        originalCheckBox = (CheckBox) resultView.findViewById(R.id.rb_orignal_photo);
        return resultView;
    }


}
