/*
 * Shows a swipeable, full-screen browser for a list of picture strings passed in the host
 * activity's intent, with a one-based "current/total" indicator and a save menu. The data goes
 * from the intent extras into picList, then into BrowserPic items, then into the pager adapter,
 * and each page change updates currentPosition and the indicator. Single taps on a ZoomImageView
 * come through onClick and toggle the save menu, which hides itself about 3 seconds after its last
 * show. Saving asks for storage permissions and then has the adapter save the current image on the
 * worker handler. onActivityCreated needs the views from initView to be set already.
 */
package com.huawei.fans.module.forum.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;
import com.huawei.fans.module.forum.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionRequest;
import unnamed.PermissionHelper;

/**图片浏览界面**/
public class ForumBlogPicBrowserFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ZoomImageView.OnSingleClickCallback {
    public static final String EXTRA_PIC_LIST = "pic_list";
    /**
     * Index of the picture to open first; it is 0 when the extra is missing.
     */
    public static final String EXTRA_PIC_POSITION = "pic_position";
    public static final String BROWSER_TAG = "forum.blog.picture.browser";
    private View upView;

    /**
     * Read by the delayed hide task to tell whether a newer show happened within the last 3000 ms.
     */
    private long lastMenuShowTime = 0;//菜单上次显示的时间

    /**
     * Mirrors the save menu's visibility; single taps on an image flip it.
     */
    private boolean menuVisible = false;

    private List<String> picList;
    private int currentPosition;

    private ViewPager viewPager;
    private TextView indicatorView;
    private View saveButton;
    private View saveMenuLayout;

    private BlogPicBrowserViewPagerAdapter adapter;

    @Override
    public int bindingView() {
        return R.layout.forum_blog_pic_browser_fragment;
    }

    @Override
    public int initTitle() {
        return R.string.fans_app_name;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) $(R.id.vp_blog_pic_browser);
        upView = $(R.id.up);//返回键
        indicatorView = (TextView) $(R.id.indicator);
        saveButton = $(R.id.btn_save);
        saveMenuLayout = $(R.id.fl_image_save_menu_layout);
        // Applies the initial false state, so the save menu starts out GONE.
        setMenuVisible(menuVisible);
        saveButton.setOnClickListener(this);
        upView.setOnClickListener(this);
        indicatorView.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        picList = getActivity().getIntent().getStringArrayListExtra(EXTRA_PIC_LIST);
        currentPosition = getActivity().getIntent().getIntExtra(EXTRA_PIC_POSITION, 0);
        // With a null or empty list there is nothing to browse, so the host activity is closed
        // before any adapter is created.
        if (picList == null || picList.size() == 0) {
            getActivity().finish();
            return;
        }

        currentPosition = Math.min(picList.size(), currentPosition);

        // Sets the indicator text before the pager has an adapter; for example, position 2 of 5
        // pictures shows "3/5".
        onPageSelected(currentPosition);

        List<BrowserPic> pics = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            // Each picture is wrapped together with its index in the list.
            pics.add(BrowserPic.createBrowserPic(picList.get(i), i));
        }
        adapter = new BlogPicBrowserViewPagerAdapter(getActivity(), pics, this);
        viewPager.setAdapter(adapter);
        // The listener keeps currentPosition and the indicator in step with later swipes.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // The indicator is one-based: page 0 of 4 pictures reads "1/4".
        indicatorView.setText(currentPosition + 1 + "/" + picList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // Tapping the indicator or the up view closes the host activity, and the save button
        // starts saveImage; any other view falls through.
        switch (v.getId()) {
            case R.id.indicator:
            case R.id.up:
                getActivity().finish();
                return;
            case R.id.btn_save:
                saveImage();
                return;
        }

        // A view that matches none of the ids above toggles the save menu only if it is a
        // ZoomImageView, as delivered by onSingleClick.
        if (v instanceof ZoomImageView) {
            setMenuVisible(!menuVisible);
        }
    }

    @Override
    public void onSingleClick(View v) {
        // Image single taps take the same path as ordinary clicks.
        onClick(v);
    }

    private void saveImage() {
        // The save runs only after the storage permissions are granted; a denial does nothing.
        String[] permissions = PermissionHelper.getStoragePermissions();
        PermissionRequest.with(this)
                .permissions(permissions)
                .callback(new PermissionRequest.Callback() {
                    @Override
                    public void onGranted() {
                        // The image is saved on the shared worker handler, not on the UI thread.
                        BaseFragment.M_WORKER_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is read into a local because onDestroy may set the
                                // field to null before this posted task runs.
                                BlogPicBrowserViewPagerAdapter currentAdapter = adapter;
                                if (currentAdapter != null) {
                                    currentAdapter.saveCurrentImage();
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }

    private void setMenuVisible(boolean visible) {
        menuVisible = visible;
        saveMenuLayout.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        if (visible) {
            lastMenuShowTime = System.currentTimeMillis();
            // 显示3秒后若期间未再次显示则自动隐藏
            saveMenuLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each show posts its own hide task, and a task hides the menu only if no
                    // later show happened. For example, with shows at t=0 and t=2000, the first
                    // task at t=3000 sees 5000 > 3000 and skips, and the second task hides the
                    // menu at t=5000.
                    if (lastMenuShowTime + 3000 <= System.currentTimeMillis() && menuVisible) {
                        setMenuVisible(false);
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's targets and drops the references to the adapter and the pager, so
        // neither is held after destruction.
        if (adapter != null) {
            adapter.clearTargets();
            adapter = null;
        }

        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (picList != null) {
            picList.clear();
        }

        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_picture_browser);
    }
}
