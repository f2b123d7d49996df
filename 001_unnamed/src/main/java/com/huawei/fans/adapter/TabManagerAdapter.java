/*
 * Shows plugins in a list with each one's name and an icon chosen by its type, and launches
 * fragment plugins when their icon is tapped. getView reuses rows through a ViewHolder stored as
 * the row tag. createViewHolder runs once per inflated row, fillViewHolder runs on every bind, and
 * a new click listener is attached each time so it captures the current position. Icons come from
 * a cached PNG in the plugin's APK directory for fragment plugins, from the activity resolved for
 * an app plugin's first intent, or from the launcher icon as a fallback.
 */
package com.huawei.fans.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.common.Constants;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.model.AppPluginInfo;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabManagerAdapter extends ArrayAdapter<PluginInfo> {

    /**
     * The same list is handed to the superclass, so getItem and this field see the same entries.
     */
    List<PluginInfo> mPluginList = null;

    private LayoutInflater mInflater;

    private int mResource;

    /**
     * Resolves app plugin intents to activities and loads their icons.
     */
    PackageManager manager;

    Context mContext;

    public TabManagerAdapter(Context context, int resource, List<PluginInfo> objects) {

        super(context, resource, objects);

        mPluginList = objects;

        mResource = resource;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        manager = context.getPackageManager();

        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PluginInfo item = mPluginList.get(position);

        ViewHolder viewHolder;

        // A new row gets a holder stored in its tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, parent, false);

            viewHolder = createViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        fillViewHolder(viewHolder, convertView, item);

        // Set on every bind, replacing the previous listener, so a recycled row always acts on its
        // current item.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {

                FansLog.v("onClick add  " + item.getName());

                PluginInfo plugin = getItem(position);

                // type 1 is a fragment plugin
                if (1 == plugin.getType()) {
                    FansLog.v("FragmentPlug position " + position);
                    List<FragmentInfo> fragmentList = plugin.getFragmentList();
                    if (fragmentList != null && fragmentList.size() > 0) {
                        FragmentInfo fragment = fragmentList.get(0);
                        if (fragment != null) {
                            FansLog.v("FragmentPluginInfo data  " + fragment.toString());

                            Intent intent = PluginUtils.getPluginIntent(fragment.getId());

                            FansLog.v("FragmentPluginInfo intent  " + intent.toString());

                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    FansLog.e(" plugin is not FragmentPlug");
                }

            }

        });

        return convertView;

    }

    /**
     * Looks up the row's views once; the update marker is always made visible and each row gets a
     * minimum height of 100 pixels.
     */
    protected ViewHolder createViewHolder(View convertView) {

        ViewHolder holder = new ViewHolder();

        holder.image = (ImageView) convertView.findViewById(R.id.icon_plugin);

        holder.name = (TextView) convertView.findViewById(R.id.name_plugin);

        holder.updateImg = (ImageView) convertView.findViewById(R.id.update_plugin_img);

        holder.updateImg.setVisibility(View.VISIBLE);

        convertView.setMinimumHeight(100);

        return holder;
    }

    protected void fillViewHolder(ViewHolder viewHolder, View convertView, PluginInfo plugin) {

        ViewHolder holder = viewHolder;

        plugin.getIcon();

        // plugin types: 1 fragment, 2 web, 3 application
        switch (plugin.getType()) {
            // Type values other than 1, 2 and 3 match no case and leave the image view unchanged.
            case 1: {
                String iconPath = PluginUtils.getApkDir(mContext, plugin).getAbsolutePath();
                FansLog.v("Fragment Apk iconPath " + iconPath);
                // The icon file is named by the plugin file's MD5 plus .png and sits in the
                // directory PluginUtils gives for the plugin's APK.
                String iconName = plugin.getFile().getMd5() + ".png";
                File iconFile = new File(iconPath, iconName);
                FansLog.v(" iconName  " + iconFile.getAbsolutePath());
                holder.image.destroyDrawingCache();
                if (iconFile.exists()) {
                    // RGB_565 uses two bytes per pixel with no alpha channel, and the purgeable
                    // and input-shareable flags let the system reclaim the decoded pixel memory.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inPurgeable = true;
                    opts.inInputShareable = true;
                    holder.image.setImageBitmap(BitmapFactory.decodeFile(
                            iconFile.getAbsolutePath(), opts));
                    FansLog.v(" iconFile.exists ");
                } else {
                    holder.image.setImageResource(R.drawable.ic_launcher);
                    FansLog.v(" iconFile not exists ");
                }
            }
                break;
            case 2: {
                FansLog.v("Web Plugin Default");
                holder.image.setImageResource(R.drawable.ic_launcher);
            }

                break;
            case 3: {
                // A plugin with this id gets the default icon with no intent lookup.
                if ("moreexciting".equalsIgnoreCase(plugin.getId())) {
                    holder.image.setImageResource(R.drawable.ic_launcher);
                } else {

                    // Type 3 items are treated as AppPluginInfo. Their intents string is parsed as
                    // a JSON array whose first object holds a URI under the key fun0.
                    String url = ((AppPluginInfo) plugin).getIntents();
                    FansLog.v("get AppPlugin Intentlist " + url);

                    FansLog.v("get AppPluginIcon " + plugin.getName());
                    try {
                        org.json.JSONArray funArray = new JSONArray(url);
                        org.json.JSONObject obj = (org.json.JSONObject) funArray.get(0);
                        // The URI goes through Constants.filitUrlScheme before it is parsed into
                        // an Intent.
                        Intent in = Intent.parseUri(
                                Constants.filitUrlScheme(obj.getString("fun0")), 0);
                        FansLog.v("AppPluginIcon Intent " + in.toString());

                        List<ResolveInfo> resolveInfos = manager.queryIntentActivities(in, 65536);
                        FansLog.v("resolveInfos size " + resolveInfos.size());

                        // The icon of the first matching activity is shown; no match, bad JSON or
                        // a bad URI falls back to the launcher icon.
                        if (resolveInfos.size() > 0) {
                            Drawable icon = resolveInfos.get(0).loadIcon(manager);
                            holder.image.setImageDrawable(icon);
                        } else {
                            holder.image.setImageResource(R.drawable.ic_launcher);
                        }

                    } catch (URISyntaxException e) {
                        FansLog.e("fillViewHolder URISyntaxException ");
                        holder.image.setImageResource(R.drawable.ic_launcher);
                    } catch (JSONException e) {
                        FansLog.e("fillViewHolder JSONException ");
                        holder.image.setImageResource(R.drawable.ic_launcher);
                    }
                }
            }

                break;
        }

        // The name is set for every type after the icon has been handled.
        String name = plugin.getName();

        holder.name.setText(name);

    }

    /**
     * Redraws the rows after the caller has changed the underlying plugin list.
     */
    public void refreshUI() {
        notifyDataSetChanged();
    }

    /**
     * Holds a row's views so binding avoids repeated lookups; each instance is stored as its row's
     * tag.
     */
    static class ViewHolder {

        public ImageView image;

        public TextView name;

        public ImageView updateImg;

    }

}
