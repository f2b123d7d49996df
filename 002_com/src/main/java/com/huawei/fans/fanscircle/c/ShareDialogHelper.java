/*
 * Builds an alert dialog for sharing a topic: a paged grid of share targets, plus a cancel button
 * and a copy-link button. createShareDialog stores the title, the URLs and a plain-text
 * ACTION_SEND template. setupSharePager then asks PackageManager for every activity that accepts
 * that template, removes the two activities named by the WECHAT_ constants, and puts two fixed
 * ShareItem entries for them in front. SharePagerAdapter splits all items into pages of
 * ITEMS_PER_PAGE, and each page is backed by a ShareGridAdapter that maps grid positions onto the
 * combined list. A resolved target launches a copy of the template, a fixed item calls
 * WeChatShareHelper, and these paths and copy-link can close the dialog through the shared
 * shareDialog field.
 */
package com.huawei.fans.fanscircle.c;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.fragment.BaseFragment;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogHelper {

    /**
     * The two activity class names below are matched against resolved targets and used to load
     * icons. This package name scopes that icon lookup.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final String WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private static final String WECHAT_SHARE_IMG_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";

    /**
     * Context of the hosting screen. It starts the share and settings activities and supplies the
     * PackageManager and the dialog builder. mContext is used for layouts, strings and the
     * clipboard.
     */
    private Context activityContext;
    private Context mContext;
    private PackageManager packageManager;
    /**
     * Template ACTION_SEND intent. queryShareTargets resolves against it and buildLaunchIntent
     * copies it for each launch, so the template itself is never started.
     */
    private Intent shareIntent;
    /**
     * Set at the end of createShareDialog and read by every listener at click time. Each listener
     * checks it for null before dismissing.
     */
    private AlertDialog shareDialog;

    public static final int SHARE_MODE_3 = 3;
    public static final int SHARE_MODE_2 = 2;

    /**
     * Read by ShareItem.performAction and the copy-link listener. They hold the values from the
     * latest createShareDialog call.
     */
    private String shareTitle;
    private String shareThumbUrl;
    private String shareUrl;

    public AlertDialog createShareDialog(Context context, Context mContext, String title, String topicUrl,
            String thumbUrl) {
        this.activityContext = context;
        this.mContext = mContext;

        // Copy-link and the fixed items share this redirected URL, whereas the text body of
        // shareIntent embeds the raw topicUrl.
        this.shareUrl = FansCommon.redirectToClubUrl(topicUrl, 1);
        this.shareThumbUrl = thumbUrl;
        this.shareTitle = title;
        // Must run before setupSharePager, which resolves share targets against this intent.
        shareIntent = buildShareIntent(mContext, title, topicUrl);
        // getView needs this later to load target icons and labels, and openAppDetails needs it to
        // resolve the settings screen.
        packageManager = context.getPackageManager();
        AlertDialog.Builder builder = new CustomAlertDialogBuilder(context);
        View layout = LayoutInflater.from(this.mContext).inflate(R.layout.forum_share_dialog_layout, null);

        ViewPager viewPage = (ViewPager) layout.findViewById(R.id.vp_share_resolvers);
        Button buttonCancel = (Button) layout.findViewById(R.id.btn_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        Button buttonCopyLinkUrl = (Button) layout.findViewById(R.id.btn_copy_link_url);
        buttonCopyLinkUrl.setOnClickListener(new CopyLinkClickListener());
        LinearLayout llIndicator = (LinearLayout) layout.findViewById(R.id.ll_share_vp_indicator);
        builder.setView(layout);
        // The pages are built before create(). The listeners only read shareDialog when clicked,
        // which is after the assignment below.
        setupSharePager(this.mContext, viewPage, llIndicator);
        shareDialog = builder.create();
        return shareDialog;
    }

    /**
     * The text body is the share tip, the title in brackets, topicUrl, a blank line and a download
     * tip. The subject is the share_to string, and only text/plain receivers match the intent.
     */
    private Intent buildShareIntent(Context context, String title, String topicUrl) {
        StringBuilder chooserTitle = new StringBuilder();
        chooserTitle.append(context.getString(R.string.circle_share_tip)).append(
                "\u3010" + title + "\u3011\n");
        chooserTitle.append(topicUrl).append("\n");
        chooserTitle.append("\n").append(context.getString(R.string.share_tip_click_download_client));
        chooserTitle.append("http://download.example/appdl/APP_ID\n");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_to));
        shareIntent.putExtra(Intent.EXTRA_TEXT, chooserTitle.toString());
        return shareIntent;
    }

    private List<ResolveInfo> queryShareTargets(Context context, Intent shareIntent) {
        List<ResolveInfo> allTargets = null;
        PackageManager pm = context.getPackageManager();
        allTargets = pm.queryIntentActivities(shareIntent, 0);
        ResolveInfo resolveInfoWx = null;
        ResolveInfo resolveInfoTimelineWx = null;

        for (ResolveInfo info : allTargets) {
            FansLog.v(info.toString());

            // Both activities are matched by class name, ignoring case.
            if (ShareDialogHelper.WECHAT_SHARE_IMG_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)) {
                resolveInfoWx = info;
            }

            if (ShareDialogHelper.WECHAT_TIMELINE_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)) {
                resolveInfoTimelineWx = info;
            }
        }

        // WeChat targets are shown as fixed items instead
        if (resolveInfoWx != null) {
            // The list from queryIntentActivities is edited in place and returned.
            allTargets.remove(resolveInfoWx);
        }

        if (resolveInfoTimelineWx != null) {
            allTargets.remove(resolveInfoTimelineWx);
        }

        return allTargets;
    }

    /**
     * Page size shared by SharePagerAdapter.getCount and the ShareGridAdapter offset, so both
     * agree on which item lands on which page.
     */
    public static final int ITEMS_PER_PAGE = 6;

    private void setupSharePager(Context context, ViewPager viewPager, LinearLayout indicator) {
        List<ResolveInfo> shareTargets = null;
        // Queries with the PackageManager of mContext, while grid icons are later loaded through
        // the packageManager field taken from the activity context.
        shareTargets = queryShareTargets(mContext, shareIntent);
        List<ShareItem> fixedList = buildFixedItems();
        SharePagerAdapter shareResolvers = new SharePagerAdapter(mContext, indicator, shareTargets, fixedList);
        viewPager.setAdapter(shareResolvers);
        // The adapter also listens for page changes so it can move the highlighted indicator dot.
        viewPager.setOnPageChangeListener(shareResolvers);
    }

    /**
     * Order matters: the timeline item comes first and the friend item second, and both show ahead
     * of every resolved target on page 0.
     */
    private List<ShareItem> buildFixedItems() {
        List<ShareItem> fiexedList = new ArrayList<ShareItem>();
        ShareItem mWchatOfWXTimeline = new ShareItem();
        mWchatOfWXTimeline.setDrawableId(R.drawable.moments);
        mWchatOfWXTimeline.setLabel(mContext.getString(R.string.share_to_weixin));
        // loadWeChatIcon returns null when the activity does not resolve. getView then falls back
        // to drawableId.
        mWchatOfWXTimeline.setIcon(loadWeChatIcon(WECHAT_TIMELINE_ACTIVITY));
        fiexedList.add(mWchatOfWXTimeline);
        ShareItem mWeChatShareFriend = new ShareItem();
        mWeChatShareFriend.setDrawableId(R.drawable.wechat);
        mWeChatShareFriend.setIcon(loadWeChatIcon(WECHAT_SHARE_IMG_ACTIVITY));
        mWeChatShareFriend.setLabel(mContext.getString(R.string.share_to_weixin_friend));
        fiexedList.add(mWeChatShareFriend);
        return fiexedList;
    }

    /**
     * Resolves an explicit intent for WECHAT_PACKAGE and the given class name, and returns the
     * icon of the first match. Returns null for an empty class name or when nothing resolves.
     */
    private Drawable loadWeChatIcon(String intent) {
        Drawable d = null;

        if (!TextUtils.isEmpty(intent)) {
            PackageManager pm = mContext.getPackageManager();
            Intent weChatIntent = new Intent();
            weChatIntent.setClassName(WECHAT_PACKAGE, intent);
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(weChatIntent, 0);

            if (resolveInfo != null && resolveInfo.size() > 0) {
                d = resolveInfo.get(0).loadIcon(pm);
            }
        }

        return d;
    }

    class CopyLinkClickListener implements View.OnClickListener {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View arg0) {
            // Acts only while the dialog is showing. An empty shareUrl copies nothing and shows no
            // toast, but the dialog still closes.
            if (shareDialog != null && shareDialog.isShowing()) {
                if (!TextUtils.isEmpty(shareUrl)) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The URL is trimmed, and the clip gets a null label.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl.trim()));
                    BaseFragment.showToast(mContext.getString(R.string.copy_link_url_success), mContext);
                }

                shareDialog.dismiss();
            }
        }
    }

    /**
     * The implement of page adapter which provide data for each page
     *
     */
    public class SharePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private Context mContext;
        private LinearLayout indicatorLayout;

        private List<ResolveInfo> shareTargets;

        private List<ShareItem> fixedItems;

        /**
         * initIndicators runs here, so the indicator row is rebuilt as soon as the adapter is
         * created, before the pager uses it.
         */
        public SharePagerAdapter(Context context, LinearLayout ll, List<ResolveInfo> shareTargets,
                List<ShareItem> fixedItems) {
            mContext = context;
            indicatorLayout = ll;
            this.shareTargets = shareTargets;
            this.fixedItems = fixedItems;
            initIndicators();
        }

        @Override
        public int getCount() {
            // The page count is the ceiling of items over ITEMS_PER_PAGE. For example, 9 targets
            // plus 2 fixed items make 11; 11/6 = 1 with remainder 5, giving 2 pages. Zero items
            // give zero pages.
            int size = this.shareTargets.size() + this.fixedItems.size();
            int pageCount = size / ITEMS_PER_PAGE;
            int part = size % ITEMS_PER_PAGE;

            if (part > 0) {
                pageCount++;
            }

            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity is the test.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FansLog.v("destroyItem position:" + position + "," + "object " + object);

            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FansLog.v("instantiateItem getCount():" + getCount() + "," + "position " + position + ", begin");
            // Each page gets a fresh grid and its own ShareGridAdapter keyed by the page index.
            // That adapter also handles clicks and long presses.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_share_resolvers_gridview,
                    null);
            GridView gridView = (GridView) convertView.findViewById(R.id.gv_gridview);
            ShareGridAdapter adapter = new ShareGridAdapter(mContext, position,
                    this.shareTargets, this.fixedItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(adapter);
            gridView.setOnItemLongClickListener(adapter);
            // The view is added to the container here, and destroyItem removes it again.
            container.addView(convertView);
            FansLog.v("instantiateItem getCount():" + getCount() + ", end");
            return convertView;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            updateIndicators(arg0);
        }

        /**
         * Clears old dots first so a rebuild never duplicates them, adds one dot per page, then
         * highlights page 0.
         */
        void initIndicators() {
            FansLog.v("initIndicatorView getCount():" + getCount());
            indicatorLayout.removeAllViews();
            int pageCount = getCount();

            for (int i = 0; i < pageCount; i++) {
                ImageView img = new ImageView(this.mContext);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                img.setImageResource(R.drawable.online_banner_point_1);
                indicatorLayout.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                FansLog.v("initIndicatorView i:" + i);
            }
            updateIndicators(0);
        }

        /**
         * Highlights the dot at position modulo the dot count and resets the rest. With no dots
         * the loop body never runs, so the modulo is never evaluated.
         */
        private void updateIndicators(int position) {
            FansLog.v("updateIndicatorView getChildCount():" + indicatorLayout.getChildCount()
                    + ", currentPosition" + position);
            int childCount = indicatorLayout.getChildCount();

            for (int i = 0; i < childCount; i++) {
                ImageView img = (ImageView) indicatorLayout.getChildAt(i);

                if (i == position % childCount) {
                    FansLog.v("updateIndicatorView index , fans_navigation_spot_big" + i);
                    img.setImageResource(R.drawable.online_banner_point_2);
                } else {
                    FansLog.v("updateIndicatorView index , fans_navigation_spot_small" + i);
                    img.setImageResource(R.drawable.online_banner_point_1);
                }
            }
        }
    }

    public class ShareGridAdapter extends BaseAdapter implements android.widget.AdapterView.OnItemClickListener,
            android.widget.AdapterView.OnItemLongClickListener {

        private int currentPage;
        /**
         * Index of this page's first item in the combined list: fixed items first, then targets.
         */
        private int currentOffset;

        private LayoutInflater inflater = null;

        private Context mContext = null;

        private List<ResolveInfo> shareTargets;
        private List<ShareItem> fixedItems;

        public ShareGridAdapter(Context context, int position, List<ResolveInfo> shareTargets,
                List<ShareItem> fixedItems) {
            this.mContext = context;
            this.shareTargets = shareTargets;
            this.fixedItems = fixedItems;
            inflater = LayoutInflater.from(context);
            currentPage = position;
            // For page 2 the offset is 2 * 6 = 12.
            currentOffset = currentPage * ITEMS_PER_PAGE;
            FansLog.v("GridviewAdapter currentOffset:" + currentOffset + ", mCurrentPage" + currentPage);
        }

        @Override
        public int getCount() {
            // The count is the number of items left from this page's offset, capped at
            // ITEMS_PER_PAGE. With 11 items, page 0 shows 6 and page 1 shows 11 - 6 = 5.
            int count = shareTargets.size() + fixedItems.size() - currentOffset;

            if (count > ITEMS_PER_PAGE) {
                count = ITEMS_PER_PAGE;
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            Object info = null;
            // Fixed items come first, followed by the resolved share targets
            int fixedCount = fixedItems.size() - currentOffset;

            if (fixedCount > position) {
                info = fixedItems.get(currentOffset + position);
            } else {
                info = shareTargets.get(position - fixedCount);
            }

            return info;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Reuses a recycled row and its ViewHolder tag, inflating only when the grid offers no
            // row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.forum_share_resolvers_grid_item, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.labelView = (TextView) convertView.findViewById(R.id.tv_label);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Object info = getItem(position);

            if (info != null) {
                if (info instanceof ResolveInfo) {
                    // Icon and label come from the packageManager field set in createShareDialog.
                    holder.iconView.setImageDrawable(((ResolveInfo) info).loadIcon(packageManager));
                    holder.labelView.setText(((ResolveInfo) info).loadLabel(packageManager));
                } else if (info instanceof ShareItem) {
                    // A null icon means the activity did not resolve when the fixed items were
                    // built, so the bundled drawable is shown instead.
                    if (((ShareItem) info).getIcon() != null) {
                        holder.iconView.setImageDrawable(((ShareItem) info).getIcon());
                    } else {
                        holder.iconView.setImageResource(((ShareItem) info).getDrawableId());
                    }

                    holder.labelView.setText(((ShareItem) info).getLabel());
                }
            }

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object info = getItem(position);

            if (info != null) {
                if (info instanceof ResolveInfo) {
                    // The launch intent is an explicit copy of the template, so the template stays
                    // unchanged for later clicks.
                    Intent launchIntent = buildLaunchIntent((ResolveInfo) info, shareIntent);

                    if (launchIntent != null) {
                        // Started from activityContext. The dialog closes only after a launch
                        // intent was produced.
                        activityContext.startActivity(launchIntent);

                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                } else if (info instanceof ShareItem) {
                    // performAction returns the item's drawableId, so the dialog closes whenever
                    // that id is above zero. An item whose drawableId was never set returns 0 and
                    // leaves the dialog open.
                    int action = ((ShareItem) info).performAction(
                            activityContext.getApplicationContext(), this.mContext);

                    if (action > 0) {
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                }
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Returning true marks the long press as handled. A resolved target opens its app's
            // settings page and returns whether that screen started. A fixed item only reports
            // isActionable and does nothing else.
            boolean action = false;
            Object info = getItem(arg2);

            if (info != null) {
                if (info instanceof ResolveInfo) {
                    action = openAppDetails(activityContext, (ResolveInfo) info);
                } else if (info instanceof ShareItem) {
                    action = ((ShareItem) info).isActionable();
                }
            }

            return action;
        }

        private class ViewHolder {
            public ImageView iconView;
            public TextView labelView;
        }
    }

    class ShareItem {
        private String label;
        private int drawableId;
        private Drawable icon = null;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        /**
         * True only for the moments and wechat drawables, the two ids that buildFixedItems
         * assigns.
         */
        public boolean isActionable() {
            boolean actionable = false;

            switch (this.drawableId) {
            case R.drawable.moments:
                actionable = true;
                break;

            case R.drawable.wechat:
                actionable = true;
                break;

            default:
                actionable = false;
                break;
            }
            return actionable;
        }

        /**
         * The first argument is the application context, passed on to WeChatShareHelper. The second is
         * the helper's resource context. true shares to moments, false to a friend.
         */
        public int performAction(Context context, Context mContext) {
            // drawableId picks the share mode, and both modes get the same shareTitle, shareUrl
            // and shareThumbUrl. Any other id does nothing and is still returned.
            int action = drawableId;

            switch (action) {
            case R.drawable.moments:
                WeChatShareHelper.shareWebpage(context, mContext, true, shareTitle, shareUrl, shareThumbUrl);
                break;

            case R.drawable.wechat:
                WeChatShareHelper.shareWebpage(context, mContext, false, shareTitle, shareUrl, shareThumbUrl);
                break;

            default:
                break;
            }
            return action;
        }
    }

    /**
     * Opens the system app-details screen for the target's package. It starts the screen only if
     * some activity resolves the intent, and returns whether it did.
     */
    @SuppressLint("NewApi")
    private boolean openAppDetails(Context context, ResolveInfo info) {
        boolean enable = false;
        Intent detailsIntent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", info.activityInfo.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        List<ResolveInfo> infoAll = new ArrayList<ResolveInfo>();
        // The list created above is replaced by the query result, which decides whether the screen
        // can be opened.
        infoAll = packageManager.queryIntentActivities(detailsIntent, 0);

        if ((infoAll != null) && (infoAll.size() > 0)) {
            context.startActivity(detailsIntent);
            enable = true;
        }

        return enable;
    }

    /**
     * Copies recipient with the Intent copy constructor and adds the forward-result and
     * previous-is-top flags. It then points the copy at the target's package and activity class,
     * leaving recipient unchanged.
     */
    public Intent buildLaunchIntent(ResolveInfo info, Intent recipient) {

        Intent launchIntent = new Intent(recipient);

        launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ActivityInfo ai = info.activityInfo;
        ComponentName compoName = new ComponentName(ai.applicationInfo.packageName, ai.name);
        launchIntent.setComponent(compoName);
        return launchIntent;
    }
}
