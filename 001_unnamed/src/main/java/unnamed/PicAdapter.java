/*
 * Lists the pictures of one BlogContentSegment in a picture-editing grid. setUnit turns each
 * PicItem into a ListItem typed as local or network, and getView binds it through a PicHolder kept
 * in the row's tag. The holder's shared click listener covers both the row and its delete icon.
 * getLocalPaths and getPicsCount read the segment directly rather than the list items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.parser.ForumBaseElement;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseAdapter {
    public static final int PIC_TYPE_LOCAL = 0;
    public static final int PIC_TYPE_NETWORK = 1;
    /**
     * Rebuilt by setUnit. Each entry's type is 0 for a local picture and 1 for a network one,
     * matching the PIC_TYPE constants.
     */
    public List<ListItem<PicItem>> mDatas = new ArrayList();
    public PicListener mListener;
    public BlogContentSegment mUnit;

    /**
     * Returns the file paths of pictures flagged as local, in segment order. An unset segment
     * gives an empty list.
     */
    public ArrayList<String> getLocalPaths() {
        ArrayList<String> pics = new ArrayList<>();
        if (this.mUnit == null) {
            return pics;
        }
        List<PicItem> localPics = this.mUnit.getPictures();
        int size = ArrayUtils2.size(localPics);
        for (int i = 0; i < size; i++) {
            PicItem picItem = localPics.get(i);
            if (picItem.isFromLocalOrNet()) {
                pics.add(picItem.getFilePath());
            }
        }
        return pics;
    }

    public void setUnit(BlogContentSegment unit) {
        this.mUnit = unit;
        // A new list is built rather than cleared, and with a null unit the adapter shows no rows.
        this.mDatas = new ArrayList();
        if (this.mUnit != null) {
            List<PicItem> pics = this.mUnit.getPictures();
            int size = ArrayUtils2.size(pics);
            for (int i = 0; i < size; i++) {
                PicItem pic = pics.get(i);
                // Example: a PicItem with isFromLocalOrNet true becomes type 0 and is drawn by
                // bindLocal; one with false becomes type 1 and is drawn by bindNet.
                this.mDatas.add(new ListItem(!pic.isFromLocalOrNet() ? 1 : 0).setData(pic));
            }
        }
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mDatas.size();
    }

    @Override // android.widget.Adapter
    public ListItem<PicItem> getItem(int position) {
        return this.mDatas.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    @Override // android.widget.BaseAdapter
    public int getViewTypeCount() {
        // Two view types let the list keep recycled local and network rows apart, so getView only
        // gets back a convertView of the matching type.
        return 2;
    }

    @Override // android.widget.BaseAdapter
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    /**
     * Counts pictures that are local, or whose tag name is the image or the attach element name.
     * Example: a local picture, a network picture tagged as image and a network picture with
     * another tag give 2.
     */
    public int getPicsCount() {
        int result;
        if (this.mUnit == null) {
            return 0;
        }
        List<PicItem> localPics = this.mUnit.getPictures();
        int size = ArrayUtils2.size(localPics);
        int result2 = 0;
        for (int i = 0; i < size; i++) {
            PicItem pic = localPics.get(i);
            if (pic.isFromLocalOrNet() || StringUtils.equals(pic.getTag().getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName) || StringUtils.equals(pic.getTag().getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                result = result2 + 1;
            } else {
                result = result2;
            }
            result2 = result;
        }
        return result2;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ListItem<PicItem> data = getItem(position);
        switch (data.getItemType()) {
            case 0:
                PicHolder holder = null;
                if (convertView == null) {
                    holder = new PicHolder();
                    itemView = holder.convertView;
                } else {
                    holder = (PicHolder) convertView.getTag();
                    itemView = convertView;
                }
                // A recycled view without a holder tag is returned unbound.
                if (holder == null) {
                    return itemView;
                }
                holder.bindLocal(data.getData());
                return itemView;
            case 1:
                PicHolder netHolder;
                if (convertView == null) {
                    netHolder = new PicHolder();
                    itemView = netHolder.convertView;
                } else {
                    netHolder = (PicHolder) convertView.getTag();
                    itemView = convertView;
                }
                netHolder.bindNet(data.getData());
                return itemView;
            default:
                return convertView;
        }
    }

    /**
     * Returns this so the call can be chained.
     */
    public PicAdapter setListener(PicListener listener) {
        this.mListener = listener;
        return this;
    }

    /** Told when a picture of the list is tapped (preview) or taken out (changed). */
    public interface PicListener {
        void preview(PicItem pic);

        void onPictureChanged(PicItem pic);
    }

    class PicHolder {
        public final PicAdapter adapter = PicAdapter.this;
        /**
         * One listener instance serves both the whole row and the delete icon.
         */
        public View.OnClickListener mClick = new PicClickListener(this);
        public PicItem mPic;
        /**
         * Each holder inflates its own row at construction, using a themed application context
         * rather than the list's parent.
         */
        public final View convertView = LayoutInflater.from(ThemeHelper.wrapEmuiContext(HwFansApplication.getContext())).inflate(R.layout.item_blog_edit_sub_pic, (ViewGroup) null, false);
        public final ImageView ivDelete;
        public final ImageView ivPic;
        public final View progressBar;

        public PicHolder() {
            // The holder stores itself as the row's tag, which is how getView finds it again on
            // reuse.
            this.convertView.setTag(this);
            this.ivPic = (ImageView) this.convertView.findViewById(R.id.iv_pic);
            this.ivDelete = (ImageView) this.convertView.findViewById(R.id.iv_del);
            this.progressBar = this.convertView.findViewById(R.id.fl_loading);
            this.convertView.setOnClickListener(this.mClick);
            this.ivDelete.setOnClickListener(this.mClick);
        }

        public void bindLocal(PicItem pic) {
            this.mPic = pic;
            // The progress overlay shows until the picture has a tag.
            this.progressBar.setVisibility(pic.getTag() != null ? View.GONE : View.VISIBLE);
            ImageLoader.loadImage(HwFansApplication.getContext(), pic.getFilePath(), this.ivPic, 8);
        }

        public void bindNet(PicItem pic) {
            // Network pictures never show the loading overlay; only local ones wait for a tag.
            this.mPic = pic;
            this.progressBar.setVisibility(View.GONE);
            ImageLoader.loadNetImage(HwFansApplication.getContext(), pic.getImageUrl(), this.ivPic, 8);
        }
    }
}
