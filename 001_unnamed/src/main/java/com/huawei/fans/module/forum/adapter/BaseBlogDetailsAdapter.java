/*
 * Base RecyclerView adapter of the blog detail page. It maps each integer view type to a holder in
 * onCreateViewHolder and binds it in onBindViewHolder with the row's ItemData and with listeners
 * that callers set on the adapter beforehand. While binding, it keeps the host head, vote,
 * feedback and public beta holders, so that the refresh methods can rebind just those rows without
 * a full notifyDataSetChanged. Types from TYPE_IMAGE_BASE onward are image rows, limited by
 * imageCount. Rows and their types come from the BaseRecyclerAdapter base through getItem and
 * getItemViewType.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.BlogActivityData;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.BlogSnapItem;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.bean.forum.ShopGuide;
import com.huawei.fans.module.forum.adapter.holder.BlogEnclosureHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFeedbackHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubEmojiHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubGatherUpAndUnfoldHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubImageHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubInfoHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubQuoteHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubRemindHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogFooterHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogGradeHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogGuideHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogHeadHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogHostHeadHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogMoreOrHideHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogMoreReplyHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogRewardHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogSnapHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogTalkHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogVoteHolder;
import com.huawei.fans.module.forum.adapter.holder.EmptyDividerHolder;
import com.huawei.fans.module.forum.adapter.holder.IconTitleItemHolder;
import com.huawei.fans.module.forum.adapter.holder.ReplyTagHolder;
import com.huawei.fans.module.forum.adapter.holder.SimpleTextHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;
import com.huawei.fans.module.forum.adapter.holder.active_join.BlogFloorActiveHolder;
import com.huawei.fans.module.forum.adapter.holder.active_join.BlogFloorActiveJoinHolder;
import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubEditHolder;
import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubMultSelectorHolder;
import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubSingleSelectorHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadListener;
import unnamed.LoadingListener;
import unnamed.MultiListener;
import unnamed.SnapListener;
import unnamed.ScreenUtils;
import unnamed.VoteListener;
import unnamed.PublicBetaListener;
import unnamed.BlogDetailsContract;
import unnamed.BlogFloorListener;
import androidx.annotation.NonNull;
import unnamed.TypedPublisher;
import unnamed.BlogDetailsRetryClickListener;
import unnamed.ViewUtils;
import unnamed.DensityUtils;

/**
 * Base adapter of the blog details pages; creates and binds the holder of each item view type.
 */
public abstract class BaseBlogDetailsAdapter extends BaseRecyclerAdapter<BaseBlogDetailsAdapter.ItemData> {
    /**
     * Several types share a holder: 3, 17 and 24 create EmptyDividerHolder, 6 and 11 create the
     * remind holder, and 15 and 30 create SubTagHolder. The bind step tells them apart, for
     * example by divider height or by which sub-tag content is shown.
     */
    public static final int TYPE_HOST_HEAD = 0;
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_DIVIDER = 3;
    public static final int TYPE_VOTE = 4;
    public static final int TYPE_GRADE = 5;
    public static final int TYPE_FLOOR_REMIND = 6;
    public static final int TYPE_FLOOR_INFO = 7;
    public static final int TYPE_FLOOR_IMAGE = 8;
    public static final int TYPE_FLOOR_EMOJI = 9;
    public static final int TYPE_FLOOR_QUOTE = 10;
    public static final int TYPE_FLOOR_REMIND_ALT = 11;
    public static final int TYPE_UNUSED_12 = 12;
    public static final int TYPE_UNUSED_13 = 13;
    public static final int TYPE_GUIDE = 14;
    public static final int TYPE_SUB_TAG = 15;
    public static final int TYPE_ICON_TITLE = 16;
    public static final int TYPE_DIVIDER_2 = 17;
    public static final int TYPE_FEEDBACK = 18;
    public static final int TYPE_PUBLIC_BETA = 19;
    public static final int TYPE_REWARD = 20;//打赏
    public static final int TYPE_GATHER_UNFOLD = 21;
    public static final int TYPE_REPLY_TAG = 22;
    public static final int TYPE_SIMPLE_TEXT = 23;
    public static final int TYPE_DIVIDER_3 = 24;
    public static final int TYPE_UNUSED_25 = 25;
    public static final int TYPE_UNUSED_26 = 26;
    public static final int TYPE_TALK = 27;
    public static final int TYPE_ENCLOSURE = 28;
    public static final int TYPE_SNAP = 29;
    public static final int TYPE_SUB_TAG_2 = 30;
    public static final int TYPE_MORE_REPLY = 31;
    public static final int TYPE_PK = 32;
    public static final int TYPE_MORE_OR_HIDE = 33;
    public static final int TYPE_ACTIVE = 34;
    public static final int TYPE_ACTIVE_JOIN = 35;
    public static final int TYPE_JOIN_EDIT = 36;
    public static final int TYPE_JOIN_SINGLE = 37;
    public static final int TYPE_JOIN_MULTI = 38;

