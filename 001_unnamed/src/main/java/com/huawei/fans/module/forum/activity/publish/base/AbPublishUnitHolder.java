/*
 * Base class for the view holder of one publish unit. Subclasses bind a unit to a callback and
 * expose the root view, text field and picture container. The controller uses the root view when
 * inserting units into its container, and the picture container when hiding pictures for the first
 * unit.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import androidx.annotation.NonNull;
import unnamed.NormalPublishCallback;

public abstract class AbPublishUnitHolder<U extends BasePublishUnit> extends AbstractBaseViewHolder {

    public AbPublishUnitHolder(@NonNull Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    public AbPublishUnitHolder(@NonNull ViewGroup parent, int layout) {
        super(parent, layout);
    }

    public AbPublishUnitHolder(@NonNull Context context, ViewGroup parent, int layout) {
        super(context, parent, layout);
    }

    public abstract void bind(U bindData, NormalPublishCallback callback);

    /**
     * @return Text content after the edittext cursor
     */
    public abstract CharSequence cutTextAfterCursor();

    public abstract View getItemView();

    /**
     * The controller hides this container on the unit it inserts with addFirstHolder.
     */
    public abstract ViewGroup getPictsContainer();

    public abstract void updatePics();

    public abstract EditText getEditText();
}
