package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.util.SparseArray;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.DependentReply;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.module.Poll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 功能：楼层适配
 */

public class BlogDetailsAdapter extends BaseBlogDetailsAdapter<FloorCallback> {

    public BlogDetailsAdapter(Context context, ListView lv, HashSet<String> imageLoadedSet, HashMap<String, ImageLoader.ImageContainer> mImageRequests, HashMap<String, Request> mGifRequests, FloorCallback callback) {
        super(context, lv, imageLoadedSet, mImageRequests, mGifRequests, callback);
    }

    /**
     * Rebuilds items from scratch out of callback.getBlogDetail(). Returns without touching items
     * when there is no detail, so the old list stays. Only refresh=true calls
     * notifyDataSetChanged.
     */
    @Override
    public void setLoadingState(boolean refresh) {
        BlogDetailInfo detailInfo = callback != null ? callback.getBlogDetail() : null;
        if (detailInfo == null) {
            return;
        }
        try {
            if (detailInfo != null && detailInfo.getHostId() > 0) {
                // legacyIndex changes only for a positive host id; otherwise it keeps its previous
                // value.
                legacyIndex = detailInfo.getHostId();
            }
            items.clear();
            // Reset because the second pass numbers each image item from 0 through
            // setHostImagePosition(extraViewTypeCount++).
            extraViewTypeCount = 0;

            // 先收集图片
            ArrayList<String> imageList = new ArrayList<>();
            final int SIZE_FLOOR = detailInfo != null && detailInfo.getFloorInfoList() != null
                    ? detailInfo.getFloorInfoList().size() : 0;
            for (int i = 0; i < SIZE_FLOOR; i++) {
                PostInfo floor = detailInfo.getFloorInfoList().get(i);
                List<FansDiscuzRFTElement> elementList = null;
                // 查找真正的内容，外面的框跳过处理
                if (floor.isMultiPart()) {
                    SparseArray<Object> sparseArray = floor.getPartsArray();
                    final int size = sparseArray == null ? 0 : sparseArray.size();
                    for (int j = 0; j < size; j++) {
                        // SparseArray.get(j) is a key lookup, not a position, so only parts stored
                        // under keys 0 to size-1 are seen.
                        Object obj = sparseArray.get(j);
                        if (obj instanceof List) {
                            //取第一个list
                            elementList = (List<FansDiscuzRFTElement>) obj;
                            break;
                        }
                    }
                } else {
                    // 隐藏楼的图片忽略
                    if (floor.isHidden()) {
                        continue;
                    }
                    elementList = floor.getElements();
                }
                final int SIZE_ELEMENT_LIST = elementList == null
                        ? 0 : elementList.size();
                for (int k = 0; k < SIZE_ELEMENT_LIST; k++) {
                    FansDiscuzRFTElement element = elementList.get(k);
                    if (element.isImage()) {
                        String imageUrl = element.getUrl();
                        imageList.add(imageUrl);
                    }
                }
            }

            for (int i = 0; i < SIZE_FLOOR; i++) {
                PostInfo floor = detailInfo.getFloorInfoList().get(i);
                // 先放入内容头
                if (!floor.isMultiPart()) {
                    // Non-multi-part floors start with a type 1 item; multi-part floors get none.
                    items.add(DetailItem.create(1, floor, null, null, null, null));
                }
                SparseArray<Object> sparseArray = floor.getPartsArray();
                List<FansDiscuzRFTElement> elementList = null;
                // 查找真正的内容，外面的框跳过处理
                if (floor.isMultiPart()) {
                    final int size = sparseArray == null ? 0 : sparseArray.size();
                    for (int j = 0; j < size; j++) {
                        Object obj = sparseArray.get(j);
                        if (obj instanceof List) {
                            //取第一个list
                            elementList = (List<FansDiscuzRFTElement>) obj;
                            break;
                        }
                    }
                } else {
                    elementList = floor.getElements();
                }
                if (!floor.isMultiPart()) {
                    boolean isInnerFirst = true;
                    // A hidden floor shows only the type 6 item; its elements are not emitted.
                    if (floor.isHidden()) {
                        // 添加隐藏提示栏
                        items.add(DetailItem.create(6, floor, null, null, null, null)
                                .setInnerFirst(isInnerFirst));

                    } else if (elementList == null || elementList.size() == 0) {
                        // 没有内容元素时，直接显示楼层消息文本
                        items.add(DetailItem.create(7, floor, null, null, floor.getMessage(), null)
                                .setInnerFirst(isInnerFirst));
                    } else {
                        // Runs of adjacent elements share one item. A fresh list is created after
                        // each flush so earlier items keep their own list. Example: [text, text,
                        // emotion, image, text] gives 7(2 texts), 9(1 emotion), 8, 7(1 text).
                        List<FansDiscuzRFTElement> currentTextList = new ArrayList<>();
                        List<FansDiscuzRFTElement> currentEmotionList = new ArrayList<>();
                        // 添加楼层内容
                        final int size = elementList.size();

                        for (int j = 0; j < size; j++) {
                            FansDiscuzRFTElement element = elementList.get(j);
                            FansDiscuzRFTElement elementInNext = null;
                            if (j + 1 < size) {
                                elementInNext = elementList.get(j + 1);
                            }
                            if (element.isEmotion()) {
                                currentEmotionList.add(element);
                                // 当下一个不是emotion的时候，将emotionList加入
                                if (elementInNext == null || !elementInNext.isEmotion()) {
                                    items.add(DetailItem.create(9, floor, currentEmotionList, null, null, null)
                                            .setInnerFirst(isInnerFirst));
                                    // isInnerFirst is true only on the first content item of the
                                    // floor.
                                    isInnerFirst = false;
                                    currentEmotionList = new ArrayList<>();
                                }
                            } else if (element.isImage()) {
                                if (floor.isMultiPart()) {
                                    int viewType = ((extraViewTypeCount)
                                            % (scrollThreshold)) + 18;
                                    items.add(DetailItem.create(viewType, floor, null, element, null, imageList)
                                            .setInnerFirst(isInnerFirst)
                                            .setHostImagePosition(extraViewTypeCount++));
                                    isInnerFirst = false;
                                } else {
                                    items.add(DetailItem.create(8, floor, null, element, null, imageList)
                                            .setInnerFirst(isInnerFirst)
                                            .setHostImagePosition(extraViewTypeCount++));
                                    isInnerFirst = false;
                                }
                            } else if (element.isPlainText()) {
                                boolean concat = elementInNext != null && elementInNext.isPlainText();
                                currentTextList.add(element);
                                // 如果下一个字段不是文字字段，就将现在的字段添加到队列中
                                if (!concat) {
                                    items.add(DetailItem.create(7, floor, currentTextList, null, null, null)
                                            .setInnerFirst(isInnerFirst));
                                    isInnerFirst = false;
                                    currentTextList = new ArrayList<>();
                                }
                            } else if ("quote".equals(element.getName())) {
                                items.add(DetailItem.create(10, floor, null, element, null, null)
                                        .setInnerFirst(isInnerFirst));
                                isInnerFirst = false;
                            } else if ("clienthide".equals(element.getName())) {
                                items.add(DetailItem.create(11, floor, null, element, null, null)
                                        .setInnerFirst(isInnerFirst));
                                isInnerFirst = false;
                            }
                        }

                    }
                    // 给每一个floor添加一个Footer视图
                    items.add(DetailItem.create(2, floor, null, null, null, null));
                }

                boolean needAddGradeDivider = false;
                final int size = sparseArray == null ? 0 : sparseArray.size();
                for (int j = 0; j < size; j++) {
                    Object obj = sparseArray.get(j);
                    // Each Poll part adds a pair of items (4, then 17). DependentReply parts add
                    // nothing.
                    if (obj instanceof Poll) {
                        items.add(DetailItem.create(4, floor, null, null, null, null));
                        items.add(DetailItem.create(17, null, null, null, null, null));
                    } else if (obj instanceof DependentReply) {
                        // 不生成条目
                    }
                }
                // 多段楼层添加导读和猜你喜欢
                if (floor.isMultiPart() && callback != null) {
                    GuideInfo guideInfo = callback.getGuide();
                    if (guideInfo != null) {
                        items.add(DetailItem.create(14, null, null, null, null, null).setGuide(guideInfo));
                        needAddGradeDivider = true;
                    }
                    // 添加猜你喜欢
                    List<BlogInfo> blogInfos = ((FloorCallback) callback).getGuessInfos();
                    if (blogInfos != null && blogInfos.size() > 0) {
                        items.add(DetailItem.create(17, null, null, null, null, null));
                        items.add(DetailItem.create(15, null, null, null, null, null));
                        for (int k = 0; k < blogInfos.size(); k++) {
                            items.add(DetailItem.create(16, null, null, null, null, null)
                                    .setBlogInfo(blogInfos.get(k))
                                    .setHideDivider(k == blogInfos.size() - 1));
                            needAddGradeDivider = true;
                        }
                    }
                }
                // A trailing 17 is added only if a guide or at least one guess item was added for
                // this floor.
                if (needAddGradeDivider) {
                    items.add(DetailItem.create(17, null, null, null, null, null));
                }
            }

            // Appended once after all floors, even when there are no floors.
            items.add(DetailItem.create(3, null, null, null, null, null));
            if (refresh) notifyDataSetChanged();
        } catch (Exception e) {
            // 忽略构建列表时的异常
        }
    }
}
