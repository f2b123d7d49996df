/*
 * Shows one petal-shop item and lets the user bid on it or exchange petals for it. The flow starts
 * with the tid and type extras. The detail URL is built from tid and the JSON reply is parsed into
 * mData. The post body becomes content items for a RecyclerView, topped by a header of price
 * fields, and the goods status decides the action button's state. A tap on the button checks login
 * and petal balance, then either shows a shortfall dialog or opens the confirm-order screen. tid
 * must be read before initData builds the URL, and the views from initView must exist before a
 * load result arrives.
 */
package com.huawei.fans.module.petalshop.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.ForumParserUtils;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.petalshop.adapter.PetalShopGoodsDetailsAdapter;
import com.huawei.fans.module.petalshop.bean.PetalShopConfirmOrderBean;
import com.huawei.fans.module.petalshop.bean.PetalShopGoodsContentBean;
import com.huawei.fans.module.petalshop.bean.PetalShopGoodsDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExchangeDialogCancelListener;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.LoginHelper;
import unnamed.MineTaskClickListener;
import unnamed.HttpResult;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * Also serves as the item-click listener for the content adapter, so taps on image items open the
 * picture browser.
 */
public class PetalShopGoodsDetailsActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the extras; sent as the tid query parameter and passed on to the confirm-order
     * screen.
     */
    public int tid;
    /**
     * Kept in a field so onPause and onDestroy can dismiss a dialog that is still showing.
     */
    public AlertDialog exchangeDialog;
    /**
     * Its visibility works as a first-load flag: the result handlers swap panels only while it is
     * still visible.
     */
    public LinearLayout mLoadView;
    public RecyclerView rulesRecyclerView;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView actionButton;

    public PetalShopGoodsDetailsAdapter mAdapter;
    /**
     * Most recent parsed response. initHeader and widgetClick read it.
     */
    public PetalShopGoodsDetailsBean mData;
    /**
     * Filled by buildContentList. The adapter is built over this same list instance.
     */
    public List<PetalShopGoodsContentBean> mContent;
    /**
     * Image URLs in content order; each image item's index points into this list for the picture
     * browser.
     */
    public List<String> imageUrls;
    public String imgUrl;
    public ImageView goodsImage;
    public TextView headerTitle;
    /**
     * Starts from the extras but parseGoodsDetails overwrites it with ctypeid when present, so the
     * server's value is the one the button, header and click checks use.
     */
    public int type; // 3 = 竞拍, 1 = 兑换

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_goods_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The side-display mode is only requested on API level 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // Bundle.getInt yields 0 when the key is absent, so the request would then carry tid=0.
        tid = bundle.getInt("tid");
        type = bundle.getInt("type");
    }

    @Override
    public void initData() {
        mContent = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // Both lists are allocated before the request because the success handler appends into
        // them.
        requestData(buildDetailsUrl());
    }

    @Override
    public void initView() {
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        rulesRecyclerView = (RecyclerView) $(R.id.goods_details_rules);
        rulesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        actionButton = (TextView) $(R.id.goods_details_click);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        // widgetClick handles this view under its id goods_details_click.
        setOnClick(actionButton);
    }

    @Override
    public void loadDataError(HttpResult<String> response, String error) {
        // Only a failure during the first load replaces the spinner with the empty panel; a later
        // failure leaves the shown content in place.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setText("加载失败");
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String error) {
        // A body that fails to parse still yields a bean, holding only the fields read before the
        // exception.
        mData = parseGoodsDetails(response.body());
        Logger5.e("petalshopgoodsdetails  json = " + response.body());
        // Result 0 renders the page. 3218 shows the not-found, deleted or under-review toast and
        // closes the screen. Any other code does nothing, so a first load keeps its spinner.
        switch (mData.result) {
            case 0:
                buildContentList(mData.getPost_message());
                // Adapter and header are built once; the header copies mData values at this
                // moment, so later successes do not refresh it.
                if (mAdapter == null) {
                    mAdapter = new PetalShopGoodsDetailsAdapter(mContent, this);
                    mAdapter.setOnItemClickListener(this);
                    initHeader();
                }

                // Status 1 (ended), 2 (not started) and 3 (sold out) each gray out the button and
                // make it unclickable. Any other status enables it by type.
                if (mData.getGoods_statu() == 1) {
                    actionButton.setText("已结束");
                    actionButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg_gray));
                    actionButton.setClickable(false);
                } else if (mData.getGoods_statu() == 2) {
                    actionButton.setText("即将开始");
                    actionButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg_gray));
                    actionButton.setClickable(false);
                } else if (mData.getGoods_statu() == 3) {
                    actionButton.setText("已抢光");
                    actionButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg_gray));
                    actionButton.setClickable(false);
                } else {
                    // A type other than 3 or 1 leaves the button text and background from the
                    // layout.
                    if (type == 3) {
                        actionButton.setText("竞拍出价");
                        actionButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg));
                        actionButton.setClickable(true);
                    } else if (type == 1) {
                        actionButton.setText("立即兑换");
                        actionButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg));
                        actionButton.setClickable(true);
                    }
                }
                rulesRecyclerView.setAdapter(mAdapter);
                // On the first successful load, the button and list are shown and the spinner is
                // hidden.
                if (mLoadView.getVisibility() == View.VISIBLE) {
                    actionButton.setVisibility(View.VISIBLE);
                    rulesRecyclerView.setVisibility(View.VISIBLE);
                    mLoadView.setVisibility(View.GONE);
                }
                break;
            case 3218:
                ToastHelper.showText("抱歉，指定的主题不存在或已被删除或正在被审核");
                finish();
                break;
            default:
        }
    }

    @Override
    public void networkNotConnected() {
        if (mLoadView.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setText("加载失败");
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each key only when present, so absent keys keep the bean's defaults. ext_price is
     * stored through setPrice. ctypeid is written to the activity's type field rather than the
     * bean. A JSONException is printed, and the partly filled bean is returned.
     */
    private PetalShopGoodsDetailsBean parseGoodsDetails(String result) {
        PetalShopGoodsDetailsBean jsonBean = new PetalShopGoodsDetailsBean();
        try {
            JSONObject jObject = new JSONObject(result);
            if (jObject.has("result")) {
                jsonBean.result = jObject.optInt("result");
            }
            if (jObject.has("resultmsg")) {
                jsonBean.resultMsg = jObject.optString("resultmsg");
            }
            JSONObject dataObject = jObject.optJSONObject("data");
            if (dataObject != null) {
                if (dataObject.has("post_message")) {
                    jsonBean.setPost_message(dataObject.optString("post_message"));
                }
                if (dataObject.has("price_name")) {
                    jsonBean.setPrice_name(dataObject.optString("price_name"));
                }
                if (dataObject.has("delta_price")) {
                    jsonBean.setDelta_price(dataObject.optInt("delta_price"));
                }
                if (dataObject.has("is_end")) {
                    jsonBean.setIs_end(dataObject.optInt("is_end"));
                }
                if (dataObject.has("goods_status")) {
                    jsonBean.setGoods_statu(dataObject.optInt("goods_status"));
                }
                if (dataObject.has("is_start")) {
                    jsonBean.setIs_start(dataObject.optInt("is_start"));
                }
                if (dataObject.has("memext")) {
                    jsonBean.setMemext(dataObject.optInt("memext"));
                }
                if (dataObject.has("now_price")) {
                    jsonBean.setNow_price(dataObject.optInt("now_price"));
                }
                if (dataObject.has("number")) {
                    jsonBean.setNumber(dataObject.optInt("number"));
                }
                if (dataObject.has("starttimefrom")) {
                    jsonBean.setStarttimefrom(dataObject.optLong("starttimefrom"));
                }
                if (dataObject.has("starttimeto")) {
                    jsonBean.setStarttimeto(dataObject.optLong("starttimeto"));
                }
                if (dataObject.has("virtual")) {
                    jsonBean.setVirtual(dataObject.optInt("virtual"));
                }
                if (dataObject.has("rule_explain")) {
                    jsonBean.setRule_explain(dataObject.optString("rule_explain"));
                }
                if (dataObject.has("attachment")) {
                    jsonBean.setAttachment(dataObject.optString("attachment"));
                }
                if (dataObject.has("hot")) {
                    jsonBean.setHot(dataObject.optInt("hot"));
                }
                if (dataObject.has("name")) {
                    jsonBean.setName(dataObject.optString("name"));
                }
                if (dataObject.has("real_price")) {
                    jsonBean.setReal_price(dataObject.optInt("real_price"));
                }
                if (dataObject.has("ext_price")) {
                    jsonBean.setPrice(dataObject.optInt("ext_price"));
                }
                if (dataObject.has("base_price")) {
                    jsonBean.setBasePrice(dataObject.optInt("base_price"));
                }
                if (dataObject.has("people_num")) {
                    jsonBean.setPeople_num(dataObject.optInt("people_num"));
                }
                if (dataObject.has("ctypeid")) {
                    // Side effect on activity state: later branching on type uses this server
                    // value.
                    type = dataObject.optInt("ctypeid");
                }
                if (dataObject.has("ex_price")) {
                    jsonBean.setExPrice(dataObject.optInt("ex_price"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBean;
    }

    /**
     * Turns the post body into adapter items. Consecutive text and quote elements are collected
     * into one type-0 item, which is flushed when the next element is a tag or the list ends. Each
     * image tag becomes its own type-1 item.
     */
    private void buildContentList(String url) {
        List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(url);
        List<ForumBaseElement> temps = new ArrayList<>();
        // Null or empty parse output adds nothing, leaving only the header in the list.
        if (elements == null || elements.size() < 1) {
            return;
        }
        // Counts images only, so an image item's index equals its URL's position in imageUrls.
        int index = 0;
        for (int i = 0; i < elements.size(); i++) {
            ForumBaseElement element = elements.get(i);
            switch (element.getShowType()) {
                case ELEMENT_TEXT:
                    temps.add(element);
                    // Keep collecting while the next element is not a tag. For example, [text,
                    // text, image, text] gives a two-text item, an image item with index 0, then a
                    // one-text item.
                    if (i + 1 < elements.size() && elements.get(i + 1).getShowType() != ForumBaseElement.ElementType.ELEMENT_TAG) {
                        break;
                    }
                    PetalShopGoodsContentBean stringBean = new PetalShopGoodsContentBean(0, temps);
                    mContent.add(stringBean);
                    temps.clear();
                    break;
                case ELEMENT_TAG:
                    // Tags that are neither quote nor image are skipped.
                    ForumBaseElementTagGroup signature = (ForumBaseElementTagGroup) element;
                    if (signature.isQuote()) {
                        Logger5.e("parserElements imageUrl = " + signature.isQuote());
                        temps.add(signature);
                        if (i + 1 < elements.size() && elements.get(i + 1).getShowType() != ForumBaseElement.ElementType.ELEMENT_TAG) {
                            break;
                        }
                        PetalShopGoodsContentBean quoteBean = new PetalShopGoodsContentBean(0, temps);
                        mContent.add(quoteBean);
                        temps.clear();
                    } else if (signature.isImage()) {
                        Logger5.e("parserElements imageUrl = " + signature.getImageUrl());
                        PetalShopGoodsContentBean imageElement = new PetalShopGoodsContentBean(1, signature.getImageUrl(), index);
                        imageUrls.add(signature.getImageUrl());
                        mContent.add(imageElement);
                        index++;
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Appends "&tid=" and the id to the action URL for "auctiondetail". For example, tid 123 ends
     * the URL with "&tid=123".
     */
    private String buildDetailsUrl() {
        StringBuilder details = new StringBuilder();
        details.append(UrlConfig.getActionUrl("auctiondetail"));
        details.append("&");
        details.append("tid");
        details.append("=");
        details.append(tid);
        Logger5.e("petalshopgoodslist url = " + details);
        return details.toString();
    }

    /**
     * Inflates the header, fills it from mData, and attaches it to mAdapter, so it must run after
     * the adapter exists. For type 3 it shows the base price, the clap label and the bidding row
     * (current price, increment, bidder count). For type 1 it shows the price from ext_price and
     * hides those. Any other type leaves the price unset and hides the bidding row.
     */
    private void initHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.fans_petalshop_goods_details_head, null);
        ImageView detailsImage = header.findViewById(R.id.goods_details_img);
        TextView detailsPrice = header.findViewById(R.id.goods_details_price);
        TextView goodsDetailsNowPrice = header.findViewById(R.id.goods_details_now_price);
        TextView detailsDeltaPrice = header.findViewById(R.id.goods_details_delta_price);
        TextView detailsPeopleNum = header.findViewById(R.id.goods_details_people_num);
        TextView detailsRealPrice = header.findViewById(R.id.goods_details_real_price);
        TextView detailsRuleEx = header.findViewById(R.id.goods_details_rule_explain);
        TextView detailsVirtual = header.findViewById(R.id.goods_details_virtual);
        TextView detailsName = header.findViewById(R.id.goods_details_name);
        TextView detailsFrom = header.findViewById(R.id.goods_details_starttimefrom);
        TextView detailsTo = header.findViewById(R.id.goods_details_starttimeto);
        TextView detailsNum = header.findViewById(R.id.goods_details_number);
        TextView detailsClap = header.findViewById(R.id.goods_details_price_clap);
        TextView detailsType = header.findViewById(R.id.goods_details_type);
        TextView detailsTextNum = header.findViewById(R.id.num_text);
        TextView detailsTextPrice = header.findViewById(R.id.price_text);
        // Each two-character label is stretched by spaceOutText to the width of four characters
        // plus a colon.
        detailsType.setText(spaceOutText("类型", 4));
        detailsTextNum.setText(spaceOutText("数量", 4));
        detailsTextPrice.setText(spaceOutText("价格", 4));
        LinearLayout detailsBidItem = header.findViewById(R.id.bidding_item);
        ImageView titleBack = header.findViewById(R.id.goods_back);
        // Chooses which price the header shows and whether the clap label appears.
        if (type == 3) {
            detailsClap.setVisibility(View.VISIBLE);
            detailsPrice.setText(String.valueOf(mData.getBasePrice()));
        } else if (type == 1) {
            detailsClap.setVisibility(View.GONE);
            detailsPrice.setText(String.valueOf(mData.getPrice()));
        }
        ImageView detailsBidLine = header.findViewById(R.id.bidding_line);
        detailsRealPrice.setText(mData.getReal_price() + "元");
        detailsName.setText(mData.getName());
        detailsVirtual.setText(mData.getVirtual() == 1 ? "虚拟商品" : "实物");
        detailsRuleEx.setText(mData.getRule_explain());
        detailsFrom.setText(mData.getStarttimefrom());
        detailsTo.setText(mData.getStarttimeto());
        detailsNum.setText(String.valueOf(mData.getNumber()));
        // Only auctions get the current-price, increment and bidder-count row.
        if (type == 3) {
            goodsDetailsNowPrice.setText(String.valueOf(mData.getNow_price()));
            detailsDeltaPrice.setText(String.valueOf(mData.getDelta_price()));
            detailsPeopleNum.setText(String.valueOf(mData.getPeople_num()));
            detailsBidItem.setVisibility(View.VISIBLE);
            detailsBidLine.setVisibility(View.VISIBLE);
        } else {
            detailsBidItem.setVisibility(View.GONE);
            detailsBidLine.setVisibility(View.GONE);
        }
        loadHeaderImage(detailsImage);
        // The back arrow uses this activity as listener, and widgetClick closes the screen for its
        // id.
        titleBack.setOnClickListener(this);
        mAdapter.addHeaderView(header);
    }

    /**
     * Sizes the image as a square whose side is the content width, creating layout params if the
     * view has none, then loads the attachment URL into it.
     */
    private void loadHeaderImage(ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = ScreenUtils.getContentWidth(this);
        params.height = params.width;
        view.setLayoutParams(params);
        ImageLoader.loadImage(this, mData.getAttachment(), view);
    }

    /**
     * Routes view clicks: goods_back closes the screen, and the action button runs the login and
     * balance checks before ordering.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.goods_details_click://兑换
                // Without login it starts a silent login and stops; the user must tap again
                // afterwards.
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                    return;
                }
                // An auction needs memext + exPrice to reach now_price + delta_price. With memext
                // 80 and exPrice 30 against 100 + 10, 110 is not below 110, so the order goes
                // ahead. With memext 70 the total is 100, so the shortfall dialog shows. An
                // exchange needs memext of at least the price.
                if (type == 3 && (mData.getMemext() + mData.getExPrice()) < (mData.getNow_price() + mData.getDelta_price())) {
                    showInsufficientDialog();
                } else if (type == 1 && mData.getMemext() < mData.getPrice()) {
                    showInsufficientDialog();
                } else {
                    // Passes the shared fields plus the fields for that type. Auctions carry bid
                    // and end-time data, and exchanges carry only the price.
                    PetalShopConfirmOrderBean bean = new PetalShopConfirmOrderBean();
                    bean.setAttachment(mData.getAttachment());
                    bean.setMemext(mData.getMemext());
                    bean.setName(mData.getName());
                    if (type == 3) {
                        bean.setNow_price(mData.getNow_price());
                        bean.setDelta_price(mData.getDelta_price());
                        bean.setBasePrice(mData.getBasePrice());
                        bean.setStarttimeto(mData.getStarttimeto());
                        bean.setExPrice(mData.getExPrice());
                    } else {
                        bean.setPrice(mData.getPrice());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putInt("tid", tid);
                    bundle.putParcelable("data", bean);
                    startActivity(PetalShopConfirmOrderActivity.class, bundle);
                    // This screen closes once the confirm-order screen is started.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shortfall dialog from a custom layout, with text by type, and stores it in
     * exchangeDialog. The dialog is placed bottom-left, offset 10 px in x and 16 dp in y, through
     * the window attributes, which are changed before show().
     */
    private void showInsufficientDialog() {
        AlertDialog.Builder paydialog = new AlertDialog.Builder(this);
        View petalDialogView = LayoutInflater.from(HwFansApplication.getContext())
                .inflate(R.layout.fans_petalshop_petal_dialog, null);
        TextView next = petalDialogView.findViewById(R.id.edit_username_next);
        TextView cancel = petalDialogView.findViewById(R.id.edit_username_cancel);
        TextView content = petalDialogView.findViewById(R.id.edit_username_text);
        cancel.setText("再逛逛");
        next.setText("获取更多花瓣");
        if (type == 3) {
            content.setText("您的花瓣不足以参与本次竞拍");
        } else {
            content.setText("您的花瓣不足兑换该商品");
        }
        paydialog.setView(petalDialogView);
        exchangeDialog = paydialog.create();
        WindowManager.LayoutParams params = exchangeDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = 10;
        params.y = ScreenUtils.dpToPx(this, 16.0F);
        exchangeDialog.show();
        // Listeners are attached after show(), onto views of the already-set dialog layout.
        cancel.setOnClickListener(new ExchangeDialogCancelListener(this));
        next.setOnClickListener(new MineTaskClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on pause only when the activity is not finishing; when finishing, onDestroy
        // does the dismissal.
        if (!PetalShopGoodsDetailsActivity.this.isFinishing() && exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }
    }

    /**
     * Pads a short label so it takes spaceNum character widths. A full-width space is put between
     * every two characters, each scaled by (spaceNum - len) / (len - 1). For "类型" with 4, that is
     * (4 - 2) / 1 = 2.0, one double-width gap. A three-character label gets two gaps of 0.5 each.
     * A full-width colon is added at the end.
     */
    public static SpannableStringBuilder spaceOutText(String text, int spaceNum) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null or empty text gives an empty builder.
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        char[] cs = text.toCharArray();
        // Labels that are already long enough, or a single character, come back unchanged and
        // without the colon.
        if (cs.length >= spaceNum || cs.length == 1) {
            //不需要调整间距
            builder.append(text);
            return builder;
        }
        //计算要缩放的倍数
        int len = cs.length;
        int last = cs.length - 1;
        // last is at least 1 here because single characters returned above, so the division never
        // divides by zero.
        float span = (spaceNum - len) / (last * 1f);
        for (int i = 0; i < len; i++) {
            builder.append(cs[i]);
            if (i != last) {
                SpannableString space = new SpannableString("　");
                ScaleXSpan span1 = new ScaleXSpan(span);
                space.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(space);
            }
        }
        builder.append("：");
        return builder;
    }

    /**
     * Only type-1 (image) items react: they open the picture browser over every image URL,
     * starting at that item's index. The local type shadows the field.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int type = mContent.get(position).getmType();
        if (type == 1) {
            startActivity(PictureBrowseActivity.createIntentFromPaths(this, imageUrls,
                    mContent.get(position).getIndex()));
        }
    }

}
