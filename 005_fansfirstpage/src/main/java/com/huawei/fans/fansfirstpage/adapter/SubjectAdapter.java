package com.huawei.fans.fansfirstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fansfirstpage.R;
import com.huawei.fans.fansfirstpage.common.DisplayUtils;
import com.huawei.fans.fansfirstpage.model.InformationItem;
import com.huawei.fans.fansfirstpage.widget.CircleNetworkImageView;
import com.huawei.fans.fansfirstpage.widget.FansImageView;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Binds a feed of information items to list rows and opens the matching page when a row is tapped.
 * Items of type 0 use a list layout whose image slots follow the item's pattern. Any other type
 * uses a layout with one large image, except when noPic is set, which forces the list layout and
 * hides its images. getView picks the layout from getItemViewType, reuses the ViewHolder tagged on
 * a recycled row, and fills it. Publish times arrive as 14-digit yyyyMMddHHmmss strings and are
 * turned into local date text.
 */
public class SubjectAdapter extends ArrayAdapter<InformationItem> {
    static final String TAG = "SubjectAdapter";
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * The one-based position of the row tapped last.
     */
    int clickedPosition;
    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the list given to ArrayAdapter until setSubjectList swaps it. The overrides here
     * read this field, while ArrayAdapter's own methods such as getItem keep the constructor's
     * list.
     */
    List<InformationItem> subjects = new ArrayList<InformationItem>();
    /**
     * When true, every row uses the list layout with no images.
     */
    boolean noPic = false;
    private float screenDensity = 1.0f;
    /**
     * The shared Volley image loader for the feed images.
     */
    private ImageLoader imageLoader = MyVolley.getImageLoader();

