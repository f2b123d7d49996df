/*
 * Clickable URLSpan that draws link text in a chosen color, with or without underline, and routes
 * taps. For urls that NetworkStateHelper.isOwnSiteUrl accepts, openUrl parses the query into
 * key/value pairs and, depending on the mod value, opens a plugin screen for a thread, a plate or
 * circle, or a user; anything it cannot route opens in the in-app web activity. Other urls go to
 * the system ACTION_VIEW handler, with a toast if that fails.
 */
package com.huawei.fans.forum.ui.widget;

import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Browser;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.tep.framework.plugin.PluginHostApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.model.FragmentPluginInfo;
import com.huawei.tep.framework.plugin.model.Plugins;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FansURLSpan extends URLSpan {

    /**
     * Defaults kept by the Parcel constructor; the other constructors overwrite textColor, and
     * only the three-argument one sets underlineText.
     */
    private boolean underlineText = false;
    private int     textColor     = Color.rgb(0, 125, 255);

    public FansURLSpan(Parcel src) {
        super(src);
    }

    public FansURLSpan(String url, int textPaintColor) {
        super(url);
        this.textColor = textPaintColor;
    }

    public FansURLSpan(String url, int textPaintColor, boolean showUnderLine) {
        this(url, textPaintColor);
        this.underlineText = showUnderLine;
    }

    /**
     * A color of 0 is replaced by a fallback teal and stored back into textColor, so every later
     * draw uses the fallback as well.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        textColor = textColor == 0 ? Color.rgb(40, 192, 198) : textColor;
        ds.setColor(textColor);
        ds.setUnderlineText(underlineText);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        String url = getURL();
        openUrl(context, url);
    }

    /**
     * Does nothing for a null or empty url. Each routed branch starts its activity and returns
     * early; every own-site case that falls through (no parsable query, unknown mod, missing or
     * nonpositive id, unknown plate without the circle plugin) ends at the web activity below.
     * FLAG_ACTIVITY_NEW_TASK lets each start work when context is not an Activity.
     */
    public void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {

            if (NetworkStateHelper.isOwnSiteUrl(url)) {
                Pattern p1 = Pattern.compile("\\A\\S+\\?(((\\w+)=(\\w+)&?)+)\\z");
                Pattern p2 = Pattern.compile("(\\w+)=(\\w+)&?");
                Matcher m = p1.matcher(url);

                HashMap<String, String> params = new HashMap<String, String>();
                if (m.matches()) {
                    String p1Result = m.group(1);
                    if (p1Result != null && p1Result.length() > 0) {
                        m = p2.matcher(p1Result);
                        // Each find adds one pair and a repeated key keeps its last value; the
                        // example above yields mod=viewthread and tid=123.
                        while (m.find()) {
                            params.put(m.group(1), m.group(2));
                        }
                    }
                }

                if (!params.isEmpty()) {
                    String mod = params.get("mod");
                    if (!TextUtils.isEmpty(mod)) {
                        if ("viewthread".equalsIgnoreCase(mod)) {
                            String tid = params.get("tid");
                            if (!TextUtils.isEmpty(tid)) {
                                // An unparsable or overflowing tid leaves intTid at 0, which fails
                                // the positive check and falls through to the web activity.
                                int intTid = 0;
                                try {
                                    intTid = Integer.parseInt(tid);
                                } catch (NumberFormatException e) {
                                    // do nothing
                                }
                                if (intTid > 0) {
                                    Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                                    intent.putExtra("tid", intTid);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    return;
                                }
                            }
                        } else if ("forumdisplay".equalsIgnoreCase(mod) || "group".equalsIgnoreCase(mod)) {
                            String fid = params.get("fid");
                            if (!TextUtils.isEmpty(fid)) {
                                int intFid = 0;
                                try {
                                    intFid = Integer.parseInt(fid);
                                } catch (NumberFormatException e) {
                                    // do nothing
                                }
                                if (intFid > 0) {
                                    // A fid known to either local plate table opens the plate
                                    // detail screen; otherwise the circle topic list is used only
                                    // if that plugin is installed, and if not the url falls
                                    // through to the web activity.
                                    SubPlateInfo plateInfo = findSubPlate(context, intFid);
                                    if (plateInfo != null) {
                                        Intent intent = PluginUtils.getPluginIntent("forum.ForumPlateDetailFragment");
                                        intent.putExtra("plate_fid", intFid);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        return;
                                    } else if (isPluginInstalled(context, "fanscircle.topiclist")) {
                                        Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                                        intent.putExtra("circle_fid", intFid);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        return;
                                    }
                                }
                            }
                        } else if ("space".equalsIgnoreCase(mod)) {
                            String uid = params.get("uid");
                            if (!TextUtils.isEmpty(uid)) {
                                int intUid = 0;
                                try {
                                    intUid = Integer.parseInt(uid);
                                } catch (NumberFormatException e) {
                                    // do nothing
                                }
                                if (intUid > 0) {
                                    Intent intent = PluginUtils.getPluginIntent("hisusercenter");
                                    intent.putExtra("uid", intUid);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    return;
                                }
                            }
                        }
                    }
                }

                // Own-site fallback: the url and the app name as title go to the web activity
                // action.
                Intent intent = new Intent("huawei.intent.action.webactivity");
                intent.putExtra("url",   url);
                intent.putExtra("title", context.getString(R.string.app_name));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                try {
                    // Uri.parse does not validate, so a bad url usually surfaces from
                    // startActivity, for example when no app handles it, and is reported with the
                    // platform's bad-url string.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Tells a browser which package sent the link, so it can reuse one window for
                    // links from this app.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(android.R.string.httpErrorBadUrl), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    /**
     * Looks the fid up in the ForumPlateDBAdapter table first and queries SubPlateDbAdapter only
     * when that returns null; both are opened before the lookups and closed after, and null means
     * neither table knows the fid.
     */
    private SubPlateInfo findSubPlate(Context context, int intFid) {
        ForumPlateDBAdapter localDb = new ForumPlateDBAdapter(context);
        localDb.open();

        SubPlateDbAdapter subplateDB = new SubPlateDbAdapter(context);
        subplateDB.open();

        SubPlateInfo plateInfo = localDb.loadPlate(intFid);
        if (plateInfo == null) {
            plateInfo = subplateDB.queryById(intFid);
        }
        
        localDb.close();
        subplateDB.close();
        
        return plateInfo;
    }
    
    /**
     * True only when the host application, its plugin registry and an entry for fragmentId all
     * exist and that entry's installed flag equals 1.
     */
    public static boolean isPluginInstalled(Context context, String fragmentId) {
        PluginHostApplication application = (PluginHostApplication) PluginHostApplication.getInstance();
        if(application != null) {
            Plugins plugins = application.getPlugins();
            if(plugins != null) {
                FragmentPluginInfo pluginInfo = plugins.getPluginByFragmentId(fragmentId);
                if(pluginInfo != null && pluginInfo.getInstalled() == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
