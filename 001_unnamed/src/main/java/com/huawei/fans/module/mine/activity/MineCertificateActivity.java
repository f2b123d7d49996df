/*
 * Shows a certificate screen for one honour record. The record id `hcid` comes from the launching
 * intent and goes into the request URL. The JSON reply is parsed into `certificateBean` and drawn
 * into one of two child layouts: a hottest-thread style when the certificate key is `max_views`,
 * otherwise a totals style. Every margin and size is computed as a fraction of the screen width,
 * so the certificate keeps its 720-by-1280 proportions on any device. The download button saves a
 * bitmap of `certificateLayout`, and the share button opens a full-width dialog held in
 * `shareDialog` until the activity is destroyed.
 */
package com.huawei.fans.module.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineCertificateBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CertificateClickListener;
import unnamed.ShareSaveClickListener;
import unnamed.PermissionHelper;
import unnamed.ImageLoader;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.QrCodeUtils;
import unnamed.ImageSaver;
import unnamed.CertificateDismissListener;
import unnamed.ShareFriendClickListener;
import unnamed.DensityUtils;
import unnamed.HttpResult;

/**
 * 功能：荣誉证书页面
 */
public class MineCertificateActivity extends MineBaseActivity {

    /**
     * Each tap on share creates a new dialog and stores it here; onDestroy dismisses it if it is
     * still showing.
     */
    public Dialog shareDialog;

    //请求回来的数据
    public MineCertificateBean certificateBean;
    /**
     * Root of the certificate image; it is both what is saved on download and what gets the style
     * background.
     */
    public RelativeLayout certificateLayout;
    public RelativeLayout header_layout;
    public RelativeLayout hotChildLayout;
    public LinearLayout childLayout;
    public ImageView header_img;
    public ImageView key_icon_img;
    /**
     * Plain views in the totals style, with the `_hot` twins in the hottest-thread style; only the
     * set in the visible child layout is filled in showCertificate.
     */
    public TextView thread_count, views_num, likeNum, replies_num, replies_num_hot, likeNumHot;
    public TextView viewNumHot, user_name, user_name_hot, date_line_tv, date_time_hot;
    public TextView thread_subject;
    public RelativeLayout qr_code_layout;
    public ImageView subject_img;
    public ImageView bitmap_qr_code, fans_logo;
    public TextView qr_code_text;

    //请求参数
    public int hcid = -1;
    /**
     * Loading view, hidden once showCertificate has finished filling the layout.
     */
    public LinearLayout mLoadView;

    /**
     * Lets code that holds only the activity reach the certificate layout, for example to capture
     * or share it.
     */
    public static RelativeLayout getCertificateLayout(MineCertificateActivity activity) {
        return activity.certificateLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Stays -1 when the intent has no extra, as with start(); the request URL then carries
        // id=-1.
        hcid = intent.getIntExtra("hcid", -1);
    }

    @Override
    public void initData() {
        // The tag passed here must match the case in loadDataSuccess, or the reply is ignored.
        requestData(buildCertificateUrl(), "honorcertshow");
    }