    /**
     * Types from 40 up to, but not including, 40 + imageCount reach the image holder through the
     * default branch; with imageCount 0, none do.
     */
    public static final int TYPE_IMAGE_BASE = 40;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_UNUSED_41 = 41;
    public static final int TYPE_TEN = 10;

    /**
     * Has the value 24, so rows of this type are created and bound exactly as TYPE_DIVIDER_3.
     */
    public static final int TYPE_DIVIDER_4 = TYPE_DIVIDER_3;

    /**
     * Passed into several holder constructors, so a holder created before setCallback is called
     * gets null at construction.
     */
    public BlogFloorListener mCallback;
    /**
     * The last bound holders of their types are caught in onBindViewHolder. They stay null until
     * such a row is bound, and the refresh methods skip them while null.
     */
    public BlogHostHeadHolder hostHeadHolder;
    public BlogVoteHolder voteHolder;
    public LoadingListener mFeedbackListener;
    public PublicBetaListener publicBetaListener;
    public BlogFeedbackHolder feedbackHolder;
    public PublicBetaHolder publicBetaHolder;
    /**
     * Upper bound of the image view type range used in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public int imageCount;
    /**
     * One list instance is handed to every image holder during binding, so all image rows share
     * it.
     */
    public final List<BrowserPic> browserPics = new ArrayList<>();

    public VoteListener voteListener;
    public String tag;
    public SnapListener snapListener;
    /**
     * Only stored and read back through the accessors in this class.
     */
    public int selectedIndex;
    public TypedPublisher pkListener;
    public BlogDetailsContract joinListener;

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Does nothing if no feedback row has been bound yet.
     */
    public void refreshFeedback() {
        if (feedbackHolder != null) {
            feedbackHolder.updateView();
        }
    }

    public void refreshPublicBeta() {
        if (publicBetaHolder != null) {
            // Rebinds with the current mCallback and publicBetaListener, so a listener changed
            // after the first bind takes effect.
            publicBetaHolder.bindData(mCallback, publicBetaListener);
        }
    }

    public void setJoinListener(BlogDetailsContract joinListener) {
        this.joinListener = joinListener;
    }