    public SubjectAdapter(Context context, Activity activity, int resource, List<InformationItem> objects, boolean flag) {
        super(context, resource, objects);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        subjects = objects;
        noPic = flag;
        screenDensity = DisplayUtils.getScreenDensity(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return subjects != null ? subjects.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int getmType = subjects.get(position).getType();
        // Any nonzero item type maps to view type 1, matching VIEW_TYPE_COUNT of 2. For example,
        // type 5 gives 1.
        return getmType == 0 ? 0 : 1;
    }

    private void setImageHeight(ImageView imageView, float height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is given in dp and converted to pixels for this screen.
        layoutParams.height = DisplayUtils.dip2px(mContext, height);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both position and item are final so the click handler below can use them.
        final InformationItem item = subjects.get(position);
        int type = getItemViewType(position);
        ViewHolder listHolder = null;
        ViewHolder imageHolder = null;
        if (convertView == null) {
            // getItemViewType only returns 0 or 1, so the inner check holds whenever this branch
            // runs. With noPic set, both view types get the list layout. A recycled row therefore
            // always matches the holder read below, as long as noPic keeps its value.
            if (type != 0 && !noPic) {
                if (type == 1) {
                    convertView = inflater.inflate(R.layout.fans_subject_item, parent, false);
                    imageHolder = new ViewHolder();
                    imageHolder.imageLayout = (FansImageView) convertView.findViewById(R.id.subject_image_layout);
                    imageHolder.headImage = (CircleNetworkImageView) convertView.findViewById(R.id.iv_blog_host_head_image);
                    imageHolder.author = (TextView) convertView.findViewById(R.id.subject_author);
                    imageHolder.content = (TextView) convertView.findViewById(R.id.subject_content);
                    imageHolder.title = (TextView) convertView.findViewById(R.id.subject_title);
                    imageHolder.time = (TextView) convertView.findViewById(R.id.subject_time);
                    imageHolder.replyCount = (TextView) convertView.findViewById(R.id.subject_reply_count);
                    convertView.setTag(imageHolder);
                }
            } else {
                convertView = inflater.inflate(R.layout.fans_subjectitem_layout, parent, false);
                listHolder = new ViewHolder();
                listHolder.imageLayoutLeft = (FansImageView) convertView.findViewById(R.id.subject_image_layout_left);
                listHolder.imageLayoutMid = (FansImageView) convertView.findViewById(R.id.subject_image_layout_mid);
                listHolder.imageLayoutRight = (FansImageView) convertView.findViewById(R.id.subject_image_layout_right);
                listHolder.headImage = (CircleNetworkImageView) convertView.findViewById(R.id.iv_blog_host_head_image);
                listHolder.author = (TextView) convertView.findViewById(R.id.subject_author);
                listHolder.content = (TextView) convertView.findViewById(R.id.subject_content);
                listHolder.title = (TextView) convertView.findViewById(R.id.subject_title);
                listHolder.time = (TextView) convertView.findViewById(R.id.subject_time);
                listHolder.replyCount = (TextView) convertView.findViewById(R.id.subject_reply_count);
                convertView.setTag(listHolder);
            }
        } else {
            if (type != 0 && !noPic) {
                if (type == 1) {
                    imageHolder = (ViewHolder) convertView.getTag();
                }
            } else {
                listHolder = (ViewHolder) convertView.getTag();
            }
        }
        List<String> mImageUrlList = item.getImageUrlList();
        if (type != 0 && !noPic) {
            if (type == 1) {
                // The large layout shows only the first URL, so the list needs at least one entry.
                imageHolder.imageLayout.setImageUrl(mImageUrlList.get(0), imageLoader);
                // The large layout shows the date without the time, while the list layout below
                // shows both.
                String date = formatDateText( item.getPublishTime());
                imageHolder.time.setText(date);

                imageHolder.headImage.setImageUrl(item.getUserpic(), MyVolley.getImageLoader());
                // A null or empty author ends in the last branch, which clears text left by a
                // recycled row.
                if ((item.getAuthor() != null) && (!item.getAuthor().equalsIgnoreCase(""))) {
                    imageHolder.author.setText(item.getAuthor());
                } else if ((item.getAuthor() != null) && (!item.getAuthor().equalsIgnoreCase(""))){
                    FansLog.e(" Author is null ");
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageHolder.time.getLayoutParams();
                    lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                    imageHolder.time.setLayoutParams(lp);
                }else {
                    imageHolder.author.setText("");
                }
                imageHolder.content.setText(item.getBrief());
                // The title may carry HTML markup, which Html.fromHtml turns into styled text.
                imageHolder.title.setText(Html.fromHtml(item.getTitle()));
                imageHolder.replyCount.setText(String.valueOf(item.getReply()));

            }
        } else {
            // Pattern 0, or noPic, hides all three image slots and shows the brief text instead.
            if (noPic || item.getPattern() == 0) {
                listHolder.imageLayoutLeft.setVisibility(View.GONE);
                listHolder.imageLayoutMid.setVisibility(View.GONE);
                listHolder.imageLayoutRight.setVisibility(View.GONE);
                listHolder.content.setVisibility(View.VISIBLE);
            } else {
                listHolder.content.setVisibility(View.GONE);
                // The pattern gives how many images are shown, and the URL list needs at least
                // that many entries. Pattern 1 shows one image 112 dp high. Patterns 2 and 3 show
                // two or three images, with the left one set to 92 dp. Any other value hides the
                // brief and leaves the slots as the recycled row had them.
                switch (item.getPattern()) {
                    case 1:
                        listHolder.imageLayoutLeft.setVisibility(View.VISIBLE);
                        listHolder.imageLayoutMid.setVisibility(View.GONE);
                        listHolder.imageLayoutRight.setVisibility(View.GONE);

                        setImageHeight(listHolder.imageLayoutLeft, 112.0f);
                        listHolder.imageLayoutLeft.setImageUrl(mImageUrlList.get(0), imageLoader);
                        break;
                    case 2:
                        setImageHeight(listHolder.imageLayoutLeft, 92.0f);
                        listHolder.imageLayoutLeft.setVisibility(View.VISIBLE);
                        listHolder.imageLayoutMid.setVisibility(View.VISIBLE);
                        listHolder.imageLayoutRight.setVisibility(View.GONE);

                        listHolder.imageLayoutLeft.setImageUrl(mImageUrlList.get(0), imageLoader);
                        listHolder.imageLayoutMid.setImageUrl(mImageUrlList.get(1), imageLoader);
                        break;
                    case 3:
                        setImageHeight(listHolder.imageLayoutLeft, 92.0f);
                        listHolder.imageLayoutLeft.setVisibility(View.VISIBLE);
                        listHolder.imageLayoutMid.setVisibility(View.VISIBLE);
                        listHolder.imageLayoutRight.setVisibility(View.VISIBLE);
                        listHolder.imageLayoutLeft.setImageUrl(mImageUrlList.get(0), imageLoader);
                        listHolder.imageLayoutMid.setImageUrl(mImageUrlList.get(1), imageLoader);
                        listHolder.imageLayoutRight.setImageUrl(mImageUrlList.get(2), imageLoader);
                        break;
                }
            }
            String dateString =formatTimeText( item.getPublishTime());
            listHolder.time.setText(dateString);
            // The head image uses a loader fetched again here rather than the imageLoader field.
            listHolder.headImage.setImageUrl(item.getUserpic(), MyVolley.getImageLoader());
            if ((item.getAuthor() != null) && (!item.getAuthor().equalsIgnoreCase(""))) {
                listHolder.author.setText(item.getAuthor());
            } else if ((item.getAuthor() != null) && (!item.getAuthor().equalsIgnoreCase(""))){
                FansLog.e(" Author is null ");
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listHolder.time.getLayoutParams();
                lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                listHolder.time.setLayoutParams(lp);
            }else {
                listHolder.author.setText("");
            }
            listHolder.content.setText(item.getBrief());
            listHolder.title.setText(Html.fromHtml(item.getTitle()));
            listHolder.replyCount.setText(String.valueOf(item.getReply()));

        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at click time from the current list, using the captured
                // position.
                final InformationItem informationItem = subjects.get(position);
                final String url = informationItem.getInformationUrl();
                clickedPosition = position+1;
                // Only taps on the first ten rows are reported.
                if (clickedPosition <= 10){
                    BIReport.onEvent(mContext, "首页图文feed流", "点击第" + clickedPosition + "个位置，url是：" + url);
                }
                Intent in;
                // The tid is the text after "tid=" up to the next '&', e.g. "a=1&tid=42&b=2" gives
                // 42. A non-numeric value is caught, and the URL opens in the web page instead.
                if (url.contains("tid=")){
                    // A special value of "4" sends the tid to the web detail plugin page instead
                    // of the blog detail page.
                    if ("4".equals(informationItem.getSpecial())){
                         in = PluginUtils.getPluginIntent("forum.web.detail");
                    } else {
                         in = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                    }
                    // Adding 4 skips the "tid=" itself.
                    String tidStr = url.substring(url.indexOf("tid=") + 4);
                    int ampIndex = tidStr.indexOf('&');
                    if (ampIndex >= 0) {
                        tidStr = tidStr.substring(0, ampIndex);
                    }
                    try {
                        int tid = Integer.parseInt(tidStr);
                        in.putExtra("tid", tid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        in = new Intent("huawei.intent.action.webactivity");
                        in.putExtra("url", url);
                        in.putExtra("title", informationItem.getTitle());
                    }
                } else {
                    in = new Intent("huawei.intent.action.webactivity");
                    FansLog.v("poll list:click url is" + url);
                    in.putExtra("url", url);
                    in.putExtra("title", informationItem.getTitle());
                }
                // The new-task flag is needed whenever mContext is not an Activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(in);
            }
        });
        return convertView;
    }

