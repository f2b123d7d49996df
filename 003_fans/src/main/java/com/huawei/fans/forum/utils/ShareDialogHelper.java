/*
 * Builds the share dialog for a forum post: a paged grid of share targets, a copy-link button and
 * a cancel button. showShareDialog stores the title, URLs, contexts and a plain-text ACTION_SEND
 * intent in fields. setupSharePager then joins the apps that handle that intent with two preset
 * Wechat items and hands them to SharePagerAdapter, which makes one ShareGridAdapter per page of
 * six. The grid adapters, ShareItem and the listeners all read those helper fields, so
 * showShareDialog must run before any of them. A click launches the chosen app or the preset share
 * and closes the dialog.
 */
package com.huawei.fans.forum.utils;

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

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖分享对话框界面
 */
public class ShareDialogHelper {

    /**
     * Package and activity names matched against query results, both to drop the system's own
     * Wechat entries and to load their icons for the preset items.
     */
    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    private static final String WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String WECHAT_SHARE_IMG_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";

    /**
     * 预制的特殊分享项（微信）
     */
    class ShareItem {
        /**
         * iconRes doubles as the item's identity: isWechatItem and shareToWechat both switch on
         * it, so only the moments and wechat drawable ids mark a preset item.
         */
        private int iconRes;
        private String label;
        /**
         * Stays null when no activity matches; getView then falls back to the bundled iconRes
         * drawable.
         */
        private Drawable iconDrawable = null;

        public String getLabel() {
            return label;
        }

        public void setLabel(String resString) {
            this.label = resString;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int resDrawableId) {
            this.iconRes = resDrawableId;
        }

        public Drawable getIconDrawable() {
            return iconDrawable;
        }

        public void setIconDrawable(Drawable wxDrawable) {
            this.iconDrawable = wxDrawable;
        }