    public void setCallback(BlogFloorListener callback) {
        this.mCallback = callback;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getTag() {
        return tag;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** Redraws the rows as they are, without rebuilding them. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshVote() {
        if (voteHolder != null) {
            // Rebinds with the current mCallback and voteListener rather than with the row's
            // ItemData.
            voteHolder.bind(mCallback, voteListener);
        }
    }

    public void refreshHostHead() {
        if (hostHeadHolder != null && mCallback != null) {
            // Reads the host floor from the callback, not from ItemData, so it also needs
            // mCallback to be set.
            hostHeadHolder.bind(mCallback.getHostFloorInfo());
        }
    }

    @Override
    public void release() {
        super.release();
        // Clearing the callback after the base release makes later refreshHostHead calls do
        // nothing, and holders created after this get a null callback.
        setCallback(null);
    }

    public void setPkListener(TypedPublisher pkListener) {
        this.pkListener = pkListener;
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HOST_HEAD:
                return new BlogHostHeadHolder(parent, mCallback);
            case TYPE_HEAD:
                return new BlogHeadHolder(parent, mCallback);
            case TYPE_FOOTER:
                return new BlogFooterHolder(parent);
            case TYPE_DIVIDER:
            case TYPE_DIVIDER_2:
            case TYPE_DIVIDER_3:
                return new EmptyDividerHolder(parent);
            case TYPE_VOTE:
                return new BlogVoteHolder(parent);
            case TYPE_GRADE:
                return new BlogGradeHolder(parent, mCallback);
            case TYPE_FLOOR_INFO:
                return new BlogFloorSubInfoHolder(parent);
            case TYPE_FLOOR_IMAGE:
                return new BlogFloorSubImageHolder(parent);
            case TYPE_FLOOR_EMOJI:
                return new BlogFloorSubEmojiHolder(parent);
            case TYPE_FLOOR_QUOTE:
                return new BlogFloorSubQuoteHolder(parent);
            case TYPE_FLOOR_REMIND:
            case TYPE_FLOOR_REMIND_ALT:
                return new BlogFloorSubRemindHolder(parent);
            case TYPE_GUIDE:
                return new BlogGuideHolder(parent);
            case TYPE_SUB_TAG:
            case TYPE_SUB_TAG_2:
                return new SubTagHolder(parent);
            case TYPE_ICON_TITLE:
                return new IconTitleItemHolder(parent);
            case TYPE_FEEDBACK:
                return new BlogFeedbackHolder(parent, mCallback);
            case TYPE_PUBLIC_BETA:
                return new PublicBetaHolder(parent);
            case TYPE_REWARD:
                return new BlogRewardHolder(parent, mCallback);
            case TYPE_GATHER_UNFOLD:
                return new BlogFloorSubGatherUpAndUnfoldHolder(parent);
            case TYPE_REPLY_TAG:
                return new ReplyTagHolder(parent);
            case TYPE_SIMPLE_TEXT:
                return new SimpleTextHolder(parent);
            case TYPE_TALK:
                return new BlogTalkHolder(parent);
            case TYPE_ENCLOSURE:
                return new BlogEnclosureHolder(parent);
            case TYPE_SNAP:
                return new BlogSnapHolder(parent);
            case TYPE_MORE_REPLY:
                return new BlogMoreReplyHolder(parent);
            case TYPE_PK:
                return new BlogPKHolder(parent);
            case TYPE_MORE_OR_HIDE:
                return new BlogMoreOrHideHolder(parent);
            case TYPE_ACTIVE:
                return new BlogFloorActiveHolder(parent);
            case TYPE_ACTIVE_JOIN:
                return new BlogFloorActiveJoinHolder(parent);
            case TYPE_JOIN_EDIT:
                return new JoinSubEditHolder(parent);
            case TYPE_JOIN_SINGLE:
                return new JoinSubSingleSelectorHolder(parent);
            case TYPE_JOIN_MULTI:
                return new JoinSubMultSelectorHolder(parent);
            case TYPE_UNUSED_13:
            case TYPE_UNUSED_12:
            case TYPE_UNUSED_41:
                // These types create no holder, and onBindViewHolder binds nothing for them.
                return null;
            default:
                // Types outside both the named cases and the image range also return null.
                if (viewType >= TYPE_IMAGE_BASE && viewType < TYPE_IMAGE_BASE + imageCount) {
                    return new BlogFloorSubImageHolder(parent);
                }
                return null;
        }
    }

    public void setVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    public void setFeedbackListener(LoadingListener feedbackListener) {
        this.mFeedbackListener = feedbackListener;
    }

    public void setPublicBetaListener(PublicBetaListener publicBetaListener) {
        this.publicBetaListener = publicBetaListener;
    }

    /** The one object that answers the vote, feedback and public beta rows. */
    public void setPresenter(MultiListener presenter) {
        // The assignments compile, so MultiListener is a VoteListener, a LoadingListener and a
        // PublicBetaListener. Calling one of the setters later replaces only that role.
        setVoteListener(presenter);
        setFeedbackListener(presenter);
        setPublicBetaListener(presenter);
    }

    public void setSnapListener(SnapListener snapListener) {
        this.snapListener = snapListener;
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // Payload of the row at this position. Which fields are read depends on the type below.
        ItemData score = getItem(position).getData();
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HOST_HEAD:
                // Kept so that refreshHostHead can rebind this row later.
                hostHeadHolder = (BlogHostHeadHolder) holder;
                hostHeadHolder.bind(score.floorInfo);
                break;
            case TYPE_HEAD:
                ((BlogHeadHolder) holder).bind(score.floorInfo);
                break;
            case TYPE_FOOTER:
                ((BlogFooterHolder) holder).bind(score.floorInfo, mCallback);
                break;
            case TYPE_DIVIDER:
                ((EmptyDividerHolder) holder).setDividerHeight(DensityUtils.dp2px(16.0F));
                break;
            case TYPE_VOTE:
                voteHolder = (BlogVoteHolder) holder;
                voteHolder.bind(mCallback, voteListener);
                break;
            case TYPE_GRADE:
                ((BlogGradeHolder) holder).updateContent(false);
                break;
            case TYPE_FLOOR_INFO:
                ((BlogFloorSubInfoHolder) holder).bindWithLayout(score.floorInfo, score.group, score.grouped, mCallback);
                break;
            case TYPE_FLOOR_IMAGE:
                ((BlogFloorSubImageHolder) holder).bindDataWithMargins(score, mCallback, browserPics);
                break;
            case TYPE_FLOOR_QUOTE:
                ((BlogFloorSubQuoteHolder) holder).bind(score.floorInfo, score.group, score.grouped, mCallback);
                break;
            case TYPE_FLOOR_REMIND:
            case TYPE_FLOOR_REMIND_ALT:
                ((BlogFloorSubRemindHolder) holder).bind(score.floorInfo, score.group, score.grouped, mCallback);
                break;
            case TYPE_FLOOR_EMOJI:
                ((BlogFloorSubEmojiHolder) holder).bind(score.floorInfo, score.group, score.grouped, mCallback);
                break;
            case TYPE_GUIDE:
                ((BlogGuideHolder) holder).bindGuide(mCallback);
                break;
            case TYPE_SUB_TAG:
                ((SubTagHolder) holder).showRecommendInterest();
                break;
            case TYPE_SUB_TAG_2:
                ((SubTagHolder) holder).showRecommendSnap();
                break;
            case TYPE_ICON_TITLE:
                ((IconTitleItemHolder) holder).bind(score.itemInfo, true, mCallback);
                break;
            case TYPE_DIVIDER_2:
                ((EmptyDividerHolder) holder).useGroupDividerColor();
                break;
            case TYPE_FEEDBACK:
                // Kept so that refreshFeedback can update this row later.
                feedbackHolder = (BlogFeedbackHolder) holder;
                feedbackHolder.bind(mCallback, mFeedbackListener);
                break;
            case TYPE_PUBLIC_BETA:
                // Kept so that refreshPublicBeta can rebind this row later.
                publicBetaHolder = (PublicBetaHolder) holder;
                publicBetaHolder.bindData(mCallback, publicBetaListener);
                break;
            case TYPE_REWARD:
                ((BlogRewardHolder) holder).bind(mCallback);
                break;
            case TYPE_GATHER_UNFOLD:
                ((BlogFloorSubGatherUpAndUnfoldHolder) holder).bind(score, mCallback);
                break;
            case TYPE_REPLY_TAG:
                ((ReplyTagHolder) holder).setListener(mCallback);
                break;
            case TYPE_SIMPLE_TEXT:
                ((SimpleTextHolder) holder).updateText(score.floorInfo.getEditmsg(), score.floorInfo.isHostPost(), mCallback.getSimpleTextStyle());
                break;
            case TYPE_DIVIDER_3:
                ((EmptyDividerHolder) holder).setDividerHeight(ScreenUtils.dpToPx(HwFansApplication.getContext(), 16.0F));
                break;
            case TYPE_TALK:
                ((BlogTalkHolder) holder).setListener(mCallback);
                break;
            case TYPE_SNAP:
                ((BlogSnapHolder) holder).bindItem(score, mCallback, snapListener);
                break;
            case TYPE_MORE_REPLY:
                ((BlogMoreReplyHolder) holder).bind(score, mCallback, snapListener);
                break;
            case TYPE_PK:
                ((BlogPKHolder) holder).bind(mCallback);
                break;
            case TYPE_MORE_OR_HIDE:
                ((BlogMoreOrHideHolder) holder).bind(score, mCallback, joinListener);
                break;
            case TYPE_ACTIVE:
                ((BlogFloorActiveHolder) holder).bind(score, mCallback);
                break;
            case TYPE_ACTIVE_JOIN:
                ((BlogFloorActiveJoinHolder) holder).bind(score, position, mCallback, joinListener);
                break;
            case TYPE_JOIN_EDIT:
                ((JoinSubEditHolder) holder).bind(score.field, position, score.flag, score.selected, joinListener);
                break;
            case TYPE_JOIN_SINGLE:
                ((JoinSubSingleSelectorHolder) holder).bind(score.field, score.flag, score.selected, joinListener);
                break;
            case TYPE_JOIN_MULTI:
                ((JoinSubMultSelectorHolder) holder).bind(score.field, score.flag, score.selected, joinListener);
                break;
            case TYPE_UNUSED_13:
            case TYPE_UNUSED_12:
            case TYPE_UNUSED_41:
                break;
            default:
                // The same range check as in onCreateViewHolder. Other unknown types are left
                // unbound.
                if (viewType >= TYPE_IMAGE_BASE && viewType < TYPE_IMAGE_BASE + imageCount) {
                    ((BlogFloorSubImageHolder) holder).bindDataWithMargins(score, mCallback, browserPics);
                }
        }
    }

