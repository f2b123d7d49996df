/*
 * Shows share targets as paged icon grids in a dialog, anchored at the bottom in portrait or
 * centred in landscape. newInstance builds the dialog, stores the ShareCallback and copies its
 * default title, URL and description into setShareData. setShareData queries the activities that
 * accept a share intent, and refreshAdapter filters them and puts the fixed ShareType entries in
 * front. TabSharePagerAdapter cuts that combined list into pages of pageSize cells. Each
 * SharePageHolder grid fills its cells with ShareItemHolder views, whose shareViaApp and
 * publishToBlog close the dialog, start the target and report success to mCallback.
 */
package com.huawei.fans.module.forum.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.SplashActivity;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.widget.TabPagerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDetailsLongClickListener;
import unnamed.ArrayUtils2;
import unnamed.BaseClickListener;
import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.QQShareHelper;
import unnamed.ScreenUtils;
import unnamed.ShareItemClickListener;
import unnamed.ShareDialogClickListener;
import unnamed.ShareDismissCallback;
import unnamed.ShareImageSaver;
import unnamed.ViewUtils;
import unnamed.WeiboShareHelper;
import unnamed.BaseDialog;
import unnamed.Required;

/**
 * Share dialog
 */
public class ShareDialog extends BaseDialog {

    // 应用包名
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Both activity names are matched in filterResolveInfos. Matching entries are set aside and
     * never returned, so these activities only appear through the ShareType cells.
     */
    public static final String WECHAT_SHARE_IMG_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String WECHAT_TIMELINE_ACTIVITY = WECHAT_PACKAGE + ".ui.tools.ShareToTimeLineUI";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * Shared by the cancel and copy-link buttons; the listener is given this dialog rather than a
     * single view.
     */
    public BaseClickListener mClick = new ShareDialogClickListener(this);

    public Activity mActivity;

    public Button btnCancel;
    public PackageManager packageManager;

    public ShareCallback mCallback;

    // 列数
    public int columnCount = 3;
    // 行数
    public int rowCount = 2;
    /**
     * True means portrait. It picks the dialog layout, the cell layout, the window gravity and the
     * grid shape.
     */
    public boolean orientationPL;

    /**
     * This initializer sees the default 3 x 2, so it is 6. The constructor recomputes it after
     * choosing the orientation; portrait is 3 x 2 = 6 and landscape is 6 x 1 = 6.
     */
    public int pageSize = columnCount * rowCount;

    /**
     * Unset until setShareData runs, so the refreshAdapter call from init works without it.
     */
    public List<ResolveInfo> resolveInfos;

    public TabSharePagerAdapter mAdapter;

    public TabPagerView tabPagerView;
    /**
     * Written as a side effect of filterResolveInfos and read by getShareTypes, so the filter has
     * to run first.
     */
    public boolean hasSinaWeibo;
    /**
     * False keeps only this app's own activities plus a trailing null "show more" cell. True also
     * keeps every other app that was not sorted into a fixed bucket.
     */
    public boolean showAll;
    public Button copyLinkButton;

    // share data
    public String shareUrl;
    public String mTitle;
    public String mAuthor;
    public String mDescription;
    public String mThumbUrl;

    /**
     * The getters run once with null type and info to get the defaults in newInstance.
     * fillShareData calls them again with the chosen target.
     */
    public interface ShareCallback {
        void onShareSuccess();

        String getThumbUrl(ShareType shareType, ResolveInfo resolveInfo);

        String getTitle(ShareType shareType, ResolveInfo resolveInfo);

        String getAuthor();

        String getDescription(ShareType shareType, ResolveInfo resolveInfo);

        String getShareUrl();
    }

    public ShareDialog(@Required Activity activity) {
        this(activity, true);

    }

    /**
     * Column, row and page counts must be set before init, because init's refreshAdapter pages by
     * pageSize and each page grid uses columnCount.
     */
    public ShareDialog(@Required Activity activity, boolean portrait) {
        super(activity);
        this.mActivity = activity;
        this.orientationPL = portrait;
        columnCount = portrait ? 3 : 6;
        rowCount = portrait ? 2 : 1;
        pageSize = columnCount * rowCount;
        init();
    }

