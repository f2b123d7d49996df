/*
 * Shows an order-confirmation screen for one shop item in one of two modes, chosen by the int
 * extra `type`: type 1 posts the item's fixed price, and type 3 posts a bid made of the current
 * price plus a premium in whole steps of the item's step size. onReadExtras fills type, tid and
 * mData. initView binds the views and calls refreshOrderInfo. initData requests the saved address,
 * and parseAddressResponse handles the reply. The confirm button sends a join request, through a
 * confirmation dialog for bids, and loadDataSuccess either deducts the balance and shows a success
 * dialog or turns the server result code into a message dialog. All three dialog builders share
 * the one dialog field and dismiss whatever it holds before building a new dialog.
 */
package com.huawei.fans.module.petalshop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.petalshop.bean.PetalShopConfirmOrderBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmOrderDismissListener;
import unnamed.ConfirmOrderCancelListener;
import unnamed.ConfirmSubmitListener;
import unnamed.DismissAndFinishListener;
import unnamed.HttpResult;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import unnamed.PetalShopConfirmOrderListener;
import unnamed.QuantityTextWatcher;
import unnamed.KeyboardVisibilityListener;
import unnamed.ResultCancelListener;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.ScreenUtils;
import androidx.core.content.ContextCompat;

/**
 * 订单确认界面
 * type 为 1：兑换信息确认
 * type 为 3：竞拍出价确认
 */
