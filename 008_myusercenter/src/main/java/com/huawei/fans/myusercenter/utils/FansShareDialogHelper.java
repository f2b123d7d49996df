/*
 * Builds a share dialog that pages the device's plain-text share targets through a ViewPager of
 * grids, with a copy-link button and a cancel button. createShareDialog stores the title, link,
 * thumbnail, contexts, the ACTION_SEND intent and the PackageManager in fields, then builds the
 * pager. The inner adapters and listeners read those fields when they draw or handle taps, so
 * createShareDialog must run before any of them. Each page holds up to COUNT_ONE_PAGE cells: the
 * two fixed entries come first, then the queried apps. A tap either launches the chosen activity
 * with an explicit copy of the share intent or runs a fixed entry's action, and then dismisses the
 * dialog.
 */
package com.huawei.fans.myusercenter.utils;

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
import android.provider.Settings;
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

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class FansShareDialogHelper {
    /**
     * Context used to start activities and get the PackageManager; mContext below is the one used
     * for inflating layouts, strings and system services.
     */
    private Context mActivityContext;
    private Context mContext;

    /**
     * Activity name removed from the queried app list in getShareAppList, matched
     * case-insensitively.
     */
    private static final String ACTIVITY_SEND_TO_FRIENDS = "com.tencent.mm.ui.tools.ShareImgUI";

    public static final int MAX_COLUMN_ONE_PAGE= 3;
    public static final int MAX_ROW_ONE_PAGE=2;
    /**
     * Grid cells per pager page: 3 columns by 2 rows gives 6.
     */
    public static final int COUNT_ONE_PAGE = MAX_COLUMN_ONE_PAGE*MAX_ROW_ONE_PAGE;
    /**
     * Set only at the end of createShareDialog, which is why every dismiss path checks it for null
     * and for isShowing.
     */
    private AlertDialog mDialog;
    private PackageManager mPm;
    /**
     * ACTION_SEND intent built from the raw blog URL; tapped apps get an explicit copy of it from
     * getFinalShareIntent.
     */
    private Intent mOriginalShareIntent;
    // cache info for wechat
    private String mBlogLinkUrl;
    private String mThumbUrl;
    private String mShareTitle;
    /**
     * Launcher large-icon density, which getIcon uses to pick density-specific drawables.
     */
    private int mIconDpi;

    /**
     * Sets every shared field before initViewPager, because the pager and grid adapters read
     * mContext, mOriginalShareIntent and mPm. The returned dialog is not shown here.
     */
    public AlertDialog createShareDialog(Context activityContext, Context pluginContext, String shareTitle, String blogUrl, String thumbUrl) {
        mActivityContext = activityContext;
        mContext = pluginContext;
        // The cached link is passed through FansCommon.redirectToClubUrl, while the share intent
        // on the next lines embeds the unmodified blogUrl.
        mBlogLinkUrl = FansCommon.redirectToClubUrl(blogUrl, 1);
        mThumbUrl = thumbUrl;
        mShareTitle = shareTitle;
        mOriginalShareIntent = getShareIntent(pluginContext, shareTitle, blogUrl);
        mPm = activityContext.getPackageManager();

        ActivityManager am = (ActivityManager) activityContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        mIconDpi = am.getLauncherLargeIconDensity();

        AlertDialog.Builder builder = new CustomAlertDialogBuilder(activityContext);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View layout = layoutInflater.inflate(R.layout.forum_share_dialog_layout, null);
        ViewPager viewPage = (ViewPager) layout.findViewById(R.id.vp_share_resolvers);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        Button copyLinkUrlBtn = (Button) layout.findViewById(R.id.btn_copy_link_url);
        // Copies the cached link and closes the dialog; see LinkCopyBtnClickListener.
        copyLinkUrlBtn.setOnClickListener(new LinkCopyBtnClickListener());

        LinearLayout indicatorLayout = (LinearLayout) layout.findViewById(R.id.ll_share_vp_indicator);

        builder.setView(layout);
        // Builds the pages before the dialog exists; the adapters only reach mDialog later, from
        // click handlers.
        initViewPager(mContext, viewPage, indicatorLayout);
        mDialog = builder.create();
        return mDialog;
    }

    /**
     * Builds a text/plain ACTION_SEND intent whose subject is the share_to string.
     */
    private Intent getShareIntent(Context pluginContext, String shareTitle, String blogUrl) {
        final String EXTRA_SUBJECT = pluginContext.getString(R.string.share_to);
        final String EXTRA_TEXT = pluginContext.getString(R.string.circle_share_tip) + ":"+shareTitle+"\n"+blogUrl;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, EXTRA_SUBJECT);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, EXTRA_TEXT);
        return intent;
    }

    /**
     * Returns every activity that can handle the share intent, minus the one whose name equals
     * ACTIVITY_SEND_TO_FRIENDS.
     */
    private List<ResolveInfo> getShareAppList(Context context, Intent shareIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                shareIntent, 0);
        ResolveInfo weixinApp = null;
        // The loop keeps overwriting weixinApp, so if several entries match, only the last one is
        // removed.
        for (ResolveInfo info : list) {
            FansLog.v(info.toString());
            if (ACTIVITY_SEND_TO_FRIENDS.equalsIgnoreCase(info.activityInfo.name)) {
                weixinApp = info;
            }
        }
        if (weixinApp != null) {
            list.remove(weixinApp);
        }
        return list;
    }

    /**
     * The first parameter is not used; both lists and the adapter take mContext.
     */
    private void initViewPager(Context activityContext, ViewPager viewPage, LinearLayout indicatorLayout) {
        List<ResolveInfo> list = getShareAppList(mContext, mOriginalShareIntent);
        List<FixedResolveInfo> fixedList = getFixedShareList();
        ShareViewPagerAdapter viewPagerAdapter = new ShareViewPagerAdapter(mContext, indicatorLayout, list, fixedList);
        viewPage.setAdapter(viewPagerAdapter);
        viewPage.setOnPageChangeListener(viewPagerAdapter);
    }

    /**
     * The two entries' drawable ids also act as the keys that FixedResolveInfo's switches use to
     * choose an action.
     */
    private List<FixedResolveInfo> getFixedShareList() {
        List<FixedResolveInfo> list = new ArrayList<FixedResolveInfo>();
        FixedResolveInfo weixinMoments = new FixedResolveInfo();
        weixinMoments.setResDrawableId(R.drawable.moments);
        weixinMoments.setResString(mContext.getString(R.string.share_to_weixin));
        list.add(weixinMoments);

        FixedResolveInfo weixinFriends = new FixedResolveInfo();
        weixinFriends.setResDrawableId(R.drawable.wechat);
        weixinFriends.setResString(mContext.getString(R.string.share_to_weixin_friend));
        list.add(weixinFriends);
        return list;
    }

    /**
     * Returns null rather than throwing when the resource is missing, so the caller can fall back
     * to another source.
     */
    @SuppressLint("NewApi")
    private Drawable getIcon(Resources res, int resId) {
        Drawable result = null;

        try {
            // Density-specific lookup needs API 15; older versions load the drawable at the
            // default density.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                result = res.getDrawableForDensity(resId, mIconDpi);
            } else {
                result = res.getDrawable(resId);
            }
        } catch (Resources.NotFoundException e) {
            result = null;
        }

        return result;
    }

    /**
     * Tries three icon sources in turn: resolvePackageName's resources with ri.icon, then the
     * activity package's resources with getIconResource(), then ri.loadIcon as the last resort.
     */
    private Drawable loadIconForResolveInfo(PackageManager pm,
                                            ResolveInfo ri) {
        Drawable result = null;
        try {
            if (ri.resolvePackageName != null && ri.icon != 0) {
                result = getIcon(pm.getResourcesForApplication(
                        ri.resolvePackageName), ri.icon);
                if (result != null) {
                    return result;
                }
            }

            final int iconResourceId = ri.getIconResource();
            if (iconResourceId != 0) {
                result = getIcon(pm.getResourcesForApplication(
                        ri.activityInfo.packageName), iconResourceId);
                if (result != null) {
                    return result;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package skips the remaining custom lookups and falls through to loadIcon.
            FansLog.e("Couldn't find resources for package", e);
        }
        return ri.loadIcon(pm);
    }

    /**
     * Opens the system app-details screen for the activity's package only if some activity
     * resolves that intent. The returned flag reports whether it was started and is used as the
     * long-click result.
     */
    private boolean showAppDetails(Context context, ResolveInfo ri) {
        Intent in = new Intent().setAction(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts("package", ri.activityInfo.packageName, null)).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        boolean ret = false;
        List<ResolveInfo> list = mPm.queryIntentActivities(in, 0);
        if (list != null && list.size() > 0) {
            ret = true;
            context.startActivity(in);
        }
        return ret;
    }

    /**
     * Copies the original intent and sets an explicit component, so the chosen activity receives
     * it directly, with no system chooser. Always returns a non-null intent.
     */
    public Intent getFinalShareIntent(ResolveInfo ri, Intent originalIntent) {
        Intent intent = new Intent(originalIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ActivityInfo ai = ri.activityInfo;
        // The component uses the application's package name plus the activity class name from the
        // ResolveInfo.
        intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));

        return intent;
    }

    /**
     * Non-queried grid entry holding a drawable id and a label.
     */
    class FixedResolveInfo {

        private String ResString;
        private int ResDrawableId;

        public String getResString() {
            return ResString;
        }

        public void setResString(String ResString) {
            this.ResString = ResString;
        }

        public int getResDrawableId() {
            return ResDrawableId;
        }

        public void setResDrawableId(int ResDrawableId) {
            this.ResDrawableId = ResDrawableId;
        }

        /**
         * Returns true for both known drawable ids, which marks the long click as consumed without
         * doing anything else; any other id returns false.
         */
        public boolean goShareItemLongClick(){
            boolean status = false;
            switch (ResDrawableId) {
                case R.drawable.moments:
                    status = true;
                    break;
                case R.drawable.wechat:
                    status = true;
                    break;
                default:
                    break;
            }
            return status;
        }

        /**
         * Calls WxSdkUtil.sendToWx with the cached title, link and thumbnail. The boolean is true
         * for the moments drawable and false for the wechat drawable. Returns the drawable id,
         * which the caller tests for being positive before dismissing the dialog.
         */
        public int goShareItemClick(Context appContext, Context context){
            int status = ResDrawableId;
            switch (ResDrawableId) {
                case R.drawable.moments:
                    WxSdkUtil.sendToWx(appContext, context, true, mShareTitle, mBlogLinkUrl, mThumbUrl);
                    break;
                case R.drawable.wechat:
                    WxSdkUtil.sendToWx(appContext, context, false, mShareTitle, mBlogLinkUrl, mThumbUrl);
                    break;
                default:
                    break;
            }
            return status;
        }
    }

    /**
     * One pager page per COUNT_ONE_PAGE items, each page a GridView with its own
     * ShareGridviewAdapter. It also listens for page changes to highlight the matching dot in the
     * indicator row.
     */
    public class ShareViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private Context mContext;
        private LinearLayout mVpIndicator;
        private List<ResolveInfo> mAppList;
        private List<FixedResolveInfo> mFixedList;

        public ShareViewPagerAdapter(Context context, LinearLayout vpIndicator, List<ResolveInfo> list, List<FixedResolveInfo> fixedList) {
            mContext = context;
            mVpIndicator = vpIndicator;
            mAppList = list;
            mFixedList = fixedList;
            // Needs mAppList and mFixedList set first, because initIndicatorView calls getCount.
            initIndicatorView();
        }

        /**
         * Ceiling division: 7 apps plus 2 fixed entries is 9 items; 9 / 6 = 1 and the remainder 3
         * adds a page, giving 2.
         */
        @Override
        public int getCount() {
            int totalSize = mAppList.size() + mFixedList.size();
            int pagerNum = totalSize / FansShareDialogHelper.COUNT_ONE_PAGE;
            if (totalSize % FansShareDialogHelper.COUNT_ONE_PAGE > 0) {
                pagerNum++;
            }
            return pagerNum;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only View objects, matching what instantiateItem adds and returns.
            FansLog.v("destroyItem position:"+position+",object "+object);
            if (object instanceof View) {
                container.removeView((View) object);
            }

        }

        /**
         * The inflated grid is both added to the container and returned as the page key, which is
         * why isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FansLog.v("instantiateItem getCount():"+getCount()+",position "+position+", begin");
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View layout = layoutInflater.inflate(R.layout.forum_share_resolvers_gridview,
                    null);
            GridView gridView = (GridView) layout.findViewById(R.id.gv_gridview);
            // The page index sets the adapter's offset into the combined fixed-plus-app sequence.
            ShareGridviewAdapter gvAdapter = new ShareGridviewAdapter(mContext, position, mAppList, mFixedList);
            gridView.setAdapter(gvAdapter);
            gridView.setOnItemClickListener(gvAdapter);
            gridView.setOnItemLongClickListener(gvAdapter);
            container.addView(layout);
            FansLog.v("instantiateItem getCount():"+getCount()+", end");
            return layout;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Keeps the indicator in step with the page the user swiped to.
         */
        @Override
        public void onPageSelected(int arg0) {
            updateIndicatorView(arg0);
        }

        /**
         * Rebuilds one dot per page, all unselected at first, then selects page 0.
         */
        void initIndicatorView() {
            FansLog.v("initIndicatorView getCount():"+getCount());
            mVpIndicator.removeAllViews();
            ImageView imgView;
            for (int i = 0; i < getCount(); i++) {
                imgView = new ImageView(mContext);
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgView.setImageResource(R.drawable.online_banner_point_1);
                mVpIndicator.addView(imgView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                FansLog.v("initIndicatorView i:"+i);
            }
            updateIndicatorView(0);
        }

        /**
         * Sets the selected image on the dot at currentPosition and the normal image on all other
         * dots.
         */
        private void updateIndicatorView(int currentPosition) {
            FansLog.v("updateIndicatorView getChildCount():" + mVpIndicator.getChildCount() + ", currentPosition"+currentPosition);
            for (int index = 0; index < mVpIndicator.getChildCount(); index++) {
                ImageView indicatorImg = (ImageView) mVpIndicator.getChildAt(index);
                // When the indicator has no children the loop body never runs, so the modulo never
                // divides by zero.
                if (index == (currentPosition % mVpIndicator.getChildCount())) {
                    FansLog.v("updateIndicatorView index , fans_navigation_spot_big"+index);
                    indicatorImg.setImageResource(R.drawable.online_banner_point_2);
                } else {
                    FansLog.v("updateIndicatorView index , fans_navigation_spot_small"+index);
                    indicatorImg.setImageResource(R.drawable.online_banner_point_1);
                }
            }
        }

    }

    /**
     * Adapter for one page's grid. It maps cell positions to items in the combined sequence (fixed
     * entries first, then apps) and handles taps and long taps on them.
     */
    public class ShareGridviewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
        private LayoutInflater mInflater = null;
        private Context mContext = null;
        /**
         * Page index; mCurrentOffset is this times COUNT_ONE_PAGE, the combined index of this
         * page's first cell.
         */
        private int mCurrentPage;
        private int mCurrentOffset;
        private List<ResolveInfo> mAppList;
        private List<FixedResolveInfo> mFixedList;

        /**
         * Items left after this page's offset, capped at one page. With 9 items, page 1 has offset
         * 6, so it shows 3 cells.
         */
        @Override
        public int getCount() {
            int remainItemNum = mAppList.size() + mFixedList.size() - mCurrentOffset;
            if (remainItemNum > FansShareDialogHelper.COUNT_ONE_PAGE) {
                remainItemNum = FansShareDialogHelper.COUNT_ONE_PAGE;
            }
            return remainItemNum;
        }

        /**
         * fixedNum is how many fixed entries remain from this page's offset on, and it goes
         * negative on later pages. Page 0: positions 0 and 1 are fixed, and position 2 is app 0.
         * Page 1 (offset 6, fixedNum -4): position 0 maps to app 4, which is combined index 6
         * minus the 2 fixed entries.
         */
        @Override
        public Object getItem(int position) {
            int fixedNum = mFixedList.size() - mCurrentOffset;
            if(fixedNum>position ){
                return mFixedList.get(mCurrentOffset+position);
            }else{
                return mAppList.get(position-fixedNum);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ShareGridviewAdapter(Context context, int currentPage, List<ResolveInfo> list, List<FixedResolveInfo> fixList) {
            mContext = context;
            mAppList = list;
            mFixedList = fixList;
            mInflater = LayoutInflater.from(context);
            mCurrentPage = currentPage;
            mCurrentOffset = mCurrentPage * FansShareDialogHelper.COUNT_ONE_PAGE;
            FansLog.v("GridviewAdapter currentOffset:" + mCurrentOffset + ", mCurrentPage"+mCurrentPage);
        }

        /**
         * Reuses convertView through the ViewHolder tag, so findViewById runs only when a cell is
         * first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.forum_share_resolvers_grid_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.label = (TextView) convertView.findViewById(R.id.tv_label);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            Object info = getItem(position);
            if(info!=null){
                if(info instanceof ResolveInfo){
                    // Queried apps get their icon and label from the outer PackageManager; fixed
                    // entries use their stored resource id and string.
                    holder.icon.setImageDrawable(((ResolveInfo)info).loadIcon(mPm));
                    holder.label.setText(((ResolveInfo)info).loadLabel(mPm));
                }else if(info instanceof FixedResolveInfo){
                    holder.icon.setImageResource(((FixedResolveInfo)info).getResDrawableId());
                    holder.label.setText(((FixedResolveInfo)info).getResString());
                }
            }
            return convertView;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView label;
        }

        /**
         * App entries start the explicit share intent from the activity context and then dismiss
         * the dialog. Fixed entries run their own share action.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object info = getItem(position);
            if (info != null) {
                if (info instanceof ResolveInfo) {
                    Intent intent = getFinalShareIntent((ResolveInfo) info, mOriginalShareIntent);
                    if (intent != null) {
                        mActivityContext.startActivity(intent);
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }else if(info instanceof FixedResolveInfo){
                    // mContext here is this adapter's own field, i.e. the context passed in from
                    // ShareViewPagerAdapter, not the outer helper's field.
                    int status = ((FixedResolveInfo) info).goShareItemClick(mActivityContext.getApplicationContext(), mContext);
                    if(status>0){
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            }
        }

        /**
         * The return value tells the GridView whether the long click was consumed. For apps it is
         * true only if the details screen was started.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object info = getItem(position);
            boolean goon = false;
            if (info!=null) {
                if (info instanceof ResolveInfo) {
                    goon = showAppDetails(mActivityContext, (ResolveInfo)info);
                }else if(info instanceof FixedResolveInfo){
                    goon = ((FixedResolveInfo) info).goShareItemLongClick();
                }
            }
            return goon;
        }
    }

    /**
     * Acts only while the dialog is showing. If the cached redirected link is not empty, it puts
     * the trimmed link on the clipboard and shows a toast. The dialog is dismissed in either case.
     */
    class LinkCopyBtnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (mDialog != null && mDialog.isShowing()) {
                if(!TextUtils.isEmpty(mBlogLinkUrl)){
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mBlogLinkUrl.trim()));
                    ViewUtils.showToast(mContext, mContext.getString(R.string.copy_link_url_success));
                }
                mDialog.dismiss();
            }
        }
    }
}
