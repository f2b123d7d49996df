/*
 * Shows a list of pictures as swipeable, zoomable pages. Each picture gets a PicItem that holds
 * its BrowserPic, its current page view, its Glide target, a load percent and a state code.
 * instantiateItem gives each page a fresh ZoomImageView, may start a preload of the original, and
 * then shows either the thumbnail or the original through loadPic. setPrimaryItem records the
 * visible item in currentItem, which saveCurrentImage, cancelLoading and reloadCurrent act on, so
 * a page must become primary first. State changes go to the optional ItemListener, and saving
 * copies the cached image file into a pictures folder.
 */
package com.huawei.fans.module.forum.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.widget.ZoomImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogPicLoadListener;
import unnamed.HashUtils;
import unnamed.PicBrowserLoadListener;
import unnamed.ImageLoader;
import unnamed.ListenerInterceptor;
import unnamed.Logger5;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PropertyHelper;
import unnamed.SaveImageTask;
import unnamed.StringUtils;

/**
 * 图片浏览的ViewPager适配器,缩放图片的处理在{@link ZoomImageView}
 */
public class BlogPicBrowserViewPagerAdapter extends PagerAdapter {
    public static final int RESULT_OK = 0;// 保存成功
    public static final int RESULT_FAILED = -2;// 保存失败

    public static final int RESULT_NONE = -1;
    /**
     * Notified after state changes in loadOriginal, loadOriginalImage, cancelLoading and
     * OriginalTarget's callbacks; it may be null, and each of those sites checks before calling.
     */
    public BlogPicBrowserViewPagerAdapter.ItemListener listener;

    /**
     * Set by setPrimaryItem to the item of the visible page; clearTargets resets it to null only
     * when that item holds a Glide target.
     */
    public PicItem currentItem;
    public int currentPosition = 0;

    /**
     * Holds one PicItem per BrowserPic in the constructor's list order, so pager position i is
     * picList.get(i); clearTargets empties it, after which getCount returns 0.
     */
    public List<PicItem> items;// pic实体

    // for single click callback
    public ZoomImageView.OnSingleClickCallback singleClickCallback;

    /**
     * Used as the Activity for Glide loads, the image cache path and the media scanner broadcast.
     */
    public Activity mContext;

