/*
 * Abstract layer over BasePublishUnit that makes subclasses supply their own holder storage and
 * picture refresh in place of the base class's no-op versions.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import androidx.annotation.NonNull;

public abstract class AbPublishUnit<H extends AbPublishUnitHolder> extends BasePublishUnit<H> {

    public AbPublishUnit() {
        super();
    }

    public AbPublishUnit(@NonNull BasePublishUnit unit) {
        super(unit);
    }

    @Override
    public abstract void setHolder(H holder);

    @Override
    public abstract H getHolder();

    @Override
    public abstract void updatePics();
}
