/*
 * Builds and runs a share dialog: a paged grid of share targets plus buttons to copy the post link
 * or cancel. createShareDialog must run first, because it fills the outer fields that every nested
 * class and listener reads at click time. The flow goes from createShareDialog to initViewPager,
 * which merges two fixed entries with the system's ACTION_SEND handlers into one
 * ShareViewPagerAdapter. That adapter builds one ShareGridviewAdapter per page. A tap on a system
 * app launches an explicit copy of the original share intent, and a tap on a fixed entry goes
 * through WxSdkUtil. Either way the shared mDialog is then dismissed.
 */
package com.huawei.fans.fanscircle.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.fragment.BaseFragment;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class FansShareDialogHelper {


    /**
     * Context used to launch activities and to read the PackageManager and ActivityManager. The
     * other context, mContext, is used for layouts, strings and the clipboard.
     */
    private Context mActivityContext;

    private Context mContext;

    private AlertDialog mDialog;

    private PackageManager mPm;

    /**
     * Launcher large-icon density from ActivityManager, read only by getIcon when picking
     * density-specific drawables.
     */
    private int mIconDpi;

    /**
     * Template intent holding the share text. getFinalShareIntent copies it for each chosen app,
     * so it is never changed.
     */
    private Intent mOriginalShareIntent;

    /**
     * Link after FansCommon.redirectToClubUrl. The clipboard and the fixed entries use this form,
     * while the text in mOriginalShareIntent uses the raw blogUrl.
     */
    private String mBlogLinkUrl;

    private String mThumbUrl;

    private String mShareTitle;

    /**
     * Items per ViewPager page. Both page counting and grid offsets divide or multiply by it, so
     * changing it changes the paging everywhere.
     */
    public static final int COUNT_ONE_PAGE = 6;

    public static final int MAX_COLUMN_ONE_PAGE = 3;

    public static final int MAX_ROW_ONE_PAGE = 2;

    /**
     * Activity class name that getShareAppList drops from the system app list (matched
     * case-insensitively).
     */
    private static final String ACTIVITY_SEND_TO_FRIENDS = "com.tencent.mm.ui.tools.ShareImgUI";

    /**
     * Stores its arguments in fields before initViewPager runs, because the pager and grid
     * adapters read mOriginalShareIntent, mContext and mPm while building. mDialog is assigned
     * only after the view is complete. The cancel and copy listeners look at it only when tapped,
     * so they see the created dialog.
     */
    public AlertDialog createShareDialog(Context activityContext, Context pluginContext, String shareTitle,
        String blogUrl, String thumbUrl) {

        mActivityContext = activityContext;

        mContext = pluginContext;

        mBlogLinkUrl = FansCommon.redirectToClubUrl(blogUrl, 1);

        mThumbUrl = thumbUrl;

        mShareTitle = shareTitle;

        mOriginalShareIntent = getShareIntent(pluginContext, shareTitle, blogUrl);

        mPm = activityContext.getPackageManager();

        ActivityManager am = (ActivityManager) activityContext.getSystemService(Context.ACTIVITY_SERVICE);

        mIconDpi = am.getLauncherLargeIconDensity();

        AlertDialog.Builder builder = new CustomAlertDialogBuilder(activityContext);
        // Inflated with the plugin context so R.layout and the view ids resolve against this
        // module's resources.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.forum_share_dialog_layout, null);

        ViewPager viewPage = (ViewPager) customView.findViewById(R.id.vp_share_resolvers);

        Button cancelBtn = (Button)customView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The null check guards a tap that arrives before mDialog is assigned. The
                // isShowing check avoids dismissing a dialog that is already gone.
                if (null != mDialog && mDialog.isShowing())
                {
                    mDialog.dismiss();
                }

            }
        });

        Button copyLinkUrlBtn = (Button)customView.findViewById(R.id.btn_copy_link_url);
        copyLinkUrlBtn.setOnClickListener(new LinkCopyBtnClickListener());

        LinearLayout indicatorLayout = (LinearLayout) customView.findViewById(R.id.ll_share_vp_indicator);

        builder.setView(customView);

        // Must run before builder.create() so the pager already has its adapter and indicator dots
        // when the dialog first shows.
        initViewPager(mContext, viewPage, indicatorLayout);

        mDialog = builder.create();

        return mDialog;
    }

    /**
     * Inner class so it can read the outer mDialog, mBlogLinkUrl and mContext. It does nothing
     * unless the dialog is showing. It copies and toasts only for a non-empty link, but it
     * dismisses the dialog in both cases.
     */
    class LinkCopyBtnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (null != mDialog && mDialog.isShowing())
            {
                if (!TextUtils.isEmpty(mBlogLinkUrl))
                {
                    ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mBlogLinkUrl.trim()));
                    BaseFragment.showToast(mContext.getString(R.string.copy_link_url_success), mContext);
                }

                mDialog.dismiss();
            }
        }

    }

    /**
     * Builds a text/plain ACTION_SEND intent. EXTRA_TEXT is the tip string, the title inside 【】,
     * the raw blogUrl, a blank line, the download prompt and a fixed download link. EXTRA_SUBJECT
     * is the share_to string.
     */
    private Intent getShareIntent(Context pluginContext, String shareTitle, String blogUrl) {

        StringBuilder shareSb = new StringBuilder();
        shareSb.append(pluginContext.getString(R.string.circle_share_tip))
            .append("【")
            .append(shareTitle)
            .append("】\n")
            .append(blogUrl)
            .append("\n");

        shareSb.append("\n").append(pluginContext.getString(R.string.share_tip_click_download_client));
        shareSb.append("http://a.vmall.com/appdl/C10085602?cno=4030001&source=EMUICN\n");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, pluginContext.getString(R.string.share_to));
        intent.putExtra(Intent.EXTRA_TEXT, shareSb.toString());

        return intent;
    }

    /**
     * Asks the PackageManager for every activity that accepts the share intent and logs each one.
     * If several entries match ACTIVITY_SEND_TO_FRIENDS, only the last one found is removed. The
     * result is a new list, so later edits do not touch the query result.
     */
    private List<ResolveInfo> getShareAppList(Context context, Intent shareIntent) {
        List<ResolveInfo> appList = new ArrayList<ResolveInfo>();
        List<ResolveInfo> infoList =
            context.getPackageManager().queryIntentActivities(shareIntent, 0);

        ResolveInfo finalResolveInfo = null;

        for (ResolveInfo info : infoList) {

            FansLog.v(info.toString());

            if (ACTIVITY_SEND_TO_FRIENDS.equalsIgnoreCase(info.activityInfo.name)) {
                finalResolveInfo = info;
            }

        }
        if (null != finalResolveInfo) {
            infoList.remove(finalResolveInfo);
        }
        appList.addAll(infoList);

        return appList;
    }

    /**
     * The single adapter both supplies pages and listens for page changes, which keeps the
     * indicator dots in step with swiping.
     */
    private void initViewPager(Context activityContext, ViewPager viewPage, LinearLayout indicatorLayout) {


        List<ResolveInfo> appList = getShareAppList(mContext, mOriginalShareIntent);
        List<FixedResolveInfo> fixedList = getFixedShareList();
        ShareViewPagerAdapter adapter = new ShareViewPagerAdapter(mContext, indicatorLayout, appList, fixedList);
        viewPage.setAdapter(adapter);
        viewPage.setOnPageChangeListener(adapter);

    }

    /**
     *	获取固定分享列表：微信朋友圈，微信好友
     */
    private List<FixedResolveInfo> getFixedShareList() {
        // The order of insertion is the display order: moments first, then wechat, ahead of all
        // system apps on page 0. The drawable id set here is the key that goShareItemClick and
        // goShareItemLongClick switch on.
        List<FixedResolveInfo> list = new ArrayList<FixedResolveInfo>();
        FixedResolveInfo info = new FixedResolveInfo();
        info.setResDrawableId(R.drawable.moments);
        info.setResString(mContext.getString(R.string.share_to_weixin));
        list.add(info);

        info = new FixedResolveInfo();
        info.setResDrawableId(R.drawable.wechat);
        info.setResString(mContext.getString(R.string.share_to_weixin_friend));
        list.add(info);

        return list;
    }

    /**
     * From API 15 it loads the drawable at mIconDpi, and below that at the default density. A
     * missing resource is swallowed and yields null, which lets loadIconForResolveInfo fall
     * through to its next source.
     */
    @SuppressLint("NewApi")
    private Drawable getIcon(Resources res, int resId) {
        Drawable result = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                result = res.getDrawableForDensity(resId, mIconDpi);
            } else {
                result = res.getDrawable(resId);
            }
        } catch (Resources.NotFoundException e) {

        }

        return result;
    }

    /**
     * Tries three sources in order: the icon in resolvePackageName's resources, then
     * getIconResource() from the activity's own package, then ri.loadIcon(pm). A
     * NameNotFoundException is logged and leads straight to the last step, so some drawable is
     * always attempted.
     */
    private Drawable loadIconForResolveInfo(PackageManager pm, ResolveInfo ri) {
        Drawable icon = null;

        try {
            if (ri.resolvePackageName != null && ri.icon != 0) {
                icon = getIcon(pm.getResourcesForApplication(ri.resolvePackageName), ri.icon);
                if (icon != null) {
                    return icon;
                }
            }

            final int iconRes = ri.getIconResource();

            if (iconRes != 0) {
                icon = getIcon(pm.getResourcesForApplication(ri.activityInfo.packageName), iconRes);
                if (icon != null) {
                    return icon;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            FansLog.e("Couldn't find resources for package", e);
        }

        return ri.loadIcon(pm);
    }

    /**
     * Opens the system app-details settings screen for the target's package, but only when some
     * activity resolves that intent. The boolean result is returned to onItemLongClick as "event
     * consumed".
     */
    private boolean showAppDetails(Context context, ResolveInfo ri) {
        boolean resultBoolean = false;
        Intent in = new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            .setData(Uri.fromParts("package", ri.activityInfo.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        List<ResolveInfo> infoList = new ArrayList<ResolveInfo>();
        // The empty list made on the line above is replaced right away by the query result.
        infoList = mPm.queryIntentActivities(in, 0);

        if (infoList != null && infoList.size() > 0) {
            context.startActivity(in);
            resultBoolean = true;
        }

        return resultBoolean;
    }

    /**
     * Non-static inner class so that goShareItemClick can reach the outer mShareTitle,
     * mBlogLinkUrl and mThumbUrl. ResDrawableId serves as both the icon and the identity of the
     * entry.
     */
    class FixedResolveInfo {
        private String ResString;

        private int ResDrawableId;

        public String getResString() {
            return ResString;
        }

        public void setResString(String resString) {
            ResString = resString;
        }

        public int getResDrawableId() {
            return ResDrawableId;
        }

        public void setResDrawableId(int resDrawableId) {
            ResDrawableId = resDrawableId;
        }

        // 按固定项决定是否消费长按事件
        public boolean goShareItemLongClick() {

            // Returns true for icon_circle and moments, so a long press on those is consumed. Any
            // other id, wechat included, returns false, which lets the long press pass on.
            boolean status = false;
            switch (ResDrawableId) {
                case R.drawable.icon_circle:
                    status = true;
                    break;
                case R.drawable.moments:
                    status = true;
                    break;
                default:
                    break;
            }
            return status;
        }

        /**
         * Sends through WxSdkUtil with the outer title, link and thumbnail. It returns the
         * drawable id itself in every branch, not a result from sendToWx, and onItemClick
         * dismisses the dialog when that value is positive.
         */
        public int goShareItemClick(Context context, Context pluginContext) {
            int id = ResDrawableId;
            switch (id) {

                case R.drawable.moments:
                    // The boolean argument is true for moments and false for wechat. This flag is
                    // the only difference between the two calls.
                    WxSdkUtil.sendToWx(context, pluginContext, true, mShareTitle, mBlogLinkUrl, mThumbUrl);
                    break;
                case R.drawable.wechat:
                    WxSdkUtil.sendToWx(context, pluginContext, false, mShareTitle, mBlogLinkUrl, mThumbUrl);
                    break;


                default:
                    break;
            }

            return id;
        }

    }

    /**
     * Copies the template intent so the original stays reusable. It adds FORWARD_RESULT and
     * PREVIOUS_IS_TOP and sets an explicit component from the chosen activity's package and class,
     * so the system chooser is skipped. It never returns null.
     */
    public Intent getFinalShareIntent(ResolveInfo finalResolveInfo, Intent mOriginalShareIntent1) {

        Intent finalShareIntent = new Intent(mOriginalShareIntent1);
        finalShareIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        ActivityInfo realActivityInfo = finalResolveInfo.activityInfo;
        finalShareIntent.setComponent(new ComponentName(realActivityInfo.applicationInfo.packageName,
                realActivityInfo.name));

        return finalShareIntent;
    }

    /**
     * One page holds up to COUNT_ONE_PAGE items taken from the combined fixed and system lists.
     * The same object serves as the OnPageChangeListener that redraws the dots.
     */
    public class ShareViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {



        private LinearLayout mVpIndicator;

        private List<ResolveInfo> mAppList;

        private List<FixedResolveInfo> mFixedList;

        private Context mContext;

        public ShareViewPagerAdapter(Context context, LinearLayout vpIndicator, List<ResolveInfo> appList, List<FixedResolveInfo> fixedList) {
            mContext = context;

            mVpIndicator = vpIndicator;

            mAppList = appList;
            mFixedList = fixedList;

            // initIndicatorView calls getCount(), so both lists must be assigned before this call.
            initIndicatorView();

        }

        @Override
        public int getCount() {
            // Rounds up. For example, 2 fixed entries and 9 apps give size 11, so 11/6 = 1 with
            // remainder 5, which makes 2 pages. Empty lists give 0 pages.
            int size = mAppList.size() + mFixedList.size();

            int pageCount = size / COUNT_ONE_PAGE;
            if (size % COUNT_ONE_PAGE > 0) {
                pageCount++;
            }

            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page View itself as the key object, so identity
            // comparison is enough here.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FansLog.v("destroyItem position:" + position + ",object " + object);
            if (object instanceof View) {
                container.removeView((View) object);
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            FansLog.v("instantiateItem getCount():" + getCount() + ",position " + position + ", begin");

            View view = LayoutInflater.from(mContext).inflate(R.layout.forum_share_resolvers_gridview, null);

            GridView gridView = (GridView) view.findViewById(R.id.gv_gridview);
            // Each page gets its own grid adapter that knows its page index, and that index sets
            // which slice of the lists the grid shows.
            ShareGridviewAdapter adapter = new ShareGridviewAdapter(mContext, position, mAppList, mFixedList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(adapter);
            gridView.setOnItemLongClickListener(adapter);

            // The page must be attached to the container before it is returned, or the ViewPager
            // would hold a key with no visible view.
            container.addView(view);

            FansLog.v("instantiateItem getCount():" + getCount() + ", end");

            return view;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            updateIndicatorView(arg0);
        }

        /**
         * Adds one dot per page, after clearing any old dots, then marks page 0. With zero pages
         * no dots are added.
         */
        void initIndicatorView() {
            FansLog.v("initIndicatorView getCount():" + getCount());
            mVpIndicator.removeAllViews();
            int size = getCount();
            for (int i = 0; i < size; i++) {
                ImageView imgView = new ImageView(mContext);

                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgView.setImageResource(R.drawable.online_banner_point_1);

                mVpIndicator.addView(imgView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                FansLog.v("initIndicatorView i:" + i);
            }
            updateIndicatorView(0);// 默认第一张被选中
        }

        private void updateIndicatorView(int currentPosition) {
            FansLog.v("updateIndicatorView getChildCount():" + mVpIndicator.getChildCount()
                + ", currentPosition" + currentPosition);

            int size = mVpIndicator.getChildCount();

            for (int index = 0; index < size; index++) {
                ImageView indicatorImg = (ImageView) mVpIndicator.getChildAt(index);
                // The modulo is reached only when size > 0, because the loop body runs only then.
                // So an empty indicator never divides by zero.
                if (index == (currentPosition % size)) {
                    // 当前正在显示的图片被选中
                    FansLog.v("updateIndicatorView index , fans_navigation_spot_big" + index);

                    indicatorImg.setImageResource(R.drawable.online_banner_point_2);
                } else {

                    FansLog.v("updateIndicatorView index , fans_navigation_spot_small" + index);

                    indicatorImg.setImageResource(R.drawable.online_banner_point_1);
                }
            }
        }

    }

    /**
     * Shows one page's slice of the combined list, with fixed entries first. It also handles taps
     * and long presses for that slice.
     */
    public class ShareGridviewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
            AdapterView.OnItemLongClickListener {

        private LayoutInflater mInflater = null;

        private Context mContext = null;

        private List<ResolveInfo> mAppList;

        private List<FixedResolveInfo> mFixedList;

        private int mCurrentOffset;

        private int mCurrentPage;

        public ShareGridviewAdapter(Context context, int currentPage, List<ResolveInfo> appList,
            List<FixedResolveInfo> fixedList) {
            mContext = context;

            mAppList = appList;

            mFixedList = fixedList;

            mInflater = LayoutInflater.from(context);

            mCurrentPage = currentPage;

            // Index of the first combined item on this page. For example, page 1 starts at 6.
            mCurrentOffset = mCurrentPage * COUNT_ONE_PAGE;

            FansLog.v("GridviewAdapter currentOffset:" + mCurrentOffset + ", mCurrentPage" + mCurrentPage);
        }

        @Override
        public int getCount() {

            // Items left from this page's offset, capped at COUNT_ONE_PAGE. With 11 items in all,
            // page 0 shows 6 and page 1 shows 11 - 6 = 5.
            int remainItemNum = mAppList.size() + mFixedList.size() - mCurrentOffset;
            if (remainItemNum > COUNT_ONE_PAGE) {
                remainItemNum = COUNT_ONE_PAGE;
            }
            return remainItemNum;
        }

        @Override
        public Object getItem(int position) {

            // 固定项排在前面，其后为系统分享应用
            int fixedNum = mFixedList.size() - mCurrentOffset;
            // fixedNum counts the fixed entries still left at this offset, and it goes negative on
            // later pages. On page 1 with 2 fixed entries, fixedNum = 2 - 6 = -4, so position 0
            // maps to mAppList.get(4), the 7th combined item.
            if (fixedNum > position) {
                return mFixedList.get(mCurrentOffset + position);
            } else {
                return mAppList.get(position - fixedNum);
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Reuses recycled rows. The holder stored as the tag avoids repeating findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.forum_share_resolvers_grid_item, null);

                holder = new ViewHolder();

                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);

                holder.label = (TextView) convertView.findViewById(R.id.tv_label);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Object info = getItem(position);
            if (info != null) {

                if (info instanceof ResolveInfo) {
                    // Uses the outer mPm from the activity context for the icon and label of a
                    // system app.
                    holder.icon.setImageDrawable(((ResolveInfo) info).loadIcon(mPm));
                    holder.label.setText(((ResolveInfo) info).loadLabel(mPm));
                } else if (info instanceof FixedResolveInfo) {
                    holder.icon.setImageResource(((FixedResolveInfo) info).getResDrawableId());
                    holder.label.setText(((FixedResolveInfo) info).getResString());
                }
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object info = getItem(position);
            if (info != null) {
                if (info instanceof ResolveInfo) {
                    // getFinalShareIntent never returns null, so for a system app the dialog is
                    // always dismissed after startActivity.
                    Intent intent = getFinalShareIntent((ResolveInfo) info, mOriginalShareIntent);
                    if (intent != null) {
                        mActivityContext.startActivity(intent);
                        // 分享成功则关闭Dialog
                        if (null != mDialog && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                } else if (info instanceof FixedResolveInfo) {
                    int ret =
                        ((FixedResolveInfo) info).goShareItemClick(mActivityContext.getApplicationContext(), mContext);
                    // ret is the entry's drawable id, so the dialog closes whenever that id is
                    // positive.
                    if (ret > 0)
                    // 分享成功则关闭Dialog
                    {
                        if (null != mDialog && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            }

        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object info = getItem(position);
            if (info != null) {
                if (info instanceof ResolveInfo) {
                    // A system app's long press is consumed only when the details screen was
                    // actually started.
                    return showAppDetails(mActivityContext, (ResolveInfo) info);
                } else if (info instanceof FixedResolveInfo) {
                    return ((FixedResolveInfo) info).goShareItemLongClick();
                }
            }
            return false;
        }

        private class ViewHolder {
            public ImageView icon;

            public TextView label;
        }
    }

}
