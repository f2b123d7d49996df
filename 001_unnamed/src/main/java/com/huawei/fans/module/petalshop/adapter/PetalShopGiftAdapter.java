/*
 * Binds each prize or order record of the petal shop into a list row. convert reads the record's
 * numeric codes and sets the row's title, time prefix, status text, and whether the tracking or
 * card-secret line and its copy button are shown. Records with rtype 2 are styled by gift type and
 * shipping state, and records with rtype 1 by outcome status and contest type. copyToClipboard
 * puts the given text on the system clipboard and shows a toast. The copy button gets a
 * CopyClickListener built from this adapter, the item and its gtype.
 */
package com.huawei.fans.module.petalshop.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.petalshop.bean.PetalShopGiftBean;

import java.util.List;

import unnamed.CopyClickListener;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import androidx.annotation.Nullable;

public class PetalShopGiftAdapter extends MineBaseAdapter<PetalShopGiftBean> {

    /**
     * Hold the manager and clip from the latest copyToClipboard call; each call overwrites both.
     */
    public ClipboardManager clipboardManager;
    public ClipData clipData;

    public PetalShopGiftAdapter(int layoutResId, @Nullable List<PetalShopGiftBean> data, Context context) {
        super(layoutResId, data);
        // convert relies on mContext for the 60dp image size and for the countdown span colour, so
        // it must not be null.
        mContext = context;
    }