    @Override
    public void initView() {
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        certificateLayout = (RelativeLayout) $(R.id.certificate_img_layout);
        childLayout = (LinearLayout) $(R.id.certificate_img_childlayout);
        hotChildLayout = (RelativeLayout) $(R.id.certificate_img_childlayout_hot);
        header_layout = (RelativeLayout) $(R.id.header_layout);

        replies_num = (TextView) $(R.id.replies_num);
        likeNum = (TextView) $(R.id.like_num);
        views_num = (TextView) $(R.id.view_num);
        replies_num_hot = (TextView) $(R.id.replies_num_hot);
        likeNumHot = (TextView) $(R.id.like_num_hot);
        viewNumHot = (TextView) $(R.id.view_num_hot);
        header_img = (ImageView) $(R.id.header_img);
        user_name = (TextView) $(R.id.user_name);
        date_line_tv = (TextView) $(R.id.date_line_tv);
        date_time_hot = (TextView) $(R.id.date_time_hot);
        user_name_hot = (TextView) $(R.id.user_name_hot);
        thread_count = (TextView) $(R.id.thread_count);
        key_icon_img = (ImageView) $(R.id.key_icon_img);
        thread_subject = (TextView) $(R.id.thread_subject);
        bitmap_qr_code = (ImageView) $(R.id.bitmap_qr_code);
        fans_logo = (ImageView) $(R.id.fans_logo);
        qr_code_layout = (RelativeLayout) $(R.id.qr_code_layout);
        subject_img = (ImageView) $(R.id.subject_img);
        qr_code_text = (TextView) $(R.id.qr_code_text);
        // Fake bold is applied on the paint, so it works without a bold font resource.
        setBoldText(replies_num, likeNum, views_num, replies_num_hot, likeNumHot, viewNumHot, thread_count, user_name, user_name_hot);

        LinearLayout lp1 = (LinearLayout)$(R.id.child_layout_magintop_30);
        LinearLayout lp2 = (LinearLayout)$(R.id.child_layout_magintop_30_2);
        LinearLayout lp3 = (LinearLayout)$(R.id.child_layout_magintop_30_3);
        LinearLayout lp4 = (LinearLayout)$(R.id.child_layout_magintop_60);
        LinearLayout lp5 = (LinearLayout)$(R.id.thread_subject_layout);
        LinearLayout lp6 = (LinearLayout)$(R.id.replies_text);
        LinearLayout lp7 = (LinearLayout)$(R.id.read_text);
        LinearLayout lp8 = (LinearLayout)$(R.id.like_text);

        // Only this call asks for MATCH_PARENT, because its width ratio is 0; a 720 px wide screen
        // gets a top margin of round(720 × 0.1388889) = 100 px.
        layoutViewByRatioWithFlag(lp5, 0.1388889f,0f,0f,0f,0f,0f,true);

        layoutViewByRatio(lp6, 0.044444446f, 0f, 0f,0f,0f,0f);

        layoutViewByRatio(lp7, 0.09166667f, 0f, 0f,0f,0f,0f);

        // The third ratio is the left margin, so this view gets 54 px on its left on a 720 px
        // screen.
        layoutViewByRatio(lp8, 0.044444446f, 0f, 0.075f,0f,0f,0f);

        layoutViewByRatio(user_name, 0.072222225f, 0f, 0f,0f,0f,0f);
        layoutViewByRatio(user_name_hot, 0.072222225f, 0f, 0f,0f,0f,0f);

        layoutViewByRatio(lp4, 0.1388889f, 0f, 0f,0f,0f,0f);

        layoutViewByRatio(lp3, 0.06944445f, 0f, 0f,0f,0f,0f);
        layoutViewByRatio(lp2, 0.06944445f, 0f, 0f,0f,0f,0f);
        // On a 720 px screen each of these three rows gets a top margin of round(720 × 0.06944445)
        // = 50 px.
        layoutViewByRatio(lp1, 0.06944445f, 0f, 0f,0f,0f,0f);

        //当前样素图1280*720
        setViewSizeByRatio(certificateLayout, 1.7777778f);

        // The width and height ratios are equal, so the logo stays square: 32 × 32 px at 720 px.
        layoutViewByRatio(fans_logo, 0f,0f,0f,0f,0.044444446f, 0.044444446f);

        layoutViewByRatio(header_layout, 0.46666667f,0f,0f,0f,0f,0f);

        setOnClick($(R.id.certificate_download), $(R.id.certificate_share));
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String TAG) {
        // Only the certificate request is handled; any other tag falls through without effect.
        switch (TAG) {
            case "honorcertshow":
                Logger5.debug("honorcertshow" + "  data = " + response.body());
                int result= MineBaseActivity.getResult(response.body());
                // A non-zero result leaves the loading view up and the certificate hidden, because
                // showCertificate never runs.
                if(result==0){
                    certificateBean = parseCertificate(response.body());
                    showCertificate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Width is the full screen width and height is width × ratio. At 720 px with 1.7777778 the
     * height is 1280 px, which matches the 1280×720 design. Missing layout params are replaced
     * with WRAP_CONTENT ones before both sizes are overwritten.
     */
    private void setViewSizeByRatio(View view, float ratio) {
        int width = Math.round(DensityUtils.getScreenWidth());
        int height = Math.round(width * ratio);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = height;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * 处理新页面画数据
     */
    private void showCertificate() {
        //获取头像
        ImageLoader.load(this, certificateBean.getHeadimg(), header_img);

        // The pattern groups thousands, so 12345 shows as "12,345".
        DecimalFormat df = new DecimalFormat(",###");
        // The certificate key picks the style. Any key other than `max_views`, including an empty
        // one from a response without a `cert` object, falls to the totals style.
        if ("max_views".equals(certificateBean.getKey())) {
            //最热贴荣誉证书
            user_name_hot.setText(certificateBean.getUsername());
            replies_num_hot.setText(df.format(certificateBean.getMax_replies()));
            likeNumHot.setText(df.format(certificateBean.getMax_likes()));
            viewNumHot.setText(df.format(certificateBean.getMax_views()));
            key_icon_img.setImageResource(R.mipmap.max_view_icon);
            certificateLayout.setBackgroundResource(R.mipmap.hot_style_bg);
            thread_subject.setText(certificateBean.getSubject());

            // The arguments are top, bottom, left and right margins, then width and height, all
            // relative to the screen width. At 720 px this puts the icon 734 px down, at 230 × 184
            // px.
            layoutViewByRatio(key_icon_img, 1.0194445f,0.5f, 0.45277777f, 0.225f,0.31944445f, 0.25555557f);
            layoutViewByRatio(qr_code_layout, 1.3638889f,0.17222223f, 0.67777777f, 0.083333336f,0.23888889f, 0.23888889f);
            layoutViewByRatio(qr_code_text, 1.6111112f,0f, 0f, 0.11111111f,0f, 0f);
            // The width and height passed here match the 0.23888889 ratio used by the
            // single-argument createQrCode, so the image view and the bitmap are the same size.
            layoutViewByRatio(bitmap_qr_code, 0,0f, 0f, 0f,0.23888889f, 0.23888889f);

            //获取二维码图片
            Bitmap bitmap = createQrCode(UrlConfig.getServerUrl() + "forum.php?mod=viewthread&tid=" + certificateBean.getTid());
            // Without a bitmap the image view keeps whatever drawable it already had.
            if (bitmap != null) {
                bitmap_qr_code.setImageBitmap(bitmap);
            }

            // The two child layouts are exclusive: one is shown and the other is removed from
            // layout.
            hotChildLayout.setVisibility(View.VISIBLE);
            childLayout.setVisibility(View.GONE);
            //显示时间
            date_time_hot.setText(certificateBean.getDateline());
            //对整个基础布局进行比例分配
            layoutViewByRatio(hotChildLayout, 0.5777778f,0.044444446f, 0f, 0f,0.9111111f, 1.1527778f);

            //有帖子图片则显示，没有则隐藏
            if (!TextUtils.isEmpty(certificateBean.getThumb())) {
                subject_img.setVisibility(View.VISIBLE);
                final ViewGroup.LayoutParams lp = subject_img.getLayoutParams();
                // The thumbnail is a third of the content width, with height = width × 0.6481481.
                // For example, 720 / 3 = 240 wide gives round(155.6) = 156 high.
                int width = ScreenUtils.getContentWidth(this) / 3;
                int height = Math.round(width * 0.6481481f);
                ViewGroup.LayoutParams lpn = lp;
                if (lpn == null) {
                    lpn = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lpn.width = width;
                lpn.height = height;
                subject_img.setLayoutParams(lpn);
                // The params are set before loading, so the request size and the view size agree;
                // the final 8 is passed straight to the loader.
                ImageLoader.loadResized(this, certificateBean.getThumb(), subject_img, width, height, 8);
            } else {
                subject_img.setVisibility(View.GONE);
            }

            qr_code_text.setText("识别二维码阅读文章");
        } else {
            // Only y, M and d are pattern letters here; the Chinese characters are copied
            // literally around the date.
            final SimpleDateFormat df2 = new SimpleDateFormat("截至yyyy/MM/dd共发帖");
            // The certificate time is taken as seconds; multiplying by 1000L converts it to
            // milliseconds in long arithmetic, with no int overflow.
            final String sd = df2.format(new Date(certificateBean.getCertDateline() * 1000L));
            date_line_tv.setText(sd);
            user_name.setText(certificateBean.getUsername());
            replies_num.setText(df.format(certificateBean.getTotal_replies()));
            likeNum.setText(df.format(certificateBean.getTotal_likes()));
            views_num.setText(df.format(certificateBean.getTotal_views()));

            // The thread count is shown without grouping, unlike the other totals.
            thread_count.setText(String.valueOf(certificateBean.getThread_count()));
            key_icon_img.setImageResource(R.mipmap.total_view_icon);
            layoutViewByRatio(key_icon_img, 0.92777777f,0.59166664f, 0.575f, 0.10277778f,0.31944445f, 0.25555557f);

            certificateLayout.setBackgroundResource(R.mipmap.hardcore_bg);

            hotChildLayout.setVisibility(View.GONE);
            childLayout.setVisibility(View.VISIBLE);

            // The totals style uses a slightly smaller QR box: at 720 px, 0.22777778 gives 164 px
            // instead of 172.
            layoutViewByRatio(qr_code_layout, 1.3638889f,0.17222223f, 0.67777777f, 0.083333336f,0.22777778f, 0.22777778f);
            layoutViewByRatio(qr_code_text, 1.6111112f,0f, 0f, 0.11111111f,0f, 0f);
            layoutViewByRatio(bitmap_qr_code, 0,0f, 0f, 0f,0.22777778f, 0.22777778f);

            //获取二维码图片
            Bitmap bitmap = createQrCode(UrlConfig.getServerUrl(), 0.22777778f);
            if (bitmap != null) {
                bitmap_qr_code.setImageBitmap(bitmap);
            }

            //对整个基础布局进行比例分配
            layoutViewByRatio(childLayout, 0.5777778f,0.044444446f, 0f, 0f,0.9111111f, 1.1527778f);

            qr_code_text.setText("识别二维码上花粉俱乐部");
        }

        // This runs after both branches. It swaps the loading view for the certificate only on the
        // first display, so a second call leaves visibility alone.
        if(mLoadView.getVisibility()== View.VISIBLE){
            certificateLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据屏幕大小，在头部布局文件预留好之后，根据比例动态适配图片或者文件的宽和高
     * 1.计算出屏幕宽度
     * 2.根据比例计算出图片的宽和高
     * 3.按照图片比例设置layout_width/layout_height(需要按照实际需要显示的宽度进行处理，配置文件设置的只作参考)
     *
     * @param view   需要设置的view
     * @param topRa  高度topMargin/屏幕宽度
     * @param botRa  高度bottomMargin/屏幕宽度
     * @param lefRa  左边边距
     * @param rigRa  右边边距
     * @param widRa  宽度/屏幕宽度
     * @param heiRa  高度/屏幕宽度
     */
    private void layoutViewByRatio(View view, float topRa, float botRa, float lefRa, float rigRa, float widRa, float heiRa) {
        // The flag is false, so a zero width ratio gives WRAP_CONTENT rather than MATCH_PARENT.
        layoutViewByRatioWithFlag(view, topRa, botRa, lefRa, rigRa, widRa, heiRa, false);
    }

    /**
     * 同上
     * @param match_parent true:MATCH_PARENT 否则WRAP_CONTENT
     */
    private void layoutViewByRatioWithFlag(View view, float topRa, float botRa, float lefRa, float rigRa, float widRa, float heiRa,boolean match_parent) {
        // Every value is measured against the screen width, including heights and vertical
        // margins, so the layout scales with width alone.
        int width = Math.round(DensityUtils.getScreenWidth());
        int height = 0;
        int w;

        // A ratio of 0 leaves its value at 0. For width and height that later means a wrap or
        // match size, and for margins it means no margin.
        w = 0;
        if (widRa != 0) {
            w = Math.round(width * widRa);
        }
        if (heiRa != 0) {
            height = Math.round(width * heiRa);
        }

        int t, b, l, r;
        t = 0;
        b = 0;
        l = 0;
        r = 0;
        if (topRa != 0) {
            t = Math.round(width * topRa);
        }
        if (botRa != 0) {
            b = Math.round(width * botRa);
        }
        if (lefRa != 0) {
            l = Math.round(width * lefRa);
        }
        if (rigRa != 0) {
            r = Math.round(width * rigRa);
        }

        // The view's params must be margin params; when they are null the view is left untouched.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp != null) {
            // Example at 720 px with heiRa 0.46666667: height = 336 px; with heiRa 0 the height
            // becomes WRAP_CONTENT.
            lp.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
            lp.width = w == 0 ? (match_parent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT) : w;

            // setMargins takes left, top, right, bottom, which is not the order of this method's
            // parameters, so the values are reordered here.
            lp.setMargins(l, t, r, b);
            view.setLayoutParams(lp);
        }
    }

    /**
     * 加粗字体
     */
    private void setBoldText(TextView ...textViews){
        // Every view passed in must be non-null, because each one's paint is changed directly.
        for (TextView tv : textViews) {
            tv.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void loadDataError(HttpResult<String> response, String TAG) {

    }

    @Override
    public void networkNotConnected() {

    }

    /**
     *打开证书页
     */
    public static void start(Context activity) {
        Intent i = new Intent(activity, MineCertificateActivity.class);
        // NEW_TASK lets a non-activity Context, such as an application context, start this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Use this entry when a specific certificate is wanted; the extra is read back in readEventTag
     * under the same key.
     */
    public static void startWithHcid(Context activity, int hcid) {
        Intent i = new Intent(activity, MineCertificateActivity.class);
        i.putExtra("hcid", hcid);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 19 the window keeps its default status bar.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        Window window = getWindow();
        // From API 21 the content is laid out behind a transparent status bar. Versions 19–20 can
        // only ask for a translucent one.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its activity window; the field is
        // cleared so it is not reused.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.certificate_download:
                String[] perms=PermissionHelper.getStoragePermissions();
                // Any non-zero result stops the save, so the user must tap download again once
                // permission is granted.
                int result= PermissionHelper.requestPermissions(this,perms);
                if(result!=0){
                    return;
                }
                //保存到本地
                Bitmap cache=ImageSaver.getViewCache(certificateLayout);
                if (cache == null) {
                    ImageSaver.save(this, captureView(certificateLayout),
                            "hwfans_img_test"+Math.random());
                } else {
                    ImageSaver.save(this, cache, "hwfans_img_test"+Math.random());
                }
                break;
            case R.id.certificate_share:
                showShareDialog();
                break;
        }
    }

    public Bitmap captureView(View view){
        // The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view draws into the bitmap through the canvas, including its background and all
        // visible children.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
    private void showShareDialog() {
        shareDialog = new Dialog(this,R.style.edit_AlertDialog_style);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.certificate_share_dialog, null);

        shareDialog.setContentView(view);
        LinearLayout share_friend = (LinearLayout) shareDialog.findViewById(R.id.wx_friend);
        LinearLayout share_moment = (LinearLayout) shareDialog.findViewById(R.id.wx_crile);
        LinearLayout share_save = (LinearLayout) shareDialog.findViewById(R.id.share_save);
        // The save option in the dialog layout is hidden, so its listener below is attached but
        // cannot be reached.
        share_save.setVisibility(View.GONE);
        TextView share_cencel = (TextView) shareDialog.findViewById(R.id.cencel_btn);

        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getContentWidth(this); // 宽度设置为屏幕
        // The dialog fills the content width and the screen height minus the status bar, anchored
        // at the bottom with no offset.
        lp.height = ScreenUtils.getScreenHeight(this)- ScreenUtils.getStatusBarHeight(this); // 高度设置为屏幕减去状态栏

        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        // onWindowAttributesChanged pushes the edited layout params to the dialog window before it
        // is shown.
        shareDialog.onWindowAttributesChanged(lp);
        //取消分享事件
        share_cencel.setOnClickListener(new CertificateDismissListener(this));
        //分享到好友
        share_friend.setOnClickListener(new ShareFriendClickListener(this));
        //分享到朋友圈
        share_moment.setOnClickListener(new CertificateClickListener(this));

        //保存事件
        share_save.setOnClickListener(new ShareSaveClickListener(this));

        shareDialog.show();
    }

    /**
     * 证书详情请求地址
     */
    private String buildCertificateUrl() {
        // hcid is appended as `&id=`, so whatever getUrl returns must already contain a query
        // string.
        return UrlConfig.getUrl("honorcertshow")
                + "&id=" + hcid;
    }

    private Bitmap createQrCode(String content){
        // The default ratio matches the hottest-thread QR view size used in showCertificate.
        return createQrCode(content, 0.23888889f);
    }

    /**
     * 生成二维码，ratio为尺寸相对于屏幕宽度的比例
     */
    private Bitmap createQrCode(String content, float ratio){
        int contentWidth = Math.round(ScreenUtils.getContentWidth(this));
        // A ratio of 0 asks for a 0 × 0 code. Otherwise both sides are the same, for example
        // round(720 × 0.22777778) = 164 px.
        return QrCodeUtils.createQrBitmap(content,ratio != 0.0f? Math.round(contentWidth * ratio) : 0,ratio != 0.0f? Math.round(contentWidth * ratio) : 0);
    }

    private MineCertificateBean parseCertificate(String result) {
        MineCertificateBean temp = new MineCertificateBean();
        try {
            JSONObject object = new JSONObject(result);
            // The result is checked again here. When the reply is not 0 or the JSON cannot be
            // parsed, the bean comes back empty, with default field values.
            if (object.optInt("result", -1) == 0) {
                //获取到memberinfo数据
                JSONObject memberInfo = object.optJSONObject("memberinfo");
                // Each section is optional; a missing object leaves its fields at their defaults
                // rather than failing.
                if (memberInfo != null) {
                    temp.setHeadimg(memberInfo.optString("headimg"));
                    temp.setUsername(memberInfo.optString("username"));
                    temp.setUid(memberInfo.optInt("uid"));
                }

                //获取到threadinfo数据
                JSONObject threadInfo = object.optJSONObject("threadinfo");
                if (threadInfo != null) {
                    temp.setTid(threadInfo.optString("tid"));
                    temp.setSubject(threadInfo.optString("subject"));
                    // The thread time is stored raw and later shown by setText without formatting,
                    // unlike the certificate time.
                    temp.setDateline(threadInfo.optLong("dateline"));

                    JSONObject thumb = threadInfo.optJSONObject("thumb");
                    if (thumb != null) {
                        temp.setThumb(thumb.optString("thumb"));
                        temp.setAttachment(thumb.optString("attachment"));
                        temp.setWidth(thumb.optInt("width"));
                        temp.setHeight(thumb.optInt("height"));
                    }
                }

                //获取到cert数据
                JSONObject certInfo = object.optJSONObject("cert");
                if (certInfo != null) {
                    temp.setKey(certInfo.optString("key"));
                    temp.setName(certInfo.optString("name"));
                    temp.setValue(certInfo.optString("value"));
                    temp.setNotice(certInfo.optString("notice"));
                    temp.setTotal(certInfo.optString("total"));
                    temp.setImage(certInfo.optString("image"));
                    // This certificate time, not the thread one, feeds the "as of" date line in
                    // the totals style.
                    temp.setCertDateline(certInfo.optLong("dateline"));
                }

                //获取到relateinfo数据
                JSONObject relateInfo = object.optJSONObject("relateinfo");
                if (relateInfo != null) {
                    // Both the max and total counters are always read; showCertificate picks which
                    // set to show by the certificate key.
                    temp.setMax_views(relateInfo.optInt("max_views"));
                    temp.setMax_replies(relateInfo.optInt("max_replies"));
                    temp.setMax_likes(relateInfo.optInt("max_likes"));

                    temp.setTotal_views(relateInfo.optInt("total_views"));
                    temp.setTotal_replies(relateInfo.optInt("total_replies"));
                    temp.setTotal_likes(relateInfo.optInt("total_likes"));

                    temp.setThread_count(relateInfo.optInt("thread_count"));
                }
            }
        } catch (JSONException e) {
        }
        // The bean is returned even after a parse error, so the caller always gets an object,
        // possibly half filled.
        return temp;
    }
}