    /**
     * Row with the public beta join button. Its text and enabled state come from the page data on
     * every bindData call.
     */
    public static class PublicBetaHolder extends AbstractBaseViewHolder {
        public BlogFloorListener mCallback;
        public PublicBetaListener listener;
        public View.OnClickListener mClick = new BlogDetailsRetryClickListener(this);
        public TextView joinButton;

        public PublicBetaHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_blog_public_beta);
            joinButton = (TextView) itemView.findViewById(R.id.join_public_survey);
            joinButton.setOnClickListener(mClick);
        }

        /**
         * Static accessor to the listener stored by the last bindData call.
         */
        public static PublicBetaListener getListener(PublicBetaHolder holder) {
            return holder.listener;
        }

        public void bindData(BlogFloorListener callback, PublicBetaListener listener) {
            mCallback = callback;
            this.listener = listener;
            // With no callback, the listener is still stored, but the button keeps whatever text
            // and enabled state it had.
            if (mCallback == null) {
                return;
            }

            int auth = 0;
            BlogDetailInfo data = mCallback.getBlogDetailInfo();
            if (data != null) {
                auth = data.getIs_publicbeta_validity();
            } else {
                // Without detail data, auth becomes 2, which falls to the "unable" text below.
                auth = 2;
            }

            // Whether the button accepts clicks comes from ViewUtils.isEqualOne(auth).
            boolean clickable = ViewUtils.isEqualOne(auth);

            int strid;
            // An auth of 1 gives the join text, 3 the ended text, and any other value, including 2
            // and 0, the unable text.
            if (auth == 1) {
                strid = R.string.public_beta_join;
            } else if (auth == 3) {
                strid = R.string.public_beta_join_ended;
            } else {
                strid = R.string.public_beta_join_unable;
            }

            joinButton.setEnabled(clickable);
            joinButton.setText(strid);
        }
    }

    /**
     * Payload of one row. The constructor takes the floor, and each fluent setter returns this for
     * chaining. field, selected, flag, subIndex, imageSize and unusedIndex have no setter and are
     * assigned directly.
     */
    public static class ItemData {
        public BlogFloorInfo floorInfo;
        public List<ForumBaseElement> group;
        public boolean grouped;
        public ImageLoadListener.ImageInfo imageSize;
        public int unusedIndex;
        public BlogItemInfo itemInfo;

        public ShopGuide shopGuide;
        public BlogSnapItem snapItem;
        public boolean pinned;
        public Debate debate;
        public IForumElement.AttachInfo attachInfo;
        public BlogActivityData.JoinField field;
        public boolean selected;
        public int subIndex;
        public int flag;

        public ItemData(BlogFloorInfo floorInfo) {
            this.floorInfo = floorInfo;
        }

        public ItemData setPinned(boolean pinned) {
            this.pinned = pinned;
            return this;
        }

        public ItemData setShopGuide(ShopGuide shopGuide) {
            this.shopGuide = shopGuide;
            return this;
        }

        public ItemData setSnapItem(BlogSnapItem snapItem) {
            this.snapItem = snapItem;
            return this;
        }

        public ItemData setItemInfo(BlogItemInfo itemInfo) {
            this.itemInfo = itemInfo;
            return this;
        }

        /**
         * The group list and the grouped flag are set together because the floor sub holders take
         * them as a pair.
         */
        public ItemData setGroup(List<ForumBaseElement> group, boolean grouped) {
            this.grouped = grouped;
            this.group = group;
            return this;
        }


        public ItemData setDebate(Debate source) {
            this.debate = source;
            return this;
        }

        public ItemData setAttachInfo(IForumElement.AttachInfo attachInfo) {
            this.attachInfo = attachInfo;
            return this;
        }
    }
}
