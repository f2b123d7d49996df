/*
 * Shows the picture strings from the intent in a full-screen ViewPager, starting at the requested
 * position, with an "n/total" indicator. Tapping a picture toggles a save menu that hides itself
 * three seconds after it was last shown. Saving checks the required permissions first and runs the
 * adapter's save on backgroundHandler. Back or the indicator closes the activity. Views are bound
 * in onCreateView, and the list and adapter are set up in onActivityCreated, which uses those
 * views.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.input.picture.PicturePagerAdapter;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.widget.photoview.ZoomImageView;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.util.List;

public class ForumBlogPicBrowserFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    public static final String FRAGMENT_ID = "forum.blog.picture.browser";

    public static final String EXTRA_PIC_LIST = "pic_list";
    public static final String EXTRA_PIC_POSITION = "pic_position";

    private List<String> picList;
    private int currentPosition;
    private ViewPager picViewPager;

    private View backButton;
    private TextView indicatorView;
    private View saveButton;
    private View saveMenuLayout;

    /**
     * Time of the latest show, so an older hide timer can tell the menu was shown again since.
     */
    private long menuShownTime = 0L;
    private boolean menuVisible = false;
    private Runnable hideMenuTask = null;

    private PicturePagerAdapter picAdapter;
    private GestureDetector gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_pic_browser_fragment, null);
        picViewPager = (ViewPager) fragmentView.findViewById(R.id.vp_blog_pic_browser);
        backButton = fragmentView.findViewById(R.id.up);
        indicatorView = (TextView) fragmentView.findViewById(R.id.indicator);
        saveButton = fragmentView.findViewById(R.id.btn_save);
        saveMenuLayout = fragmentView.findViewById(R.id.fl_image_save_menu_layout);
        // menuVisible starts false, so the save menu begins hidden.
        setMenuVisible(menuVisible);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        indicatorView.setOnClickListener(this);
        return fragmentView;
    }

    /**
     * Example: shown at t=0, hidden and shown again at t=2 s; the first timer at t=3 s sees
     * 2000+3000 > 3000 and leaves it, and the second at t=5 s hides it.
     */
    private void setMenuVisible(boolean showMenu) {
        menuVisible = showMenu;
        saveMenuLayout.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        if (showMenu) {
            menuShownTime = System.currentTimeMillis();
            saveMenuLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuShownTime + 3000 <= System.currentTimeMillis()
                            && menuVisible) {
                        setMenuVisible(false);
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Full-screen window with the action bar hidden for viewing pictures.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        picList = getActivity().getIntent().getStringArrayListExtra(EXTRA_PIC_LIST);
        currentPosition = getActivity().getIntent().getIntExtra(EXTRA_PIC_POSITION, 0);

        // A missing or empty list closes the activity.
        if (picList == null || picList.size() == 0) {
            getActivity().finish();
        } else {
            // Caps the requested position at the list size.
            currentPosition = Math.min(picList.size(), currentPosition);
            // Called directly so the indicator text is set before the listener is registered
            // below.
            onPageSelected(currentPosition);

            // The adapter gets the indicator view and this fragment as click listener, so picture
            // taps arrive in onClick's default branch.
            picAdapter = new PicturePagerAdapter(mContext, picList, indicatorView,this);
            picViewPager.setAdapter(picAdapter);
            picViewPager.addOnPageChangeListener(this);
            picViewPager.setCurrentItem(currentPosition, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Shown 1-based, e.g. position 0 of 5 gives "1/5".
        indicatorView.setText(new StringBuilder(String.valueOf(currentPosition + 1)).append("/").append(picList.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up:
            case R.id.indicator:
                getActivity().finish();
                break;
            case R.id.btn_save:
                String[] requiredPermissions = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[0]);
                // Without the permissions, the permission screen is started and this tap saves
                // nothing.
                if (!RequestPermissionsActivityBase.hasPermissions(getActivity(), requiredPermissions)) {
                    RequestPermissionsActivityBase.startPermissionActivityBackground(getActivity(), requiredPermissions);
                    return;
                }
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's save runs on backgroundHandler.
                        picAdapter.savePicture();
                    }
                });
                break;
            default:
                // 点击图片时切换保存菜单的显示
                if (v instanceof ZoomImageView) {
                    setMenuVisible(!menuVisible);
                }
                break;

        }
    }
}