        /**
         * True for both preset icon ids. The long-click handler returns this value, so a long
         * press on a preset item is consumed with no further action.
         */
        public boolean isWechatItem() {
            boolean status = false;
            switch (iconRes) {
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
         * Being an inner class, it reads shareTitle, shareUrl and thumbUrl from the enclosing
         * helper as set by showShareDialog. The boolean passed is true for the moments item and
         * false for the friend item. It returns iconRes, which onItemClick checks for being above
         * zero before closing the dialog.
         */
        public int shareToWechat(Context context, Context pluginContext) {
            int id = iconRes;
            switch (id) {
                case R.drawable.moments:
                    WxSdkUtil.shareWebpage(context, pluginContext, true, shareTitle, shareUrl, thumbUrl);
                    break;

                case R.drawable.wechat:
                    WxSdkUtil.shareWebpage(context, pluginContext, false, shareTitle, shareUrl, thumbUrl);
                    break;

                default:
                    break;
            }
            return id;
        }


    }

    public static final int FIRST_SHARE_TYPE = 3;
    public static final int SECOND_SHARE_TYPE = 2;
    /**
     * The same constant is used by SharePagerAdapter to count pages and by ShareGridAdapter to
     * slice items, which keeps the two in step.
     */
    public static final int ITEMS_PER_PAGE = 6;//每页分享项展示项数

    /**
     * mContext is the plugin context, used for layouts, strings and the share-target query.
     * activityContext builds the dialog and starts activities, and its PackageManager loads icons
     * and labels.
     */
    private Context mContext;
    private Intent shareIntent;
    private PackageManager packageManager;
    private Context activityContext;

    /**
     * Set only after builder.create, so every listener checks it for null before dismissing.
     */
    private AlertDialog shareDialog;

    private String thumbUrl;//分享项缩略图
    private String shareUrl;//分享链接
    private String shareTitle;//分享标题

    public AlertDialog showShareDialog(Context activityContext, Context pluginContext, String shareTitle, String blogUrl, String thumbUrl) {
        this.activityContext = activityContext;
        mContext = pluginContext;
        // shareUrl, used by copy-link and the preset items, holds the redirectToClubUrl result;
        // the ACTION_SEND text built next uses blogUrl as passed.
        this.shareUrl = FansCommon.redirectToClubUrl(blogUrl, 1);
        this.thumbUrl = thumbUrl;
        this.shareTitle = shareTitle;
        // shareIntent must be set before setupSharePager, which queries share targets for it.
        shareIntent = buildShareIntent(pluginContext, shareTitle, blogUrl);
        packageManager = activityContext.getPackageManager();

        AlertDialog.Builder builder = new CustomAlertDialogBuilder(activityContext);

        // Inflated with the plugin context, while the dialog builder uses the activity context.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.forum_share_dialog_layout, null);
        ViewPager viewPage = (ViewPager) customView.findViewById(R.id.vp_share_resolvers);
        Button cancelBtn = (Button) customView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        Button copyLinkUrlBtn = (Button) customView.findViewById(R.id.btn_copy_link_url);
        copyLinkUrlBtn.setOnClickListener(new CopyLinkClickListener());

        LinearLayout indicatorLayout = (LinearLayout) customView.findViewById(R.id.ll_share_vp_indicator);

        builder.setView(customView);

        setupSharePager(mContext, viewPage, indicatorLayout);

        // The dialog is returned without being shown; showing it is left to the caller.
        shareDialog = builder.create();

        return shareDialog;
    }

    /**
     * 构建“分享”动作
     * @param pluginContext   plugin上下文对象
     * @param shareTitle      分享帖子标题
     * @param blogUrl         分享帖子Url
     * @return                Intent对象
     */
    private Intent buildShareIntent(Context pluginContext, String shareTitle, String blogUrl) {
        // The text is the title in 【】 brackets, the post URL, a blank line, the download tip
        // string and a fixed store link, each ending in a newline.
        StringBuilder shareSb = new StringBuilder();
        shareSb.append("【")
                .append(shareTitle)
                .append("】\n")
                .append(blogUrl)
                .append("\n");
        shareSb.append("\n").append(pluginContext.getString(R.string.share_tip_click_download_client));
        shareSb.append("http://appstore.example/appdl/APP_ID?cno=4030001&source=EMUICN\n");

        // A generic text/plain ACTION_SEND: queryShareTargets resolves it to the app list, and
        // createLaunchIntent copies it for the chosen app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, pluginContext.getString(R.string.share_to));
        intent.putExtra(Intent.EXTRA_TEXT, shareSb.toString());

        return intent;
    }

    /**
     * 查找并过滤可分享列表
     * @param context       Context对象
     * @param shareIntent   分享Intent
     * @return              可分享条目列表
     */
    private List<ResolveInfo> queryShareTargets(Context context, Intent shareIntent) {
        // Uses the plugin context's PackageManager with no flags; the returned list is changed in
        // place below.
        List<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(shareIntent, 0);

        //过滤掉系统查询到的微信分享项
        ResolveInfo infoWx = null;
        ResolveInfo infoTimelineWx = null;
        // Finds the system entries for the two Wechat share activities by class name, ignoring
        // case. They are removed after the loop, so the list is not changed while it is iterated;
        // the preset items from buildFixedItems take their place.
        for (ResolveInfo info : apps) {
            if (WECHAT_SHARE_IMG_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)) {
                infoWx = info;
            }

            if (WECHAT_TIMELINE_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)) {
                infoTimelineWx = info;
            }
        }

        if (infoWx != null) {
            apps.remove(infoWx);
        }

        if (infoTimelineWx != null) {
            apps.remove(infoTimelineWx);
        }

        return apps;
    }

    /**
     * 设置可分享列表
     * @param activityContext       父界面上下文对象
     * @param viewPage              分享项ViewPager
     * @param indicatorLayout       指示器layout
     */
    private void setupSharePager(Context activityContext, ViewPager viewPage, LinearLayout indicatorLayout) {
        // The preset items count toward paging: 9 apps plus the 2 presets make 11 items, which
        // gives 2 pages.
        List<ResolveInfo> apps = queryShareTargets(mContext, shareIntent);

        List<ShareItem> fixedList = buildFixedItems();

        SharePagerAdapter adapter = new SharePagerAdapter(mContext, indicatorLayout, apps, fixedList);
        viewPage.setAdapter(adapter);
        // The adapter is also the page listener, so swiping updates the indicator dots.
        viewPage.setOnPageChangeListener(adapter);
    }

    /**
     * 构建微信分享特制图标名称等
     * @return 特制分享项列表
     */
    private List<ShareItem> buildFixedItems() {
        // Moments comes first, then the friend item; ShareGridAdapter places fixed items before
        // apps, so these two always lead page 0.
        List<ShareItem> list = new ArrayList<ShareItem>();
        ShareItem info = new ShareItem();
        info.setIconRes(R.drawable.moments);
        info.setLabel(mContext.getString(R.string.share_to_weixin));
        info.setIconDrawable(loadWechatIcon(WECHAT_TIMELINE_ACTIVITY));
        list.add(info);

        ShareItem info1 = new ShareItem();
        info1.setIconRes(R.drawable.wechat);
        info1.setIconDrawable(loadWechatIcon(WECHAT_SHARE_IMG_ACTIVITY));
        info1.setLabel(mContext.getString(R.string.share_to_weixin_friend));
        list.add(info1);
        return list;
    }

