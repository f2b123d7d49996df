/*
 * Drives a grid of plugin tiles backed by the shared list mPluginlList. Each getView call inflates
 * a new tile, sets its height from the screen width (smaller in edit mode) and fills in the name
 * and icon. The last entry is left unfilled, and in edit mode it is dimmed and disabled. Drag code
 * calls exchange, setRemove, remove and setVisible to reorder, mark or hide entries, then
 * updatePluginsPositionToDB stores each entry's index as its position. Icons are read from files
 * in the plugin's APK directory and downloaded through the application when missing. setActivity
 * must run before showPluginManageDialog, whose dialog is built on mActivity.
 */
package com.huawei.fans.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.activity.AppManagementActivity;
import com.huawei.fans.common.Constants;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.utils.SelectorUtil;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.model.AppPluginInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Set through setShowDropItem; while true, getView skips the one-time blanking of the tile at
     * holdPosition after an exchange.
     */
    private boolean isItemShow = false;
    /**
     * Raised by exchange and cleared by the first getView call that blanks holdPosition, so the
     * blanking happens only once.
     */
    private boolean isChanged = false;
    /**
     * Held by reference, so exchange, remove and addItem change the caller's list as well.
     */
    public List<PluginInfo> mPluginlList;
    /**
     * When false, getView draws the last tile with an empty name.
     */
    boolean isVisible = true;
    /**
     * -1 means no entry is marked; otherwise getView blanks that tile's name and remove() deletes
     * the entry at this index.
     */
    public int removePosition = -1;
    AppPluginManager mAppPluginManager = null;
    HwFansApplication mApp = null;
    boolean mIsEditMode = false;

    /**
     * Tile heights, worked out once in the constructor and chosen in getView by mIsEditMode.
     */
    private int mPluginViewHeight = 0;
    private int mEditPluginViewHeight = 0;

    PackageManager manager;
    private Handler mHandler;

    public DragAdapter(Context context, List<PluginInfo> pluginlList, Handler handler) {
        this.mContext = context;
        this.mApp = HwFansApplication.getInstance();
        this.mAppPluginManager = new AppPluginManager(mApp);
        this.mPluginlList = pluginlList;
        this.manager = context.getPackageManager();
        this.mHandler = handler;
        // Example: on a screen 1080 px wide where 20 dp is 60 px, normal tiles are 360 px high and
        // edit-mode tiles are (1080 - 60) / 3 = 340 px.
        mPluginViewHeight = FansCommon.getScreenWidth(mContext) / 3;
        mEditPluginViewHeight = (int) ((FansCommon.getScreenWidth(mContext)
                - FansCommon.dip2px(mContext, 20.0F)) / 3.0);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no tiles.
        if (mPluginlList == null) {
            return 0;
        } else {
            return mPluginlList.size();
        }
    }

    private Activity mActivity;

    /**
     * Casts to AppManagementActivity and replaces the handler passed to the constructor, so any
     * other Activity type throws ClassCastException here.
     */
    public void setActivity(Activity act) {
        this.mActivity = act;
        this.mHandler = ((AppManagementActivity) mActivity).getHandler();
    }

    @Override
    public PluginInfo getItem(int position) {
        // Null for a null or empty list; a position outside the list still throws from List.get.
        return (mPluginlList == null || mPluginlList.size() == 0) ? null : mPluginlList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes when exchange moves it.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // convertView is ignored and a new tile is inflated on every call, so the holder set as
        // the tag is never read back in this class.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fans_plugin_item, null);
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.plugin_item_container);
        int pluginHeight = mPluginViewHeight;
        if (!mIsEditMode) {
            pluginHeight = mPluginViewHeight;
        } else {
            pluginHeight = mEditPluginViewHeight;
        }
        // Reuses the inflated params when they exist so only the height changes; otherwise builds
        // full-width params with the chosen height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pluginHeight);
        } else {
            lp.height = pluginHeight;
        }

        llContainer.setLayoutParams(lp);

        viewHolder = new ViewHolder();
        viewHolder.name = (TextView) view.findViewById(R.id.name_plugin);
        viewHolder.image = (ImageView) view.findViewById(R.id.icon_plugin);
        viewHolder.updateImage = (ImageView) view.findViewById(R.id.update_plugin_img);

        view.setTag(viewHolder);

        PluginInfo plugin = getItem(position);
        // Stays 0 when there is no plugin, which shows no update badge.
        int installed = 0;
        if (plugin != null) {
            installed = plugin.getInstalled();
        }
        // Both switches show the update badge only for status 2; they differ only in that status 1
        // is logged for positions from 3 onward.
        if (position < 3) {
            switch (installed) {
                case 0:
                case 1:
                    break;
                case 2:
                    viewHolder.updateImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    FansLog.v(" installed " + installed);
                    break;
            }
        } else {
            switch (installed) {
                case 0:
                    break;
                case 2:
                    viewHolder.updateImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    FansLog.v(" installed " + installed);
                    break;
            }
        }

        // common plugin
        if (position < mPluginlList.size() - 1) {
            fillViewHolder(viewHolder, plugin);
        }

        // Blanks the tile that received the dragged entry on the first redraw after exchange,
        // unless the drop item is being shown.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            viewHolder.name.setText("");
            viewHolder.name.setSelected(true);
            viewHolder.name.setEnabled(true);
            viewHolder.image.setSelected(true);
            viewHolder.image.setEnabled(true);
            isChanged = false;
        }
        // While the last entry is hidden, its tile is drawn with an empty name and selected state.
        if (!isVisible && (position == mPluginlList.size() - 1)) {
            viewHolder.name.setText("");
            viewHolder.name.setSelected(true);
            viewHolder.name.setEnabled(true);
            viewHolder.image.setSelected(true);
            viewHolder.image.setEnabled(true);
        }
        // A tile marked through setRemove loses its name until remove() deletes it.
        if (removePosition == position) {
            viewHolder.name.setText("");
        }

        // the last plugin is more plugin
        FansLog.v(" getView mIsEditMode " + mIsEditMode + " position " + position);
        if (mIsEditMode) {

            // In edit mode the last tile cannot be clicked or pressed and is half transparent.
            if (position == mPluginlList.size() - 1) {
                view.setEnabled(false);
                view.setPressed(false);
                view.setClickable(false);
                view.setAlpha(0.5f);
            }

            view.setBackgroundResource(R.drawable.card);
        }
        return view;
    }

    public void addItem(PluginInfo channel) {
        // The new entry goes to the end of the list, the position getView leaves unfilled.
        mPluginlList.add(channel);
        notifyDataSetChanged();
    }

    private int holdPosition;

    /**
     * Swaps the two entries in place and records endPosition so the next getView can blank that
     * tile once; an index outside the list throws.
     */
    public void exchange(int startPostion, int endPosition) {
        FansLog.v("exchange");
        holdPosition = endPosition;
        FansLog.v("startPostion=" + startPostion + ";endPosition=" + endPosition);
        PluginInfo dragItem = mPluginlList.get(startPostion);
        mPluginlList.set(startPostion, mPluginlList.get(endPosition));
        mPluginlList.set(endPosition, dragItem);
        isChanged = true;
        notifyDataSetChanged();
    }

    public List<PluginInfo> getPluginlList() {
        return mPluginlList;
    }

    /**
     * Only marks the entry and redraws; the list is unchanged until remove() is called.
     */
    public void setRemove(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    /**
     * setRemove must have marked a valid index first, because the -1 default is not a valid list
     * index.
     */
    public void remove() {
        mPluginlList.remove(removePosition);
        removePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying observers, so the caller must request a redraw.
     */
    public void setListDate(List<PluginInfo> list) {
        mPluginlList = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visibility) {
        isVisible = visibility;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    static class ViewHolder {
        public ImageView image;
        public TextView name;
        public ImageView updateImage;
    }

    /**
     * Numbers the entries 0..n-1 in their current order, the last entry included, and saves the
     * whole list in one call.
     */
    public void updatePluginsPositionToDB() {
        FansLog.v("updatePluginsPositionToDB ");

        List<PluginInfo> installPlugins = getPluginlList();

        int len = installPlugins.size();
        for (int index = 0; index < len; index++) {
            installPlugins.get(index).setPosition(index);
        }

        mAppPluginManager.updatePluginsToDB(installPlugins);
    }

    public void showFunctionDialog() {
    }

    /**
     * The plugin that the open dialog acts on; showPluginManageDialog sets it and the click
     * listener reads it, so opening another dialog replaces it.
     */
    PluginInfo plugin;

    /**
     * Example: status 2 with type 1 gives uninstall, update, detail; status 2 with type 4 gives
     * detail only; any status other than 1 or 2 gives install, detail.
     */
    private String[] getItemMenuText(int position) {
        PluginInfo plugins = getItem(position);
        if (plugins == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        int installStatus = plugins.getInstalled();
        int type = plugins.getType();
        // already install
        if (installStatus == 1) {
            // we only can delete type common plugin
            if (type == 1) {
                list.add(mContext.getString(R.string.plugin_uninstall));
            }
            // need update
        } else if (installStatus == 2) {
            // we only can delete type common plugin
            if (type == 1) {
                list.add(mContext.getString(R.string.plugin_uninstall));
            }
            // plugins of type 2 and 4 cannot be updated
            if (type != 4 && type != 2) {
                list.add(mContext.getString(R.string.plugin_update));
            }

        } else {
            list.add(mContext.getString(R.string.plugin_install));
        }
        // Detail is always offered and always comes last.
        list.add(mContext.getString(R.string.plugin_detail));

        return list.toArray(new String[0]);
    }

    public void showPluginManageDialog(final int position) {
        FansLog.v("showPluginManageDialog position " + position);
        // The last tile opens no dialog.
        if (position != getCount() - 1) {
            plugin = getItem(position);
            if (plugin != null) {
                FansLog.v(" plugin name " + plugin.getName());
                final String[] menuTitle = getItemMenuText(position);

                if (menuTitle != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setItems(menuTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FansLog.v("onItemClick menuTitle " + menuTitle[which]);
                            // The chosen label is matched to its action by comparing the text,
                            // ignoring case, with the resource strings, so the labels must stay
                            // distinct.
                            if (menuTitle[which]
                                    .equalsIgnoreCase(mContext
                                            .getString(R.string.plugin_uninstall))) {
                                // Uninstall removes the plugin's files, sets its status to 0,
                                // saves that one record and redraws so the badge and menu reflect
                                // the change.
                                mAppPluginManager.deletePluginFromPath(plugin);
                                plugin.setInstalled(0);
                                mAppPluginManager.updateOnePluginToDB(plugin);

                                notifyDataSetChanged();
                                Toast.makeText(
                                        mContext,
                                        mContext.getResources()
                                                .getString(R.string.uninstall_hint),
                                        Toast.LENGTH_SHORT).show();
                                FansLog.v("plugin is deleted " + plugin.getName());
                            }
                            if (menuTitle[which].equalsIgnoreCase(mContext
                                    .getString(R.string.plugin_detail))) {
                                showPluginDetail(mContext, plugin);

                                FansLog.v("plugin detail " + plugin.getName());
                            }
                            int type = plugin.getType();
                            if (menuTitle[which].equalsIgnoreCase(mContext
                                    .getString(R.string.plugin_install))) {

                                // Downloads start only for status 0 and types other than 2 and 4,
                                // through a cast of mContext to AppManagementActivity; in all
                                // other cases a toast with the plugin name is shown.
                                if ((plugin.getInstalled() == 0)
                                        && (type != 2)
                                        && (type != 4)) {
                                    ((AppManagementActivity) mContext)
                                            .startDownloadPlugin(plugin);
                                } else {
                                    Toast.makeText(
                                            mContext,
                                            mContext.getString(R.string.plugin_downloaded)
                                                    + (plugin.getName()),
                                            Toast.LENGTH_SHORT).show();
                                }

                                FansLog.v("plugin install " + plugin.getName());
                            }
                            if (menuTitle[which].equalsIgnoreCase(mContext
                                    .getString(R.string.plugin_update))) {
                                // The update path uses the same checks as install but requires
                                // status 2.
                                if ((plugin.getInstalled() == 2)
                                        && (type != 2)
                                        && (type != 4)) {
                                    ((AppManagementActivity) mContext)
                                            .startDownloadPlugin(plugin);
                                } else {
                                    Toast.makeText(
                                            mContext,
                                            mContext.getString(R.string.plugin_updated)
                                                    + (plugin.getName()),
                                            Toast.LENGTH_SHORT).show();
                                }

                                FansLog.v("plugin update " + plugin.getName());
                            }
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

    }

    /**
     * Shows the edit-mode image and the plugin's name; does nothing for a null plugin.
     */
    protected void fillEditItem(ViewHolder viewHolder, PluginInfo channelToAdd) {
        FansLog.v("fillEditItem ");

        if (channelToAdd != null) {
            viewHolder.image.setImageResource(R.drawable.edit_mode);
            viewHolder.name.setText(channelToAdd.getName());

        }

    }

    /**
     * Logs and leaves the tile empty for a null plugin; otherwise loads the icon first and then
     * sets the name.
     */
    protected void fillViewHolder(final ViewHolder viewHolder, final PluginInfo plugin) {

        FansLog.v("fillViewHolder ");

        if (plugin == null) {
            FansLog.e("plugin is null ");
            return;
        }

        loadIconViewByPlugin(plugin, viewHolder.image);

        String ns = plugin.getName();
        viewHolder.name.setText(ns);
    }

    /**
     * The icon name is the last path segment of the URL, and the pressed-state name inserts
     * "_press" before the extension. Example: ".../weather.png" gives "weather.png" and
     * "weather_press.png", and ".../icon" with no dot gives "icon_press". For a null URL or a
     * one-character URL both names stay empty.
     */
    @SuppressLint("NewApi")
    private void loadIconViewByPlugin(PluginInfo plugin, ImageView imageView) {
        String url = plugin.getIcon();
        String pressurl = plugin.getPressicon();

        FansLog.v("loadIconView url " + url);

        String iconPath = PluginUtils.getApkDir(mContext, plugin).getAbsolutePath();

        FansLog.v("Fragment Apk iconPath " + iconPath);

        String iconFileName = "";
        String iconFileName2 = "";

        if (url != null && url.length() > 1) {
            iconFileName = url.substring(url.lastIndexOf("/") + 1);

            int index = iconFileName.lastIndexOf(".");
            if (index < 0) {
                index = iconFileName.length();
            }
            iconFileName2 = iconFileName.substring(0, index) + "_press"
                    + iconFileName.substring(index);
        }

        FansLog.v(" iconName  " + iconFileName);

        File iconFile = new File(iconPath + File.separator + iconFileName);

        File iconFile2 = new File(iconPath, iconFileName2);

        imageView.destroyDrawingCache();

        // Downloads only when the file is missing, and IOException is swallowed; whatever exists
        // at the checks below decides which image is shown.
        if (!iconFile.exists()) {
            try {
                if (mApp != null) {
                    FansLog.v("mApp.downloadFile ");
                    mApp.downloadFile(url, iconFile, mHandler);
                } else {
                    FansLog.v("mApp null ");
                }
            } catch (IOException e) {
            }
        }

        if (!iconFile2.exists()) {
            try {
                if (mApp != null) {
                    FansLog.v("mApp.downloadFile ");
                    mApp.downloadFile(pressurl, iconFile2, mHandler);
                } else {
                    FansLog.v("mApp null ");
                }
            } catch (IOException e) {
            }
        }

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the decoded
        // bitmap's memory.
        if (iconFile.exists() && iconFile.isFile()) {
            FansLog.v(" iconFile.exists ");
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;

            final Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath(), opts);

            Drawable dableNoraml = new BitmapDrawable(mContext.getResources(), bitmap);
            // With a pressed-state file the background becomes a selector of normal and pressed
            // images; otherwise it is the normal image alone.
            if (iconFile2.exists() && iconFile2.isFile()) {
                BitmapFactory.Options opt2 = new BitmapFactory.Options();
                opt2.inPreferredConfig = Bitmap.Config.RGB_565;
                opt2.inPurgeable = true;
                opt2.inInputShareable = true;

                final Bitmap bitmap2 = BitmapFactory.decodeFile(iconFile2.getAbsolutePath(), opt2);
                Drawable dablePress = new BitmapDrawable(mContext.getResources(),
                        bitmap2);

                Drawable selectable = SelectorUtil.getInstance().getSelectDrable(dableNoraml,
                        dablePress);
                imageView.setBackground(selectable);

            } else {
                imageView.setBackground(dableNoraml);
            }

        } else {
            FansLog.v(" iconFile not exists ");
            // Without an icon file, an installed type-3 plugin takes the icon of the activity its
            // intent resolves to; every other plugin gets the launcher icon.
            if (plugin.getType() == 3
                    && plugin.getInstalled() == 1) {
                setInstalledAppIcon(plugin, imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_launcher);
            }
        }
    }

    /**
     * Casts the plugin to AppPluginInfo and reads its intents as a JSON array. The first object's
     * "fun0" string is passed through Constants.filitUrlScheme and then Intent.parseUri, and the
     * icon of the first matching default activity is used. A parse error is only logged, so the
     * image is left as it was.
     */
    public void setInstalledAppIcon(PluginInfo plugin, ImageView imageView) {
        FansLog.v("setInstalledAppIcon " + plugin.getId());
        String intent = ((AppPluginInfo) plugin).getIntents();

        FansLog.v("get AppPlugin Intentlist " + intent);

        FansLog.v("get AppPluginIcon " + plugin.getName());

        Intent in = null;
        JSONObject intentObj = null;
        try {

            JSONArray intentList = new JSONArray(intent);

            intentObj = (JSONObject) intentList.get(0);
            in = Intent.parseUri(Constants.filitUrlScheme(intentObj.getString("fun0")), 0);
            FansLog.v("AppPluginIcon Intent " + in.toString());

            List<ResolveInfo> resolveInfos = manager.queryIntentActivities(in,
                    PackageManager.MATCH_DEFAULT_ONLY);
            FansLog.v("resolveInfos size " + resolveInfos.size());
            if (resolveInfos.size() > 0) {
                ResolveInfo resolveInfo = resolveInfos.get(0);
                Drawable mHomeBg = resolveInfo.loadIcon(manager);
                imageView.setBackgroundDrawable(mHomeBg);
            } else {
                imageView.setImageResource(R.drawable.ic_launcher);
            }
        } catch (URISyntaxException e) {
            FansLog.e("setInstalledAppIcon URISyntaxException ");
        } catch (JSONException e) {
            FansLog.e("setInstalledAppIcon JSONException ");
        }

    }

    /**
     * The message is the detail text from AppPluginManager, and the confirm button only closes the
     * dialog.
     */
    private void showPluginDetail(Context context, PluginInfo p) {
        new AlertDialog.Builder(context).setTitle(p.getName())
                .setMessage(mAppPluginManager.getPluginDetail(p))
                .setPositiveButton(context.getString(R.string.confirm), null).show();
    }

    /**
     * @param isEditMode the edit mode to set
     */
    public void setEditMode(boolean isEditMode) {
        // Redraws so every tile switches height and the last tile's dimming follows the new mode.
        this.mIsEditMode = isEditMode;

        notifyDataSetChanged();
    }
}