    /**
     * Rearranges a 14-digit yyyyMMddHHmmss string as "yyyy/MM/dd HH:mm" and drops the seconds. A
     * null or any other length gives null.
     */
    String convertDateFormat(String src) {
        FansLog.v(" convertDateFormat " + src);
        StringBuilder result = new StringBuilder();
        String formatted = null;
        if (src != null && src.length() == 14) {
            result.append(src.substring(0, 4));
            result.append("/");
            result.append(src.substring(4, 6));
            result.append("/");
            result.append(src.substring(6, 8));
            result.append(" ");
            result.append(src.substring(8, 10));
            result.append(":");
            result.append(src.substring(10, 12));
            formatted = result.toString();
        }
        return formatted;
    }

    /**
     * A null or empty list is ignored, and the old one is kept. The adapter is not notified here,
     * so the caller must call notifyDataSetChanged.
     */
    public void setSubjectList(List<InformationItem> sIList) {
        if (sIList != null && sIList.size() > 0) {
            subjects = sIList;
        } else {
            FansLog.e(" setSubjectList error sIList null");
        }
    }

    /**
     * Parses the six fields and builds the instant in the device's default time zone. Locale.CHINA
     * sets calendar conventions, not the zone. A null or a length other than 14 gives null, which
     * a TextView shows as empty. A non-digit field throws NumberFormatException.
     */
    String formatTimeText(String src) {
        String formatted = null;
        if (src != null && src.length() == 14) {
            int year = Integer.parseInt(src.substring(0, 4));
            int month = Integer.parseInt(src.substring(4, 6));
            int day = Integer.parseInt(src.substring(6, 8));
            int hour = Integer.parseInt(src.substring(8, 10));
            int minute = Integer.parseInt(src.substring(10, 12));
            int second = Integer.parseInt(src.substring(12, 14));
            Calendar cd = Calendar.getInstance(Locale.CHINA);

            // month -- [0-11]
            cd.set(year, month - 1, day, hour, minute, second);
            long time = cd.getTimeInMillis();
            // numeric date with year and time
            formatted = FansCommon.utcToLocalTime(time, mContext, 131093);
        }
        return formatted;
    }

    /**
     * Parses the string the same way as formatTimeText. Only the format flags passed on differ.
     */
    String formatDateText(String src) {
        String formatted = null;
        if (src != null && src.length() == 14) {
            int year = Integer.parseInt(src.substring(0, 4));
            int month = Integer.parseInt(src.substring(4, 6));
            int day = Integer.parseInt(src.substring(6, 8));
            int hour = Integer.parseInt(src.substring(8, 10));
            int minute = Integer.parseInt(src.substring(10, 12));
            int second = Integer.parseInt(src.substring(12, 14));
            Calendar cd = Calendar.getInstance(Locale.CHINA);
            // month -- [0-11]
            cd.set(year, month - 1, day, hour, minute, second);
            long time = cd.getTimeInMillis();
            // numeric date with year, no time
            formatted = FansCommon.utcToLocalTime(time, mContext, 131092);
        }
        return formatted;
    }

    /**
     * One holder type serves both layouts. Each layout fills only the fields it has and leaves the
     * rest null.
     */
    static class ViewHolder {
        TextView author = null;
        TextView content = null;
        TextView title = null;
        TextView time = null;
        TextView replyCount = null;
        FansImageView imageLayout = null;
        FansImageView imageLayoutLeft = null;
        FansImageView imageLayoutMid = null;
        FansImageView imageLayoutRight = null;
        CircleNetworkImageView headImage = null;
    }
}
