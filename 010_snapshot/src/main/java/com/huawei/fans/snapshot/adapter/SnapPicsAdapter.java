/*
 * Feeds ImageItem entries into picture rows that show the picture, the author's avatar and name,
 * and a praise count with an icon. Taps start plugin activities: the row opens the photo detail by
 * tid and the avatar opens the author's user center by uid. A praise tap sends a GET to the
 * addperfect URL through Volley; when the result is 0 it raises the item's count, re-measures the
 * row into item.rect and marks the item as praised. Call setScrollView before rows are bound and
 * setFragment before any praise tap, since both are read later. The viewHolder field is
 * overwritten by getView, refreshImageView and the load and unload methods.
 */
package com.huawei.fans.snapshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.fans.snapshot.util.Constants;
import com.huawei.fans.snapshot.util.MyJsonRequest;
import com.huawei.fans.snapshot.widget.CircleNetworkImageView;
import com.huawei.fans.snapshot.widget.RoundNetworkImageView;
import com.huawei.fans.snapshot.widget.SnapPictureScrollView;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapPicsAdapter extends BaseAdapter implements OnClickListener {
    static final String TAG = "SnapPicsAdapter";

    /**
     * This initial list is replaced in the constructor; after construction mImageList is never
     * null.
     */
    List<ImageItem> mImageList = new ArrayList<ImageItem>();
    LayoutInflater mInflater;
    ImageLoader mImageLoader;
    PluginFragment mFragment = null;
    SnapPictureScrollView mScrollView = null;
    /**
     * Scratch holder shared by all methods that read a row's tag; it holds the last row touched,
     * not per-row state.
     */
    ViewHolder viewHolder = null;
    Context mContext;

    /**
     * A null list becomes a new empty list. A non-null list is kept by reference, so addImageItem,
     * addListItem and setListItem also change the caller's list.
     */
    public SnapPicsAdapter(Context context, List<ImageItem> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (list != null)
            mImageList = list;
        else
            mImageList = new ArrayList<ImageItem>();
        mImageLoader = MyVolley.getImageLoader();
    }

    public int getCount() {
        return mImageList.size();
    }

    /**
     * Returns null only when the list is empty; otherwise index must be in range.
     */
    public Object getItem(int index) {
        return (mImageList == null || mImageList.size() == 0) ? null : mImageList.get(index);
    }

    /**
     * Every row reports id 0, so row ids carry no meaning here.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        // New rows are inflated and their views looked up once; the holder is stored in the tag
        // for recycled rows.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.fans_image_item_layout, null);

            viewHolder = new ViewHolder();

            viewHolder.subjectImage = (RoundNetworkImageView) convertView
                    .findViewById(R.id.image_item);
            viewHolder.authorName = (TextView) convertView
                    .findViewById(R.id.picture_author);
            viewHolder.numPraise = (TextView) convertView
                    .findViewById(R.id.num_praise);
            viewHolder.authorImage = (CircleNetworkImageView) convertView
                    .findViewById(R.id.personal_image);
            viewHolder.praiseImage = (ImageView) convertView
                    .findViewById(R.id.picture_praise);
            viewHolder.praiseClickLayout = (ViewGroup) convertView.findViewById(R.id.fl_picture_praise_layout);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            FansLog.v("SubjectAdapter getView not null position " + String.valueOf(pos) + " " + convertView.toString());
        }

        // A null entry makes getView return null instead of a row.
        final ImageItem item = mImageList.get(pos);
        if (item == null) {
            FansLog.e("SubjectAdapter getView position item null " + String.valueOf(pos));
            convertView = null;
        } else {
            // Writes the current row position into the item on every bind, so the item's id
            // follows its position.
            item.setId(pos);
            viewHolder.authorName.setText(item.getName());
            // The plural resource picks its form from the count and formats the same count into
            // it.
            viewHolder.numPraise.setText(mContext.getResources().getQuantityString(R.plurals.praised_num, item.getZanCount(), item.getZanCount()));

            if (!item.isPraised()) {
                viewHolder.praiseImage.setBackgroundResource(R.drawable.ic_zan);
            } else {
                viewHolder.praiseImage.setBackgroundResource(R.drawable.ic_zan_press);
            }

            // The picture view is sized to the item's precomputed width and height before the
            // image loads, so the row keeps its size. Missing params are replaced with
            // WRAP_CONTENT, which is then overwritten.
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) viewHolder.subjectImage.getLayoutParams();
            if (ll == null)
                ll = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll.width = item.getImageWidth();
            ll.height = item.getImageHeight();
            viewHolder.subjectImage.setLayoutParams(ll);
            viewHolder.subjectImage.setImageUrl(mImageLoader, item);
            // The avatar gets the scroll view passed to setScrollView; if that was never called it
            // gets null.
            viewHolder.authorImage.setWaterFallImage(true);
            viewHolder.authorImage.setScrollView(mScrollView);
            viewHolder.authorImage.setImageUrl(item.getThumbnailUrl(), mImageLoader);
            // A new listener is built on each bind and captures this row's item, so a recycled row
            // opens its current picture.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = PluginUtils.getPluginIntent("forum.handphoto.detail");
                    intent.putExtra("tid", item.getTid());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // Tapping the avatar opens the author's user center with the item's uid.
            OnClickListener authorOnClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = PluginUtils.getPluginIntent("hisusercenter");
                    intent.putExtra("uid", item.getUid());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            };
            viewHolder.authorImage.setOnClickListener(authorOnClickListener);
            // The callback gets these final view references so a praise result updates the count
            // and icon of the row that was tapped.
            final TextView praiseText = viewHolder.numPraise;
            final ImageView praiseImg = viewHolder.praiseImage;
            OnClickListener perfectOnClickListener = new OnClickListener() {

                @Override
                public void onClick(View view) {
                    addPerfectProcess(item, praiseText, praiseImg);
                }
            }
            ;
            // The icon and the layout around it share one listener, which gives a larger tap area
            // for the same action.
            viewHolder.praiseImage.setOnClickListener(perfectOnClickListener);
            viewHolder.praiseClickLayout.setOnClickListener(perfectOnClickListener);
        }

        return convertView;
    }

    /**
     * Re-requests layout of the avatar only; a null view or a view with no holder tag is ignored.
     */
    public void refreshImageView(View convertView) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder != null) {
                if (viewHolder.authorImage != null) {
                    viewHolder.authorImage.requestLayout();
                }
            }
        }
    }

    /**
     * Only rows bound after this call pick up the new scroll view.
     */
    public void setScrollView(SnapPictureScrollView scrollView) {
        mScrollView = scrollView;
    }

    static class ViewHolder {
        RoundNetworkImageView subjectImage = null;
        TextView authorName = null;
        CircleNetworkImageView authorImage = null;
        TextView numPraise = null;
        ImageView praiseImage = null;
        ViewGroup praiseClickLayout = null;
    }

    /**
     * Holds the fragment that goPluginActivityForResult starts activities from.
     */
    public void setFragment(PluginFragment fragment) {
        mFragment = fragment;
    }



    /**
     * Starts through the fragment so that the result comes back to it; mFragment must be set
     * first.
     */
    public void goPluginActivityForResult(String host, int requestCode) {
        Intent intent = PluginUtils.getPluginIntent(host);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mFragment.startActivityForResult(intent, requestCode);
    }
    /**
     * Checks run in order: with no cookie the mylogin plugin opens with request code 0; with no
     * network a toast is shown; only otherwise is a request sent.
     */
    protected void addPerfectProcess(final ImageItem item,final TextView praiseNum,final ImageView praiseImg) {
        // The '&' means the addperfect base URL must already have a query part; a tid of 42 adds
        // "&tid=42".
        String perfectUrl = Constants.getBaseUrl("addperfect");
        perfectUrl += "&tid=" + item.getTid();
        FansLog.v("addPerfectProcess perfectUrl " + perfectUrl);

        if (!FansCommon.hasFansCookie(mContext)) {
            FansLog.v(" has no cookie ");
            goPluginActivityForResult("mylogin", 0);
        } else if (!NetworkUtil.isNetworkAvailable(mContext)) {
            UiUtils.showToast(mContext, mContext.getResources().getString(R.string.net_no_available));
        } else {
            MyJsonRequest jsonObjectRequest = new MyJsonRequest(
                    Request.Method.GET, perfectUrl, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject json) {

                            FansLog.v("addPerfectProcess success  " + json.toString());
                            try {
                                // A missing "result" field throws JSONException, which is only
                                // logged, so no toast is shown.
                                int result = json.getInt("result");
                                // Any result other than 0 or 7101 leaves msg empty, and the toast
                                // then shows empty text.
                                String msg = "";
                                // On success the item's count goes up by one and is shown, so a
                                // count of 12 displays 13, also when the row is bound again.
                                if (result == 0) {
                                    String temp = String.valueOf(item.getZanCount() + 1);
                                    int praisedNum = item.getZanCount() + 1;
                                    item.setZanCount(praisedNum);
                                    praiseNum.setText(mContext.getResources().getQuantityString(R.plurals.praised_num, praisedNum, praisedNum));
                                    // The parent of the count text is re-measured so that the
                                    // changed count text fits the row.
                                    ViewGroup parent = (ViewGroup) praiseNum.getParent();
                                    if (parent != null) {
                                        measureAndLayoutConvertView(parent, item);
                                        FansLog.v("addPerfectProcess requestLayout measureAndLayoutConvertView");
                                    }
                                    FansLog.v("addPerfectProcess result temp " + temp);
                                    // The icon and the flag change only on the first success, so
                                    // later successes keep the pressed icon.
                                    if (!item.isPraised()) {
                                        praiseImg.setBackgroundResource(R.drawable.ic_zan_press);

                                        item.setPraised(true);
                                    }
                                    msg = mContext.getString(R.string.pic_praised_ok);
                                } else {
                                    FansLog.v("addPerfectProcess result  " + result);
                                    // Result 7101 selects the pic_praised string for the toast.
                                    if (result == 7101) {
                                        msg = mContext.getString(R.string.pic_praised);
                                    }
                                }
                                UiUtils.showToast(mContext, msg);

                            } catch (JSONException e) {
                                FansLog.e(" JSONException  " + e);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    FansLog.e("addPerfectProcess error ");
                }
            }, mContext);


            // Volley sends the request on the shared queue and delivers the listener callbacks on
            // the main thread.
            MyVolley.getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * Drops the picture and avatar images of the given row; the view must carry the holder tag
     * from getView.
     */
    public void unloadconvertView(View convertView) {
        FansLog.v("unloadconvertView");
        viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder != null) {
            viewHolder.subjectImage.unloadImage();
            viewHolder.authorImage.unloadImage();
        } else {
            FansLog.e("unloadconvertView viewHolder null");
        }
    }

    /**
     * Loads the picture and avatar images of the given row again; it is the counterpart of
     * unloadconvertView.
     */
    public void loadconvertView(View convertView) {
        FansLog.v("loadconvertView");
        viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder != null) {
            viewHolder.subjectImage.loadImage();
            viewHolder.authorImage.loadImage();
        } else {
            FansLog.e("loadconvertView viewHolder null");
        }
    }

    /**
     * Appends without a duplicate check or notifyDataSetChanged, so the caller must notify the
     * adapter itself.
     */
    public void addImageItem(ImageItem item) {
        mImageList.add(item);
    }

    /**
     * Appends only items not already present by equals() and keeps their order; for example [A,B]
     * plus [B,C] gives [A,B,C]. It notifies even when nothing was added.
     */
    public void addListItem(List<ImageItem> imageList) {

        if (mImageList != null
                && imageList != null && imageList.size() > 0) {
            int len = imageList.size();
            for (int i = 0; i < len; i++) {
                ImageItem item = imageList.get(i);
                if (!mImageList.contains(item))
                    mImageList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the list and then copies the new one in; imgList must not be null. The clear also
     * empties the caller's list if the constructor kept it.
     */
    public void setListItem(List<ImageItem> imgList) {
        mImageList.clear();
        mImageList.addAll(imgList);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Acts only on views whose subTab_layout tag holds an Integer position; other views are
        // ignored.
        Object tag = view.getTag(R.id.subTab_layout);
        if (tag != null) {
            final int i = (Integer) tag;
            ImageItem item = (ImageItem) getItem(i);
            if (view instanceof RoundNetworkImageView) {
                Intent intent = PluginUtils.getPluginIntent("forum.handphoto.detail");
                intent.putExtra("tid", item.getTid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            // The two type checks are independent, so each view type opens only its own target.
            if (view instanceof CircleImageView) {
                Intent intent = PluginUtils.getPluginIntent("hisusercenter");
                intent.putExtra("uid", item.getUid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Invokes measure and layout on the provided view.
     */
    private void measureAndLayoutConvertView(ViewGroup parent, ImageItem imageItem) {

        // Views with no layout params get MATCH_PARENT in both directions; that height is
        // negative, so it takes the UNSPECIFIED branch below.
        LayoutParams layoutParams = parent.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new android.view.ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            parent.setLayoutParams(layoutParams);
        }

        // Width is forced to the item's width. Height is exact only for a positive params height:
        // 300 gives EXACTLY 300, while WRAP_CONTENT or MATCH_PARENT leave it unspecified.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(imageItem.getImageWidth(),
                MeasureSpec.EXACTLY);

        int childHeightSpec;
        if (layoutParams.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        parent.measure(childWidthSpec, childHeightSpec);
        // The row is laid out into item.rect, so rect must already hold that row's bounds.
        Rect rect = imageItem.rect;

        parent.layout(rect.left, rect.top, rect.right, rect.bottom);
        // After the manual layout, the view is invalidated so that it redraws with the new count.
        parent.invalidate();
    }

    /**
     * Opens the user center plugin without a uid extra.
     */
    class AuthorOnClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = PluginUtils.getPluginIntent("hisusercenter");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

    }
}
