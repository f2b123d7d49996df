package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.module.GradeDetail;
import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.util.SparseArray;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.Poll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BlogDetailAdapter extends BlogDetailsAdapter<BlogDetailCallback> {
    /**
     * Host pictures take the view types 18 to 117 in turn (TYPE_MAX_118). A constant, because
     * setLoadingState already runs from the base constructor.
     */
    private static final int scrollThreshold = DetailItem.TYPE_OFFSET_100;

    public BlogDetailAdapter(Context context, ListView listView, HashSet<String> loadedImageSet, HashMap<String, ImageLoader.ImageContainer> imageRequests, HashMap<String, Request> gifRequests, BlogDetailCallback callback) {
        super(context, listView, loadedImageSet, imageRequests, gifRequests, callback);
    }

    @Override
    public void setLoadingState(boolean notifyDataSetChanged) {
        // With no callback or no blog detail nothing is rebuilt, and the existing items and the
        // list stay as they were.
        BlogDetailInfo detail = this.callback != null ? this.callback.getBlogDetail() : null;
        if (detail != null) {
            try {
                // A host id of zero or below leaves the previous legacyIndex in place.
                if (detail.getHostId() > 0) {
                    this.legacyIndex = detail.getHostId();
                }
                // Items are rebuilt from scratch on every call, so calling this twice never
                // duplicates rows.
                this.items.clear();

                int i;
                List tagRTFElements;

                // Restarts the running picture count. It numbers every picture across all floors,
                // host or not, and becomes each picture item's hostImagePosition.
                this.extraViewTypeCount = 0;
                if (detail.getFloorInfoList() != null) {
                    // Collect the URLs of all pictures so the picture viewer can page through them
                    ArrayList<String> urlList = new ArrayList<>();
                    // First pass gathers every picture URL so each picture item can share the
                    // complete list. A host floor's elements are the first List found in its tags.
                    // Other floors use getRftElements, and hidden ones are skipped here.
                    i = 0;
                    for (int count = detail.getFloorInfoList().size(); i < count; i++) {
                        PostInfo item = detail.getFloorInfoList().get(i);
                        tagRTFElements = null;
                        if (item.isHostPost()) {
                            SparseArray<Object> tags = item.getHostMessageElements();
                            int j2 = 0;
                            for (int tagsCount = tags == null ? 0 : tags.size(); j2 < tagsCount; j2++) {
                                Object tag = tags.get(j2);
                                if (tag instanceof List) {
                                    tagRTFElements = (List) tag;
                                    // Only the first List tag is used; later List tags are
                                    // ignored.
                                    break;
                                }
                            }
                        } else if (item.isNeedHiddenReply()) {
                            continue;
                        } else {
                            tagRTFElements = item.getMessageElements();
                        }
                        int j3 = 0;
                        for (int elementCount = tagRTFElements == null ? 0 : tagRTFElements.size(); j3 < elementCount; j3++) {
                            FansDiscuzRFTElement element = (FansDiscuzRFTElement) tagRTFElements.get(j3);
                            if (element.isImage()) {
                                urlList.add(element.getUrl());
                            }
                        }
                    }
                    int i2 = 0;
                    // Second pass builds the rows. For each floor the order is: floor item,
                    // content items, type 2, poll and grade items, host extras, then an optional
                    // divider.
                    for (int postCount = detail.getFloorInfoList().size(); i2 < postCount; i2++) {
                        PostInfo item2 = detail.getFloorInfoList().get(i2);
                        // Type 0 marks the host floor and type 1 any other floor.
                        this.items.add(DetailItem.create(item2.isHostPost() ? 0 : 1, item2, null, null, null, null));

                        SparseArray<Object> tags2 = item2.getHostMessageElements();
                        tagRTFElements = null;
                        if (item2.isHostPost()) {
                            int j = 0;
                            for (int tagsCount2 = tags2 == null ? 0 : tags2.size(); j < tagsCount2; j++) {
                                Object tag2 = tags2.get(j);
                                if (tag2 instanceof List) {
                                    tagRTFElements = (List) tag2;
                                    break;
                                }
                            }
                        } else {
                            tagRTFElements = item2.getMessageElements();
                        }
                        // Only the floor's first content item gets innerFirst true; every emitted
                        // item clears it.
                        boolean isFirst = true;

                        // A hidden floor yields one type 6 item, and none of its pictures advance
                        // the picture count.
                        if (item2.isNeedHiddenReply()) {
                            this.items.add(DetailItem.create(6, item2, null, null, null, null).setInnerFirst(isFirst));
                        } else if (tagRTFElements == null || tagRTFElements.size() == 0) {
                            // With no elements the raw message is shown as text; elements stay
                            // null.
                            this.items.add(DetailItem.create(7, item2, null, null, item2.getMessage(), null).setInnerFirst(isFirst));
                        } else {
                            List<FansDiscuzRFTElement> emojiList = new ArrayList();
                            List textList = new ArrayList();
                            int k = 0;
                            int count2 = tagRTFElements.size();
                            // The next element is looked ahead so that runs of emotions or text
                            // end at the right place.
                            while (k < count2) {
                                FansDiscuzRFTElement oldElement = (FansDiscuzRFTElement) tagRTFElements.get(k);
                                FansDiscuzRFTElement element2;
                                if (k+1 < count2) {
                                    element2 = (FansDiscuzRFTElement) tagRTFElements.get(k+1);
                                }else {
                                    element2 = null;
                                }
                                if (oldElement.isEmotion()) {
                                    // Consecutive emotions are grouped into one item
                                    emojiList.add(oldElement);
                                    // A run ends when the next element is missing or of another
                                    // kind. A new list is started rather than cleared, because the
                                    // emitted item keeps this list.
                                    if (element2 == null || !element2.isEmotion()) {
                                        this.items.add(DetailItem.create(9, item2, emojiList, null, null, null).setInnerFirst(isFirst));
                                        isFirst = false;
                                        emojiList = new ArrayList();
                                    }
                                } else if (oldElement.isImage()) {
                                    if (item2.isHostPost()) {
                                        // Host pictures cycle through view types 18 to 18 +
                                        // scrollThreshold - 1. For example, with scrollThreshold 5
                                        // the seventh picture (count 6) gets type 19.
                                        // scrollThreshold must be above zero or the modulo throws.
                                        // The post-increment makes positions start at 0.
                                        this.items.add(DetailItem.create((this.extraViewTypeCount % this.scrollThreshold) + 18, item2, null, oldElement, null, urlList).setInnerFirst(isFirst).setHostImagePosition(this.extraViewTypeCount++));
                                        isFirst = false;
                                    } else {
                                        this.items.add(DetailItem.create(8, item2, null, oldElement, null, urlList).setInnerFirst(isFirst).setHostImagePosition(this.extraViewTypeCount++));
                                        isFirst = false;
                                    }
                                } else if (oldElement.isPlainText()) {
                                    // Consecutive text elements are grouped into one item
                                    int isAllText = element2 != null && element2.isPlainText() ? 1 : 0;
                                    textList.add(oldElement);
                                    // Zero means the next element is absent or is not plain text,
                                    // so the text run is emitted.
                                    if (isAllText == 0) {
                                        this.items.add(DetailItem.create(7, item2, textList, null, null, null).setInnerFirst(isFirst));
                                        isFirst = false;
                                        textList = new ArrayList();
                                    }
                                } else if ("quote".equals(oldElement.getName())) {
                                    this.items.add(DetailItem.create(10, item2, null, oldElement, null, null).setInnerFirst(isFirst));
                                    isFirst = false;
                                } else if ("clienthide".equals(oldElement.getName())) {
                                    this.items.add(DetailItem.create(11, item2, null, oldElement, null, null).setInnerFirst(isFirst));
                                    isFirst = false;
                                }
                                k++;
                            }
                        }
                        this.items.add(DetailItem.create(2, item2, null, null, null, null));
                        boolean withTopDivider = false;
                        int k2 = 0;
                        // Each Poll tag adds a poll item plus a divider. Each grade tag adds a
                        // grade item and asks for a closing divider.
                        for (int tagsCount3 = tags2 == null ? 0 : tags2.size(); k2 < tagsCount3; k2++) {
                            Object tag3 = tags2.get(k2);
                            if (tag3 instanceof Poll) {
                                this.items.add(DetailItem.create(4, item2, null, null, null, null));
                                this.items.add(DetailItem.create(17, null, null, null, null, null));
                            } else if (tag3 instanceof GradeDetail) {
                                this.items.add(DetailItem.create(5, item2, null, null, null, null).setGradeDetail((GradeDetail) tag3));
                                withTopDivider = true;
                            }
                        }
                        // The guide and the guess list appear only after the host floor. Null or
                        // empty values add nothing.
                        if (item2.isHostPost() && this.callback != null) {
                            GuideInfo guide = this.callback.getGuide();
                            if (guide != null) {
                                this.items.add(DetailItem.create(14, null, null, null, null, null).setGuide(guide));
                                withTopDivider = true;
                            }
                            List<BlogInfo> guessItems = this.callback.getGuessInfos();
                            if (guessItems != null && guessItems.size() > 0) {
                                this.items.add(DetailItem.create(17, null, null, null, null, null));
                                this.items.add(DetailItem.create(15, null, null, null, null, null));
                                int k3 = 0;
                                while (k3 < guessItems.size()) {
                                    // The last guess item hides its own divider.
                                    this.items.add(DetailItem.create(16, null, null, null, null, null).setBlogInfo(guessItems.get(k3)).setHideDivider(k3 == guessItems.size() + -1));
                                    withTopDivider = true;
                                    k3++;
                                }
                            }
                        }
                        // At most one closing divider per floor, however many grade, guide or
                        // guess items came before it.
                        if (withTopDivider) {
                            this.items.add(DetailItem.create(17, null, null, null, null, null));
                        }
                    }

                }
                // The end item is always appended, even when the floor list is null.
                this.items.add(DetailItem.create(3, null, null, null, null, null));
                if (notifyDataSetChanged) {
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }
}
