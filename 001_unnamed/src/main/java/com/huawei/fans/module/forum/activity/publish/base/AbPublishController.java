/*
 * Keeps publish units, their view holders and the holders' views in a container at matching
 * indices. Subclasses create units and holders, addUnitHolder and addFirstHolder insert at one
 * computed index into all three, and removeUnitHolder takes a unit out of all three. The class
 * also tracks ids added and deleted while editing, and lazily creates single title, talk, plate
 * and enclosure holders bound to the shared PublishCallback. setPublishListener should be called
 * before any holder is bound, because bind receives whatever callback is set at that moment.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.activity.publish.base.holder.PublishEnclosureHolder;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishPlateAndSubjectHolder;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishTalkHolder;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishTitleHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;

public abstract class AbPublishController<U extends BasePublishUnit, H extends AbPublishUnitHolder> {
    /**
     * Parallel to mUnits: the holder at index i shows the unit at index i.
     */
    public final List<H> mUnitHolders = new ArrayList<>();
    public List<H> unitRecyclerHolders = new ArrayList<>();
    public final List<U> mUnits = new ArrayList<>();
    /**
     * Ids added in this editing session. delIds holds ids that were removed but were not added in
     * this session.
     */
    public List<Long> addIds = new ArrayList<>();
    public List<Long> delIds = new ArrayList<>();
    public PublishEnclosureHolder enclosureHolder;
    public PublishPlateAndSubjectHolder plateAndTopicHolder;
    public PublishTitleHolder titleHolder;
    public PublishTalkHolder talkHolder;
    public PublishCallback mPublishCallback;

    public abstract U createUnit(ViewGroup vg);

    public abstract U addOrInsertByUnit(ViewGroup vg, U unit);

    /**
     * Does nothing when the unit or its holder is null. Otherwise it removes the holder's view
     * from vg and drops the unit and holder from both lists.
     */
    public void removeUnitHolder(ViewGroup vg, U unit) {
        if (unit == null) {
            return;
        }
        RecyclerView.ViewHolder holder = unit.getHolder();
        if (holder == null) {
            return;
        }
        vg.removeView(holder.itemView);
        mUnits.remove(unit);
        mUnitHolders.remove(holder);
    }

    public abstract U insertFirstUnit(ViewGroup vg);

    /**
     * Inserts at index 0 in mUnits, the container and mUnitHolders.
     */
    public H addFirstHolder(ViewGroup container, U unit) {
        if (unit == null) {
            return null;
        }

        mUnits.add(0, unit);
        // Binding uses the current mPublishCallback, which is null if setPublishListener has not
        // been called yet.
        H holder = this.createUnitHolder(container);
        holder.bind(unit, mPublishCallback);
        container.addView(holder.getItemView(), 0);
        mUnitHolders.add(0, holder);
        // the first unit shows no pictures
        holder.getPictsContainer().setVisibility(View.GONE);
        return holder;
    }

    public abstract boolean allImageUploaded();

    public abstract void notifyDataSetChanged();

    public abstract H createUnitHolder(ViewGroup vg);

    public abstract String getContent();
    public abstract List<PicItem> getPics();
    public abstract String getSaveContent();
    public abstract void setUnits(ViewGroup vg, List<? extends BasePublishUnit> units);
    public abstract void setUnitsFromNotify(ViewGroup vg, List<? extends BasePublishUnit> units);
    public abstract boolean hasImage();

    public void resetEditMinHeight() {

    }

    public AbPublishController() {

    }

    public void setPublishListener(PublishCallback listener) {
        this.mPublishCallback = listener;
    }

    public List<U> getUnits() {
        return mUnits;
    }

    /**
     * Index example: with units [A, B, C] and insertAfter B, the index is 2 and the result is [A,
     * B, new, C]. If insertAfter is null or not in the list, the unit is appended at index 3.
     */
    public H addUnitHolder(ViewGroup container, U unit, U insertAfter) {
        if (unit == null) {
            return null;
        }

        int index;
        if (insertAfter != null && mUnits.contains(insertAfter)) {
            index = mUnits.indexOf(insertAfter);
            index++;
        } else {
            index = mUnits.size();
        }

        mUnits.add(index, unit);
        H holder = this.createUnitHolder(container);
        holder.bind(unit, mPublishCallback);
        // The list index is also used as the container child index, so the container must hold
        // only unit views in the same order as mUnits.
        container.addView(holder.getItemView(), index);
        mUnitHolders.add(index, holder);
        return holder;
    }

    public void addId(long id) {
        addIds.add(id);
    }

    /**
     * The long argument boxes to Long, so remove(Object) is chosen and the value is removed, not
     * an index. An id added in this session simply disappears from addIds instead of being
     * recorded as deleted.
     */
    public void removeId(long id) {
        if (addIds.contains(id)) {
            addIds.remove(id);
        } else {
            delIds.add(id);
        }
    }

    public List<Long> getAddIds() {
        return addIds;
    }

    public List<Long> getDelIds() {
        return delIds;
    }

    /**
     * Only creates the holder. Unlike the other init methods, it neither adds its view to parent
     * nor binds it.
     */
    public void initEnclosureHolder(ViewGroup parent) {
        if (this.enclosureHolder == null) {
            this.enclosureHolder = new PublishEnclosureHolder(parent);
        }
    }

    /**
     * The holder is created and added to parent only once. Every call rebinds it to the current
     * callback and resets the title.
     */
    public void initTitleHolder(ViewGroup parent, String defaultTitle) {
        if (this.titleHolder == null) {
            this.titleHolder = new PublishTitleHolder(parent);
            parent.addView(this.titleHolder.itemView);
        }
        this.titleHolder.bind(mPublishCallback);
        this.titleHolder.setTitle(defaultTitle);
    }

    public void initTalkHolder(ViewGroup parent) {
        if (this.talkHolder == null) {
            this.talkHolder = new PublishTalkHolder(parent);
            parent.addView(this.talkHolder.itemView);
        }
        this.talkHolder.bind(mPublishCallback);
    }

    public void initPlateAndTopicHolder(ViewGroup parent) {
        if (this.plateAndTopicHolder == null) {
            this.plateAndTopicHolder = new PublishPlateAndSubjectHolder(parent);
            parent.addView(this.plateAndTopicHolder.itemView);
        }
        this.plateAndTopicHolder.bind(mPublishCallback);
    }

    public PublishTitleHolder getTitleHolder() {
        return titleHolder;
    }

    public PublishEnclosureHolder getEnclosureHolder() {
        return enclosureHolder;
    }

    public PublishPlateAndSubjectHolder getPlateAndTopicHolder() {
        return plateAndTopicHolder;
    }

    public PublishTalkHolder getTalkHolder() {
        return talkHolder;
    }

    public List<H> getUnitHolders() {
        return mUnitHolders;
    }
    /**
     * Replaces both lists' contents. A null argument leaves that list empty.
     */
    public void initIds(List<Long> addIds, List<Long> delIds) {
        this.addIds.clear();
        if(addIds != null) {
            this.addIds.addAll(addIds);
        }
        this.delIds.clear();
        if(delIds != null) {
            this.delIds.addAll(delIds);
        }
    }
    public PublishCallback getPublishCallback() {
        return mPublishCallback;
    }

    /**
     * Appends to the existing lists without removing duplicates, where initIds replaces them. An
     * empty current list is first swapped for a fresh ArrayList.
     */
    public void setAddAndDelIds(List<Long> addIds, List<Long> delIds) {
        if (!ArrayUtils2.isEmpty((addIds))) {
            if (ArrayUtils2.isEmpty((this.addIds))) {
                this.addIds = new ArrayList<>();
            }
            this.addIds.addAll(addIds);
        }
        if (!ArrayUtils2.isEmpty((delIds))) {
            if (ArrayUtils2.isEmpty((this.delIds))) {
                this.delIds = new ArrayList<>();
            }
            this.delIds.addAll(delIds);
        }
    }
}
