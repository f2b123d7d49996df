/*
 * Binds a list of CircleInfo entries to rows that show a round icon loaded by URL through the
 * shared Volley image loader, the circle name and a member count. The list, inflater and request
 * container come from the CircleBaseAdapter constructor, and getView reuses recycled rows through
 * a ViewHolder kept in the view tag.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CircleInfo;
import com.huawei.fans.fanscircle.widget.RoundNetImageImage;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;

import java.util.ArrayList;

public class RecommendCircleAdapter extends CircleBaseAdapter {

    Context mRontext = null;

    private ImageLoader mImageLoader;

    public RecommendCircleAdapter(Context context, ArrayList<CircleInfo> circlList, MyRequestContainer mRequest) {
        super(context, circlList, mRequest);
        mRontext = context;
        mImageLoader = MyVolley.getImageLoader();
    }

    static class ViewHolder {

        TextView circleName = null;

        RoundNetImageImage circleIcon = null;

        TextView personCount = null;
    }

    /**
     * A new row is inflated and tagged only when no recycled view is given. Otherwise the holder
     * is taken from the tag, so every view below is set again on each call to replace the previous
     * item's values.
     */
    public View getView(int pos, View convertView, ViewGroup viewgroup) {
        ViewHolder viewHolder = null;
        CircleInfo circle = mCircleList.get(pos);

        FansLog.v(" pos " + pos + " image name " + circle.getName());
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fans_hotcircle_item_layot,
                    viewgroup,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.circleIcon = (RoundNetImageImage) convertView.findViewById(R.id.circle_icon);
            viewHolder.circleName = (TextView) convertView.findViewById(R.id.circle_name);
            viewHolder.personCount = (TextView) convertView.findViewById(R.id.circle_persons);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.circleIcon.setImageUrl(circle.getIconUrl(), mImageLoader);
        viewHolder.circleIcon.setDefaultImageResId(R.drawable.icon_circle);
        viewHolder.circleIcon.setErrorImageResId(R.drawable.icon_circle);
        if (viewHolder.circleName != null) {
            viewHolder.circleName.setText(circle.getName());
        }
        // The count text is the number followed directly by the fans_person string, with no
        // separator. For example, 12 members gives "12" followed by that string.
        StringBuilder strPerson = new StringBuilder(String.valueOf(circle.getMembersCount()));
        strPerson.append(mRontext.getResources().getString(R.string.fans_person));
        viewHolder.personCount.setText(strPerson);
        return convertView;
    }
}