    public void init() {

        // Cached for bindResolveInfo, which loads each app's icon and label through it.
        packageManager = getContext().getPackageManager();

        // Android accepts window features only before content is set, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(getLayout(), null));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (orientationPL) {
            // With BOTTOM gravity, params.y offsets the window up from the bottom edge, here by
            // 16dp.
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.y = ScreenUtils.dpToPx(getContext(), 16.0F);
            getWindow().setAttributes(params);
        } else {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        tabPagerView = (TabPagerView) findViewById(R.id.vp_share_resolvers);
        copyLinkButton = (Button) findViewById(R.id.btn_copy_link_url);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(mClick);
        copyLinkButton.setOnClickListener(mClick);
        setCanceledOnTouchOutside(true);
        // Passing null clears any cancel or dismiss listener already set on the dialog.
        setOnCancelListener(null);
        setOnDismissListener(null);
        // The first build has no queried apps yet, so its pages hold only the fixed share types.
        refreshAdapter();
    }

    private int getLayout() {
        return orientationPL ? R.layout.dialog_share : R.layout.dialog_share_landscape;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Rebuilds every page, because the showAll flag changes which resolve infos survive the
     * filter.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        refreshAdapter();
    }

    /**
     * One adapter is created lazily and reused. Each refresh replaces its data and hands it to the
     * pager again.
     */
    private void refreshAdapter() {
        if (mAdapter == null)
            mAdapter = new TabSharePagerAdapter(getContext());

        if (tabPagerView != null) {
            // Java evaluates arguments left to right, so filterResolveInfos updates hasSinaWeibo
            // before getShareTypes reads it.
            mAdapter.setData(filterResolveInfos(resolveInfos, showAll), getShareTypes());
            tabPagerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void show() {
        super.show();
        // Every show starts in the collapsed state, even if an earlier showing was expanded.
        setShowAll(false);
    }

    /**
     * Sorts entries into buckets by activity name or package. For example, [ShareImgUI, ownApp.A,
     * other.X, weibo] with showAll false gives [ownApp.A, null] and hasSinaWeibo true. With
     * showAll true the same input gives [ownApp.A, other.X]. The QQ and Weibo buckets are never
     * returned.
     */
    private List<ResolveInfo> filterResolveInfos(List<ResolveInfo> infos, boolean showAll) {
        // On an empty input the early return leaves hasSinaWeibo at its previous value.
        if (ArrayUtils2.isEmpty(infos)) return infos;
        List<ResolveInfo> wxResolveInfo = new ArrayList<ResolveInfo>();
        List<ResolveInfo> appResolveInfo = new ArrayList<ResolveInfo>();
        List<ResolveInfo> qqResolveInfo = new ArrayList<ResolveInfo>();
        List<ResolveInfo> sinaResolveInfo = new ArrayList<ResolveInfo>();
        List<ResolveInfo> otherResolveInfo = new ArrayList<ResolveInfo>();

        for (ResolveInfo info : infos) {
            if (WECHAT_SHARE_IMG_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)
                    || WECHAT_TIMELINE_ACTIVITY.equalsIgnoreCase(info.activityInfo.name)) {
                wxResolveInfo.add(info);
            } else if (HwFansApplication.getContext().getPackageName().equals(info.activityInfo.packageName)) {
                appResolveInfo.add(info);
            } else if (QQ_PACKAGE.equals(info.activityInfo.packageName)) {
                qqResolveInfo.add(info);
            } else if (WEIBO_PACKAGE.equals(info.activityInfo.packageName)) {
                sinaResolveInfo.add(info);
            } else {
                otherResolveInfo.add(info);
            }
        }
        if (showAll) {
            // Inserting at index 0 keeps this app's own activities ahead of the other apps.
            otherResolveInfo.addAll(0, appResolveInfo);
        } else {
            otherResolveInfo.clear();
            otherResolveInfo.addAll(0, appResolveInfo);
            // The null entry becomes the "show more" cell; ShareItemHolder.bind sends null to
            // bindResolveInfo.
            otherResolveInfo.add(null);
        }
        hasSinaWeibo = sinaResolveInfo.size() > 0;
        return otherResolveInfo;
    }

    /**
     * The order is fixed: the two WECHAT entries always come first, then QQ if the helper reports
     * it installed, then Weibo if the filter saw its package.
     */
    private List<ShareType> getShareTypes() {
        List<ShareType> types = new ArrayList<ShareType>();
        types.add(ShareType.SHARE_WEIXIN_FRIEND);
        types.add(ShareType.SHARE_WEIXIN);
        if (QQShareHelper.getInstance(mActivity).isInstalled(mActivity)) {
            types.add(ShareType.SHARE_QQ);
        }
        if (hasSinaWeibo) {
            types.add(ShareType.SHARE_WEIBO);
        }

        return types;
    }

    /**
     * The query intent is built from the title, while shareViaApp later builds its launch intent
     * from mDescription.
     */
    private void setShareData(String title, String shareUrl, String description) {
        this.mTitle = title;
        this.shareUrl = shareUrl;
        this.mDescription = description;

        Intent intent2Target = DeviceUtils.createShareIntent(mTitle);
        resolveInfos = DeviceUtils.queryShareActivities(intent2Target);
        refreshAdapter();
    }

    /**
     * One pager page. Its grid width follows the dialog's columnCount, so portrait pages have 3
     * columns and landscape pages have 6.
     */
    public class SharePageHolder extends TabPagerView.Holder {

        public GridView gridView;

        public ShareGridAdapter adapter;

        public SharePageHolder(int viewType, Context context, ViewGroup parent) {
            super(viewType, context, LayoutInflater.from(context).inflate(R.layout.item_pager_gride, parent, false));
            gridView = (GridView) itemView.findViewById(R.id.gridview);
            gridView.setNumColumns(columnCount);
        }

        /**
         * Each bind makes a fresh grid adapter for that page's group.
         */
        public void bindGroup(ShareGroup group, int index) {
            adapter = new ShareGridAdapter(group, index);
            gridView.setAdapter(adapter);
        }

        /**
         * Positions list the group's share types first and then its resolve infos. With 2 types
         * and 4 infos, getCount is 6 and position 3 returns resolveInfos.get(1).
         */
        public class ShareGridAdapter extends BaseAdapter {

            public ShareGroup group;
            public int pageIndex;

            public ShareGridAdapter(ShareGroup group, int pageIndex) {
                this.group = group;
                this.pageIndex = pageIndex;
            }

            @Override
            public int getCount() {
                // Either list of a group can be null, because updateItems leaves a kind unset when
                // the page holds none of it.
                return ArrayUtils2.size(group.shareTypes) + ArrayUtils2.size(group.resolveInfos);
            }

            @Override
            public Object getItem(int position) {
                int n = ArrayUtils2.size(group.shareTypes);
                if (position < n) {
                    return group.shareTypes.get(0 + position);
                } else {
                    return group.resolveInfos.get(position - n);
                }
            }

            @Override
            public long getItemId(int position) {
                // Every item reports id 0, so nothing here can rely on item ids.
                return 0;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ShareItemHolder holder = null;
                if (convertView == null) {
                    holder = new ShareItemHolder(parent);
                    convertView = holder.itemView;
                } else {
                    // Recycled cells find their holder through the tag that the ShareItemHolder
                    // constructor sets.
                    holder = (ShareItemHolder) convertView.getTag();
                }
                holder.bind(getItem(position), pageIndex);

                return convertView;
            }
        }
    }

    /**
     * One page's slice of cells. Non-null lists are subList views over the adapter's lists, so
     * they depend on those lists staying unchanged.
     */
    public class ShareGroup {
        public final List<ShareType> shareTypes;
        public final List<ResolveInfo> resolveInfos;

        public ShareGroup(List<ShareType> shareTypes, List<ResolveInfo> resolveInfos) {
            this.shareTypes = shareTypes;
            this.resolveInfos = resolveInfos;
        }


    }

    public class TabSharePagerAdapter extends TabPagerView.BaseTabsAdapter {

        public static final int VIEW_TYPE_SHARE_PAGE = 1;

        public List<ResolveInfo> resolveInfoList = new ArrayList<ResolveInfo>();
        public List<ShareType> shareTypeList = new ArrayList<ShareType>();

        public List<ShareGroup> groups = new ArrayList<ShareGroup>();

        public TabSharePagerAdapter(Context context) {
            super(context);
        }

        /**
         * Fills each page with share types first and then resolve infos. With 4 types, 3 infos and
         * pageSize 6, page one gets types 0-3 and infos 0-1. Page two gets a null types list and
         * info 2.
         */
        @Override
        public void updateItems() {

            groups = new ArrayList<ShareGroup>();

            int totalShareTypes = ArrayUtils2.size(shareTypeList);
            int totalCount = ArrayUtils2.size(shareTypeList) + ArrayUtils2.size(resolveInfoList);

            // 每页先放分享类型，再用应用补满
            for (int i = 0; i < totalCount; ) {
                int nextNCount = i + pageSize;
                List<ShareType> shareTypes = null;
                List<ResolveInfo> resolveInfos = null;
                if (i < totalShareTypes) {
                    // toIndex is capped at totalShareTypes, so a page never takes resolve infos
                    // through this branch.
                    int toIndex = Math.min(i + pageSize, totalShareTypes);
                    shareTypes = shareTypeList.subList(i, toIndex);
                    i = toIndex;
                }
                // Runs only if the page still has room; when the share types end exactly on a page
                // boundary, that page's resolveInfos stay null.
                if (i < nextNCount) {
                    int toIndex = Math.min(nextNCount, totalCount);
                    // Subtracting totalShareTypes turns positions in the combined list into
                    // indexes in resolveInfoList.
                    resolveInfos = resolveInfoList.subList(i - totalShareTypes, toIndex - totalShareTypes);
                    i = toIndex;
                }
                groups.add(new ShareGroup(shareTypes, resolveInfos));
            }
        }

        @Override
        public void ensureTabs() {
            int min = getCount();
            while (tabs.size() < min) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_tabs_points_share, null);
                tabs.add(view);
            }
        }