public class PetalShopConfirmOrderActivity extends MineBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * The single dialog on screen, shared by the success, result and confirm dialogs; onDestroy
     * dismisses it if it is still showing.
     */
    public AlertDialog dialog;
    /**
     * Mode taken from the extras: 3 selects the bid layout and flow, 1 selects the fixed-price
     * layout, and any other value leaves the mode-specific views and texts untouched.
     */
    public int type;
    public LinearLayout startingPriceLayout;
    public LinearLayout copeWithLayout;
    public LinearLayout currentPriceLayout;
    public LinearLayout premiumLayout;
    public LinearLayout totalPriceLayout;
    public TextView show_confirmorder;
    public TextView totalPriceNum;
    public TextView startingPriceNum;
    public TextView currentPriceNum;
    public TextView deltaPriceNum;
    public LinearLayout delta_price_layout;
    public LinearLayout exPrice;
    public TextView exPriceNum;
    public ImageView addPriceButton;
    public ImageView subtractedPriceButton;
    public LinearLayout setPriceLayout;
    public TextView premiumNum;
    public RelativeLayout newAddressLayout;
    public RelativeLayout address;
    public TextView copeWithNum;
    public TextView copeWithNumOrder;
    public TextView name;
    public TextView memextText;
    public TextView price;
    public TextView confirmButton;
    public ImageView goodsImage;
    public CheckBox checkBox;
    public EditText premium_num;
    /**
     * Premium chosen above the current price, always a whole multiple of mData's step size when
     * set through the add and subtract buttons.
     */
    public int premiumAmount = 0;
    /**
     * Bid total, current price plus premium; this is the value sent as "price" for type 3, before
     * any exPrice is subtracted for display.
     */
    public int totalPrice = 0;

    public TextView petalPriceClap;
    public TextView userName;
    public TextView userAddress;
    public TextView userPhone;

    /**
     * Address values from the "anonymousdata" object; these are the ones displayed in the address
     * block.
     */
    public String anonymousPhone;
    public String anonymousName;
    public String anonymousAddress;
    /**
     * Values from the "data" object; they are never displayed here and are only handed to the
     * address edit screen.
     */
    public String defaultAddress;
    public String realPhone;
    public String realName;

    /**
     * Item id appended to the join URL; Bundle.getInt yields 0 when the extra is missing.
     */
    public int tid;

    /**
     * Time of the last accepted confirm click in epoch milliseconds, used to throttle repeated
     * submissions.
     */
    public long lastClickTime = 0L;
    public int clickCount = 0;

    /**
     * Item and balance data passed in through the extras; after a successful join it is updated in
     * place and the screen is redrawn from it.
     */
    public PetalShopConfirmOrderBean mData;

    /**
     * Reads two optional objects from the reply: "data" fills the real* fields and defaultAddress,
     * and "anonymousdata" fills the anonymous* fields. A key that is absent keeps the field's
     * earlier value. Malformed JSON only prints the stack trace and skips refreshAddressView, so
     * the layout stays as initView left it.
     */
    private void parseAddressResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                if (data.has("realphone")) {
                    realPhone = data.optString("realphone");
                }
                if (data.has("realname")) {
                    realName = data.optString("realname");
                }
                if (data.has("address")) {
                    defaultAddress = data.optString("address");
                }
            }
            JSONObject anonymousdata = json.optJSONObject("anonymousdata");
            if (anonymousdata != null) {
                if (anonymousdata.has("realphone")) {
                    anonymousPhone = anonymousdata.optString("realphone");
                }
                if (anonymousdata.has("realname")) {
                    anonymousName = anonymousdata.optString("realname");
                }
                if (anonymousdata.has("address")) {
                    anonymousAddress = anonymousdata.optString("address");
                }
            }
            refreshAddressView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the address query URL, the auctioninvolve base plus "&flag=getaddress". It is used at
     * start-up and again whenever another activity returns a result.
     */
    private String buildAddressUrl() {
        StringBuilder replaceUrl = new StringBuilder();
        replaceUrl.append(UrlConfig.getUrl("auctioninvolve"));
        replaceUrl.append("&flag=");
        replaceUrl.append("getaddress");
        LogUtil.e("PetalShopConfirmOrderActivity url = " + replaceUrl);
        return replaceUrl.toString();
    }

    /**
     * Builds the join URL; with tid 42 it ends in "&flag=join&tid=42". The same URL serves both
     * the exchange and the bid flows.
     */
    private String buildJoinUrl() {
        StringBuilder replaceUrl = new StringBuilder();
        replaceUrl.append(UrlConfig.getUrl("auctioninvolve"));
        replaceUrl.append("&flag=");
        replaceUrl.append("join");
        replaceUrl.append("&");
        replaceUrl.append("tid");
        replaceUrl.append("=");
        replaceUrl.append(tid);
        LogUtil.e("PetalShopConfirmOrderActivity url = " + replaceUrl);
        return replaceUrl.toString();
    }

    /**
     * Shows the filled address block only when the anonymous phone, address and name are all
     * non-empty. If any one is null or empty, the block is hidden and the new-address prompt is
     * shown instead.
     */
    private void refreshAddressView() {
        if (TextUtils.isEmpty(anonymousPhone) || TextUtils.isEmpty(anonymousAddress) || TextUtils.isEmpty(anonymousName)) {
            newAddressLayout.setVisibility(View.VISIBLE);
            address.setVisibility(View.GONE);
        } else {
            LogUtil.e("setDefaultAddress defaultPhone = " + realPhone + "   defaultAddress = " + defaultAddress + "  defaultName = " + realName);
            newAddressLayout.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);
            userPhone.setText(anonymousPhone);
            userAddress.setText(anonymousAddress);
            userName.setText(anonymousName);
        }
    }

    /**
     * Caps the name width at the content width minus 140dp. For example, 1080px of content at a
     * density of 3 gives 1080 - 420 = 660px.
     */
    private void adjustAddressMaxWidth() {
        //缩小名字最大宽度
        int contentWidth = ScreenUtils.getContentWidth(this) - ScreenUtils.dpToPx(this, 140.0F);
        userName.setMaxWidth(contentWidth);
    }

    /**
     * Builds the success dialog after a join returns result 0; the wording depends on type, and
     * type 3 highlights the reveal time taken from mData.
     */
    private void showExchangeSuccessDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.fans_petalshop_petal_dialog, null);
        TextView rightText = view.findViewById(R.id.edit_username_next);
        TextView leftText = view.findViewById(R.id.edit_username_cancel);
        TextView numberText = view.findViewById(R.id.edit_username_text);
        TextView number_text = view.findViewById(R.id.note_text);
        ImageView exchangeSuccessfulView = view.findViewById(R.id.exchange_successful_view);
        TextView exchangeSuccessfulTv = view.findViewById(R.id.exchange_successful_tv);

        if (type == 3) {
            exchangeSuccessfulTv.setText("出价成功");
            exchangeSuccessfulTv.setVisibility(View.VISIBLE);
            exchangeSuccessfulView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append("您已成功参与");
            builder1.append(mData.getName());
            builder1.append("竞拍,竞拍结果将在");
            // Marks where the time string starts, so that only that string gets the colour span.
            // If the prefix is 20 chars and the time is 16 chars, the span covers 20 to 36, and
            // the trailing text after it stays uncoloured.
            int length = builder1.length();
            builder1.append(mData.getStarttimeto());
            builder1.append("揭晓");
            int end = length + mData.getStarttimeto().length();
            LogUtil.e("PetalShopConfirmOrderActivity length = " + builder1.length() + "  start = " + length + "  end = " + end);
            builder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_select_text_color)), length, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            number_text.setText(builder1);
        } else if (type == 1) {
            exchangeSuccessfulTv.setText("兑换成功");
            number_text.setText("恭喜您获得" + mData.getName() + "，您可以在我的奖品页面查看商品邮寄状态");
            exchangeSuccessfulTv.setVisibility(View.VISIBLE);
            exchangeSuccessfulView.setVisibility(View.VISIBLE);
        }


        number_text.setVisibility(View.VISIBLE);
        leftText.setText("再逛逛");
        rightText.setText("去查看");
        numberText.setVisibility(View.GONE);

        builder.setView(view);

        dialog = builder.create();

        // The window attributes are changed before show so that the dialog opens anchored
        // bottom-left, 10px from the left edge and 16dp from the bottom.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;//显示在左下角
        //left,bottom 位置
        params.x = 10;
        params.y = ScreenUtils.dpToPx(this, 16.0F);

        // Click listeners are attached after show; each one receives this activity so it can act
        // on it.
        dialog.show();
        //leftText点击事件
        leftText.setOnClickListener(new DismissAndFinishListener(this));
        //rightText点击事件
        rightText.setOnClickListener(new PetalShopConfirmOrderListener(this));
    }

    /**
     * Static accessors returning this activity's views and join URL, for code that holds an
     * activity reference.
     */
    public static ImageView getSubtractedPriceButton(PetalShopConfirmOrderActivity activity) {
        return activity.subtractedPriceButton;
    }

    public static TextView getShowConfirmOrder(PetalShopConfirmOrderActivity activity) {
        return activity.show_confirmorder;
    }

    public static TextView getPremiumNum(PetalShopConfirmOrderActivity activity) {
        return activity.premiumNum;
    }

    public static TextView getCopeWithNum(PetalShopConfirmOrderActivity activity) {
        return activity.copeWithNum;
    }

    public static TextView getCopeWithNumOrder(PetalShopConfirmOrderActivity activity) {
        return activity.copeWithNumOrder;
    }

    public static EditText getPremiumNumEdit(PetalShopConfirmOrderActivity activity) {
        return activity.premium_num;
    }

    public static String getJoinUrl(PetalShopConfirmOrderActivity activity) {
        return activity.buildJoinUrl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_confirmorder_activity;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    /**
     * 刷新界面信息
     */
    private void refreshOrderInfo() {
        if (mData == null) {
            return;
        }

        memextText.setText("您的花瓣余额：" + mData.getMemext() + "花瓣");
        name.setText(mData.getName());
        ImageLoader.loadImage(this, mData.getAttachment(), goodsImage,
                ScreenUtils.dpToPx(this, 87.0F), ScreenUtils.dpToPx(this, 87.0F), 4);

        if (type == 3) {
            // This local shadows the field and holds the amount payable shown on screen (now +
            // step - exPrice). For example, with now 100, step 10 and exPrice 30 it is 80. The
            // field is set below to the bid total of 110.
            int totalPrice = mData.getNow_price() + mData.getDelta_price() - mData.getExPrice();
            initActionBarTitle("竞拍信息确认");

            totalPriceLayout.setVisibility(View.GONE);
            startingPriceLayout.setVisibility(View.GONE);
            premiumLayout.setVisibility(View.VISIBLE);
            delta_price_layout.setVisibility(View.VISIBLE);
            currentPriceLayout.setVisibility(View.VISIBLE);

            startingPriceNum.setText(String.valueOf(mData.getBasePrice()));
            // The exPrice row appears only for a positive value and is shown as a negative number.
            if (mData.getExPrice() > 0) {
                exPriceNum.setText("-" + mData.getExPrice());
                exPrice.setVisibility(View.VISIBLE);
            } else {
                exPrice.setVisibility(View.GONE);
            }
            currentPriceNum.setText(String.valueOf(mData.getNow_price()));
            premiumNum.setText(String.valueOf(mData.getDelta_price()));
            copeWithNumOrder.setText(String.valueOf(totalPrice));
            deltaPriceNum.setText(String.valueOf(mData.getDelta_price()));
            copeWithNum.setText(String.valueOf(totalPrice));

            price.setText(String.valueOf(mData.getBasePrice()));
            petalPriceClap.setVisibility(View.VISIBLE);
            setPriceLayout.setVisibility(View.VISIBLE);

            // Resets the premium to exactly one step. The subtract button is drawn greyed at this
            // point because one step is the lowest premium the buttons allow.
            premium_num.setText(String.valueOf(mData.getDelta_price()));
            premiumAmount = mData.getDelta_price();
            this.totalPrice = mData.getNow_price() + mData.getDelta_price();

            subtractedPriceButton.setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
            subtractedPriceButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.line1)));
        }

        // Fixed-price mode shows only the item price, in every price field, and hides all the bid
        // controls.
        if (type == 1) {
            initActionBarTitle("兑换信息确认");
            totalPriceLayout.setVisibility(View.VISIBLE);
            startingPriceLayout.setVisibility(View.GONE);
            exPrice.setVisibility(View.GONE);
            delta_price_layout.setVisibility(View.GONE);
            premiumLayout.setVisibility(View.GONE);
            currentPriceLayout.setVisibility(View.GONE);
            totalPriceNum.setText(String.valueOf(mData.getPrice()));
            copeWithNumOrder.setText(String.valueOf(mData.getPrice()));
            copeWithNum.setText(String.valueOf(mData.getPrice()));
            price.setText(String.valueOf(mData.getPrice()));

            petalPriceClap.setVisibility(View.GONE);
            setPriceLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        startingPriceLayout = (LinearLayout) $(R.id.order_starting_price);
        copeWithLayout = (LinearLayout) $(R.id.order_cope_with);
        currentPriceLayout = (LinearLayout) $(R.id.order_current_price);
        show_confirmorder = (TextView) $(R.id.show_confirmorder);
        premiumLayout = (LinearLayout) $(R.id.order_premium);
        totalPriceLayout = (LinearLayout) $(R.id.order_total_price);
        totalPriceNum = (TextView) $(R.id.order_total_price_num);
        startingPriceNum = (TextView) $(R.id.order_starting_price_num);
        currentPriceNum = (TextView) $(R.id.order_current_price_num);
        premiumNum = (TextView) $(R.id.order_premium_num);
        delta_price_layout = (LinearLayout) $(R.id.delta_price_layout);
        deltaPriceNum = (TextView) $(R.id.delta_price_num);
        newAddressLayout = (RelativeLayout) $(R.id.order_new_address);
        memextText = (TextView) $(R.id.memext_text);
        copeWithNum = (TextView) $(R.id.cope_with_num);
        name = (TextView) $(R.id.order_goods_name);
        price = (TextView) $(R.id.order_goods_price);
        goodsImage = (ImageView) $(R.id.order_goods_img);
        address = (RelativeLayout) $(R.id.order_address);
        checkBox = (CheckBox) $(R.id.order_checkbox);
        confirmButton = (TextView) $(R.id.order_confirm);
        copeWithNumOrder = (TextView) $(R.id.order_cope_with_num);
        petalPriceClap = (TextView) $(R.id.petal_shop_price_clap);
        setPriceLayout = (LinearLayout) $(R.id.set_price);
        addPriceButton = (ImageView) $(R.id.add_price);
        subtractedPriceButton = (ImageView) $(R.id.subtracted_price);
        exPriceNum = (TextView) $(R.id.order_ex_price_num);
        exPrice = (LinearLayout) $(R.id.order_ex_price);
        premium_num = (EditText) $(R.id.premium_num);

        TextView copeWithPriceText = (TextView) $(R.id.cope_with_price_text);
        TextView allPriceText = (TextView) $(R.id.all_price_text);
        TextView addPriceText = (TextView) $(R.id.add_price_text);
        TextView startPriceText = (TextView) $(R.id.start_price_text);

        // Pads each label to a width of 4 so that the labels of different lengths line up.
        addPriceText.setText(MineBaseActivity.justifyText("加价", 4));
        allPriceText.setText(MineBaseActivity.justifyText("总价", 4));
        copeWithPriceText.setText(MineBaseActivity.justifyText("应付", 4));
        startPriceText.setText(MineBaseActivity.justifyText("起拍价", 4));

        // The button text depends on type, so onReadExtras must have run before initView.
        if (type == 3) {
            confirmButton.setText("确认出价");
        } else if (type == 1) {
            confirmButton.setText("确认兑换");
        }

        // The address block starts visible and the new-address prompt hidden; refreshAddressView
        // settles which one shows once the address reply arrives.
        address.setVisibility(View.VISIBLE);
        setOnClick(newAddressLayout, address, confirmButton, addPriceButton, subtractedPriceButton);

        userName = (TextView) $(R.id.order_user_name);
        userAddress = (TextView) $(R.id.order_user_address);
        userPhone = (TextView) $(R.id.order_user_phone);
        userName = (TextView) $(R.id.order_user_name);

        //对出价编辑框进行监听
        premium_num.addTextChangedListener(new QuantityTextWatcher(this));

        // A global layout listener on the decor view is given this activity and the decor view; it
        // runs on every layout pass of the window.
        View decorView = getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(this, decorView);
        viewTreeObserver.addOnGlobalLayoutListener(keyboardVisibilityListener);
        adjustAddressMaxWidth();

        //checkBox添加点击事件
        checkBox.setOnCheckedChangeListener(this);

        newAddressLayout.setVisibility(View.GONE);
        // Fills the item section now from the extras, without waiting for the network.
        refreshOrderInfo();
    }

    @Override
    public void networkNotConnected() {

    }

    /**
     * Handles clicks on the views registered in initView with setOnClick.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.order_address:
            case R.id.order_new_address:
                // Both address rows open the edit screen, seeded with the real* values and 0;
                // returning from it triggers onActivityResult, which reloads the address.
                PetalShopEditAddressActivity.start(this, realPhone, realName, defaultAddress, 0);
                break;
            case R.id.order_confirm:
                // Throttles submissions: type 1 accepts a click only after more than 2000ms since
                // the last accepted one, and any other type only after more than 5000ms. A click
                // at 4999ms after the last one in bid mode is rejected.
                long currentTimeMillis = System.currentTimeMillis();
                boolean interval;
                if (type == 1) {
                    interval = currentTimeMillis - lastClickTime > 2000L;
                } else {
                    interval = currentTimeMillis - lastClickTime > 5000L;
                }
                if (interval) {
                    Map<String, Object> params = new HashMap<>();
                    // A bid is not sent directly; the confirm dialog receives params and the
                    // request goes out only from its submit listener. Fixed-price mode posts at
                    // once with mData's price.
                    if (type == 3) {
                        params.put("price", totalPrice);
                        showConfirmDialog(totalPrice, params);
                    } else {
                        params.put("price", mData.getPrice());
                        requestPostData(buildJoinUrl(), params, "join");
                    }
                    // Only accepted clicks update the timestamp, so rejected clicks do not extend
                    // the waiting window.
                    lastClickTime = currentTimeMillis;
                    LogUtil.e(TAG, "perform click!!!");
                } else {
                    // Rejected clicks in fixed-price mode are dropped without any message.
                    if (type != 1) {
                        ToastHelper.showText("两次出价太快，请稍候");
                    }
                }
                break;
            case R.id.add_price:
                // Raises the premium by one step and rebuilds the totals from the current price.
                // For example, with now 100, step 10 and premium 10, the new premium is 20 and the
                // total 120, and the payable amount shown is 120 - exPrice.
                premiumAmount += mData.getDelta_price();
                // This local is declared in the switch's shared scope and is reused by the
                // subtract case below.
                int totalPrice = mData.getNow_price();
                this.totalPrice = totalPrice + premiumAmount;

                premium_num.setText(String.valueOf(premiumAmount));
                premiumNum.setText(String.valueOf(premiumAmount));
                copeWithNum.setText(String.valueOf(this.totalPrice - mData.getExPrice()));
                copeWithNumOrder.setText(String.valueOf(this.totalPrice - mData.getExPrice()));

                // Re-enables subtract once the premium exceeds one step; with integer division, a
                // premium of 20 and step 10 gives 2.
                if (premiumAmount / mData.getDelta_price() > 1) {
                    subtractedPriceButton.setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted));
                    subtractedPriceButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.title_color)));
                    subtractedPriceButton.setClickable(true);
                }

                break;
            case R.id.subtracted_price:
                // Lowers the premium by one step, mirroring the add case. With premium 20 and step
                // 10 it drops to 10 and the total to now + 10.
                premiumAmount -= mData.getDelta_price();
                totalPrice = mData.getNow_price();
                this.totalPrice = totalPrice + premiumAmount;

                premium_num.setText(String.valueOf(premiumAmount));
                premiumNum.setText(String.valueOf(premiumAmount));
                copeWithNum.setText(String.valueOf(this.totalPrice - mData.getExPrice()));
                copeWithNumOrder.setText(String.valueOf(this.totalPrice - mData.getExPrice()));

                // Back at one step (10 / 10 = 1) the subtract button is greyed and made
                // unclickable, which stops the premium from reaching zero through the buttons.
                if (premiumAmount / mData.getDelta_price() <= 1) {
                    subtractedPriceButton.setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
                    subtractedPriceButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.line1)));
                    subtractedPriceButton.setClickable(false);
                }

                break;
        }
    }

    /**
     * Shows a message dialog after a failed join. With isUpdate false it has a single confirm
     * button. With isUpdate true it adds a retry button, and text is taken as the new highest
     * price to highlight.
     */
    private void showResultDialog(String text, int result, boolean isUpdate) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.fans_petalshop_petal_dialog, null);
        TextView rightText = view.findViewById(R.id.edit_username_next);
        TextView leftText = view.findViewById(R.id.edit_username_cancel);
        TextView numberText = view.findViewById(R.id.edit_username_text);

        rightText.setVisibility(View.GONE);
        leftText.setText("确认");

        if (isUpdate) {
            rightText.setVisibility(View.VISIBLE);
            leftText.setText("再逛逛");
            rightText.setText("重新出价");
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append("对不起，您的出价过低，当前最高出价为：");
            int length = builder1.length();
            builder1.append(text);
            // The span covers only the appended price text. For example, a 19-char prefix and
            // "150花瓣" (5 chars) colour chars 19 to 24.
            int end = length + text.length();
            LogUtil.e("PetalShopConfirmOrderActivity length = " + builder1.length() + "  start = " + length + "  end = " + end);
            builder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.goods_name_textcolor)), length, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberText.setText(builder1);
        } else {
            numberText.setText(text);
        }

        builder.setView(view);

        dialog = builder.create();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;//显示在左下角
        //left,bottom 位置
        params.x = 10;
        params.y = ScreenUtils.dpToPx(this, 16.0F);

        dialog.show();
        //leftText点击事件
        leftText.setOnClickListener(new ResultCancelListener(this, isUpdate));
        //rightText点击事件
        rightText.setOnClickListener(new ConfirmOrderDismissListener(this));
    }


    /**
     * Asks the user to confirm a bid of totalPrice; params already carries the price, and the
     * submit listener receives it to send the join request.
     */
    private void showConfirmDialog(int totalPrice, Map<String, Object> params) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.fans_petalshop_confirm_dialog, null);
        TextView rightText = view.findViewById(R.id.edit_username_next);
        TextView leftText = view.findViewById(R.id.edit_username_cancel);
        TextView text1 = view.findViewById(R.id.edit_username_text);
        TextView text2 = view.findViewById(R.id.edit_username_text_2);
        TextView text3 = view.findViewById(R.id.edit_username_text_3);

        text1.setText("您当前出价为：");
        text2.setText(totalPrice + "花瓣");
        text3.setText("确认是否出价？");

        builder.setView(view);

        dialog = builder.create();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.LEFT;//显示在左下角
        //left,bottom 位置
        attributes.x = 10;
        attributes.y = ScreenUtils.dpToPx(this, 16.0F);

        dialog.show();
        //leftText点击事件
        leftText.setOnClickListener(new ConfirmOrderCancelListener(this));
        //rightText点击事件
        rightText.setOnClickListener(new ConfirmSubmitListener(this, params));
    }

    @Override
    public void initData() {
        // Loads the address as soon as data loading starts; the reply comes back to
        // loadDataSuccess under the "getaddress" action.
        requestData(buildAddressUrl(), "getaddress");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Routes replies by the action tag given to requestData or requestPostData; unknown tags are
     * ignored.
     */
    @Override
    public void loadDataSuccess(HttpResult<String> result, String action) {
        switch (action) {
            case "getaddress":
                parseAddressResponse(result.body());
                break;
            case "join":
                LogUtil.e("PetalShopConfirmOrderActivity json = " + result.body());
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    // A missing "result" key reads as 0 through optInt and is therefore handled as
                    // a success.
                    int resultCode = jsonObject.optInt("result");
                    if (resultCode == 0) {
                        if (type == 3) {
                            // Deducts what was paid from the local balance. With a balance of 500,
                            // total 120 and exPrice 30, the new balance is 410. A negative result
                            // leaves the balance unchanged.
                            int memext = mData.getMemext() - (totalPrice - mData.getExPrice());
                            mData.setMemext(memext < 0 ? mData.getMemext() : memext);
                            // After a successful bid both now_price and exPrice become the bid
                            // total, so the refresh below shows the user's own bid as the current
                            // price.
                            mData.setNow_price(totalPrice);
                            mData.setExPrice(totalPrice);
                        } else if (type == 1) {
                            int memext = mData.getMemext() - mData.getPrice();
                            mData.setMemext(memext < 0 ? mData.getMemext() : memext);
                        }
                        // Redraws from the updated mData before the success dialog opens over it.
                        refreshOrderInfo();
                        showExchangeSuccessDialog();
                    } else {
                        switch (resultCode) {
                            case 10101:
                                showResultDialog("对不起，您是交易的发起者，不能参与", resultCode, false);
                                break;
                            case 10102:
                                showResultDialog("交易尚未开始，您不能参与", resultCode, false);
                                break;
                            case 10103:
                                showResultDialog("交易已经结束，下次早点来哦", resultCode, false);
                                break;
                            case 10104:
                                showResultDialog("您已经参与了此次交易", resultCode, false);
                                break;
                            case 10105:
                                showResultDialog("花瓣余额不足", resultCode, false);
                                break;
                            case 10106:
                                showResultDialog("交易超时，如果花瓣被扣除，请联系楼主", resultCode, false);
                                break;
                            case 10111:
                                showResultDialog("请先填写收货地址", resultCode, false);
                                break;
                            case 10112:
                                showResultDialog("出价必须为底价加上加价幅度的整数倍", resultCode, false);
                                break;
                            case 10113:
                                // The server reports a higher current price. The bid total is
                                // rebuilt as the chosen premium plus that price, and the retry
                                // dialog shows it; for example, premium 20 and now_price 150 give
                                // a total of 170.
                                int nowPrice = jsonObject.optInt("now_price");
                                this.totalPrice = this.premiumAmount + nowPrice;
                                currentPriceNum.setText(String.valueOf(nowPrice));
                                copeWithNum.setText(String.valueOf(this.totalPrice - mData.getExPrice()));
                                copeWithNumOrder.setText(String.valueOf(this.totalPrice - mData.getExPrice()));
                                showResultDialog(nowPrice + "花瓣", resultCode, true);
                                break;
                            case 10114:
                                showResultDialog("对不起，您的出价低于自己曾出价价格", resultCode, false);
                                break;
                            // Unlisted non-zero codes show no dialog, so the screen stays as it
                            // was.
                            default:
                                break;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void loadDataError(HttpResult<String> result, String action) {
        // Failed requests are only logged; nothing on screen changes.
        LogUtil.e("PetalShopConfirmOrderActivity json = " + result.body());
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        type = extras.getInt("type");
        mData = (PetalShopConfirmOrderBean) extras.getParcelable("data");
        tid = extras.getInt("tid");
    }

    //监听checkBox状态
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_noclick_bg));
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Side display mode is turned on only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e("PetalShopGiftActivity onActivityResult");
        requestData(buildAddressUrl(), "getaddress");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }
}
