/*
 * Binds one row layout in three modes, chosen by the type string: thread and forum rows show just
 * a title, while fans rows show an avatar, a name, a badge and a follow button. A check box for
 * multi-select appears when hideCheckBox is false; in the title modes, the last row's divider is
 * hidden.
 */
package com.huawei.fans.module.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineFollowBean;

import java.util.List;

import unnamed.AdapterCallback;
import androidx.annotation.Nullable;
import unnamed.MineFollowClickListener;
import unnamed.FollowItemClickListener;
import unnamed.ImageLoader;
import unnamed.FansPreferences;

public class MineFollowAdapter extends MineBaseAdapter<MineFollowBean> {

    public AdapterCallback callback = null;
    /**
     * Starts true, so check boxes stay hidden until setHideCheckBox(false) switches the list into
     * selection mode.
     */
    public boolean hideCheckBox = true;

    public boolean isFollowList=false;

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    /**
     * A null type keeps whatever value the inherited type field already has.
     */
    public MineFollowAdapter(@Nullable List<MineFollowBean> data, String type, AdapterCallback callback,boolean isFollowList) {
        super(R.layout.fans_mine_item_follow, data);
        if (type != null) this.type = type;
        this.isFollowList=isFollowList;
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, MineFollowBean item) {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.follow_check_box);
        // In selection mode, founder rows get INVISIBLE rather than GONE, so the check box keeps
        // its space and the rows stay aligned.
        checkBox.setVisibility(hideCheckBox ? View.GONE : (item.getIsfounder() == 1 ? View.INVISIBLE : View.VISIBLE));
        checkBox.setChecked(item.isCheck());

        String stringType = type;
        int c = -1;
        // The hash picks a candidate name, and equals confirms it, since different strings can
        // share a hash. "thread" maps to 0, "forum" to 1 and "fans" to 2; any other type leaves c
        // at -1.
        switch (stringType.hashCode()) {
            case 3135424:
                if (stringType.equals("fans")) {
                    c = 2;
                }
                break;
            case 97619233:
                if (stringType.equals("forum")) {
                    c = 1;
                }
                break;
            case -874443254:
                if (stringType.equals("thread")) {
                    c = 0;
                }
                break;
            default:
                break;
        }
        // When c is -1, no mode runs, and only the check box and the own-row check below apply.
        switch (c) {
            case 0:
                hideViews(helper.getView(R.id.head_layout), helper.getView(R.id.follow_arrow), helper.getView(R.id.focus_on_group),helper.getView(R.id.focus_on_group_yes), helper.getView(R.id.follow_title_iv));
                showViews(helper.getView(R.id.universal_line_long));
                helper.setText(R.id.follow_title_iv_2, item.getTitle());
                // The divider is hidden only on the last row; with 5 items, the row at position 4
                // gets none.
                helper.getView(R.id.universal_line_long).setVisibility(getItemCount() - 1 == helper.getAdapterPosition() ? View.GONE : View.VISIBLE);
                break;
            case 1:
                hideViews(helper.getView(R.id.head_layout), helper.getView(R.id.focus_on_group),helper.getView(R.id.focus_on_group_yes), helper.getView(R.id.follow_title_iv));
                showViews(helper.getView(R.id.universal_line_long));
                // The arrow shows only outside selection mode, where the row opens its target
                // rather than toggling the check box.
                helper.getView(R.id.follow_arrow).setVisibility(hideCheckBox ? View.VISIBLE : View.GONE);
                helper.setText(R.id.follow_title_iv_2, item.getTitle());
                helper.getView(R.id.universal_line_long).setVisibility(getItemCount() - 1 == helper.getAdapterPosition() ? View.GONE : View.VISIBLE);
                break;
            case 2:
                hideViews(helper.getView(R.id.follow_arrow), helper.getView(R.id.universal_line_short), helper.getView(R.id.follow_title_iv_2));
                showViews(helper.getView(R.id.follow_title_iv));

                // In both branches, the state that offers a follow action uses INVISIBLE, so the
                // hidden group still takes up its space.
                if(isFollowList){//我的关注

                    switch (item.getIsfollow()){//0 没关注  1已关注 2互相关注
                        case 0:
                            helper.getView(R.id.focus_on_group_yes).setVisibility(View.INVISIBLE);
                            showViews(helper.getView(R.id.focus_on_group));
                            break;
                        case 1://粉丝 或者关注
                            showViews(helper.getView(R.id.focus_on_group_yes));
                            hideViews(helper.getView(R.id.focus_on_group));
                            helper.setText(R.id.focus_on_false,"已关注");
                            break;
                        case 2:
                            showViews(helper.getView(R.id.focus_on_group_yes));
                            hideViews(helper.getView(R.id.focus_on_group));
                            helper.setText(R.id.focus_on_false,"互相关注");
                            break;

                    }



                }else{//我的粉丝

                    // On the fans list, mutual 0 and 1 both show the followed group and differ
                    // only in label, while 2 offers the follow button.
                    switch (item.getMutual()){
                        case 0:
                            showViews(helper.getView(R.id.focus_on_group_yes));
                            hideViews(helper.getView(R.id.focus_on_group));
                             helper.setText(R.id.focus_on_false,"已关注");
                            break;
                        case 1:
                            showViews(helper.getView(R.id.focus_on_group_yes));
                            hideViews(helper.getView(R.id.focus_on_group));
                            helper.setText(R.id.focus_on_false,"互相关注");
                            break;
                        case 2:
                            helper.getView(R.id.focus_on_group_yes).setVisibility(View.INVISIBLE);
                            showViews(helper.getView(R.id.focus_on_group));
                            break;
                    }
                }


                // The holder goes to the listeners along with the item, so they can reach this
                // row's views.
                helper.getView(R.id.focus_on_group_yes).setOnClickListener(new FollowItemClickListener(this,item,helper));

                helper.getView(R.id.focus_on_group).setOnClickListener(new MineFollowClickListener(this,item,helper));

                ImageLoader.load(mContext, item.getFaceUrl(), (ImageView) helper.getView(R.id.follow_face_iv));
                helper.setText(R.id.follow_title_iv, item.getFollwoname());


                View vgroup=helper.getView(R.id.is_vip);
                vgroup.setVisibility(item.isVGroup()?View.VISIBLE:View.GONE);

                break;
        }

        // Applied after every mode, so the signed-in user's own row never shows follow buttons,
        // whatever the type.
        if (FansPreferences.getInstance().getUid() == item.getmUserId()) {
            hideViews(helper.getView(R.id.focus_on_group_yes));
            hideViews(helper.getView(R.id.focus_on_group));
        }
    }

}
