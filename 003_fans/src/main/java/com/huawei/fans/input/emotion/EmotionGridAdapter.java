/*
 * Supplies one ViewPager page of an emotion group to a GridView. The page number fixes an offset
 * into the group's item list, and every position is counted from that offset. getView shows each
 * item as the view background: image groups use the resource directly, while GIF groups are
 * decoded with GifDrawable and fall back to the resource if decoding throws. As the grid's click
 * listener, onItemClick resolves the clicked item's drawable, taking GIFs from a weak-reference
 * cache keyed by resource id, and passes a DrawableItem to EmotionInputProvider.addItem.
 * createEmotionSpan is a separate static helper that builds a 20dp image span for one item.
 */
package com.huawei.fans.input.emotion;

import com.huawei.fans.forum.utils.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.fans.forum.R;
import java.io.IOException;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Expression proxy adapter in expression pop-up window
 *
 */
public class EmotionGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
    /**
     * LayoutInflater to fill the Item View
     */
    private LayoutInflater inflater = null;

    /**
     * context to get the display instance
     */
    private Context mContext = null;

    /**
     * The current display page
     */
    private int currentPage;

    /**
     * The first emotion item on the current page
     */
    private int pageOffset;

    /**
     * Emotion input provider
     */
    private EmotionInputProvider provider;

    /**
     * Emotion group to display
     */
    private EmotionGroup emotionGroup;

    /**
     * weak references to cached gif drawable
     */
    private SparseArray<WeakReference<GifDrawable>> gifCache = new SparseArray<WeakReference<GifDrawable>>();

    /**
     * @param context       Context
     * @param emotionGroup  EmotionGroup
     * @param currentPage   int
     * @param provider      EmotionInputProvider
     */
    public EmotionGridAdapter(Context context, EmotionGroup emotionGroup, int currentPage, EmotionInputProvider provider)
    {
        mContext = context;
        this.provider = provider;
        this.emotionGroup = emotionGroup;
        inflater = LayoutInflater.from(context);
        // The first emotion currently displayed on the page
        this.currentPage = currentPage;
        // Index of the first group item shown on this page; with PAGE_SIZE 18, page 2 starts at
        // item 36.
        pageOffset = this.currentPage * EmotionPagerAdapter.PAGE_SIZE;
    }


    /**
     * Gridview item count on the current page
     */
    @Override
    public int getCount()
    {
        // Counts the items left from this page's offset, capped at one page; a group of 40 gives
        // 18, 18 and 4 on pages 0, 1 and 2.
        int remainItemNum = emotionGroup.getSize() - pageOffset;
        if (remainItemNum > EmotionPagerAdapter.PAGE_SIZE)
        {
            remainItemNum = EmotionPagerAdapter.PAGE_SIZE;
        }
        return remainItemNum;
    }

    @Override
    public Object getItem(int position)
    {
        // Position is relative to the page, so the page offset is added to get the index in the
        // group's list.
        return emotionGroup.getMotionItems().get(pageOffset + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // Inflates only when no recycled view is given, and keeps the ImageView in a holder
            // tag so reused views skip findViewById.
            convertView = inflater.inflate(R.layout.forum_input_emotion_gridview_item, null);
            ImageView mExpressionIV = (ImageView) convertView.findViewById(R.id.iv_emotion_gv_item);
            holder = new ViewHolder();
            holder.imageView = mExpressionIV;
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
 
        // Image groups set the resource directly; every other type is decoded as an animated GIF.
        if(emotionGroup.getType() == EmotionGroup.TYPE_IMAGE)
        {
            holder.imageView.setBackgroundResource(emotionGroup.getMotionItems().get(pageOffset + position).getImageId());
        }
        else
        {
            GifDrawable gifDrawable = null;
            int resId = emotionGroup.getMotionItems().get(pageOffset + position).getImageId();
            // try to load gif drawable
            try
            {
                // Decodes a new GifDrawable for each bound view; gifCache is only consulted on
                // click.
                gifDrawable = new GifDrawable(mContext.getResources(), resId);
                // setBackground exists from API 16; older versions need setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16)
                {
                    holder.imageView.setBackground(gifDrawable);
                }
                else
                {
                    holder.imageView.setBackgroundDrawable(gifDrawable);
                }
            }
            catch (Resources.NotFoundException e)
            {
                // do nothing
            }
            catch (IOException e)
            {
                // do nothing
            }
            // fall back to png
            if (gifDrawable == null)
            {
                // Reached when decoding threw and gifDrawable stayed null, so the item is still
                // shown from its resource id.
                holder.imageView.setBackgroundResource(emotionGroup.getMotionItems().get(pageOffset + position).getImageId());
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through getItem, so position is page-relative here just as in getView.
        EmotionItem item = (EmotionItem) getItem(position);
        Drawable drawable = null;
        int resId = emotionGroup.getMotionItems().get(pageOffset + position).getImageId();
        if (emotionGroup.getType() != EmotionGroup.TYPE_IMAGE)
        {
            // A hit reuses the GifDrawable decoded by an earlier click; if garbage collection has
            // cleared the reference, the GIF is decoded again and re-cached below.
            WeakReference<GifDrawable> reference = gifCache.get(resId);
            if (reference != null)
            {
                drawable = reference.get();
            }
            if (drawable == null)
            {
                try
                {
                    drawable = new GifDrawable(mContext.getResources(), resId);
                    // add new gif item to the cache which will be garbage collected when memory is short
                    reference = new WeakReference<GifDrawable>((GifDrawable) drawable);
                    // Keyed by resource id, so put replaces a cleared reference for the same
                    // emotion.
                    gifCache.put(resId, reference);
                }
                catch (Resources.NotFoundException e)
                {
                    // do nothing
                }
                catch (IOException e)
                {
                    // do nothing
                }
            }
        }
        // fall back to png
        if (drawable == null)
        {
            // Used for image groups and for GIF groups whose decoding threw.
            drawable = mContext.getResources().getDrawable(item.getImageId());
        }
        // create drawableItem and hand over
        DrawableItem info = new DrawableItem(item.getText(), drawable);
        // The provider turns the text and drawable into a span and inserts it into its EditText.
        provider.addItem(info);
    }

    /**
     * Builds a SpannableString of the item's text covered by one bottom-aligned ImageSpan, with
     * the drawable bounded to a 20dp square, the same size addItem uses.
     */
    public static SpannableString createEmotionSpan(Context context, EmotionItem item)
    {
        Drawable d = context.getResources().getDrawable(item.getImageId());
        d.setBounds(0, 0, CommonUtils.dpToPx(context, 20.0F), CommonUtils.dpToPx(context, 20.0F));
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        SpannableString ss = new SpannableString(item.getText());
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        ss.setSpan(span, 0, item.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private static class ViewHolder
    {
        public ImageView imageView;
    }

}
