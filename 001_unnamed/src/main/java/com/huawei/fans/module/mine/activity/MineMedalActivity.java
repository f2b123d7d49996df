/*
 * Shows a user's medals in a three-column grid, below a header with avatar, name and medal count,
 * and lets the signed-in user act on each medal through bottom dialogs. initData requests the list
 * under the tag "getmedallist". loadDataSuccess parses the reply into the medals list that the
 * adapter reads, then refreshes the header from username, avatar and total. Tapping a cell opens a
 * detail dialog, and its button leads to a "setmedal" or "setmedal_wear" POST; each successful
 * reply fetches the list again. The detail, wear and share dialogs are rebuilt on every open, and
 * the response handler reuses their views, so those dialogs must exist before a reply that touches
 * them arrives.
 */
package com.huawei.fans.module.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MineMedalAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineMedalBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResult;
import unnamed.ImageLoader;
import unnamed.MedalImageLoadListener;
import unnamed.GlideListener;
import unnamed.FansPreferences;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.UrlConfig;
import unnamed.TrackHelper;
import unnamed.AnalyticsHelper;
import unnamed.MedalClickListener;
import unnamed.ToastHelper;

/**
 * 我的社区 勋章中心
 */
public class MineMedalActivity extends MineBaseActivity {

    /**
     * Grid of medal cells, assigned in initView and given its layout manager in initData.
     */
    public RecyclerView medalRecycler;
    /**
     * Created once in initView and handed to the adapter. Later loads refill this same list
     * object, so the adapter always reads the current data.
     */
    public List<MineMedalBean> medals;
    public MineMedalAdapter adapter;
    /**
     * The user whose medals are listed; compared with ScreenUtils.getUid() to decide whether the
     * wear, share and date controls appear.
     */
    public int uid;
    /**
     * Medal count kept as received in the JSON; it is converted to an int only to pick the plural
     * form in updateHeader.
     */
    public String total;
    public String username;
    public String avatar;
    public TextView headerUsername;
    public TextView headerMedalNum;
    public ImageView headerImg;
    public View headerView;
    public int pos;
    /**
     * Detail dialog for the tapped medal, replaced on each open and set to null when
     * dismissDialogs or onDestroy closes it while showing.
     */
    public Dialog medalDialog;
    /**
     * Button of the most recently built detail dialog. It is a field so the "setmedal" reply can
     * turn it into the disabled under-audit label.
     */
    public TextView wearButton;
    /**
     * Share card dialog; showWearDialog prepares it without showing it, so the wear dialog's share
     * button can open it later.
     */
    public Dialog shareDialog;
    public LinearLayout back_layout;
    /**
     * Copied from the shown medal's worn flag in showWearDialog and reset to false after a
     * "setmedal" reply that grants the medal.
     */
    public boolean wearing = false;
    public ImageView noMedalView;
    public LinearLayout mLoadView;
    /**
     * Built by showWearDialog but shown only by the "setmedal" reply handler, after a medal is
     * granted.
     */
    public Dialog wearDialog;
    /**
     * Date line of the wear dialog; after a granted claim it is overwritten with today's date.
     */
    public TextView wearDialogMedalText;
    /**
     * This field and the ones below it through cancelButton belong to the share card. Each
     * showShareDialog call reassigns them and adjustShareLayout resizes them. The medalText field
     * is the card's date line, not the detail dialog's local of the same name.
     */
    public ImageView medalIcon;
    public ImageView shareLink;
    public ImageView shareLogo;
    public ImageView medalBgImg;
    public ImageView userAvatar;
    public ImageView shareLine;
    public TextView userName;
    public TextView medalText;
    public TextView medalName;
    public TextView medalTitle;
    public RelativeLayout shareImageLayout;
    public TextView cancelButton;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as the application
     * context, start this screen.
     */
    public static void startWithUid(Context context, int uid) {
        Intent intent = new Intent(context, MineMedalActivity.class);
        intent.putExtra("uid", uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Missing extra means the signed-in user's own medals.
        uid = intent.getIntExtra("uid", ScreenUtils.getUid());
    }

    /**
     * Sends no uid extra, so readEventTag falls back to the signed-in user's id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineMedalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal;
    }

    /**
     * Uses medalRecycler, so it must run after initView has assigned it. Records a click event,
     * then starts the first list request; its reply comes back through loadDataSuccess with the
     * tag "getmedallist".
     */
    @Override
    public void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        medalRecycler.setLayoutManager(layoutManager);
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "medallist");
        requestData(buildMedalListUrl(), "getmedallist");
    }

    @Override
    public void initView() {
        // The header is inflated first so that it exists when showMedalList attaches it to the
        // adapter.
        initHeaderView();
        // The list must exist before the first reply, because showMedalList clears and refills it
        // instead of replacing it.
        medals = new ArrayList<>();
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        medalRecycler = (RecyclerView) $(R.id.medal_list);
        noMedalView = (ImageView) $(R.id.no_medal_view);
    }

    /**
     * Switches on the tag string that this class passed with each request. "getmedallist" rebuilds
     * the grid, and the other two tags handle the results of the apply and wear POSTs.
     */
    @Override
    public void loadDataSuccess(HttpResult<String> response, String tag) {
        switch (tag) {
            case "getmedallist":
                showMedalList(parseMedalList(response.body()));
                break;
            case "setmedal":
                // A result of 0 counts as success. Any other value shows the server message and
                // closes the detail dialog.
                if (getResult(response.body()) == 0) {
                    requestData(buildMedalListUrl(), "getmedallist");
                    ToastHelper.showText(getResultMsg(response.body()));
                    // Parses the reply a second time to read returntype. A JSON error skips the
                    // button and dialog updates; the refetch and the toast have already happened
                    // by then.
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // "apply" means the request is waiting for review: the detail dialog stays
                        // open and its button becomes a disabled under-audit label.
                        if ("apply".equals(jsonObject.optString("returntype"))) {
                            wearButton.setText(R.string.medal_to_audit);
                            wearButton.setClickable(false);
                            wearButton.setBackground(getResources().getDrawable(R.drawable.btn_fous_medal_nomal));
                        } else {
                            // Any other returntype means the medal was granted at once. The detail
                            // dialog closes and the wear dialog opens with today's date. This
                            // branch relies on wearDialog, wearDialogMedalText and the share
                            // card's medalText having been built earlier by showWearDialog.
                            if (medalDialog != null) {
                                medalDialog.dismiss();
                            }
                            // The pattern gives a four-digit year and a two-digit month and day
                            // joined by hyphens; the obtained suffix is added after it.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String date = format.format(new Date(System.currentTimeMillis()));
                            wearDialogMedalText.setText(date + " 获得");
                            medalText.setText(date + " 获得");
                            wearing = false;
                            wearDialog.show();
                        }

                    } catch (JSONException e) {
                    }
                } else {
                    ToastHelper.showText(getResultMsg(response.body()));
                    if (medalDialog != null) {
                        medalDialog.dismiss();
                    }
                }
                break;
            // Reply to a wear request. Success and failure both show the message and close both
            // dialogs; only success refetches the list so the worn state updates.
            case "setmedal_wear":
                if (getResult(response.body()) == 0) {
                    requestData(buildMedalListUrl(), "getmedallist");
                    ToastHelper.showText(getResultMsg(response.body()));
                    if (medalDialog != null) {
                        medalDialog.dismiss();
                    }
                    if (wearDialog != null && wearDialog.isShowing()) {
                        wearDialog.dismiss();
                    }
                } else {
                    ToastHelper.showText(getResultMsg(response.body()));
                    if (medalDialog != null) {
                        medalDialog.dismiss();
                    }
                    if (wearDialog != null && wearDialog.isShowing()) {
                        wearDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures make no UI change. mLoadView is hidden only by showMedalList, which runs only after
     * a successful list reply.
     */
    @Override
    public void loadDataError(HttpResult<String> response, String tag) {
    }

    @Override
    public void networkNotConnected() {
    }

    /**
     * On KitKat and later the status bar is made see-through; older versions return early and keep
     * the default bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        // From Lollipop on, the app draws the bar background itself, sets it fully transparent
        // (color 0) and lays the content out beneath the bar. KitKat has only the translucent
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(0);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * For example, uid 42 appends "&uid=42" to the URL built for "getmedallist".
     */
    private String buildMedalListUrl() {
        return UrlConfig.buildUrl("getmedallist") + "&uid=" + uid;
    }

    /**
     * Disk caching is off, so images are never stored on disk. The same disabled-medal drawable
     * shows while loading and on error. Glide refuses loads for a destroyed activity, so the
     * isDestroyed check skips the load quietly in that case.
     */
    private void loadImage(String png, ImageView imageView) {
        RequestOptions options = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_medal_diable)
                .error(R.mipmap.ic_medal_diable);
        if (!isDestroyed()) {
            (Glide.with(this)
                    .load(png)
                    .apply(options))
                    .listener(listener)
                    .into(imageView);
        }
    }

    /**
     * The first call creates the adapter, routes cell taps to openMedalDialog and attaches the
     * header once. Later calls only notify the adapter. The header is refreshed on both paths
     * because parseMedalList may have changed username, avatar and total.
     */
    private void showMedalList(List<MineMedalBean> medalBeans) {
        if (null != medals) {
            medals.clear();
            medals.addAll(medalBeans);
        }

        if (adapter == null) {
            adapter = new MineMedalAdapter(R.layout.fans_mine_medal_grid_item, medals);
            adapter.setOnItemClickListener(
                    (adapter1, view, position) -> openMedalDialog(MineMedalActivity.this, position));
            adapter.addHeaderView(headerView);
            medalRecycler.setAdapter(adapter);
            updateHeader();
        } else {
            adapter.notifyDataSetChanged();
            updateHeader();
        }
        // The loading view is swapped for the grid only once, on the first successful load.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mLoadView.setVisibility(View.GONE);
            medalRecycler.setVisibility(View.VISIBLE);
        }

        // An empty result shows the placeholder image. parseMedalList returns an empty list for a
        // non-zero result, a missing list or malformed JSON.
        if (medals.size() == 0) {
            noMedalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh detail dialog for medals[position], dismissing any earlier one first so at
     * most one is held. The button depends on the medal's state. An owned and worn medal shows
     * "佩戴中", disabled. An owned medal that is not worn shows "佩戴". An unowned medal shows "待审核"
     * (disabled) when dotype is "moderate", "领取" when dotype is "draw", and "申请" for any other
     * dotype. Only owned medals show the share link and the obtained date.
     */
    private void showMedalDialog(int position) {
        if (null != medalDialog) {
            medalDialog.dismiss();
            medalDialog = null;
        }
        medalDialog = new Dialog(this, R.style.edit_AlertDialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.medal_share_dialog, null);
        medalDialog.setContentView(view);
        ImageView medalImg = medalDialog.findViewById(R.id.medal_icon);
        TextView medalName = medalDialog.findViewById(R.id.medal_name);
        TextView medalTitle = medalDialog.findViewById(R.id.medal_title);
        // Stored in the field rather than a local so the "setmedal" reply can reach it. The
        // medalText below is a local that hides the share card field.
        wearButton = medalDialog.findViewById(R.id.wear_medal);
        TextView shareMedalImg = medalDialog.findViewById(R.id.share_medal_img);
        TextView medalText = medalDialog.findViewById(R.id.medal_text);
        ImageView closeButton = medalDialog.findViewById(R.id.close_botton);
        medalName.getPaint().setFakeBoldText(true);
        medalTitle.setText(medals.get(position).getDescription());
        boolean underReview = "moderate".equals(medals.get(position).getDotype());
        boolean wearMedal = medals.get(position).isWeared();

        if (medals.get(position).isHaved()) {
            loadImage(medals.get(position).getImage(), medalImg);
            medalName.setText(medals.get(position).getName());
            shareMedalImg.setVisibility(View.VISIBLE);
            medalText.setText(medals.get(position).getDateline() + " 获得");
            medalText.setVisibility(View.VISIBLE);
            if (wearMedal) {
                wearButton.setText("佩戴中");
                wearButton.setClickable(false);
                wearButton.setBackground(getResources().getDrawable(R.drawable.btn_fous_medal_nomal));
            } else {
                wearButton.setText("佩戴");
                wearButton.setClickable(true);
                wearButton.setBackground(getResources().getDrawable(R.drawable.medal_botton_bg));
            }
        } else {
            loadImage(medals.get(position).getImage(), medalImg);
            medalName.setText(medals.get(position).getName());
            shareMedalImg.setVisibility(View.GONE);
            medalText.setVisibility(View.GONE);
            if (underReview) {
                wearButton.setText("待审核");
                wearButton.setClickable(false);
                wearButton.setBackground(getResources().getDrawable(R.drawable.btn_fous_medal_nomal));
            } else if ("draw".equals(medals.get(position).getDotype())) {
                wearButton.setText("领取");
                wearButton.setClickable(true);
                wearButton.setBackground(getResources().getDrawable(R.drawable.medal_botton_bg));
            } else {
                wearButton.setText("申请");
                wearButton.setClickable(true);
                wearButton.setBackground(getResources().getDrawable(R.drawable.medal_botton_bg));
            }
        }

        closeButton.setOnClickListener(v -> dismissDialogs());
        shareMedalImg.setOnClickListener(v -> openShareDialog(this, position, true));
        // A click handler is attached only when the medal is neither under review nor worn;
        // otherwise any handler is cleared. In Android, setting a non-null listener also makes the
        // view clickable.
        if (!underReview && !wearMedal) {
            wearButton.setOnClickListener(new MedalClickListener(this, position));
        } else {
            wearButton.setOnClickListener(null);
        }

        // When viewing another user's medals, wear, share and the obtained date are hidden.
        // start() passes no uid, so uid is the signed-in user's then.
        if (uid != ScreenUtils.getUid()) {
            wearButton.setVisibility(View.GONE);
            shareMedalImg.setVisibility(View.GONE);
            medalText.setVisibility(View.GONE);
        }

        // The dialog sits bottom-centred, 40 px above the bottom edge, 60 px narrower than the
        // content width and 0.81875 of the screen height. For example, a 2340 px screen with 1080
        // px content width gives 1916 × 1020. Nothing is shown if the activity is finishing.
        if (!isFinishing() && medalDialog != null && !medalDialog.isShowing()) {
            medalDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams p = medalDialog.getWindow().getAttributes();
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.height = Math.round(ScreenUtils.getScreenHeight(this) * 0.81875f);
            p.x = 0;
            p.y = 40;
            p.width = ScreenUtils.getContentWidth(this) - 60;
            medalDialog.onWindowAttributesChanged(p);
            medalDialog.show();
        }
    }

    /**
     * Prepares the dialog for a newly obtained medal but does not show it; the "setmedal" reply
     * does that. medalId is passed separately from position and is sent when wear is pressed.
     */
    private void showWearDialog(int position, int medalId) {
        if (null != wearDialog) {
            wearDialog.dismiss();
            wearDialog = null;
        }
        wearDialog = new Dialog(this, R.style.edit_AlertDialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.medal_share_dialog, null);
        wearDialog.setContentView(view);

        ImageView medalImg = wearDialog.findViewById(R.id.medal_icon);
        TextView medalName = wearDialog.findViewById(R.id.medal_name);
        TextView medalTitle = wearDialog.findViewById(R.id.medal_title);
        // A local, so the "setmedal" handler, which uses the wearButton field, never touches this
        // dialog's button.
        TextView wearButton = wearDialog.findViewById(R.id.wear_medal);
        TextView shareButton = wearDialog.findViewById(R.id.share_medal_img);
        // Kept in a field so the "setmedal" reply can replace the date with today's.
        wearDialogMedalText = wearDialog.findViewById(R.id.medal_text);
        TextView mewMedalTv = wearDialog.findViewById(R.id.new_medal_tv);
        ImageView closeButton = wearDialog.findViewById(R.id.close_botton);
        mewMedalTv.getPaint().setFakeBoldText(true);

        medalName.getPaint().setFakeBoldText(true);
        medalTitle.setText(medals.get(position).getDescription());
        // Builds the share card hidden (dialogDirect false) so this dialog's share button can call
        // shareDialog.show() directly. If the card were not built here, that click would find a
        // missing or stale dialog.
        showShareDialog(position, false);
        mewMedalTv.setVisibility(View.VISIBLE);
        loadImage(medals.get(position).getImage(), medalImg);
        medalName.setText(medals.get(position).getName());

        shareButton.setVisibility(View.VISIBLE);
        wearDialogMedalText.setText(medals.get(position).getDateline() + " 获得");
        wearDialogMedalText.setVisibility(View.VISIBLE);

        if (medals.get(position).isWeared()) {
            wearButton.setText("佩戴中");
            wearButton.setClickable(false);
            wearButton.setBackground(getResources().getDrawable(R.drawable.btn_fous_medal_nomal));
        } else {
            wearButton.setText("佩戴");
            wearButton.setClickable(true);
            wearButton.setBackground(getResources().getDrawable(R.drawable.medal_botton_bg));
        }

        wearing = medals.get(position).isWeared();

        closeButton.setOnClickListener(v -> wearDialog.dismiss());

        // 分享图片的dialog已在上面准备好，这里只需展示
        shareButton.setOnClickListener(v -> {
            wearDialog.dismiss();
            shareDialog.show();
        });

        // Sends a wear request (type true, tag "setmedal_wear") whatever the label says; the reply
        // closes both dialogs.
        wearButton.setOnClickListener(v -> MineMedalActivity.setMedal(MineMedalActivity.this, medalId, true));

        wearDialog.setCanceledOnTouchOutside(true);
        // Uses the same geometry as the detail dialog.
        WindowManager.LayoutParams p = wearDialog.getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        p.height = Math.round(ScreenUtils.getScreenHeight(this) * 0.81875f);
        p.x = 0;
        p.y = 40;
        p.width = ScreenUtils.getContentWidth(this) - 60;
        wearDialog.onWindowAttributesChanged(p);
    }

    /**
     * This and the other static helpers forward to private methods, so code that holds only an
     * activity reference can open dialogs or send requests.
     */
    public static void openMedalDialog(MineMedalActivity activity, int pos) {
        activity.showMedalDialog(pos);
    }

    /**
     * Returns an empty list when "result" is missing or non-zero (optInt falls back to -1) and
     * when "list" is missing or empty. username, avatar and total change only when their keys are
     * present; otherwise they keep their earlier values.
     */
    private List<MineMedalBean> parseMedalList(String response) {
        List<MineMedalBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("result", -1) != 0) {
                return list;
            }
            if (jsonObject.has("username")) {
                username = jsonObject.optString("username");
            }
            if (jsonObject.has("avatar")) {
                avatar = jsonObject.optString("avatar");
            }
            if (jsonObject.has("total")) {
                this.total = jsonObject.optString("total");
            }
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray == null || listArray.length() <= 0) {
                return list;
            }
            for (int i = 0; i < listArray.length(); i++) {
                MineMedalBean medalBean = new MineMedalBean();
                JSONObject item = listArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped. Missing keys fall back to the opt
                // defaults: empty string, 0 or false.
                if (item == null) {
                    continue;
                }
                medalBean.setImage(item.optString("image"));
                medalBean.setCredit(item.optInt("credit"));
                medalBean.setDescription(item.optString("description"));
                medalBean.setDotype(item.optString("dotype"));
                medalBean.setType(item.optInt("type"));
                medalBean.setGreyimage(item.optString("greyimage"));
                medalBean.setGrouptype(item.optInt("grouptype"));
                medalBean.setHaved(item.optBoolean("haved"));
                medalBean.setName(item.optString("name"));
                medalBean.setWeared(item.optBoolean("weared"));
                medalBean.setMedalid(item.optInt("medalid"));
                medalBean.setDateline(item.optInt("dateline"));
                list.add(medalBean);
            }
        } catch (JSONException e) {
        }
        // Only the JSONObject constructor throws here, so a parse failure returns an empty list.
        return list;
    }

    public static void setMedal(MineMedalActivity activity, int medalId, boolean type) {
        activity.sendSetMedalRequest(medalId, type);
    }

    public static void openWearDialog(MineMedalActivity activity, int position, int medalId) {
        activity.showWearDialog(position, medalId);
    }

    // true：佩戴    false：申请
    private void sendSetMedalRequest(int medalId, boolean type) {
        Map<String, Object> param = new HashMap<>();
        param.put("medalid", medalId);
        param.put("do", type ? "wear" : "apply");
        requestPostData(UrlConfig.buildUrl("setmedal") + "", param, type ? "setmedal_wear" : "setmedal");
    }

    public static void openShareDialog(MineMedalActivity activity, int position, boolean type) {
        activity.showShareDialog(position, type);
    }


    /**
     * 分享dialog
     *
     * @param position
     */
    private void showShareDialog(int position, boolean dialogDirect) {
        // Rebuilds the share card. Any earlier dialog is dismissed, the view fields are
        // reassigned, and then adjustShareLayout resizes them; it reads those fields, so it must
        // come after the findViewById calls. dialogDirect true shows the card at once, as the
        // detail dialog needs; false only prepares it, as showWearDialog needs.
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new Dialog(this, R.style.edit_AlertDialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.medal_share_img_dialog, null);
        shareDialog.setContentView(view);
        medalIcon = shareDialog.findViewById(R.id.medal_icon);
        userAvatar = shareDialog.findViewById(R.id.user_avatar);
        shareLink = shareDialog.findViewById(R.id.hwfans_share_link);
        shareLogo = shareDialog.findViewById(R.id.hwfans_share_logo);
        medalBgImg = shareDialog.findViewById(R.id.medal_bg_img);
        shareLine = shareDialog.findViewById(R.id.share_img_line);
        userName = shareDialog.findViewById(R.id.user_name);
        medalText = shareDialog.findViewById(R.id.medal_text);
        medalName = shareDialog.findViewById(R.id.medal_name);
        medalTitle = shareDialog.findViewById(R.id.medal_title);
        cancelButton = shareDialog.findViewById(R.id.cencel_btn);
        LinearLayout wxFriend = shareDialog.findViewById(R.id.wx_friend);
        LinearLayout wxCrile = shareDialog.findViewById(R.id.wx_crile);
        LinearLayout shareSave = shareDialog.findViewById(R.id.share_save);
        shareImageLayout = shareDialog.findViewById(R.id.share_image_layout);
        userName.getPaint().setFakeBoldText(true);
        medalName.getPaint().setFakeBoldText(true);

        adjustShareLayout();

        shareDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes();
        // Fills the content width and the screen height minus the status bar, anchored at the
        // bottom. For example, a 2340 px screen with an 80 px status bar gives a height of 2260
        // px.
        p.width = ScreenUtils.getContentWidth(this);
        p.height = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        p.x = 0;
        p.y = 0;
        shareDialog.onWindowAttributesChanged(p);

        cancelButton.setOnClickListener(v -> shareDialog.dismiss());
        // All three share targets only show a "not open yet" toast.
        wxFriend.setOnClickListener(v -> {
            ToastHelper.showText("暂未开放");
        });
        wxCrile.setOnClickListener(v -> {
            ToastHelper.showText("暂未开放");
        });
        shareSave.setOnClickListener(v -> {
            ToastHelper.showText("暂未开放");
        });

        // The card shows the signed-in user's avatar and name from preferences, not the header's
        // values, which belong to the listed uid.
        ImageLoader.loadAvatar(this, FansPreferences.getInstance().getHeadUrl(), userAvatar);
        userName.setText(FansPreferences.getInstance().getUsername());
        loadImage(medals.get(position).getImage(), medalIcon);
        medalText.setText(medals.get(position).getDateline() + " 获得");
        medalName.setText(medals.get(position).getName());
        medalTitle.setText(medals.get(position).getDescription());

        if (dialogDirect) {
            shareDialog.show();
        }
    }

    /**
     * The back control sits in the header. Its click goes to this activity, and widgetClick maps
     * its id to closeActivity.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.fans_mine_medal_header, null);
        headerUsername = (TextView) headerView.findViewById(R.id.medal_username);
        headerUsername.getPaint().setFakeBoldText(true);
        headerImg = (ImageView) headerView.findViewById(R.id.medal_header_img);
        back_layout = (LinearLayout) headerView.findViewById(R.id.back_layout);
        headerMedalNum = (TextView) headerView.findViewById(R.id.medal_num);
        back_layout.setOnClickListener(this);
    }

    /**
     * Closes any showing dialog before finishing so none outlives the activity window.
     */
    @Override
    public void closeActivity() {
        dismissDialogs();
        finish();
    }

    private void updateHeader() {
        // Reads values set by the last parsed reply; they stay null if no reply has carried those
        // keys.
        ImageLoader.loadAvatar(this, avatar, headerImg);
        headerUsername.setText(username);
        headerUsername.setContentDescription(username);
        // The plural form follows total; total is passed as a string format argument.
        headerMedalNum.setText(getResources().getQuantityString(R.plurals.medal_obtain, StringUtils.getInteger(total), total));
        headerMedalNum.setContentDescription(getResources().getQuantityString(R.plurals.medal_obtain, StringUtils.getInteger(total), total));
    }

    /**
     * Only dialogs that are showing are dismissed and cleared; a dialog that was built but is
     * hidden keeps its reference.
     */
    @Override
    public void onDestroy() {
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (null != medalDialog && medalDialog.isShowing()) {
            medalDialog.dismiss();
            medalDialog = null;
        }
        if (null != wearDialog && wearDialog.isShowing()) {
            wearDialog.dismiss();
            wearDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Follows the same rule as onDestroy: only showing dialogs are dismissed and set to null.
     */
    private void dismissDialogs() {
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (null != medalDialog && medalDialog.isShowing()) {
            medalDialog.dismiss();
            medalDialog = null;
        }
        if (null != wearDialog && wearDialog.isShowing()) {
            wearDialog.dismiss();
            wearDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isFinishing()) {
            dismissDialogs();
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only back_layout is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.back_layout:
                closeActivity();
                break;
        }
    }

    /**
     * Set during construction, so it is ready before any loadImage call; every medal image load
     * reports to it.
     */
    public GlideListener<Drawable> listener = new MedalImageLoadListener(this);

    // 按屏幕宽度等比例缩放分享图片中的各个控件
    private void adjustShareLayout() {
        // Every size scales from layoutWidth, which is 0.8 of the content width, and from
        // layoutHeight, which is derived from it. With 1080 px content width, layoutWidth is 864
        // and layoutHeight is round(864 × 1.4722222) = 1272.
        int layoutWidth = Math.round(ScreenUtils.getContentWidth(this) * 0.8f);
        int layoutHeight = Math.round(layoutWidth * 1.4722222f);
        ViewGroup.LayoutParams vl = shareImageLayout.getLayoutParams();
        // If the view has no params yet, new wrap_content ones are made before both sizes are
        // overwritten.
        if (vl == null) {
            vl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        vl.height = layoutHeight;
        vl.width = layoutWidth;
        shareImageLayout.setLayoutParams(vl);

        //背景图
        int bgWidth = Math.round(layoutHeight * 0.3207547f);
        // bgWidth is taken from layoutHeight and bgHeight from layoutWidth. With the example
        // sizes, round(1272 × 0.3207547) = 408 and round(864 × 0.49166667) = 425.
        int bgHeight = Math.round(layoutWidth * 0.49166667f);
        vl = medalBgImg.getLayoutParams();
        if (vl == null) {
            vl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        vl.height = bgHeight;
        vl.width = bgWidth;
        medalBgImg.setLayoutParams(vl);

        //medalIcon
        int iconWidth = Math.round(layoutWidth * 0.3f);
        int iconHeight = Math.round(layoutHeight * 0.20377359f);
        int iconTop = Math.round(layoutHeight * 0.10377359f);
        // Unlike the two views above, a view with no params here is left unchanged rather than
        // given new ones. With the example sizes the icon becomes 259 × 259 with a 132 px top
        // margin.
        ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) medalIcon.getLayoutParams();
        if (ml != null) {
            ml.height = iconHeight;
            ml.width = iconWidth;
            ml.setMargins(0, iconTop, 0, 0);
            medalIcon.setLayoutParams(ml);
        }

        // With the example sizes: logo 418 × 91, link image 113 square, margins 48, 38 and 24,
        // avatar 70 and divider 295 × 22.
        int logoWidth = Math.round(layoutWidth * 0.48333332f);
        int logoHeight = Math.round(layoutHeight * 0.071698114f);
        int linkSize = Math.round(layoutHeight * 0.08867925f);
        int marginLarge = Math.round(layoutHeight * 0.03773585f);
        int avatarSize = Math.round(layoutHeight * 0.054716982f);
        int marginMedium = Math.round(layoutHeight * 0.03018868f);
        int marginSmall = Math.round(layoutHeight * 0.018867925f);
        int lineWidth = Math.round(layoutWidth * 0.34166667f);
        int lineHeight = Math.round(layoutHeight * 0.016981132f);

        //shareLogo
        ml = (ViewGroup.MarginLayoutParams) shareLogo.getLayoutParams();
        if (ml != null) {
            ml.height = logoHeight;
            ml.width = logoWidth;
            // The top margin reuses avatarSize, so the logo's offset follows the avatar size (70
            // px in the example).
            ml.setMargins(marginLarge, avatarSize, 0, marginSmall);
            shareLogo.setLayoutParams(ml);
        }

        //二维码
        ml = (ViewGroup.MarginLayoutParams) shareLink.getLayoutParams();
        if (ml != null) {
            ml.height = linkSize;
            ml.width = linkSize;
            ml.setMargins(0, marginLarge, marginLarge, marginSmall);
            shareLink.setLayoutParams(ml);
        }

        //头像
        ml = (ViewGroup.MarginLayoutParams) userAvatar.getLayoutParams();
        if (ml != null) {
            ml.height = avatarSize;
            ml.width = avatarSize;
            // The bottom margin is marginMedium plus marginSmall, 62 px in the example.
            ml.setMargins(marginMedium, marginMedium, marginSmall, marginMedium + marginSmall);
            userAvatar.setLayoutParams(ml);
        }

        //userName
        ml = (ViewGroup.MarginLayoutParams) userName.getLayoutParams();
        if (ml != null) {
            ml.setMargins(0, marginLarge, marginMedium, 0);
            userName.setLayoutParams(ml);
        }

        //medalName
        ml = (ViewGroup.MarginLayoutParams) medalName.getLayoutParams();
        if (ml != null) {
            ml.setMargins(0, marginMedium, 0, 0);
            medalName.setLayoutParams(ml);
        }

        //medalTitle
        ml = (ViewGroup.MarginLayoutParams) medalTitle.getLayoutParams();
        if (ml != null) {
            ml.setMargins(marginLarge, marginMedium, marginLarge, 0);
            medalTitle.setLayoutParams(ml);
        }

        //medal_text
        ml = (ViewGroup.MarginLayoutParams) medalText.getLayoutParams();
        if (ml != null) {
            ml.setMargins(0, marginLarge, 0, 0);
            medalText.setLayoutParams(ml);
        }

        //分割线
        ml = (ViewGroup.MarginLayoutParams) shareLine.getLayoutParams();
        if (ml != null) {
            ml.height = lineHeight;
            ml.width = lineWidth;
            ml.setMargins(0, marginMedium, 0, 0);
            shareLine.setLayoutParams(ml);
        }

    }

}
