/*
 * Binds a chat conversation to a list, one row per MessageItem, choosing a received or a sent row
 * layout from each message's type. getView uses getItemViewType to pick and recycle the layout. It
 * loads the friend's avatar, given to the constructor, for received rows, and the user's own
 * avatar, read from shared preferences, for sent rows. A time header shows only when a message
 * falls in a different minute than the message before it. Message bodies are drawn either as rich
 * elements through FansDiscuzRFTElement, capped by getMaxContentWidth, or as plain text when a
 * message has no elements.
 */
package com.huawei.fans.forum.adapter;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.module.MessageItem;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

/**
 * 消息会话数据适配器
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Matches the two layouts getView inflates. Because BaseAdapter requires view types below this
     * count, each message's getMsgType must be 0 (received) or 1 (sent).
     */
    public static final int VIEW_TYPE_COUNT = 2;

    public static final long FIVE_MINUTES_MILLIS = 300000L;

    /**
     * Divisor that turns a millisecond timestamp into a whole-minute count for the time header
     * check.
     */
    public static final long ONE_MINUTE_MILLIS = 60000L;

    /**
     * Kept by reference, so changes the owner makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<MessageItem> messages;

    private LayoutInflater inflater;

    private Context mContext;

    private ImageLoader imageLoader;

    /**
     * Avatar URL of the other party, used for every received row.
     */
    private String url;

    /**
     * Avatar URL of the current user, used for every sent row. It stays empty when the preference
     * holds no value.
     */
    private String selfAvatarUrl = "";

    /**
     * Requests an avatar through the MyVolley loader with width and height limits taken from a
     * dimension resource. It falls back to the ic_avatar drawable on error or when no bitmap
     * arrives.
     */
    private void loadAvatarVolley(String avatarUrl, final ImageView imageView) {
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (imageView != null && imageView != null) {
                    imageView.setImageResource(R.drawable.ic_avatar);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer container,
                    boolean arg1) {
                if (imageView != null && imageView != null) {
                    if (container.getBitmap() != null) {
                        imageView.setImageBitmap(container.getBitmap());
                    } else {
                        imageView.setImageResource(R.drawable.ic_avatar);
                    }
                }
            }
        };
        com.huawei.fans.myVolley.MyVolley.getImageLoader().get(avatarUrl, listener,
            mContext.getResources().getDimensionPixelSize(36),
            mContext.getResources().getDimensionPixelSize(36));
    }

    /**
     * 构造方法
     * 
     * @param context
     *            应用上下文
     * @param friendAvatarId
     *            接收消息会话头像URL
     * @param chatMsgList
     *            会话数据
     */
    public ChatMessageAdapter(Context context, String friendAvatarId,
            List<MessageItem> chatMsgList) {
        this.messages = chatMsgList;
        this.mContext = context;
        this.url = friendAvatarId;
        inflater = LayoutInflater.from(context);
        imageLoader = BaseFragment.getImageLoader(mContext);
        // The own avatar URL is read only once, here, so a later change to the stored value shows
        // only in a newly built adapter.
        SharedPreferences sp = context.getSharedPreferences("my_name",
                Context.MODE_PRIVATE);
        if (sp != null) {
             selfAvatarUrl = sp.getString("avaterurl", "");
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 前一条消息的分钟
     * 
     * @param msgPositon 消息位置
     * @return 前一条消息的分钟
     */
    private long minuteOfPrevious(int msgPositon) {
        MessageItem perv = null;
        if (msgPositon > 0) {
            perv = (MessageItem) getItem(msgPositon - 1);
        }
        return (perv != null) ? perv.getMsgDate() / ONE_MINUTE_MILLIS : 0L;
    }

    /**
     * 本条消息的分钟
     * 
     * @param msgPositon
     *            本条消息的位置
     * @return 本条消息的分钟
     */
    private long minuteOfItem(int msgPositon) {
        MessageItem item = null;
        if (msgPositon >= 0) {
            item = (MessageItem) getItem(msgPositon);
        }
        return (item != null) ? item.getMsgDate() / ONE_MINUTE_MILLIS : 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Decides the layout of a new row. A recycled convertView already has the matching layout,
        // because ListView only hands back views of the same type when getViewTypeCount is above
        // 1.
        int viewType = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            if (viewType == 0) { // 接收消息视图
                convertView = inflater.inflate(R.layout.fans_chat_msg_received, null);
                holder.contentText = (TextView) convertView.findViewById(R.id.show_text);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.ll_content_container);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
                convertView.setTag(holder);
            } else { // 发送消息视图
                convertView = inflater.inflate(R.layout.fans_chat_msg_sent, null);
                holder.contentText = (TextView) convertView.findViewById(R.id.show_text_send);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_sendtime_send);
                holder.contentContainer = (LinearLayout) convertView
                        .findViewById(R.id.ll_content_container_send);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead_send);
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar is reloaded on every bind because a recycled row may still show another
        // sender's image.
        if (getItemViewType(position) == 0) {
            loadAvatarImage(url, holder.avatarView);
        } else {
            loadAvatarImage(selfAvatarUrl, holder.avatarView);
        }

        // Example: a previous message at 120000 ms (minute 2) and this one at 150000 ms (minute 2)
        // hides the header; this one at 180000 ms (minute 3) shows it. Only the immediately
        // previous message is compared, so two messages a few seconds apart that straddle a minute
        // boundary still get a header.
        if (minuteOfItem(position) != minuteOfPrevious(position)) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(FansCommon
                .utcToLocalTime(messages.get(position).getMsgDate(), mContext,
                        DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no space. Setting it
            // explicitly also clears a header left visible on a recycled row.
            holder.timeView.setVisibility(View.GONE);
        }

        // Recycled rows keep the element views rendered for their previous message, so clearing
        // first stops old and new content from stacking.
        holder.contentContainer.removeAllViews();
        List<FansDiscuzRFTElement> rftElementList = messages.get(position).getMessageElementList();
        if (getItemViewType(position) == 0) {
            // Received and sent rows share the same rule: rich elements when the list is
            // non-empty, otherwise the plain message text.
            if (rftElementList != null && rftElementList.size() > 0) {
                FansDiscuzRFTElement.renderElements(rftElementList,
                        holder.contentContainer, null,
                        mContext, imageLoader, getMaxContentWidth());
            } else {
                holder.contentText.setText(messages.get(position).getMsgText());
            }
        } else {
            if (rftElementList != null && rftElementList.size() > 0) {
                FansDiscuzRFTElement.renderSendElements(rftElementList,
                        holder.contentContainer, null,
                        mContext, imageLoader, getMaxContentWidth());
            } else {
                holder.contentText.setText(messages.get(position).getMsgText());
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getMsgType();
    }

    /**
     * 获取最大宽度
     * 
     * @return 最大宽度
     */
    private int getMaxContentWidth() {
        // Caps rich content at two thirds of the screen width minus a 12 dp margin. For example, a
        // 1080 px wide screen gives 720 px before the margin is subtracted. The cast truncates, so
        // a 1081 px screen also gives 720 (1081*2/3 = 720.67).
        int screenWidth = FansCommon.getScreenWidth(mContext);
        int maxContentWidth = (int) ((screenWidth * 2.0) / 3.0);
        maxContentWidth -= CommonUtils.dpToPx(mContext, 12.0F);
        return maxContentWidth;
    }

    /**
     * 异步加载头像
     * 
     * @param picUrl 头像URL
     * 
     * @param imageView 内容View
     */
    private void loadAvatarImage(String picUrl, final ImageView imageView) {
        // Volley's ImageLoader calls onResponse at once with a null bitmap when the image is not
        // cached. The default avatar therefore shows until the real bitmap arrives in a second
        // onResponse call.
        imageLoader.get(picUrl,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        imageView.setImageResource(R.drawable.ic_avatar);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer imgContainer,
                            boolean arg1) {
                        if (imgContainer.getBitmap() != null) {
                            imageView.setImageBitmap(imgContainer.getBitmap());
                        } else {
                            imageView.setImageResource(R.drawable.ic_avatar);
                        }
                    }
                });
    }

    /** 视图内容持有类 */
    static class ViewHolder {

        /**
         * Row views cached so recycled rows skip findViewById; the same fields point at either the
         * received or the sent layout's views.
         */
        TextView timeView;

        TextView contentText;

        LinearLayout contentContainer;

        ImageView avatarView;
    }

}