        @Override
        public void bindItem(ViewGroup container, int posion, TabPagerView.Holder holder) {
            SharePageHolder sharePageHolder = (SharePageHolder) holder;
            sharePageHolder.bindGroup(groups.get(posion), posion);
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_SHARE_PAGE;
        }

        @Override
        public TabPagerView.Holder createHolder(ViewGroup parent, int viewType) {
            return new SharePageHolder(VIEW_TYPE_SHARE_PAGE, mContext, parent);
        }

        /**
         * Copies into fresh lists, so null or empty arguments become empty lists and later changes
         * to the caller's lists do not reach the groups. updateItems then rebuilds the pages.
         */
        public void setData(List<ResolveInfo> resolveInfos, List<ShareType> shareTypes) {
            this.resolveInfoList = new ArrayList<ResolveInfo>();
            if (!ArrayUtils2.isEmpty(resolveInfos)) {
                this.resolveInfoList.addAll(resolveInfos);
            }
            this.shareTypeList = new ArrayList<ShareType>();
            if (!ArrayUtils2.isEmpty(shareTypes)) {
                this.shareTypeList.addAll(shareTypes);
            }
            updateItems();
        }
    }


    /**
     * One grid cell. At most one of shareType and info is non-null, and both are null for the
     * "show more" cell. The tag links the view back to this holder for recycling and for the
     * listeners.
     */
    public class ShareItemHolder {

        public final ShareDialog dialog = ShareDialog.this;
        public View itemView;
        /**
         * Holds the page index passed to bind, not the cell's position in the grid.
         */
        public int position;

        public ImageView imageView;
        public TextView textView;

        public ShareType shareType;
        public ResolveInfo info;

        public ShareItemHolder(ViewGroup parent) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);

            imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            textView = (TextView) itemView.findViewById(R.id.tv_label);
            itemView.setTag(this);
            itemView.setOnClickListener(mClick);
            itemView.setOnLongClickListener(longClickListener);
        }

        private int getLayout() {
            return orientationPL ? R.layout.item_dialog_app : R.layout.item_dialog_app_landscape;
        }

        /**
         * Only non-null ShareType objects go to bindShareType. Null and ResolveInfo items both go
         * to bindResolveInfo.
         */
        public void bind(Object shareTypeOrInfo, int page) {
            this.position = page;
            if (shareTypeOrInfo == null)
                bindResolveInfo(null);
            else if (shareTypeOrInfo instanceof ShareType) {
                bindShareType(((ShareType) shareTypeOrInfo));
            } else {
                bindResolveInfo((ResolveInfo) shareTypeOrInfo);
            }
        }

        public View.OnLongClickListener longClickListener = new AppDetailsLongClickListener(this);

        private void bindShareType(ShareType shareType) {

            // Clearing info keeps a recycled cell from still carrying the app entry from its last
            // bind.
            info = null;
            this.shareType = shareType;
            if (this.shareType != null) {
                imageView.setImageResource(shareType.iconRes);
                textView.setText(shareType.label);
            } else {
                imageView.setImageResource(R.mipmap.icon_ac_more);
                textView.setText(R.string.show_more);
            }
        }

        private void bindResolveInfo(ResolveInfo info) {
            // Clearing shareType keeps a recycled cell from still carrying the share type from its
            // last bind.
            shareType = null;
            this.info = info;

            if (this.info != null) {
                // Weibo entries take a fixed label and icon instead of those loaded from the
                // package manager.
                if (WEIBO_PACKAGE.equals(this.info.activityInfo.packageName)) {
                    textView.setText(R.string.other_app_name_sina);
                    imageView.setImageResource(R.mipmap.icon_sina);
                } else {
                    Drawable drawable = this.info.loadIcon(packageManager);
                    SoftReference<Drawable> reference = new SoftReference<Drawable>(drawable);
                    // The icon is applied only if it was still available; otherwise the recycled
                    // cell keeps its previous image.
                    if (reference.get() != null) {
                        imageView.setImageDrawable(reference.get());
                    }
                    textView.setText(this.info.loadLabel(packageManager));
                }
            } else {
                // A null info is the "show more" placeholder added by filterResolveInfos.
                imageView.setImageResource(R.drawable.icon_share_more);
                textView.setText(R.string.show_more);
            }

        }

        public View.OnClickListener mClick = new ShareItemClickListener(this);

        /**
         * Needs a non-null info, since buildIntent reads its activityInfo. Success is reported
         * once startActivity returns, not when the target app finishes. A SecurityException shows
         * a toast and skips the callback.
         */
        public void shareViaApp() {
            DialogUtils.closeDialog(ShareDialog.this);
            try {
                Intent intent = buildIntent(info, DeviceUtils.createShareIntent(mDescription));
                getContext().startActivity(intent);
                if (mCallback != null) {
                    mCallback.onShareSuccess();
                }
            } catch (SecurityException s) {
                Toast.makeText(getContext(), "Unable to share", Toast.LENGTH_SHORT).show();
            }
        }

        public void publishToBlog() {
            // Does nothing unless the network and login check passes. In that case the dialog
            // stays open.
            if (ViewUtils.checkNetAndLogin(null, true)) {
                Intent intent = BlogPublishActivity.newShareIntent(getContext(), PublishType.Type.MODE_NORMAL,
                        DeviceUtils.createPublishContent(mDescription));
                DialogUtils.closeDialog(ShareDialog.this);
                // A SecurityException here is caught without any message, and onShareSuccess is
                // skipped.
                try {
                    getContext().startActivity(intent);
                    if (mCallback != null) {
                        mCallback.onShareSuccess();
                    }
                } catch (SecurityException s) {
                }
            }
        }

        /**
         * Copies the share intent and aims it at the chosen app's package and activity class, so
         * no chooser appears.
         */
        private Intent buildIntent(ResolveInfo info, Intent intent2Target) {
            Intent intent = new Intent(intent2Target);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            ComponentName cn = new ComponentName(info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name);
            intent.setComponent(cn);
            return intent;
        }

    }



    /**
     * Replaces the stored share data with values for the chosen target. When no callback is set,
     * the fields keep their values from newInstance.
     */
    public void fillShareData(ShareType shareType, ResolveInfo info) {
        ShareCallback shareCallback = mCallback;
        if (shareCallback != null) {
            mTitle = shareCallback.getTitle(shareType, info);
            shareUrl = shareCallback.getShareUrl();
            mDescription = shareCallback.getDescription(shareType, info);
            mThumbUrl = shareCallback.getThumbUrl(shareType, info);
            mAuthor = shareCallback.getAuthor();
        }
    }



    /**
     * Delegates with portrait set to true, so the dialog uses the 3 x 2 grid.
     */
    public static ShareDialog newInstance(Activity activity, @Required ShareCallback shareCallback) {
        return newInstance(activity, shareCallback, true);
    }

    /**
     * 初始化
     *
     * @param portrait 竖屏还是横屏
     */
    public static ShareDialog newInstance(Activity activity, @Required ShareCallback shareCallback, boolean portrait) {
        // On first launch this opens the agreement screen and returns null without building a
        // dialog, so callers must check for null.
        if (ScreenUtils.isFirstIn()) {
            HwFansApplication.getContext().startActivity(SplashActivity.createAgreementIntent(HwFansApplication.getContext()));
            return null;
        }
        ShareDialog dialog = new ShareDialog(activity, portrait);
        dialog.mCallback = shareCallback;
        // Null type and info ask the callback for target-independent defaults.
        dialog.mThumbUrl = shareCallback.getThumbUrl(null, null);
        dialog.setShareData(shareCallback.getTitle(null, null), shareCallback.getShareUrl(), shareCallback.getDescription(null, null));
        // Only a BaseActivity gets the ShareDismissCallback listener; other activities get no such
        // hook.
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.addCreateListener(new ShareDismissCallback(dialog));
        }
        return dialog;
    }

    /**
     * A fixed share target with its own label and icon. shareTo dispatches on mType alone.
     */
    public static class ShareType {
        public final String mPackageName;
        public final int mType;
        public final String label;
        public final int iconRes;

        public static final int TYPE_WEIXIN_FRIEND = 1;
        public static final int TYPE_WEIXIN = 2;
        public static final int TYPE_QQ = 3;
        public static final int TYPE_WEIBO = 4;

        /**
         * These run when the class is first loaded and read strings through the application
         * context, so that context must already exist.
         */
        public final static ShareType SHARE_WEIXIN_FRIEND = createShareType(TYPE_WEIXIN_FRIEND);
        public final static ShareType SHARE_WEIXIN = createShareType(TYPE_WEIXIN);
        public final static ShareType SHARE_WEIBO = createShareType(TYPE_WEIBO);
        public final static ShareType SHARE_QQ = createShareType(TYPE_QQ);

        public ShareType(int type, String label, int iconRes, String pn) {
            this.mType = type;
            this.label = label;
            this.iconRes = iconRes;
            this.mPackageName = pn;
        }

        /**
         * An unknown type falls through the switch and returns null.
         */
        public static ShareType createShareType(int type) {
            ShareType shareType = null;
            Context context = HwFansApplication.getContext();
            switch (type) {
                case TYPE_WEIXIN_FRIEND:
                    shareType = new ShareType(type, context.getString(R.string.share_to_weixin_friend), R.mipmap.icon_share_weixin, WECHAT_PACKAGE);
                    break;
                case TYPE_WEIXIN:
                    shareType = new ShareType(type, context.getString(R.string.share_to_weixin), R.mipmap.icon_share_weixin_friends, WEIBO_PACKAGE);
                    break;
                case TYPE_QQ:
                    shareType = new ShareType(type, context.getString(R.string.share_to_qq), R.mipmap.icon_share_qq, QQ_PACKAGE);
                    break;
                case TYPE_WEIBO:
                    shareType = new ShareType(type, context.getString(R.string.other_app_name_sina), R.mipmap.icon_sina, WECHAT_PACKAGE);
                    break;

            }
            return shareType;
        }

        /**
         * Sends the data to the helper for mType. TYPE_WEIXIN passes true and TYPE_WEIXIN_FRIEND
         * passes false to ShareImageSaver.share. It returns true after handing off a known type
         * and false for any other type.
         */
        public boolean shareTo(Activity activity, String title, String description, String thumbUrl, String shareUrl,
                               ShareDialog.ShareCallback callback) {
            switch (mType) {
                case TYPE_WEIXIN:
                    ShareImageSaver.share(activity.getApplicationContext(), true, title, description, thumbUrl, shareUrl,
                            callback);
                    return true;
                case TYPE_WEIXIN_FRIEND:
                    ShareImageSaver.share(activity.getApplicationContext(), false, title, description, thumbUrl, shareUrl,
                            callback);
                    return true;
                case TYPE_QQ:
                    QQShareHelper.share(activity, title, shareUrl, description, thumbUrl, callback);
                    return true;
                case TYPE_WEIBO:
                    WeiboShareHelper.shareWithImage(activity, title, description, shareUrl, thumbUrl, callback);
                    return true;
            }
            return false;
        }


    }

}