    public BlogPicBrowserViewPagerAdapter(Activity context, List<BrowserPic> picList,
            ZoomImageView.OnSingleClickCallback callback) {
        this.mContext = context;

        // 初始化
        this.items = new ArrayList<>();
        int size = ArrayUtils2.size(picList);
        for (int i = 0; i < size; i++) {
            // Each new PicItem starts in STATE_NULL with percent 0 and no view or target; only its
            // pic is set here.
            PicItem item = new PicItem();
            PicItem.setPic(item, picList.get(i));
            this.items.add(item);
        }
        this.singleClickCallback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the PicItem rather than the view, so a page matches only while
        // the item still holds that view; destroyItem breaks the link.
        return (obj instanceof PicItem) && (view == PicItem.getView((PicItem) obj));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made on every instantiation; the item's earlier view, if any, was removed
        // in destroyItem.
        ZoomImageView imageview = new ZoomImageView(container.getContext());
        container.addView(imageview);
        imageview.setOnSingleClickCallback(singleClickCallback);
        PicItem item = items.get(position);
        PicItem.setView(item, imageview);
        // The preload runs only while the item is still in STATE_NULL, which loadOriginal leaves
        // by moving to STATE_INITING, so it happens once per item unless the state is set back to
        // STATE_NULL.
        if (item.hasOriginal() && item.isIdle()) {
            loadOriginal(item);
        }
        // With isReload false this shows the original only if the item is already STATE_LOADED; a
        // fresh item gets its thumbnail even while the preload above is running.
        loadPic(item, false);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PicItem) {
            PicItem item = (PicItem) object;
            // Nulling the view makes setLoadingState and reloadCurrent skip this item; its Glide
            // target stays on the item until cancelLoading or clearTargets reaches it.
            container.removeView(PicItem.getView(item));
            PicItem.setView(item, (ZoomImageView) null);
        }
    }

    /**
     * 保存当前图片到本地
     */
    public void saveCurrentImage() {
        // currentItem is used without a null check, so this must follow setPrimaryItem.
        PicItem item = currentItem;
        BrowserPic pic = PicItem.getPic(item);
        new SaveImageTask(this, item, pic).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 取消加载
     */
    public void cancelLoading() {
        PicItem item = currentItem;
        Target target = PicItem.getTarget(item);
        // The state is set to STATE_CANCLING before the progress check, so when progress exists
        // the item stays in that state and isActive turns false without the target being cleared.
        // Example: percent 35 returns here with no listener call; percent 0 clears the Glide
        // target, moves to STATE_UNLOAD and notifies. For a STATE_LOADED item changeState ignores
        // both changes.
        item.changeState(PicItem.STATE_CANCLING);
        if (item.getPercent() != 0) {
            // 已有加载进度时不取消
            return;
        }
        Glide.with(HwFansApplication.getContext()).clear(target);
        item.changeState(PicItem.STATE_UNLOAD);
        if (listener != null) {
            listener.onStateChanged(item);
        }
    }

    public void clearTargets() {
        // Stops the Glide loads held by the current item and by every item in the list, then
        // empties the list. Only targets stored by loadOriginalImage are reached, since thumbnail
        // loads are kept just in the view tag.
        if (currentItem != null && PicItem.getTarget(currentItem) != null) {
            Glide.with(HwFansApplication.getContext()).clear(PicItem.getTarget(currentItem));
            currentItem = null;
        }

        if (!ArrayUtils2.isEmpty(items)) {
            for (PicItem picItem : items) {
                if (PicItem.getTarget(picItem) != null) {
                    Glide.with(HwFansApplication.getContext()).clear(PicItem.getTarget(picItem));
                }
            }
            items.clear();
        }
    }

    /**
     * 从原图URL中提取出真实的文件名
     *
     * @param url URL
     * @return 原图文件名
     */
    public String fileNameFromUrl(String url) {
        int end = url.lastIndexOf("?");
        if (end == -1) {
            end = url.length();
        }
        // 获取不带url参数的字符串，不包含?
        url = url.substring(0, end);
        int start = url.lastIndexOf("/");
        start = start == -1 ? 0 : start;
        String name = url.substring(start + 1, end);
        return name;
    }

    /**
     * 保存图片到本地Picture目录中/huafans子目录下
     *
     * @param url 原图URL
     * @param path 保存文件路径,已存在且内容相同时不再复制
     * @return 操作结果相关常量
     */
    public int saveToGallery(String url, String path) {
        // path is only tested for existence and compared. The copy is written to getSaveDirectory()
        // under the name taken from url, and the source is the image cache file for url. An existing
        // path counts as success without copying only when it holds the same picture; another
        // picture under that name (e.g. a url differing only in its query) fails.
        boolean result = true;
        File file = new File(path);
        // The cache file for url is both the copy source and the picture compared against an
        // existing file.
        String cachePath = ImageLoader.getCachePath(mContext, url);
        if (!file.exists()) {// 从图片缓存复制
            result = copyIntoDirectory(getSaveDirectory(), fileNameFromUrl(url), cachePath);
        } else {
            result = isSameFile(file, cachePath);
        }
        // Only a failed copy or a name taken by another picture leads to RESULT_FAILED;
        // RESULT_NONE is never returned here.
        if (!result) {
            return RESULT_FAILED;
        }
        return RESULT_OK;
    }

    /**
     * 保存的文件存放目录路径，保存原始图片的根目录
     *
     * @return null表示没有生成
     */
    public String getSaveDirectory() {
        // Returns the canonical path of the folder, creating it when absent; null when it cannot
        // be created and an empty string when resolving the canonical path throws.
        File folder = null;
        try {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "huafans");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    return null;
                }
            }
            return folder.getCanonicalPath();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * @param url 文件名
     * @param path copy file path
     * @return 未发生IO异常且复制完整时为true
     */
    public boolean copyIntoDirectory(String saveDir, String url, String path) {
        File out = null;
        boolean result = false;
        try {
            // The name is appended directly to saveDir, e.g. "/pics" and "b.jpg" give
            // "/pics/b.jpg".
            String saveFilePath = saveDir + File.separator + url;
            out = new File(saveFilePath);
            // createNewFile is false when the name already exists. Nothing is copied or scanned
            // then; the result is true only when that file already holds the source picture.
            if (out.createNewFile()) {
                // copyFile reports no errors, so an unreadable source or incomplete copy is detected
                // here; the partial file is removed and false is returned.
                copyFile(path, out.getCanonicalPath());
                File source = path == null ? null : new File(path);
                if (source == null || !source.isFile() || out.length() != source.length()) {
                    out.delete();
                    return false;
                }
                // 通知图库数据更新
                notifyMediaScanner(out);
            } else if (!isSameFile(out, path)) {
                return false;
            }
            result = true;
        } catch (IOException e) {
            // ignore
        }
        // Also false when createNewFile or getCanonicalPath throws an IOException, since result
        // becomes true only after the checks above pass.
        return result;
    }

    /**
     * @return true when both files can be read and have the same MD5
     */
    public boolean isSameFile(File saved, String path) {
        // A null path returns false without hashing saved; when getFileMd5 yields null for the
        // path the result is also false.
        String md5 = path == null ? null : HashUtils.getFileMd5(new File(path));
        return md5 != null && md5.equals(HashUtils.getFileMd5(saved));
    }

    /**
     * 复制文件,目标文件会被覆盖
     *
     * @param oldPath 原文件路径
     * @param newPath 新文件路径
     */
    public void copyFile(String oldPath, String newPath) {
        // A missing source writes nothing and leaves newPath untouched; any failure while copying
        // is only printed, so callers must check the outcome themselves, as copyIntoDirectory does
        // by comparing lengths.
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int byteRead = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                inStream = new FileInputStream(oldPath); // 读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    // Only the byteRead bytes returned by each read are written, so the last
                    // partial chunk is not padded.
                    fs.write(buffer, 0, byteRead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通知系统图库更新保存文件
     *
     * @param saveFile 保存的文件
     */
    public void notifyMediaScanner(File saveFile) {
        // The file Uri lets the system media scanner index the new copy so galleries list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(saveFile);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * 加载原图
     *
     * @param item PicItem
     */
    private void loadOriginal(PicItem item) {
        // pic must be set. Returns before any state change when there is no original URL;
        // otherwise moves the item to STATE_INITING, notifies, and hands the URL to ImageLoader
        // with a BlogPicLoadListener bound to this adapter, the item and the view captured now.
        ZoomImageView imag = PicItem.getView(item);
        BrowserPic pic = PicItem.getPic(item);
        if (StringUtils.isEmpty(pic.getOriginalUrl())) {
            return;
        }
        if (item != null) {
            item.changeState(PicItem.STATE_INITING);
            if (listener != null) {
                listener.onStateChanged(item);
            }
        }
        ImageLoader.loadWithListener(HwFansApplication.getContext(), pic.getOriginalUrl(), new BlogPicLoadListener(this, item, imag));
    }

    /**
     * 加载原图
     *
     * @param item PicItem
     */
    private void loadOriginalImage(PicItem item) {
        ImageView imag = PicItem.getView(item);
        // Returns without a state change when the page view is gone, e.g. after destroyItem;
        // otherwise the item goes to STATE_LOADING and the listener hears of it before the
        // download starts.
        if (imag == null) {
            return;
        }

        String url;

        url = PicItem.getPic(item).getOriginalUrl();

        if (item != null) {
            item.changeState(PicItem.STATE_LOADING);
            if (listener != null) {
                listener.onStateChanged(item);
            }
        }

        // The PicBrowserLoadListener is registered under the URL before the load starts, so it is
        // in place for the whole request.
        ListenerInterceptor.addListener(url, new PicBrowserLoadListener(this, item));

        // 下载原图
        OriginalTarget target = new OriginalTarget(item);
        Drawable drawable =
                HwFansApplication.getContext().getResources().getDrawable(R.drawable.fans_img_loading_animation_list);
        // OriginalTarget overrides onResourceLoading with an empty body, so this call leaves the
        // view's current picture, normally the thumbnail, in place.
        target.onResourceLoading(drawable);
        Target target2 = ImageLoader.loadInto(mContext, url, target, null);
        // The target is kept both in the view tag, where loadThumb and clearTagRequest look for a
        // running request, and on the item, where cancelLoading and clearTargets find it.
        imag.setTag(R.dimen.zimg_tag, target2);
        PicItem.setTarget(item, target2);

    }

    /**
     * 加载当前进来时的缩略图
     *
     * @param item
     */
    private void loadThumb(PicItem item) {
        // The view must be non-null; each caller reaches this only with a view attached.
        ZoomImageView imag = PicItem.getView(item);
        Target target = (Target) imag.getTag(R.dimen.zimg_tag);
        // Clearing a still-running request stored in the tag keeps an earlier load from landing on
        // this view after the thumbnail.
        if (target != null && target.getRequest() != null && target.getRequest().isRunning()) {
            target.getRequest().clear();
        }
        // A running GIF is stopped before the thumbnail replaces it; setPrimaryItem starts it
        // again when the page becomes current.
        if (imag.getDrawable() != null && imag.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) imag.getDrawable();
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
        // 下载，初始加载缩略图
        String url = PicItem.getPic(item).getThumbUrl();
        PropertyHelper thumbTarget = new PropertyHelper(imag);
        Drawable drawable =
                HwFansApplication.getContext().getResources().getDrawable(R.drawable.fans_img_loading_animation_list);
        thumbTarget.onResourceLoading(drawable);
        // The thumbnail target is stored only in the view tag, not on the item, so cancelLoading
        // and clearTargets do not reach it.
        imag.setTag(R.dimen.zimg_tag, ImageLoader.loadInto(mContext, url, thumbTarget, null));
    }

    public PicItem getItem(int position) {
        return items.get(position);
    }

    public interface ItemListener {
        void onStateChanged(PicItem item);
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public static ItemListener getListener(BlogPicBrowserViewPagerAdapter adapter) {
        return adapter.listener;
    }

    public static Activity getActivity(BlogPicBrowserViewPagerAdapter adapter) {
        return adapter.mContext;
    }

    /** When the item's original has finished loading, its page shows it. */
    public static void setLoadingState(BlogPicBrowserViewPagerAdapter adapter, PicItem item, boolean loading) {
        // Example: an item in STATE_LOADED whose page is still shown gets its original through
        // loadPic, and any other state reloads the thumbnail. A true loading flag or a missing
        // view does nothing.
        if (!loading && item != null && PicItem.getView(item) != null) {
            adapter.loadPic(item, false);
        }
    }

    /**
     * Targets the view the item holds when constructed, with the loading indicator turned off, and
     * reports outcomes back to the item and the listener.
     */
    private class OriginalTarget extends PropertyHelper {

        public PicItem item;

        public OriginalTarget(PicItem item) {
            super(PicItem.getView(item));
            this.item = item;
            setShowLoading(false);
        }

        private void clearTagRequest() {
            // Stops whatever request is still running in the view tag, such as a later thumbnail
            // load, before the original is handled.
            Target tagTarget = (Target) getImageView().getTag(R.dimen.zimg_tag);
            if (tagTarget != null && tagTarget.getRequest() != null && tagTarget.getRequest().isRunning()) {
                tagTarget.getRequest().clear();
            }
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                boolean isFirstResource) {
            if (item != null) {
                // Percent goes back to 0 and the state to STATE_UNLOAD, so cancelLoading can clear
                // the target and isUnloadWithOriginal becomes true for an item with an original.
                // Returning true reports the failure as handled.
                BlogPicBrowserViewPagerAdapter.PicItem.setPercent(item, 0);
                item.changeState(PicItem.STATE_UNLOAD);
                if (listener != null) {
                    listener.onStateChanged(item);
                }
            }
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource) {
            clearTagRequest();
            // The state is left unchanged here; the listener rereads it before super handles the
            // resource.
            if (item != null && listener != null) {
                listener.onStateChanged(item);
            }
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        }

        @Override
        public void onResourceLoading(@Nullable Drawable placeholder) {

        }
    }

    public static class PicItem {
        /**
         * State codes; transitions go through changeState, which refuses to leave STATE_LOADED,
         * while setState writes any value.
         */
        public static final int STATE_NULL = 0;
        public static final int STATE_INITING = 1;
        public static final int STATE_UNLOAD = 2;
        public static final int STATE_LOADED = 3;
        public static final int STATE_LOADING = 4;
        public static final int STATE_CANCLING = 5;
        public static final int STATE_FINISHING = 6;
        public static final int STATE_FINISHED = 7;
        public int state = STATE_NULL;
        public BrowserPic pic;
        public int percent = 0;
        public ZoomImageView view;
        public Target target;

        public static BrowserPic setPic(PicItem item, BrowserPic pic) {
            item.pic = pic;
            return pic;
        }

        public static BrowserPic getPic(PicItem item) {
            return item.pic;
        }

        public static ZoomImageView setView(PicItem item, ZoomImageView view) {
            item.view = view;
            return view;
        }

        public static ZoomImageView getView(PicItem item) {
            return item.view;
        }

        public static int setPercent(PicItem item, int percent) {
            item.percent = percent;
            return percent;
        }

        public static Target setTarget(PicItem item, Target target) {
            item.target = target;
            return target;
        }

        public static Target getTarget(PicItem item) {
            return item.target;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void changeState(int state) {
            // Once STATE_LOADED is reached, every later call is ignored, e.g. cancelLoading's
            // STATE_CANCLING or onLoadFailed's STATE_UNLOAD. Any other new state is stored and its
            // name logged; a code outside 0 to 7 is stored and logs an empty message.
            if (getState() == STATE_LOADED) {
                return;
            }
            setState(state);
            String msg = "";
            switch (state) {
                case STATE_NULL:
                    msg = "State_Null";
                    break;
                case STATE_INITING:
                    msg = "State_Initing";
                    break;
                case STATE_UNLOAD:
                    msg = "State_Unload";
                    break;
                case STATE_LOADED:
                    msg = "State_Loaded";
                    break;
                case STATE_LOADING:
                    msg = "State_Loading";
                    break;
                case STATE_CANCLING:
                    msg = "State_Cancling";
                    break;
                case STATE_FINISHING:
                    msg = "State_Finishing";
                    break;
                case STATE_FINISHED:
                    msg = "State_Finished";
                    break;
            }
            Logger5.Console.i(msg, false);
        }

        public boolean isLoadingNow() {
            // Same test as isLoading.
            return state == STATE_LOADING;
        }

        public boolean isLoading() {
            return state == STATE_LOADING;
        }

        public boolean isIniting() {
            return state == STATE_INITING;
        }

        public boolean isIdle() {
            return state == STATE_NULL;
        }

        /** False once the load is being cancelled. */
        public boolean isActive() {
            return state != STATE_CANCLING;
        }

        public int getPercent() {
            return percent;
        }

        public int getState() {
            return state;
        }

        public boolean hasOriginal() {
            // pic must be non-null. Example: thumb and original both "x.jpg" gives false, so
            // instantiateItem starts no preload.
            return !StringUtils.isEmpty(pic.getOriginalUrl()) && !StringUtils.equals(pic.getThumbUrl(), pic.getOriginalUrl());
        }

        public BrowserPic getBrowserPic() {
            return pic;
        }

        public boolean isUnloadWithOriginal() {
            // True only for STATE_UNLOAD with a distinct original, as after a failed original load
            // or a cancel with no progress.
            int currentState = state;
            if (!hasOriginal()) {
                return false;
            }
            if (currentState == BlogPicBrowserViewPagerAdapter.PicItem.STATE_UNLOAD) {
                return true;
            }
            return false;
        }
    }

    public void setDemoUrl(int index, PicItem item) {
        // Indices 0 to 6 set a fixed original URL, 7 and 8 set an empty one so hasOriginal turns
        // false, and any other index leaves the pic as it was.
        if (index == 0) {
            PicItem.getPic(item).setOriginalUrl("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1582164891&di=18193546a5f8400ec98d2b7a5294db11&src=http://2b.zol-img.com.cn/product/61_940x705/83/ce9MEqItt60go.jpg");
        } else if (index == 1) {
            PicItem.getPic(item).setOriginalUrl("https://up.enterdesk.com/edpic_source/28/b0/8e/28b08ee6d59ed9693e0b180ffdcf5e9c.jpg");
        } else if (index == 2) {
            PicItem.getPic(item).setOriginalUrl("https://desk-fd.zol-img.com.cn/t_s2560x1440c5/g5/M00/01/0F/ChMkJ1bKwnSIE3zeAAs7wp7GNWsAALGoQKq84kACzva221.jpg");
        } else if (index == 3) {
            PicItem.getPic(item).setOriginalUrl("https://desk-fd.zol-img.com.cn/t_s1920x1200c5/g5/M00/01/0F/ChMkJlbKwnSIKHqYAAcZz2PkLqkAALGoQKhohEABxnn394.jpg");
        } else if (index == 4) {
            PicItem.getPic(item).setOriginalUrl("https://desk-fd.zol-img.com.cn/t_s1920x1200c5/g5/M00/01/0F/ChMkJ1bKwnSIIHOcAAdC5lfUdTQAALGoQJnDYUAB0L-875.jpg");
        } else if (index == 5) {
            PicItem.getPic(item).setOriginalUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1582175454811&di=7b7e9b9cb3bb89c44b6651d3dbbed4a2&imgtype=0&src=http%3A%2F%2Fattachments.gfan.com%2Fforum%2Fattachments2%2Fday_120827%2F1208271607ef20f5d89ae2af23.jpg");
        } else if (index == 6) {
            PicItem.getPic(item).setOriginalUrl("http://pic.netbian.com/uploads/allimg/180222/231102-151931226201f1.jpg");
        } else if (index == 7) {
            PicItem.getPic(item).setOriginalUrl("");
        } else if (index == 8) {
            PicItem.getPic(item).setOriginalUrl("");
        }
    }

    /**
     * 重新加载当前图片
     */
    public void reloadCurrent() {
        PicItem item = currentItem;
        // Returns quietly when no page is current, the page view is gone or the item has no pic.
        if (item == null || PicItem.getView(item) == null) {
            return;
        }
        if (PicItem.getPic(item) == null) {
            return;
        }
        // With isReload true, loadPic always takes the original path, whatever the state.
        loadPic(item, true);
    }

    private void loadPic(PicItem item, boolean isReload) {
        boolean needLoadOriginal = false;
        // STATE_LOADED or a reload loads the original, anything else the thumbnail. Example: a
        // STATE_UNLOAD item with isReload false gets its thumbnail; the same item from
        // reloadCurrent gets the original.
        if (item.getState() == PicItem.STATE_LOADED) {
            needLoadOriginal = true;
        } else if (isReload) {
            needLoadOriginal = true;
        }

        if (needLoadOriginal) {
            loadOriginalImage(item);
        } else {
            loadThumb(item);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The object is the PicItem returned by instantiateItem, and its view must be attached,
        // since it is read without a null check.
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
        currentItem = (PicItem) object;
        PicItem.getView(currentItem).setJumpClick(true);
        Drawable imagDrawable = PicItem.getView(currentItem).getDrawable();
        // Restarts a GIF that loadThumb may have stopped.
        if (imagDrawable != null && imagDrawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) imagDrawable;
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
    }
}
