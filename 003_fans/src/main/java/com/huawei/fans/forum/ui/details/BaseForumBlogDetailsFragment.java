/*
 * Abstract fragment base that adds nothing to BaseFragment except a no-argument constructor.
 */
package com.huawei.fans.forum.ui.details;

import com.huawei.fans.forum.ui.BaseFragment;

public abstract class BaseForumBlogDetailsFragment extends BaseFragment {

    public BaseForumBlogDetailsFragment() {
        super();
    }

}
