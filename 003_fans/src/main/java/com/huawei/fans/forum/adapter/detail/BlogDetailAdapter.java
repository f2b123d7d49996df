/*
 * Turns the blog detail supplied by the callback into a flat list of DetailItem rows for a
 * ListView, with one run of rows per floor. setLoadingState clears the items and walks the floor
 * list once to collect every picture URL. It then walks the list again and emits, for each floor,
 * a floor row, its content rows, a type 2 row, and any poll and grade rows, plus the guide and
 * guess rows for host floors. A single type 3 row follows all floors. Picture rows share the URL
 * list, and host pictures take rotating view types from the inherited extraViewTypeCount counter.
 */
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

    /**
     * Every argument goes straight to the base adapter; this class sets no other state.
     */
    public BlogDetailAdapter(Context context, ListView listView, HashSet<String> loadedImageSet, HashMap<String, ImageLoader.ImageContainer> imageRequests, HashMap<String, Request> gifRequests, BlogDetailCallback callback) {
        super(context, listView, loadedImageSet, imageRequests, gifRequests, callback);
    }

    @Override
    public void setLoadingState(boolean notifyDataSetChanged) {
        // A missing callback or blog detail leaves the items as they are and sends no
        // notification.
        BlogDetailInfo detail = this.callback != null ? this.callback.getBlogDetail() : null;
        if (detail != null) {
            try {
                // Only a positive host id replaces legacyIndex; zero or a negative id keeps the
                // previous value.
                if (detail.getHostId() > 0) {
                    this.legacyIndex = detail.getHostId();
                }
                this.items.clear();

                int i;
                List tagRTFElements;

                // Reset before the rebuild because this counter is both the seed of the host
                // picture types and the running picture position.
                this.extraViewTypeCount = 0;
                if (detail.getFloorInfoList() != null) {
                    // Collect the URLs of all pictures so the picture viewer can page through them
                    ArrayList<String> urlList = new ArrayList<>();
                    // First pass: host floors are checked before the hidden flag, so a hidden host
                    // floor still adds its pictures to urlList, while hidden replies add none.
                    i = 0;
                    for (int count = detail.getFloorInfoList().size(); i < count; i++) {
                        PostInfo item = detail.getFloorInfoList().get(i);
                        tagRTFElements = null;
                        if (item.isHostPost()) {
                            SparseArray<Object> tags = item.getHostMessageElements();
                            int tagIndex = 0;
                            // SparseArray.get looks up by key, so this visits keys 0 to size-1 and
                            // takes the first value that is a List as the host's rich-text
                            // elements.
                            for (int tagsCount = tags == null ? 0 : tags.size(); tagIndex < tagsCount; tagIndex++) {
                                Object tag = tags.get(tagIndex);
                                if (tag instanceof List) {
                                    tagRTFElements = (List) tag;
                                    break;
                                }
                            }
                        } else if (item.isNeedHiddenReply()) {
                            continue;
                        } else {
                            tagRTFElements = item.getMessageElements();
                        }
                        int elementIndex = 0;
                        for (int elementCount = tagRTFElements == null ? 0 : tagRTFElements.size(); elementIndex < elementCount; elementIndex++) {
                            // Each element is cast to FansDiscuzRFTElement; any other type in the
                            // list throws, and the rebuild ends in the catch below.
                            FansDiscuzRFTElement element = (FansDiscuzRFTElement) tagRTFElements.get(elementIndex);
                            if (element.isImage()) {
                                urlList.add(element.getUrl());
                            }
                        }
                    }
                    int floorIndex = 0;
                    for (int postCount = detail.getFloorInfoList().size(); floorIndex < postCount; floorIndex++) {
                        PostInfo floor = detail.getFloorInfoList().get(floorIndex);
                        // Each floor starts with one floor row: type 0 for the host post, 1 for a
                        // reply.
                        this.items.add(DetailItem.create(floor.isHostPost() ? 0 : 1, floor, null, null, null, null));

                        SparseArray<Object> floorTags = floor.getHostMessageElements();
                        tagRTFElements = null;
                        if (floor.isHostPost()) {
                            int j = 0;
                            for (int tagsCount = floorTags == null ? 0 : floorTags.size(); j < tagsCount; j++) {
                                Object tag = floorTags.get(j);
                                if (tag instanceof List) {
                                    tagRTFElements = (List) tag;
                                    break;
                                }
                            }
                        } else {
                            tagRTFElements = floor.getMessageElements();
                        }
                        // Only the first content row of this floor gets true; every branch that
                        // adds a row clears the flag afterwards.
                        boolean isFirst = true;

                        // Unlike the first pass, this check covers host floors too: any hidden
                        // floor gets a single type 6 row instead of its content.
                        if (floor.isNeedHiddenReply()) {
                            this.items.add(DetailItem.create(6, floor, null, null, null, null).setInnerFirst(isFirst));
                        } else if (tagRTFElements == null || tagRTFElements.size() == 0) {
                            // With no rich-text elements, the raw message becomes one type 7 row
                            // in the text field, with no element list.
                            this.items.add(DetailItem.create(7, floor, null, null, floor.getMessage(), null).setInnerFirst(isFirst));
                        } else {
                            List<FansDiscuzRFTElement> emojiList = new ArrayList();
                            List textList = new ArrayList();
                            int k = 0;
                            int elementCount = tagRTFElements.size();
                            // The next element decides where an emotion or text run ends. For
                            // example, text, text, emotion, image yields one type 7 row holding
                            // two elements, then one type 9 row, then one picture row.
                            while (k < elementCount) {
                                FansDiscuzRFTElement oldElement = (FansDiscuzRFTElement) tagRTFElements.get(k);
                                FansDiscuzRFTElement nextElement;
                                if (k+1 < elementCount) {
                                    nextElement = (FansDiscuzRFTElement) tagRTFElements.get(k+1);
                                }else {
                                    nextElement = null;
                                }
                                if (oldElement.isEmotion()) {
                                    // Consecutive emotions are grouped into one item
                                    emojiList.add(oldElement);
                                    if (nextElement == null || !nextElement.isEmotion()) {
                                        this.items.add(DetailItem.create(9, floor, emojiList, null, null, null).setInnerFirst(isFirst));
                                        isFirst = false;
                                        // A fresh list is needed because the row just added keeps
                                        // a reference to the old one.
                                        emojiList = new ArrayList();
                                    }
                                } else if (oldElement.isImage()) {
                                    if (floor.isHostPost()) {
                                        // Host pictures get type counter % 100 + 18, and the
                                        // counter's value before the increment as their position.
                                        // For example, counter 3 gives type 21 and position 3, and
                                        // counter 100 wraps back to type 18. While no host floor
                                        // is marked hidden, both passes visit pictures in the same
                                        // order, so the position equals the picture's index in
                                        // urlList.
                                        this.items.add(DetailItem.create((this.extraViewTypeCount % this.scrollThreshold) + 18, floor, null, oldElement, null, urlList).setInnerFirst(isFirst).setHostImagePosition(this.extraViewTypeCount++));
                                        isFirst = false;
                                    } else {
                                        // Reply pictures share type 8 but still advance the same
                                        // counter, so any later host picture's type and position
                                        // count them too.
                                        this.items.add(DetailItem.create(8, floor, null, oldElement, null, urlList).setInnerFirst(isFirst).setHostImagePosition(this.extraViewTypeCount++));
                                        isFirst = false;
                                    }
                                } else if (oldElement.isPlainText()) {
                                    // Consecutive text elements are grouped into one item
                                    int isAllText = nextElement != null && nextElement.isPlainText() ? 1 : 0;
                                    textList.add(oldElement);
                                    if (isAllText == 0) {
                                        this.items.add(DetailItem.create(7, floor, textList, null, null, null).setInnerFirst(isFirst));
                                        isFirst = false;
                                        textList = new ArrayList();
                                    }
                                } else if ("quote".equals(oldElement.getName())) {
                                    this.items.add(DetailItem.create(10, floor, null, oldElement, null, null).setInnerFirst(isFirst));
                                    isFirst = false;
                                } else if ("clienthide".equals(oldElement.getName())) {
                                    this.items.add(DetailItem.create(11, floor, null, oldElement, null, null).setInnerFirst(isFirst));
                                    isFirst = false;
                                }
                                // Elements that are not an emotion, picture, plain text, quote or
                                // clienthide add no row, but k still advances past them.
                                k++;
                            }
                        }
                        // The floor's content is closed with a type 2 row, added for every floor,
                        // hidden ones included.
                        this.items.add(DetailItem.create(2, floor, null, null, null, null));
                        boolean withTopDivider = false;
                        int tagIndex = 0;
                        // Rescans all tags by key. Each Poll adds a type 4 row and a divider. Each
                        // GradeDetail adds a type 5 row carrying it and asks for a closing
                        // divider.
                        for (int tagsCount = floorTags == null ? 0 : floorTags.size(); tagIndex < tagsCount; tagIndex++) {
                            Object tag = floorTags.get(tagIndex);
                            if (tag instanceof Poll) {
                                this.items.add(DetailItem.create(4, floor, null, null, null, null));
                                this.items.add(DetailItem.create(17, null, null, null, null, null));
                            } else if (tag instanceof GradeDetail) {
                                this.items.add(DetailItem.create(5, floor, null, null, null, null).setGradeDetail((GradeDetail) tag));
                                withTopDivider = true;
                            }
                        }
                        // Guide and guess rows follow only host floors, and the callback is asked
                        // again for each host floor in the list.
                        if (floor.isHostPost() && this.callback != null) {
                            GuideInfo guide = this.callback.getGuide();
                            if (guide != null) {
                                this.items.add(DetailItem.create(14, null, null, null, null, null).setGuide(guide));
                                withTopDivider = true;
                            }
                            List<BlogInfo> guessItems = this.callback.getGuessInfos();
                            if (guessItems != null && guessItems.size() > 0) {
                                this.items.add(DetailItem.create(17, null, null, null, null, null));
                                this.items.add(DetailItem.create(15, null, null, null, null, null));
                                int guessIndex = 0;
                                while (guessIndex < guessItems.size()) {
                                    // Only the last guess row hides its divider; for example, with
                                    // 3 guesses only index 2 gets true.
                                    this.items.add(DetailItem.create(16, null, null, null, null, null).setBlogInfo(guessItems.get(guessIndex)).setHideDivider(guessIndex == guessItems.size() + -1));
                                    withTopDivider = true;
                                    guessIndex++;
                                }
                            }
                        }
                        // One closing divider is added when a grade, guide or guess row was added.
                        // For example, a host floor with a grade and two guesses ends 5, 17, 15,
                        // 16, 16, 17 after its type 2 row.
                        if (withTopDivider) {
                            this.items.add(DetailItem.create(17, null, null, null, null, null));
                        }
                    }

                }
                // The type 3 row is added exactly once, after all floors, even when the floor list
                // is null.
                this.items.add(DetailItem.create(3, null, null, null, null, null));
                // With false, the rows are rebuilt but the list view is not told.
                if (notifyDataSetChanged) {
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }
}
