/*
 * Lets the user pick one installed app to attach to a post. The earlier choice arrives only as a
 * package name, which readEventTag wraps in a bare AppInfo. Rows are then checked by comparing
 * package names. initData starts an AppLoadTask and registers an AppLoadCallback that holds the
 * running task. AppSelectorAdapter builds rows from data: all apps when there is no keyword,
 * otherwise only apps whose name contains it. Choosing an app posts it on the bus with the
 * caller's event tag and closes the selector.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemWithIconHolder;
import com.huawei.fans.module.forum.adapter.holder.EmptyPageHolder;

import java.util.List;

import unnamed.StringUtils;
import unnamed.ListItem;
import androidx.annotation.NonNull;
import unnamed.AppLoadTask;
import unnamed.AppLoadCallback;
import unnamed.ArrayUtils2;

/**
 * 应用选择器
 *
 */
public class SelectorOfAppToPublishActivity extends BaseSingleSelectorWithSearchActivity<AppInfo> {

    /**
     * 选中的应用
     */
    public static final String EXTRA_SELECTED_APP = "selected_app_info";

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);

        // 选中项
        // Only the package name travels in the intent (AppInfo holds a Drawable); rows match by it.
        String selectedPackage = intent.getStringExtra(EXTRA_SELECTED_APP);
        // The extra is null when start was given no selected app; in that case nothing is
        // preselected.
        if (selectedPackage != null) {
            AppInfo selectedApp = new AppInfo();
            selectedApp.packageName = selectedPackage;
            // Only packageName is set on this AppInfo, so it is good for package comparison in
            // onBindViewHolder and nothing else.
            setSelectedItem(selectedApp);
        }
    }

    @Override
    public void initData() {
        // 加载应用列表
        loadApps();
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        return new AppSelectorAdapter();
    }

    @Override
    public String initTitle() {
        return HwFansApplication.getContext().getString(R.string.title_app_selector);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        // The base setup runs first, then the title comes from initTitle, the app-selector string
        // resource.
        if (this.mActionBar != null) {
            this.mActionBar.setTitle(this.initTitle());
        }
    }

    /**
     * The task runs on AsyncTask.THREAD_POOL_EXECUTOR rather than the serial default. The running
     * task is then handed, together with this activity, to an AppLoadCallback registered through
     * addCreateListener.
     */
    private void loadApps() {
        // 应用加载
        AppLoadTask loadTask = new AppLoadTask(this);

        // 执行
        AsyncTask asyncTask = loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // 回调
        this.addCreateListener(new AppLoadCallback(this, asyncTask));
    }

    @Override
    public void onItemChosen(AppInfo item) {
        // With no adapter nothing happens: no event is posted and the page stays open.
        if (getAdapter() != null) {
            // Rebinding all rows refreshes which row shows as checked.
            getAdapter().notifyDataSetChanged();

            // 更新选中
            ForumEvent<AppInfo> forumEvent = new ForumEvent<AppInfo>(getIntentEventTag()).setData(item);

            // 托付
            Event busEvent = new Event<ForumEvent>(1060867);
            // Listeners get the chosen AppInfo and the caller's tag inside a bus Event with code
            // 1060867.
            busEvent.setData(forumEvent);
            BusFactory.getBus().post(busEvent);

            // 关闭自身
            SelectorOfAppToPublishActivity.this.finish();
        }
    }

    /**
     * 启动模块
     *
     * @param from      来源
     * @param selected          选中的项
     * @param srcEventTag   发起时的事件标记
     */
    public static final void start(Context from, AppInfo selected, String srcEventTag) {
        Intent intent = new Intent(from, SelectorOfAppToPublishActivity.class);
        intent.putExtra("event_tag", srcEventTag);
        // Only the package name is sent; a null selection puts a null extra, which readEventTag
        // skips.
        intent.putExtra(EXTRA_SELECTED_APP, selected == null ? null : selected.getPackageName());
        from.startActivity(intent);
    }

    /**
     * 应用的搜索适配器
     *
     */
    private class AppSelectorAdapter extends BaseSelectorWithSearchAdapter<List<AppInfo>> {
        /**
         * 普通应用项
         */
        public static final int TYPE_APP_ITEM = 0;

        /**
         * 空页面项
         */
        public static final int TYPE_EMPTY_PAGE = 1;

        public AppSelectorAdapter() {
            super();
        }

        @Override
        public void setKeyword(String keyword) {
            // refreshItems rebuilds the rows so the list reflects the new keyword at once.
            this.keyword = keyword;

            // 重新构建
            this.refreshItems();
        }

        @Override
        public void buildItems() {
            // 检查是否为空
            boolean isEmptyKeyword = !StringUtils.isEmpty(keyword);
            // isEmptyKeyword, set just above, is true when a keyword IS present. isEmpty reports
            // that data holds no apps.
            boolean isEmpty = ArrayUtils2.isEmpty(data);

            // 是否有找到应用
            boolean found = false;

            // 不为空
            if (!isEmpty) {
                int size = ArrayUtils2.size(data);

                // With no keyword every app becomes a row. With a keyword, only apps whose name
                // contains it do, using case-sensitive String.contains: keyword "Ma" matches
                // "Maps" but not "maps".
                for (int i = 0; i < size; i++) {
                    AppInfo module = data.get(i);

                    // 词语为空
                    if (!isEmptyKeyword) {
                        mDatas.add(new ListItem(TYPE_APP_ITEM).setData(module));
                    } else {
                        // 词语不为空，按照搜索词过滤
                        boolean checkKeyword = isEmptyKeyword && module.getAppName().contains(keyword);

                        // 通过关键字的判断
                        if (checkKeyword) {
                            found = true;
                            mDatas.add(new ListItem(TYPE_APP_ITEM).setData(module));
                        }
                    }
                }
            } else {
                // With no apps loaded, the list gets a single empty-page row instead.
                mDatas.add(new ListItem(TYPE_EMPTY_PAGE));
            }

            // 空布局控制
            if (getEmptyView() != null) {
                // The empty view shows only when a keyword is set and nothing matched. For
                // example, no apps plus keyword "x" gives isEmptyKeyword true and found false, so
                // it is VISIBLE next to the empty-page row. With no keyword it is always GONE.
                getEmptyView().setVisibility(!isEmptyKeyword || found ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AbstractBaseViewHolder holder = null;

            // A view type other than the two constants leaves the holder null.
            switch (viewType) {
                case TYPE_APP_ITEM:
                    holder = new CheckableItemWithIconHolder<AppInfo>(parent);
                    break;

                case TYPE_EMPTY_PAGE:
                    holder = new EmptyPageHolder(parent);
                    break;

                default:
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            ListItem listItem = getListItem(position);

            switch (listItem.getItemType()) {
                case TYPE_APP_ITEM:
                    CheckableItemWithIconHolder<AppInfo> holder1 = (CheckableItemWithIconHolder)holder;
                    AppInfo data = (AppInfo) listItem.getData();

                    // A row is checked only when a selection exists and its package name equals
                    // the row's; app names are never compared.
                    boolean isChecked = false;

                    // 如果为空则设置为不选中
                    if (this.selected == null || !this.selected.getPackageName().equals(data.getPackageName())) {
                        isChecked = false;
                    } else {
                        isChecked = true;
                    }

                    // The row gets the app name, the current keyword and the icon, plus the
                    // activity's presenter.
                    holder1.bindIconTitleWithSubtitle(data, isChecked, data.getAppName(), keyword,
                            data.getIcon(), position, SelectorOfAppToPublishActivity.this.presenter
                    );
                    break;

                case TYPE_EMPTY_PAGE:
                    ((EmptyPageHolder) holder).showSearchEmpty();
                    break;
            }
        }
    }
}
