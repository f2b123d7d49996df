/*
 * Mirrors a list of attachment items into a parent ViewGroup, one inflated row per item. Every
 * mutator changes fileItems and then calls updateUI. updateUI walks items and rows by index and
 * inflates and appends rows only when items outnumber rows. Rows are never removed; surplus rows
 * are bound to null and hidden. A row's options button marks its item deleted, removes it through
 * the outer delFileItem and passes it to CircleApi.cancelRequest.
 */
package com.huawei.fans.module.forum.activity.publish.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.UriMode;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;
import com.huawei.fans.module.forum.activity.publish.base.UriItem;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.FileUtils2;
import androidx.annotation.NonNull;

public class PublishEnclosureHolder {

    public ViewGroup parent;

    public final List<UriItem> fileItems = new ArrayList<>();

    /**
     * Only ever grows, so after deletions it can hold more rows than fileItems has items; the
     * extra rows stay attached but GONE.
     */
    public List<PubishEnclosureItemHolder> holders = new ArrayList<>();

    public PublishCallback mListener;

    public PublishEnclosureHolder(@NonNull ViewGroup parent) {
        this.parent = parent;
    }

    public void addFileItem(UriItem item){
        fileItems.add(item);
        updateUI();
    }

    public void delFileItem(UriItem item){
        fileItems.remove(item);
        updateUI();
    }

    /**
     * Returns the backing list itself, so callers that change it skip updateUI and the rows stay
     * stale until the next update.
     */
    public List<UriItem> getFileItems() {
        return fileItems;
    }

    /**
     * Clearing first means an empty input leaves no items, and updateUI then hides every existing
     * row.
     */
    public void initFileItems(List<UriItem> items){
        fileItems.clear();
        if (ArrayUtils2.isEmpty(items)){
            updateUI();
            return;
        }
        fileItems.addAll(items);
        updateUI();
    }

    public void setListener(PublishCallback listener) {
        this.mListener = listener;
    }

    public void updateUI(){
        int groupCount = ArrayUtils2.size(fileItems);
        int holderCount = ArrayUtils2.size(holders);
        // Taking the larger count lets one loop both cover new items and reach leftover rows.
        // Example: 2 items and 4 rows bind rows 0–1 to items and rows 2–3 to null; 5 items and 3
        // rows reuse rows 0–2 and inflate rows 3–4.
        int count = Math.max(groupCount , holderCount);
        for (int i =0 ; i< count ; i ++){
            PubishEnclosureItemHolder holder ;
            if (i >= holderCount){
                //新添加
                holder = new PubishEnclosureItemHolder(parent);
                holders.add(holder);
                parent.addView(holder.itemView);
            }else{
                holder = holders.get(i);
            }

            // The listener is handed over on every pass, so one set later through setListener
            // reaches the rows only on the next updateUI.
            holder.bind(i < groupCount ? fileItems.get(i) : null , mListener);
        }
    }

    public class PubishEnclosureItemHolder extends AbstractBaseViewHolder implements View.OnClickListener {
        public PublishCallback mListener;

        public UriItem uriItem;

        public final View mConvertView;

        public final ImageView icon;

        public final TextView tvName;

        public final TextView tvSize;

        public final View progress;

        public final ImageView options;

        public final View llContainer ;

        public PubishEnclosureItemHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_publish_enclosure);

            mConvertView = itemView;
            mConvertView.setTag(this);
            llContainer = mConvertView.findViewById(R.id.ll_title);
            progress = mConvertView.findViewById(R.id.hfProgress);

            icon = (ImageView) mConvertView.findViewById(R.id.iv_icon);
            tvName = (TextView) mConvertView.findViewById(R.id.tv_enclosure);
            tvSize = (TextView) mConvertView.findViewById(R.id.tv_size);
            options = (ImageView) mConvertView.findViewById(R.id.iv_options);

            llContainer.setOnClickListener(this);
            options.setOnClickListener(this);
        }

        /**
         * Cases are tried in order. A null or deleted item hides the row. An item with a UriMode
         * shows that file's name and size. Failing that, an item with a tag shows the tag group's
         * name and attachment size. Anything else hides the row.
         */
        public void bind(UriItem data, PublishCallback listener) {
            mListener = listener;
            this.uriItem = data;

            if (data == null){
                mConvertView.setVisibility(View.GONE);

            }else if (data.isDeleted()){
                mConvertView.setVisibility(View.GONE);

            }else if (data.getUriMode() != null){
                UriMode mode = data.getUriMode();

                mConvertView.setVisibility(View.VISIBLE);
                tvName.setText(mode.getFileName());
                tvSize.setText(FileUtils2.formatFileSize(mode.getFileSize()));

                // While getTag() is null the progress view shows instead of the icon; once a tag
                // is set the two swap, which update() can refresh.
                progress.setVisibility(data.getTag() != null ? View.GONE : View.VISIBLE);
                icon.setVisibility(data.getTag() != null ? View.VISIBLE : View.GONE);

            }else if (data.getTag() != null){
                ForumBaseElementTagGroup group = data.getTag();
                IForumElement.AttachInfo attachInfo = group.getAttachInfo();

                mConvertView.setVisibility(View.VISIBLE);
                tvName.setText(group.getfileName());
                tvSize.setText(attachInfo != null ? FileUtils2.formatFileSize(attachInfo.getFilesize()) : "");

                progress.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
            }else{
                mConvertView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The deleted flag is set before delFileItem, so the item is already marked when
            // updateUI rebinds and the later rows shift up one index. The same item reference is
            // then passed to cancelRequest.
            if (v == options){
                uriItem.setDeleted(true);
                delFileItem(uriItem);
                CircleApi.cancelRequest(uriItem);
            }else if (v == llContainer){

            }
        }

        public void update() {
            bind(uriItem , mListener);
        }
    }
}
