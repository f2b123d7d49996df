/*
 * Builds one page of an emoji pager: a grid sized to the content width, backed by an adapter that
 * always shows 21 cells. setEmojis stores the input listener and fills the adapter. The adapter
 * maps list positions to emojis, makes the last cell a delete key (null) and fills unused cells
 * with EMOJI_EMPTY. Each cell's EmojiViewHolder shows a static image, a gif or the delete icon.
 * Every cell shares one click listener built from the page holder. ReleasableWrapper lets a caller
 * cut off the listener it wraps.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageHolder extends TabPagerView.Holder {

    public EmojiInputListener listener;
    public GridView emojiGrid;
    public EmojiAdapter adapter;

    public EmojiPageHolder(int position, Context context, ViewGroup container) {
        super(position, context, LayoutInflater.from(context).inflate(R.layout.item_pager_emoji_gride, container, false));

        emojiGrid = (GridView) itemView.findViewById(R.id.emoji_grid);
        // The width is set on the inflated layout params before the adapter is attached.
        emojiGrid.getLayoutParams().width = ScreenUtils.getContentWidth(context);
        adapter = new EmojiAdapter();
        emojiGrid.setAdapter(adapter);

    }

    public static EmojiInputListener getListener(EmojiPageHolder holder) {
        return holder.listener;
    }

    public void setEmojis(List<EmojiMap.EMOJI> list, EmojiInputListener listener) {
        this.listener = listener;
        adapter.setData(list);
        // Setting the adapter again makes the grid rebuild its cells from the new data.
        emojiGrid.setAdapter(adapter);

    }


    public interface EmojiInputListener {

        void inputEmoji(EmojiMap.EMOJI emoji);


        /**
         * Forwards each emoji until release() clears the inner listener; after that, calls are
         * silently ignored.
         */
        class ReleasableWrapper implements EmojiInputListener {

            public EmojiInputListener listener;

            public ReleasableWrapper(EmojiInputListener listener) {
                this.listener = listener;
            }

            @Override
            public void inputEmoji(EmojiMap.EMOJI emoji) {
                if (listener != null) {
                    listener.inputEmoji(emoji);
                }
            }


            public void release() {
                listener = null;
            }
        }
    }

    public class EmojiAdapter extends BaseAdapter {

        public final List<EmojiMap.EMOJI> emojis = new ArrayList<>();
        /**
         * One click listener instance, created with the enclosing page holder, is attached to
         * every cell.
         */
        public View.OnClickListener mClick = new EmojiClickListener(EmojiPageHolder.this);

        @Override
        public int getCount() {
            // The cell count is fixed at 21 regardless of how many emojis were set.
            return 21;
        }

        @Override
        public EmojiMap.EMOJI getItem(int position) {

            // With 5 emojis, positions 0 to 4 return them, 5 to 19 return EMOJI_EMPTY and 20
            // returns null. With 21 or more, position 20 returns an emoji, so no delete key
            // appears and any extra entries are never shown.
            if (position < emojis.size()) {
                return emojis.get(position);
            } else if (position == getCount() - 1) {
                // the last cell is the delete key
                return null;
            }
            return EmojiMap.EMOJI.EMOJI_EMPTY;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            EmojiViewHolder holder;
            // New cells store their holder as the view tag, so recycled views get it back through
            // getTag.
            if (convertView == null) {
                holder = new EmojiViewHolder(parent);
                view = EmojiViewHolder.getItemView(holder);
            } else {
                view = convertView;
                holder = (EmojiViewHolder) view.getTag();
            }
            holder.bindEmoji(getItem(position));
            view.setOnClickListener(mClick);
            return view;
        }

        /**
         * A null list empties the page, leaving only empty cells and the delete key.
         */
        public void setData(List<EmojiMap.EMOJI> list) {
            emojis.clear();
            if (list != null) {
                emojis.addAll(list);
            }
            emojis.size();
        }

    }

    static class EmojiViewHolder {

        public View itemView;
        public EmojiMap.EMOJI item;
        public ImageView imageView;

        public EmojiViewHolder(ViewGroup container) {
            // The cell is inflated against the grid for its layout params but not attached; the
            // grid adds it itself.
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_emoji, container, false);
            imageView = (ImageView) itemView.findViewById(R.id.iv_emoji);
            itemView.setTag(this);
        }

        public static EmojiMap.EMOJI getItem2(EmojiViewHolder holder) {
            return holder.item;
        }

        public static View getItemView(EmojiViewHolder holder) {
            return holder.itemView;
        }

        public static ImageView getImageView(EmojiViewHolder holder) {
            return holder.imageView;
        }

        public static void loadGif(EmojiViewHolder holder, EmojiMap.EMOJI item, boolean isNow) {
            holder.startGifLoad(item, isNow);
        }

        /**
         * A null item means the delete cell. The accessibility description is set in every case,
         * including null.
         */
        public void bindEmoji(EmojiMap.EMOJI item) {
            this.item = item;
            if (item != null) {
                if (item.isGif) {
                    startGifLoad(item, true);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(item.emojiResId);
                }
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.mipmap.icon_emoji_del);
            }
            ViewAccessibilityUtils.setEmojiDescription(imageView, item, true);
        }

        private void startGifLoad(EmojiMap.EMOJI item, boolean isNow) {
            // The gif target receives this holder, the image view, the isNow flag and the item.
            ImageLoader.GifLoader.loadGif(item.emojiResId, null, new ViewGifTarget(this, imageView, isNow, item));
        }
    }

}