    /**
     * 加载微信相关图标
     * @param wxIntent                  微信Intent分享项标记
     * @return                          微信图标
     */
    private Drawable loadWechatIcon(String wxIntent) {
        Drawable drawable = null;
        // Builds an explicit intent for the named activity. An empty query result leaves the icon
        // null, and the first match supplies it otherwise.
        if (!TextUtils.isEmpty(wxIntent)) {
            PackageManager pManager = mContext.getPackageManager();
            Intent webChatIntent = new Intent();
            webChatIntent.setClassName(WECHAT_PACKAGE_NAME, wxIntent);
            List<ResolveInfo> apps = pManager.queryIntentActivities(webChatIntent, 0);
            if (apps != null && apps.size() > 0) {
                drawable = apps.get(0).loadIcon(pManager);
            }
        }

        return drawable;
    }

    /**
     * 显示分享项的应用程序详情界面
     * @param context       启动界面
     * @param resolveInfo   分享应用Info
     * @return              是否打开详情成功
     */
    @SuppressLint("NewApi")
    private boolean openAppDetails(Context context, ResolveInfo resolveInfo) {
        boolean result = false;

        // Opens the system app-details screen for the target's package.
        Intent in = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", resolveInfo.activityInfo.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Starts the screen only if something resolves the intent, so the long press counts as
        // handled only then. This uses the activity's PackageManager saved in showShareDialog.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(in, 0);
        if (apps != null && apps.size() > 0) {
            context.startActivity(in);
            result = true;
        }

        return result;
    }

