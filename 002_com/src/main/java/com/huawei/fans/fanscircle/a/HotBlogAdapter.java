/*
 * List adapter that shows one title row for each TopicInfo in the caller's list, reusing row views
 * through a tagged ViewHolder. The row count follows the list size and is zero when the list is
 * null. Only the title is bound. The icon view is looked up and kept in the holder but not set
 * here.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

/**
 * 热门主题的Adapter
 */
public class HotBlogAdapter extends BaseAdapter{
    List<TopicInfo> blogs;
    Context mContext = null;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    
    /**
     * HotBlogAdapter
     * @param context - 上下文
     * @param blogList - 热门话题列表
     */
    public HotBlogAdapter(Context context, List<TopicInfo> blogList) {
        blogs = null;
        mContext = context;
        blogs = blogList;
        inflater = LayoutInflater.from(context);
        imageLoader = MyVolley.getImageLoader();
    }
    
    @Override
    public int getCount() {
        return blogs != null ? blogs.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // Indexes the list directly, so this must not be called while the list is null.
        return blogs.get(pos);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        // The item is read before the view is prepared, so pos must be below getCount.
        TopicInfo blog = blogs.get(pos);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters from the row layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.fans_hotblog_item_layot, null, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView)convertView.findViewById(R.id.blog_icon);
            holder.titleView = (TextView)convertView.findViewById(R.id.blog_name);
            
            // The holder is stored as the view's tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        holder.titleView.setText(blog.getTitle());
    
        return convertView;
    }
    
    static class ViewHolder {
        TextView titleView = null;
        ImageView iconView = null;
    }
}
