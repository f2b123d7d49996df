/*
 * Adapter for a ListView of PollItemEntity, where position 0 is drawn as a header banner with one
 * image and every later position as a row with a thumbnail, status-marked title, time and vote
 * count. getView inflates the layout for the position's view type only when no recycled view is
 * given, caching its children in a ViewHolder stored as the view's tag, and then binds the entity
 * at that position. The mode flag, set through setMode, swaps network image loading for a fixed
 * placeholder drawable on both view types.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.vote.bean.PollItemEntity;

import java.util.List;

public class VoteListAdapter extends BaseAdapter {

    /**
     * The two type values must stay in the range 0 to VIEW_TYPE_COUNT - 1, because ListView keeps
     * one recycle pool per type.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    private Context context;
    private List<PollItemEntity> list;
    private LayoutInflater mInflater;
    /**
     * When true, images show the placeholder drawable instead of loading the entity's image URL.
     */
    private Boolean mode = false;
    private Activity mActivity;

    /**
     * Recomputed on every item-row bind in getView and read only within that same call.
     */
    private int width;
    private int height;
    private int contentWidth;

    private float imageRatio;
    private float heightRatio = 1f;

    /**
     * The list is kept by reference, not copied, so later changes show after notifyDataSetChanged.
     */
    public VoteListAdapter(Context context, List<PollItemEntity> list, Activity activity) {
        this.list = list;
        this.context = context;
        this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mActivity = activity;
    }

    /**
     * Does not refresh visible rows; callers need notifyDataSetChanged for the new mode to show.
     */
    public void setMode(Boolean mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // The header is list item 0, so its image URL comes from the first entity.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; a list of 5 gives one header and 4 item rows.
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Caches child views so findViewById runs once per inflated view; a header holder fills only
     * headImage, an item holder fills the other four.
     */
    private static class ViewHolder {
        private ImageView image = null;
        private TextView titleView = null;
        private TextView timeView = null;
        private TextView replyView = null;
        private ImageView headImage = null;

        public static ImageView getHeadImage(ViewHolder holder) {
            return holder.headImage;
        }

        public static ImageView getVoteImage(ViewHolder holder) {
            return holder.image;
        }

        public static TextView getTitle(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getTime(ViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getReply(ViewHolder holder) {
            return holder.replyView;
        }

        /**
         * Each setter stores the view and returns it.
         */
        public static ImageView setHeadImage(ViewHolder holder, ImageView imageView) {
            return holder.headImage = imageView;

        }

        public static ImageView setVoteImage(ViewHolder holder, ImageView image) {
            return holder.image = image;
        }

        public static TextView setReply(ViewHolder holder, TextView replyView) {
            return holder.replyView = replyView;
        }

        public static TextView setTitle(ViewHolder holder, TextView titleView) {
            return holder.titleView = titleView;
        }

        public static TextView setTime(ViewHolder holder, TextView timeView) {
            return holder.timeView = timeView;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        final int type = getItemViewType(position);

        // ListView only passes a recycled view of the same type as the position, so the tag holder
        // fits the layout.
        if (convertView == null) {
            switch (type) {
                case TYPE_HEAD:
                    // Inflating with a null parent drops the layout root's layout_ attributes; the
                    // SuppressLint hides that lint warning.
                    view = mInflater.inflate(R.layout.fans_activity_head_item, null);
                    viewHolder = new ViewHolder();
                    ViewHolder.setHeadImage(viewHolder, (ImageView) view.findViewById(R.id.vote_image));
                    view.setTag(viewHolder);
                    break;
                case TYPE_ITEM:
                    view = mInflater.inflate(R.layout.fans_activity_sub_item, null);
                    viewHolder = new ViewHolder();
                    ViewHolder.setVoteImage(viewHolder, (ImageView) view.findViewById(R.id.vote_img));
                    ViewHolder.setTitle(viewHolder, (TextView) view.findViewById(R.id.vote_item_title));
                    ViewHolder.setTime(viewHolder, (TextView) view.findViewById(R.id.vote_item_time));
                    ViewHolder.setReply(viewHolder, (TextView) view.findViewById(R.id.vote_item_reply));
                    view.setTag(viewHolder);
                    break;
                default:
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null holder here means a recycled view had no tag; the view is then returned unbound.
        if (viewHolder == null) {
            return view;
        }
        PollItemEntity entity = list.get(position);

        switch (type) {
            case TYPE_HEAD:
                if (ViewHolder.getHeadImage(viewHolder) != null) {
                    // Content width minus 32dp, with a height in a fixed ratio: if the content
                    // width is 1080px and 32dp is 96px, width is 984 and height is round(984 ×
                    // 0.41158536) = 405.
                    int validScreenWidth = (ScreenUtils.getContentWidth(context) -
                            DensityUtils.dpToPixels(32f)) / 1;
                    int validScreenHeight = Math.round(validScreenWidth * 0.41158536f);
                    if (!mode) {
                        // Sizes are written into the existing params without setLayoutParams, so
                        // they take effect on the next layout pass.
                        ViewHolder.getHeadImage(viewHolder).getLayoutParams().width = validScreenWidth;
                        ViewHolder.getHeadImage(viewHolder).getLayoutParams().height = validScreenHeight;
                        ImageLoader.loadImage(context,
                                entity.getImageUrl(), ViewHolder.getHeadImage(viewHolder),
                                validScreenWidth, validScreenHeight, 8);
                    } else {
                        // Placeholder mode gives the same size but shows the placeholder centered
                        // over a background color.
                        ViewGroup.LayoutParams layoutParams = ViewHolder.getHeadImage(viewHolder).getLayoutParams();
                        layoutParams.width = validScreenWidth;
                        layoutParams.height = validScreenHeight;
                        ViewHolder.getHeadImage(viewHolder).setLayoutParams(layoutParams);
                        ViewHolder.getHeadImage(viewHolder).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ViewHolder.getHeadImage(viewHolder).setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_diable));
                        ViewHolder.getHeadImage(viewHolder).setBackgroundColor(AppColors.PLACEHOLDER_BACKGROUND);
                    }
                    String msg = "广告图双击进入";
                    // Set in both modes, so accessibility services can describe the banner.
                    ViewHolder.getHeadImage(viewHolder).setContentDescription(msg);
                }
                break;
            case TYPE_ITEM:
                if (ViewHolder.getVoteImage(viewHolder) != null) {
                    ViewHolder.getVoteImage(viewHolder).setVisibility(View.VISIBLE);
                    if (!mode) {
                        // Three thumbnails share the content width minus 48dp: with 1080px and
                        // 48dp as 144px, width is 936 / 3 = 312 and height is round(312 ×
                        // 0.60747665) = 190.
                        int size = 3;
                        contentWidth = ScreenUtils.getContentWidth(context) - ScreenUtils.dpToPx(context,48);

                        width = contentWidth / size;
                        imageRatio = 0.60747665f;

                        height = Math.round(width * imageRatio);

                        ViewHolder.getVoteImage(viewHolder).getLayoutParams().height = height;
                        ViewHolder.getVoteImage(viewHolder).getLayoutParams().width = width;
                        //加载图片
                        ImageLoader.loadImage(context, entity.getImageUrl(),
                                ViewHolder.getVoteImage(viewHolder), width, height, 4);
                    } else {
                        // This branch leaves the thumbnail size as the view already had it.
                        ViewHolder.getVoteImage(viewHolder).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ViewHolder.getVoteImage(viewHolder).setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_diable));
                        ViewHolder.getVoteImage(viewHolder).setBackgroundColor(AppColors.PLACEHOLDER_BACKGROUND);
                    }

                }
                // The plain title set here is replaced in both status branches below by a spanned
                // version.
                ViewHolder.getTime(viewHolder).setText(entity.getTime());
                ViewHolder.getTitle(viewHolder).setText(entity.getVoteTitle());

                String title = entity.getVoteTitle();
                int hasStatus = entity.getStatus();
                // Status 0 picks one icon; any other value picks the other.
                if (hasStatus == 0) {//进行中
                    Drawable webStickyDrawable = context.getResources().getDrawable(R.drawable.ic_running);
                    // The icon is 20dp tall with its width keeping the intrinsic aspect: an
                    // intrinsic 48x24 drawable at 60px tall becomes 60 × 48 / 24 = 120 wide, using
                    // integer division after the multiply.
                    int sizeWeb = ScreenUtils.dpToPx(context, 20);
                    int iconWidth = sizeWeb * webStickyDrawable.getIntrinsicWidth() /
                            webStickyDrawable.getIntrinsicHeight();
                    webStickyDrawable.setBounds(0, 0, iconWidth, sizeWeb);
                    // The "p" at index 0 is covered by the image span over [0, 1), and the space
                    // separates the icon from the title; a null title shows as "null".
                    SpannableString spanString = new SpannableString("p " + title);
                    int len = spanString.length();
                    spanString.setSpan(new CenteredImageSpan(webStickyDrawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ViewHolder.getTitle(viewHolder).setText(spanString);
                } else {//已经结束
                    Drawable webStickyDrawable = context.getResources().getDrawable(R.drawable.ic_stop);
                    int sizeWeb = ScreenUtils.dpToPx(context, 20);
                    int iconWidth = sizeWeb * webStickyDrawable.getIntrinsicWidth() /
                            webStickyDrawable.getIntrinsicHeight();
                    webStickyDrawable.setBounds(0, 0, iconWidth, sizeWeb);
                    SpannableString spanString = new SpannableString("p " + title);
                    int len = spanString.length();
                    spanString.setSpan(new CenteredImageSpan(webStickyDrawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ViewHolder.getTitle(viewHolder).setText(spanString);

                }
                // The vote count is shown as its decimal string.
                ViewHolder.getReply(viewHolder).setText(String.valueOf(entity.getVoteCount()));
                break;
            default:

        }

        return view;
    }
}