    /**
     * 构建指向分享应用的Intent
     * @param resolveInfo     分享项Info
     * @param originalIntent  原分享Intent对象
     * @return                打开Intent对象
     */
    public Intent createLaunchIntent(ResolveInfo resolveInfo, Intent originalIntent) {
        // Copies the shared intent, so the per-app flags and component never touch shareIntent,
        // which later clicks reuse.
        Intent intent = new Intent(originalIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ActivityInfo ai = resolveInfo.activityInfo;
        // Sets an explicit component from the chosen ResolveInfo, so the intent goes straight to
        // that activity.
        intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
        return intent;
    }

    /**
     * Adapter for one page of the grid; it also handles taps and long presses on that page.
     */
    public class ShareGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        private LayoutInflater inflater = null;
        private Context mContext = null;
        private List<ResolveInfo> apps;
        private List<ShareItem> fixedItems;
        private int currentPage;
        /**
         * Index of this page's first item in the combined list, where fixed items come before
         * apps.
         */
        private int pageOffset;

        public ShareGridAdapter(Context context, int page, List<ResolveInfo> apps, List<ShareItem> fixList) {
            this.mContext = context;
            this.apps = apps;
            this.fixedItems = fixList;
            this.inflater = LayoutInflater.from(context);
            this.currentPage = page;
            this.pageOffset = currentPage * ITEMS_PER_PAGE;
        }

        @Override
        public int getCount() {
            // Counts the items left from pageOffset and caps them at one page. Example: 2 fixed
            // plus 9 apps make 11 items; page 0 gives min(11, 6) = 6, and page 1 gives 11 - 6 = 5.
            int remainItemNum = apps.size() + fixedItems.size() - pageOffset;
            if (remainItemNum > ITEMS_PER_PAGE) {
                remainItemNum = ITEMS_PER_PAGE;
            }
            return remainItemNum;
        }

        @Override
        public Object getItem(int position) {
            // fixedNum is how many fixed items remain from this page on. It goes negative past
            // page 0, which shifts the apps index. Example with 2 fixed: on page 0, position 2
            // gives apps.get(0). On page 1 (offset 6), fixedNum is -4, so position 0 maps to
            // apps.get(4), the 7th item overall.
            int fixedNum = fixedItems.size() - pageOffset;

            return fixedNum > position ? fixedItems.get(pageOffset + position) : apps.get(position - fixedNum);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and its holder only when the grid supplies no view to reuse.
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
                    //应用程序条目
                    Drawable icon = ((ResolveInfo) info).loadIcon(packageManager);
                    SoftReference<Drawable> sIcon = new SoftReference<Drawable>(icon);
                    if (sIcon.get() != null) {
                        holder.iconView.setImageDrawable(sIcon.get());
                    }
                    holder.labelView.setText(((ResolveInfo) info).loadLabel(packageManager));
                } else if (info instanceof ShareItem) {
                    //定制的微信等分享项
                    Drawable wxDrawable = ((ShareItem) info).getIconDrawable();
                    if (wxDrawable != null) {
                        SoftReference<Drawable> sIcon = new SoftReference<Drawable>(wxDrawable);
                        if (sIcon.get() != null) {
                            holder.iconView.setImageDrawable(sIcon.get());
                        }
                    } else {
                        // No installed icon was loaded for this preset, so its bundled drawable is
                        // shown.
                        holder.iconView.setImageResource(((ShareItem) info).getIconRes());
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
                    // The launch goes through the activity context, and the dialog is closed only
                    // after the start call returns.
                    Intent intent = createLaunchIntent((ResolveInfo) info, shareIntent);
                    if (intent != null) {
                        activityContext.startActivity(intent);
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                } else if (info instanceof ShareItem) {
                    // Passes the activity's application context and the plugin context to the
                    // share call.
                    int result = ((ShareItem) info).shareToWechat(activityContext.getApplicationContext(), mContext);
                    if (result > 0) {
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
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
                    return openAppDetails(activityContext, (ResolveInfo) info);
                } else if (info instanceof ShareItem) {
                    return ((ShareItem) info).isWechatItem();
                }
            }

            return false;
        }

        private class ViewHolder {
            public ImageView iconView;
            public TextView labelView;
        }

    }

    public class SharePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private Context mContext;
        private List<ResolveInfo> apps;
        private List<ShareItem> fixedItems;
        private LinearLayout indicatorLayout;

        public SharePagerAdapter(Context context, LinearLayout vpIndicator, List<ResolveInfo> apps, List<ShareItem> fixedList) {
            this.mContext = context;
            this.indicatorLayout = vpIndicator;
            this.apps = apps;
            this.fixedItems = fixedList;
            createIndicators();
        }

        @Override
        public int getCount() {
            // Rounds the item count up to whole pages: 11 items give 11 / 6 = 1, plus 1 for the
            // remainder, so 2 pages; exactly 12 items give 2.
            int size = apps.size() + fixedItems.size();
            //把分享项平分到多个页面展示
            int pageCount = size / ITEMS_PER_PAGE;
            if ((size % ITEMS_PER_PAGE) > 0) {
                pageCount++;
            }
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets its own GridView and ShareGridAdapter keyed by the page position,
            // sharing the same item lists.
            View view = LayoutInflater.from(mContext).inflate(R.layout.forum_share_resolvers_gridview, null);
            GridView gridView = (GridView) view.findViewById(R.id.gv_gridview);
            ShareGridAdapter adapter = new ShareGridAdapter(mContext, position, apps, fixedItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(adapter);
            gridView.setOnItemLongClickListener(adapter);

            // The view is added to the container here, and destroyItem removes it again.
            container.addView(view);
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
            updateIndicator(arg0);
        }

        /**
         * Called from the constructor after the lists are assigned, since getCount reads them. It
         * adds one dot per page and marks the first.
         */
        void createIndicators() {
            indicatorLayout.removeAllViews();
            int size = getCount();

            for (int i = 0; i < size; i++) {
                ImageView imgView = new ImageView(mContext);
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgView.setImageResource(R.drawable.online_banner_point_1);
                indicatorLayout.addView(imgView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            }

            updateIndicator(0);
        }

        private void updateIndicator(int currentPosition) {

            int size = indicatorLayout.getChildCount();

            for (int index = 0; index < size; index++) {
                ImageView indicatorImg = (ImageView) indicatorLayout.getChildAt(index);
                // The modulo keeps the index within the dot count. With the two preset items there
                // is always at least one page, so size is at least 1.
                if (index == (currentPosition % size)) {
                    indicatorImg.setImageResource(R.drawable.online_banner_point_2);
                } else {
                    indicatorImg.setImageResource(R.drawable.online_banner_point_1);
                }
            }
        }

    }

    class CopyLinkClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Acts only while the dialog is showing; an empty shareUrl skips the copy but still
            // closes the dialog.
            if (shareDialog != null && shareDialog.isShowing()) {
                if (!TextUtils.isEmpty(shareUrl)) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the trimmed redirect URL, not the full share text, as a plain-text
                    // clip with no label.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl.trim()));
                }
                shareDialog.dismiss();
            }
        }

    }
}
