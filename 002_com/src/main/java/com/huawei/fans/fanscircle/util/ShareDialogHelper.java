/*
 * Builds and wires up a share dialog: a paged grid of share targets plus cancel and copy-link
 * buttons. showShareDialog must run first, because it stores the contexts, title, URLs, share
 * intent and package manager that every inner class reads from the outer instance. The grid lists
 * two fixed entries for the app named by WECHAT_PACKAGE first, followed by the other activities
 * the package manager resolves for the plain-text send intent. The matching resolver entries are
 * removed so those two targets appear only once. SharePagerAdapter splits the combined count into
 * pages of PAGE_SIZE with dot indicators, and each page's ShareGridAdapter maps its cells to items
 * and starts the chosen share.
 */
package com.huawei.fans.fanscircle.util;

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
import com.huawei.fans.fanscircle.c.WeChatShareHelper;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogHelper {


    /**
     * Package and activity class names used to recognise this app's two share activities in
     * resolver results and to load their icons.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_SHARE_IMG_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";




    /**
     * Assigned by showShareDialog after the pager is set up. Click handlers read it at click time
     * and dismiss only when it exists and is showing.
     */
    private AlertDialog dialog;

    /**
     * The pluginContext passed to showShareDialog. It is used to inflate the dialog layout, read
     * strings, reach the clipboard and package manager, and is handed to the grid adapters.
     */
    private Context mContext;


    /**
     * The context the dialog is built on and the one used to start activities.
     */
    private Context activityContext;

    private String thumbUrl;

    private String shareTitle;
    private String shareUrl;


    /**
     * Taken from activityContext. getView and openAppDetails use it, so both depend on
     * showShareDialog having run.
     */
    private PackageManager packageManager;

    private Intent shareIntent;


    /**
     * Each pager page holds up to PAGE_SIZE = 3 x 2 = 6 targets, and both adapters page by this
     * value.
     */
    public  final static int ROW_COUNT = 3;
    public final static int COLUMN_COUNT = 2;
    public final static int PAGE_SIZE = ROW_COUNT * COLUMN_COUNT;


    /**
     * Composes the plain-text message: a tip string, the title in corner brackets, the URL, a
     * blank line, then a download tip followed by a fixed download link. The subject extra is the
     * share_to string. The intent names no component, so it resolves against every matching app
     * and is later copied per target.
     */
    private Intent buildShareIntent(Context context, String shareTitle, String url) {

        StringBuilder shareSb = new StringBuilder();
        shareSb.append(context.getString(R.string.circle_share_tip));
        shareSb.append("【").append(shareTitle).append("】\n");
        shareSb.append(url).append("\n");
        shareSb.append("\n").append(context.getString(R.string.share_tip_click_download_client));
        shareSb.append("http://appstore.example/appdl/APP_ID?cno=4030001&source=EMUICN\n");

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.share_to));

        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareSb.toString());
        return intent;
    }


    /**
     * Lists the activities that can handle the share intent, then removes the two activities that
     * the dialog shows as fixed entries instead.
     */
    private List<ResolveInfo> queryShareTargets(Context context, Intent shareIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent,
                0);
        ResolveInfo infoWx = null;
        ResolveInfo infoTimelineWx = null;
        for (ResolveInfo info : resInfo) {
            if (WECHAT_SHARE_IMG_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)) {
                infoWx = info;
            }
            if (WECHAT_TIMELINE_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)) {
                infoTimelineWx = info;
            }
        }
        if (infoWx != null) {
            resInfo.remove(infoWx);
        }
        if (infoTimelineWx != null) {
            resInfo.remove(infoTimelineWx);

        }

        return resInfo;
    }




    /**
     * Builds the pager from the filtered resolver list and the fixed entries. The adapter also
     * serves as the page-change listener, so the indicator dots follow the current page.
     */
    private void setupPager(final Context context, final ViewPager viewPage, final LinearLayout vpIndicator) {
        List<ResolveInfo> apps = queryShareTargets(mContext, shareIntent);
        List<FixedShareItem> fixedList = buildFixedTargets();
        SharePagerAdapter vpAdapter = new SharePagerAdapter(mContext, vpIndicator, apps, fixedList);
        viewPage.setAdapter(vpAdapter);
        viewPage.setOnPageChangeListener(vpAdapter);
    }







    /**
     * Order matters here: getItem places fixed entries first, so the timeline item is always cell
     * 0 of page 0 and the friend item cell 1. iconRes doubles as the key that performShare and
     * isWechatTarget switch on.
     */
    private List<FixedShareItem> buildFixedTargets() {
        List<FixedShareItem> list = new ArrayList<>();
        FixedShareItem wxTimeline = new FixedShareItem();
        wxTimeline.setIconRes(R.drawable.moments);
        wxTimeline.setLabel(mContext.getString(R.string.share_to_weixin));
        // The icon loaded from the installed app may be null, in which case getView falls back to
        // iconRes.
        wxTimeline.setIcon(loadWechatIcon(WECHAT_TIMELINE_ACTIVITY));
        list.add(wxTimeline);
        FixedShareItem wxFriend = new FixedShareItem();
        wxFriend.setIconRes(R.drawable.wechat);
        wxFriend.setIcon(loadWechatIcon(WECHAT_SHARE_IMG_ACTIVITY));
        wxFriend.setLabel(mContext.getString(R.string.share_to_weixin_friend));
        list.add(wxFriend);

        return list;
    }


    /**
     * Resolves an explicit intent for the given activity in WECHAT_PACKAGE and returns the first
     * match's icon. It returns null when the name is empty or nothing resolves, for example when
     * that package is not installed.
     */
    private Drawable loadWechatIcon(String actName) {

        Drawable icon = null;
        if (!TextUtils.isEmpty(actName)) {
            PackageManager pManager = mContext.getPackageManager();
            Intent intent = new Intent();
            intent.setClassName(WECHAT_PACKAGE, actName);
            List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);
            if (apps != null && apps.size() > 0) {
                icon = apps.get(0).loadIcon(pManager);

            }
        }

        return icon;
    }


    /**
     * Describes a target that is not a resolver entry, where iconRes identifies which share action
     * it performs.
     */
    class FixedShareItem {
        private int iconRes;
        private String label;
        private Drawable icon = null;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }


        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        /**
         * True for the two drawable ids set in buildFixedTargets; the long-click handler returns
         * this value.
         */
        public boolean isWechatTarget() {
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
         * Shares the web page through WeChatShareHelper, passing true for the timeline target and
         * false for the friend target, with the outer instance's title, processed URL and
         * thumbnail. It returns iconRes, which onItemClick treats as handled when positive.
         */
        public int performShare(Context activityContext, Context pluginContext) {


            int iconRes = this.iconRes;
            switch (iconRes) {
                case R.drawable.moments:
                    WeChatShareHelper.shareWebpage(activityContext,pluginContext, true, shareTitle, shareUrl, thumbUrl);
                    break;
                case R.drawable.wechat:
                    WeChatShareHelper.shareWebpage(activityContext,pluginContext, false, shareTitle, shareUrl, thumbUrl);
                    break;
                default:
                    break;

            }
            return iconRes;

        }
    }


    /**
     * 复制链接地址
     */
    class CopyLinkClickListener implements View.OnClickListener {

        /**
         * Copies the trimmed shareUrl, the value redirectToClubUrl returned rather than the raw
         * URL, as plain text. The dialog is dismissed even when there is nothing to copy, and the
         * click does nothing if the dialog is not showing.
         */
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                if (!TextUtils.isEmpty(shareUrl)) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                    cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl.trim()));
                }

                dialog.dismiss();
            }
        }
    }


    /**
     * Each page is a freshly inflated grid with its own ShareGridAdapter, and the indicator row
     * holds one dot per page.
     */
    public class SharePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private Context mContext;
        private LinearLayout indicatorLayout;


        private List<ResolveInfo> apps;
        private List<FixedShareItem> fixedList;


        /**
         * initIndicators runs last because getCount reads apps and fixedList, which must already
         * be assigned.
         */
        public SharePagerAdapter(Context context, LinearLayout vpIndicator, List<ResolveInfo> apps, List<FixedShareItem> fixedList) {
            mContext = context;
            indicatorLayout = vpIndicator;

            this.apps = apps;
            this.fixedList = fixedList;

            initIndicators();
        }

        @Override
        public int getCount() {
            // Rounds the item total up to whole pages. With 7 resolver entries plus 2 fixed ones,
            // 9 / 6 = 1 with remainder 3, giving 2 pages; with no items the count is 0.
            int size = apps.size() + fixedList.size();
            int cnt = size / PAGE_SIZE;
            if (size % PAGE_SIZE > 0) {
                cnt++;
            }
            return cnt;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page's root view as its key, so comparing identity is
            // enough.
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

            // Pages are not recycled: destroyItem removes the view, and a new grid and adapter are
            // built when the page comes back.
            View root = LayoutInflater.from(mContext).inflate(R.layout.forum_share_resolvers_gridview, null);
            GridView gvResovlers = (GridView) root.findViewById(R.id.gv_gridview);

            ShareGridAdapter adapter = new ShareGridAdapter(mContext, position, apps, fixedList);
            gvResovlers.setAdapter(adapter);
            gvResovlers.setOnItemClickListener(adapter);
            gvResovlers.setOnItemLongClickListener(adapter);

            container.addView(root);

            return root;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            updateIndicator(pos);

        }


        /**
         * Rebuilds the dots from scratch, all unselected, then highlights page 0.
         */
        void initIndicators() {
            indicatorLayout.removeAllViews();
            int size = getCount();
            for (int i = 0; i < size; i++) {
                ImageView imgView = new ImageView(mContext);
                LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgView.setImageResource(R.drawable.online_banner_point_1);
                indicatorLayout.addView(imgView, pms);
            }


            updateIndicator(0);
        }

        private void updateIndicator(int currentPosition) {
            int count = indicatorLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                ImageView imgView = (ImageView) indicatorLayout.getChildAt(i);

                // The modulo is evaluated only inside the loop, so count is at least 1 there. With
                // 3 dots, position 4 would highlight dot 1.
                if (i == (currentPosition % count)) {
                    imgView.setImageResource(R.drawable.online_banner_point_2);
                } else {
                    imgView.setImageResource(R.drawable.online_banner_point_1);
                }
            }

        }

    }


    /**
     * Shows one page's slice of the combined sequence, fixed entries first and then resolver
     * entries, and handles clicks and long clicks on its cells.
     */
    public class ShareGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


        private Context mContext = null;

        private int pageOffset;
        private int currentPage;

        private LayoutInflater inflater = null;
        private List<ResolveInfo> apps;

        private List<FixedShareItem> fixedList;


        public ShareGridAdapter(Context context, int currentPage, List<ResolveInfo> apps, List<FixedShareItem> fixList) {
            this.mContext = context;
            this.apps = apps;
            this.fixedList = fixList;
            inflater = LayoutInflater.from(context);
            this.currentPage = currentPage;
            // Index of this page's first item in the combined sequence, for example 6 for page 1.
            this.pageOffset = currentPage * PAGE_SIZE;
        }

        @Override
        public int getCount() {
            // Counts the items left from pageOffset, capped at PAGE_SIZE: 9 items on page 1 give 9
            // - 6 = 3 cells.
            int size = apps.size() + fixedList.size();
            int cnt = size - pageOffset;
            if (cnt > PAGE_SIZE) {
                cnt = PAGE_SIZE;
            }

            return cnt;
        }

        @Override
        public Object getItem(int position) {
            // fixedSize is the number of fixed entries still ahead on this page, and it goes
            // negative on later pages. With 2 fixed entries, page 0 position 1 returns
            // fixedList.get(1) and position 2 returns apps.get(0). On page 1 fixedSize is -4, so
            // position 0 returns apps.get(4), which is combined index 6.
            int fixedSize = fixedList.size() - pageOffset;
            return fixedSize > position ? fixedList.get(pageOffset + position) : apps.get(position - fixedSize);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.forum_share_resolvers_grid_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.label = (TextView) view.findViewById(R.id.tv_label);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Object entry = getItem(i);
            if (entry != null) {
                if (entry instanceof ResolveInfo) {
                    // Resolver entries load their icon and label through packageManager each time
                    // a cell is bound.
                    holder.icon.setImageDrawable(((ResolveInfo) entry).loadIcon(packageManager));
                    holder.label.setText(((ResolveInfo) entry).loadLabel(packageManager));
                } else if (entry instanceof FixedShareItem) {
                    // Falls back to the bundled drawable when the installed app's icon was not
                    // found.
                    if (((FixedShareItem) entry).getIcon() != null) {
                        holder.icon.setImageDrawable(((FixedShareItem) entry).getIcon());
                    } else {
                        holder.icon.setImageResource(((FixedShareItem) entry).getIconRes());
                    }
                    holder.label.setText(((FixedShareItem) entry).getLabel());

                }
            }

            return view;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView label;
        }


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Object info = getItem(i);
            if (info != null) {
                if (info instanceof ResolveInfo) {
                    // A per-target copy is started so the shared intent stays unchanged for the
                    // other cells. The dialog is dismissed only after the activity has been
                    // started.
                    Intent targetShareIntent = buildTargetIntent((ResolveInfo) info, shareIntent);
                    if (targetShareIntent != null) {
                        activityContext.startActivity(targetShareIntent);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else if (info instanceof FixedShareItem) {
                    // The share runs with the activity's application context and this adapter's
                    // plugin context, and dismissal depends on the id that performShare returns.
                    int res = ((FixedShareItem) info).performShare(activityContext.getApplicationContext(), mContext);
                    if (res > 0 && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            Object info = getItem(i);
            if (info != null) {
                if (info instanceof ResolveInfo) {
                    // Resolver entries open their app's system details page, and the result
                    // reports whether a settings screen was started.
                    return openAppDetails(activityContext, (ResolveInfo) info);
                } else if (info instanceof FixedShareItem) {
                    // Fixed entries start nothing on a long press but still report true when they
                    // are one of the two known targets.
                    return ((FixedShareItem) info).isWechatTarget();
                }
            }

            return false;
        }
    }

    /**
     * Opens the system app-details screen for the resolver entry's package. It first checks that
     * some activity resolves the intent, so startActivity is called only when one does.
     */
    @SuppressLint("NewApi")
    private boolean openAppDetails(Context context, ResolveInfo ri) {
        boolean result = false;
        Intent detailIntent = new Intent()
                .setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(
                        Uri.fromParts("package", ri.activityInfo.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        List<ResolveInfo> ris = new ArrayList<ResolveInfo>();
        List<ResolveInfo> listalpack = packageManager.queryIntentActivities(detailIntent, 0);
        if (listalpack != null && listalpack.size() > 0) {
            context.startActivity(detailIntent);
            result = true;
        }

        return result;
    }

    /**
     * 分享列表对话框
     */
    public AlertDialog showShareDialog(Context activityContext, Context pluginContext, String shareTitle, String url, String thumbUrl) {


        // Everything the adapters and listeners read is stored before the views are built. The
        // dialog is created here but not shown, so the caller must call show on the returned
        // dialog.
        this.activityContext = activityContext;
        mContext = pluginContext;
        // This processed shareUrl feeds the copy-link button and the fixed share entries, while
        // the text intent built below uses the url argument unchanged.
        shareUrl = FansCommon.redirectToClubUrl(url, 1);

        this.thumbUrl = thumbUrl;
        this.shareTitle = shareTitle;

        shareIntent = buildShareIntent(pluginContext, shareTitle, url);
        packageManager = activityContext.getPackageManager();

        // The dialog is built on the activity context, while its content view is inflated from the
        // plugin context.
        AlertDialog.Builder builder = new CustomAlertDialogBuilder(activityContext);
        View root = LayoutInflater.from(mContext).inflate(R.layout.forum_share_dialog_layout, null);
        ViewPager viewPage = (ViewPager) root.findViewById(R.id.vp_share_resolvers);

        Button cancelBtn = (Button)root.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                   dialog.dismiss();
                }
            }
        }) ;

        Button copyLinkUrlBtn = (Button)root.findViewById(R.id.btn_copy_link_url);
        copyLinkUrlBtn.setOnClickListener(new CopyLinkClickListener());

        LinearLayout indicatorLayout = (LinearLayout) root.findViewById(R.id.ll_share_vp_indicator);
        builder.setView(root);
        // The pager is filled before the dialog is created, so dialog is still null during setup;
        // the listeners consult it only when clicked.
        setupPager(mContext, viewPage, indicatorLayout);
        dialog = builder.create();

        return dialog;

    }

    /**
     * Works on a copy so the shared share intent is not modified, then fixes the component to the
     * resolver entry's package and activity class name.
     */
    public Intent buildTargetIntent(ResolveInfo info, Intent rawIntent){
        Intent    targetIntent = new Intent(rawIntent); // copy intent
        // make intent target specific component
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ActivityInfo ai = info.activityInfo;
        targetIntent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
        return targetIntent;
    }


}