    /**
     * 将信息复制到剪贴板
     */
    public void copyToClipboard(String text) {
        // The clipboard service is looked up from the application context on every call, not from
        // the row's mContext.
        clipboardManager = (ClipboardManager) HwFansApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        Logger5.e("ClipboardManager copy   str = " + text);
        clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
        ToastHelper.showText("复制成功");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PetalShopGiftBean item) {

        TextView giftPrice = baseViewHolder.getView(R.id.gift_price);
        TextView orderRemark = baseViewHolder.getView(R.id.order_remark);
        TextView giftType = baseViewHolder.getView(R.id.gift_type);
        TextView orderNumber = baseViewHolder.getView(R.id.order_number);
        TextView copyOrderNumber = baseViewHolder.getView(R.id.copy_order_number);
        int ctypeid = item.getCtypeid(); //0、1兑换，2抽奖，3拍卖
        int status = item.getStatus();//0失败 ,1成功，2竞拍中
        int is_end = item.getIs_end();//是否结束 1为结束
        int express_status = item.getExpress_status();//快递状态 0待发货，1已发货，2无法发货，3地址错误
        int virtual = item.getVirtual();//1为虚拟物品
        int rtype = item.getRtype();//1兑换、抽奖、竞拍记录，2中奖信息
        int gtype = item.getGtype();//1实物,2虚拟,3花瓣
        int is_confirm = item.getIs_confirm();//确认地址   未确认是0
        int is_due = item.getIs_due();//是否过期  1过期
        // Petal rewards (gtype 3) use a bundled icon with no network load; every other gtype loads
        // a 60dp x 60dp rounded thumbnail.
        if (gtype == 3) {
            baseViewHolder.setImageResource(R.id.gift_img, R.mipmap.ic_petal_icon);
        } else {
            ImageLoader.loadRoundImage(mContext, item.getImgthumb(), ((ImageView) baseViewHolder.getView(R.id.gift_img)), ScreenUtils.dpToPx(mContext, 60.0F), ScreenUtils.dpToPx(mContext, 60.0F), 3);
        }
        baseViewHolder.setText(R.id.gift_title, item.getName()); //奖品名字
        // TextUtils.isEmpty is true for both null and "", so the remark and its divider line are
        // shown or hidden together.
        if (!TextUtils.isEmpty(item.getRemark())) {
            orderRemark.setText("备注：" + item.getRemark());
            showViews(orderRemark, baseViewHolder.getView(R.id.order_line));
        } else {
            hideViews(orderRemark, baseViewHolder.getView(R.id.order_line));
        }
        // The listener is set again on every bind, so a recycled row never keeps the previous item
        // or gtype.
        copyOrderNumber.setOnClickListener(new CopyClickListener(this, item, gtype));

        // rtype 2 takes priority over ctypeid. For example, rtype 2 with ctypeid 3 gets the
        // prize-time prefix. With rtype 1, ctypeid 0 or 2 gets an empty prefix, so only the date
        // is shown.
        String time = "";
        if (rtype == 2) {
            time = "中奖时间：";
        } else if (ctypeid == 3) {
            time = "竞拍时间：";
        } else if (ctypeid == 1) {
            time = "兑换时间：";
        }
        StringBuilder timeBuilder = new StringBuilder(time);
        timeBuilder.append(item.getDateline());
        baseViewHolder.setText(R.id.gift_time, timeBuilder);
        // The visible time text is reused as the accessibility description.
        baseViewHolder.getView(R.id.gift_time).setContentDescription(timeBuilder);

        if (rtype == 2) { //中奖信息
            giftType.setText("中奖信息");
            if (gtype == 1) { //实物奖品
                // Order of checks: an undeliverable state (2) or a wrong address (3) comes first,
                // then an unconfirmed address split by is_due, and only then the shipping state.
                // For example, express_status 1 with is_confirm 0 and is_due 0 shows the
                // confirm-address text, not shipped.
                if (express_status == 2) {
                    giftPrice.setText("无法发货");
                    hideViews(copyOrderNumber, orderNumber);
                } else if (express_status == 3) {
                    giftPrice.setText("地址错误");
                    hideViews(copyOrderNumber, orderNumber);
                } else if (is_confirm == 0 && is_due == 0) { //未确认
                    giftPrice.setText("待发货，请确认地址");
                    hideViews(copyOrderNumber, orderNumber);
                } else if (is_confirm == 0 && is_due == 1) { // 未确认且过期
                    giftPrice.setText("已过期");
                    hideViews(copyOrderNumber, orderNumber);
                } else {
                    if (express_status == 1) { // 快递信息
                        giftPrice.setText("已发货");
                        // The tracking line and copy button appear only when both the courier name
                        // and the tracking number are non-empty.
                        if (!TextUtils.isEmpty(item.getExpress_name()) && !TextUtils.isEmpty(item.getExpress_number())) { //无快递号隐藏复制按钮
                            showViews(copyOrderNumber, orderNumber);
                            orderNumber.setText(item.getExpress_name() + " 快递单号：" + item.getExpress_number());
                        } else {
                            hideViews(copyOrderNumber, orderNumber);
                        }
                    } else {
                        giftPrice.setText("待发货");
                        hideViews(copyOrderNumber, orderNumber);
                    }
                }
                giftPrice.setVisibility(View.VISIBLE);
            } else if (gtype == 2) { //虚拟
                // Virtual prizes always show the card-secret line with a copy button and hide the
                // status text.
                showViews(copyOrderNumber, orderNumber);
                orderNumber.setText("卡密：" + item.getMessage());
                giftPrice.setVisibility(View.GONE);
            } else if (gtype == 3) { // 花瓣
                giftPrice.setText("已到账");
                hideViews(copyOrderNumber, orderNumber);
                giftPrice.setVisibility(View.VISIBLE);
            }
        } else if (rtype == 1) { //兑换、抽奖、竞拍记录
            // Status values other than 0, 1 and 2 fall through without touching any view.
            switch (status) {
                case 1: //成功
                    if (ctypeid == 3) {
                        giftType.setText("竞拍成功");
                    } else {
                        giftType.setText(ctypeid == 2 ? "中奖信息" : "兑换成功");
                    }
                    // Virtual items show the card secret; giftPrice is then hidden by the
                    // visibility line after this block.
                    if (virtual == 1) { //虚拟
                        showViews(copyOrderNumber, orderNumber);
                        orderNumber.setText("卡密：" + item.getMessage());
                    } else {
                        // Non-virtual items with an express_status outside 0 to 3 keep whatever
                        // text and visibility the recycled views already had.
                        if (express_status == 1) { // 已发货  快递信息
                            giftPrice.setText("已发货");
                            if (!TextUtils.isEmpty(item.getExpress_name()) && !TextUtils.isEmpty(item.getExpress_number())) { //无快递号隐藏复制按钮
                                showViews(copyOrderNumber, orderNumber);
                                orderNumber.setText(item.getExpress_name() + " 快递单号：" + item.getExpress_number());
                            } else {
                                hideViews(copyOrderNumber, orderNumber);
                            }
                        } else if (express_status == 0) {
                            giftPrice.setText("待发货");
                            hideViews(copyOrderNumber, orderNumber);
                        } else if (express_status == 2) {
                            giftPrice.setText("无法发货");
                            hideViews(copyOrderNumber, orderNumber);
                        } else if (express_status == 3) {
                            giftPrice.setText("地址错误");
                            hideViews(copyOrderNumber, orderNumber);
                        }
                    }
                    giftPrice.setVisibility(virtual == 1 ? View.GONE : View.VISIBLE);
                    break;
                case 0: //失败
                    // ctypeid 0 and 1 both get the exchange failure label here.
                    if (ctypeid == 3) {
                        // For auctions, is_end 1 means the auction ended and was lost; otherwise
                        // the bid was outbid while the auction is still running.
                        giftType.setText(is_end == 1 ? "竞拍失败" : "出价被超过");
                    } else if (ctypeid == 2) {
                        giftType.setText("未抽中");
                    } else if (ctypeid == 0 || ctypeid == 1) {
                        giftType.setText("兑换失败");
                    }
                    // A failed record shows only its label; the status text and both order views
                    // are hidden.
                    hideViews(giftPrice, copyOrderNumber, orderNumber);
                    break;
                case 2: //竞拍中
                    hideViews(copyOrderNumber, orderNumber);
                    // An ended auction (is_end 1) waits for the result and hides the status text;
                    // a running one shows the countdown below.
                    giftType.setText(is_end == 1 ? "等待公布" : "出价成功");
                    if (is_end != 1) {
                        StringBuilder result = new StringBuilder();
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // For example, day 1, hour 2, minute 30 gives "距结果公布：1天2时30分".
                        result.append("距结果公布：").append(String.valueOf(item.getDay())).append("天").append(String.valueOf(item.getHour())).append("时").append(String.valueOf(item.getMinute())).append("分");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_color));//设置span样式
                        builder.append(result);
                        // Characters 0 to 5 are exactly the six-character prefix "距结果公布：", so only
                        // the label takes title_color and the numbers keep the default colour.
                        builder.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加样式到builder中
                        giftPrice.setText(builder);
                    }
                    giftPrice.setVisibility(is_end == 1 ? View.GONE : View.VISIBLE);
                    break;
            }
        }

    }

    private String formatCountdown(PetalShopGiftBean item) {
        StringBuilder result = new StringBuilder();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        result.append("距结果公布：").append(String.valueOf(item.getDay())).append("天").append(String.valueOf(item.getHour())).append("时").append(String.valueOf(item.getMinute())).append("分");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_color));//设置span样式
        builder.append(result);
        builder.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加样式到builder中
        return builder.toString();
    }

}
