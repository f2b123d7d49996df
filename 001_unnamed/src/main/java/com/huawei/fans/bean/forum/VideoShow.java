/*
 * Holds a video's display data: its link, cover image, their pixel sizes, an edit flag, a view
 * value and the file size. getFilesize falls back to a 64 MiB default when no positive size is
 * stored. initVideoShow builds a test instance by parsing one of the bundled JSON samples, chosen
 * at random.
 */
package com.huawei.fans.bean.forum;

import java.util.Random;

import unnamed.JsonUtils;

public class VideoShow {
    public boolean canedit;
    public int viewvideo;
    //视频链接
    public String videourl;
    public int videowidth;
    public int videoheight;
    //视频封面
    public String videoimg;
    public int videoimgwidth;
    public int videoimgheight;
    //文件大小 b
    public int filesize;

    /**
     * 64 * 1024 * 1024 = 67108864 bytes, the size reported when filesize is zero or negative.
     */
    public static final int DefaultFileSize = 64 * 1024 * 1024;

    public boolean isCanedit() {
        return canedit;
    }

    public void setCanedit(boolean canedit) {
        this.canedit = canedit;
    }

    public int getViewvideo() {
        return viewvideo;
    }

    public void setViewvideo(int viewvideo) {
        this.viewvideo = viewvideo;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getVideowidth() {
        return videowidth;
    }

    public void setVideowidth(int videowidth) {
        this.videowidth = videowidth;
    }

    public int getVideoheight() {
        return videoheight;
    }

    public void setVideoheight(int videoheight) {
        this.videoheight = videoheight;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public int getVideoimgwidth() {
        return videoimgwidth;
    }

    public void setVideoimgwidth(int videoimgwidth) {
        this.videoimgwidth = videoimgwidth;
    }

    public int getVideoimgheight() {
        return videoimgheight;
    }

    public void setVideoimgheight(int videoimgheight) {
        this.videoimgheight = videoimgheight;
    }

    public int getFilesize() {
        // Any non-positive stored value, including the unset 0, reads as DefaultFileSize. For
        // example, 577814 is returned as is, while -1 gives 67108864.
        return filesize <= 0 ? DefaultFileSize : filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    /*************测试*****************/
    public static VideoShow initVideoShow() {
        // nextInt may be negative, so the remainder lies between -(length-1) and length-1, and abs
        // folds it into a valid index; for example, -5 % 2 = -1 gives index 1.
        int deviation = Math.abs(new Random().nextInt() % jsonArr.length);
        return JsonUtils.fromJson(jsonArr[deviation], VideoShow.class);
    }

    /**
     * Samples parsed by initVideoShow. Each uses the same keys as the fields above, with filesize
     * spliced in as a number.
     */
    public static String [] jsonArr = {
            "{" +
                    "\"canedit\":true," +
                    "\"viewvideo\":1," +
                    "\"videourl\":\"http://content-test.cloud-test.example/pub_1/App_ForumVideo_300_3/8f/v3/sample/preview.mp4\"," +
                    "\"videowidth\":\"1280\"," +
                    "\"videoheight\":\"598\"," +
                    "\"videoimg\":\"https://storage.cloud.example/forum-public-test/data/attachment/forum/201912/25/cover1.jpeg\"," +
                    "\"videoimgwidth\":2000," +
                    "\"videoimgheight\":2666,"+
                    "\"filesize\":"+577814+"" +
            "}",
            "{" +
                    "\"canedit\":true,"+
                    "\"viewvideo\":1,"+
                    "\"videourl\":\"http://media-test.cloud-test.example/88888888/16/20200102/268448385/268448385.mp4?allcentermount=1,1000001,media-test-cn2&accountinfo=ACCOUNT_INFO_PLACEHOLDER&GuardEncType=2\","+
                    "\"videowidth\":\"544\","+
                    "\"videoheight\":\"960\","+
                    "\"videoimg\":\"https://storage.cloud.example/forum-public-test/data/attachment/forum/202001/02/cover2.jpg\","+
                    "\"videoimgwidth\":1707,"+
                    "\"videoimgheight\":1280,"+
                    "\"filesize\":"+1242705+""+
            "}"
    };
}
