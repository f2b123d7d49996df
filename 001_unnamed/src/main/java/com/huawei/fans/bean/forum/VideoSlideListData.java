/*
 * Carries a list of video slides on top of BaseStateInfo. Each Videoslide holds a thread's
 * summary, counters, favourite state and VideoShow. Videoslide.translate builds a slide from a
 * BlogDetailInfo, taking thread, title and author data from the host floor and counters and
 * favourite data from the blog itself, so a blog detail yields the same shape as a slide from the
 * list.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

import unnamed.ViewUtils;

public class VideoSlideListData extends BaseStateInfo {

    public List<Videoslide> videoslide;

    public List<Videoslide> getVideoslide() {
        return videoslide;
    }

    public void setVideoslide(List<Videoslide> videoslide) {
        this.videoslide = videoslide;
    }

    /**
     * Plain data for one video thread; VideoPagerItemData reads its tid and uses it for equality.
     */
    public static class Videoslide {
        public long id;
        public long tid;
        public long fid;
        //贴子标题
        public String subject;
        //点评数
        public int replies;
        public int sharetimes;
        public String author;
        //楼主uid
        public long authorid;
        public String groupname;
        public int likes;
        public VideoShow video;
        //是否收藏该帖子，true为收藏
        public boolean isfavorite;
        //收藏id
        public long favid;
        public String fname;
        /**
         * translate sets this from whether ViewUtils.isNonZero accepts the blog's isrecommend.
         */
        public boolean attitude;
        /**
         * Host floor of the thread. VideoPagerItemData also sets this when its blog detail has
         * one.
         */
        public BlogFloorInfo hostFloorInfo;


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public long getAuthorid() {
            return authorid;
        }

        public void setAuthorid(long authorid) {
            this.authorid = authorid;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public VideoShow getVideo() {
            return video;
        }

        public void setVideo(VideoShow video) {
            this.video = video;
        }

        public long getFid() {
            return fid;
        }

        public void setFid(long fid) {
            this.fid = fid;
        }

        public boolean isIsfavorite() {
            return isfavorite;
        }

        public void setIsfavorite(boolean isfavorite) {
            this.isfavorite = isfavorite;
        }

        public long getFavid() {
            return favid;
        }

        public void setFavid(long favid) {
            this.favid = favid;
        }

        public int getSharetimes() {
            return sharetimes;
        }

        public void setSharetimes(int sharetimes) {
            this.sharetimes = sharetimes;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public boolean isAttitude() {
            return attitude;
        }

        public void setAttitude(boolean attitude) {
            this.attitude = attitude;
        }

        public BlogFloorInfo getHostFloorInfo() {
            return hostFloorInfo;
        }

        public void setHostFloorInfo(BlogFloorInfo hostFloorInfo) {
            this.hostFloorInfo = hostFloorInfo;
        }

        /**
         * Returns null when info, its video or its host floor is missing, so VideoPagerItem.create
         * and VideoPagerItemData.create also return null in those cases.
         */
        public static Videoslide translate(BlogDetailInfo info) {
            if (info == null) {
                return null;
            }
            VideoShow video = info.getVideo();
            BlogFloorInfo hostFloorInfo = info.getHostFloorInfo();
            if (video == null || hostFloorInfo == null) {
                return null;
            }

            Videoslide videoslide = new Videoslide();
            // id is fixed at 0 for every translated slide.
            videoslide.setId(0);
            // tid, subject and author data come from the host floor, while fname, replies and
            // favourite data come from the blog.
            videoslide.setTid(hostFloorInfo.getTid());
            videoslide.setFname(info.getFname());
            videoslide.setSubject(hostFloorInfo.getSubject());
            videoslide.setAuthor(hostFloorInfo.getAuthor());
            videoslide.setAuthorid(hostFloorInfo.getAuthorid());
            videoslide.setReplies(info.getReplies());
            // groupname takes the author's title from the host floor.
            videoslide.setGroupname(hostFloorInfo.getAuthortitle());
            videoslide.setVideo(video);
            videoslide.setFavid(info.getFavid());
            videoslide.setIsfavorite(info.isIsfavorite());
            // Sets the same host floor that was already read and null-checked above.
            videoslide.setHostFloorInfo(info.getHostFloorInfo());
            videoslide.setSharetimes(info.getSharetimes());
            videoslide.setFid(info.getFid());
            // likes counts the blog's recommendations, and attitude is true when isNonZero accepts
            // isrecommend.
            videoslide.setLikes(info.getRecommendnums());
            videoslide.setAttitude(ViewUtils.isNonZero(info.getIsrecommend()));
            return videoslide;
        }
    }
}
