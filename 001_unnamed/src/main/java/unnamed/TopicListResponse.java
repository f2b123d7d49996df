/*
 * Plain data holder for a topic list reply: metadata strings loginuid, result, seq and ver, a list
 * of topic items, and a list of banners. Each topic item carries its own list of images. Every
 * value is a public field that also has a plain getter and setter, so it can be filled by direct
 * field access or through the setters. Nothing here validates or converts values, so
 * numeric-looking fields such as num, views, height and width stay text.
 */
package unnamed;

import java.util.List;

/**
 * <strong>话题返回bean</strong>
 */

public class TopicListResponse {
    /**
     * Topics in reply order; null until set, and getList returns this same list object.
     */
    public List<TopicItem> list;

    public static class TopicItem {
        /**
         * Images of this topic; getImages and setImages hand over the same list reference without
         * copying it.
         */
        public List<TopicImage> images;
        /**
         * expired, num and views are strings, so any comparison or arithmetic must parse them
         * first and cope with null.
         */
        public String expired;
        public String num;
        public String tid;


        public void setNum(String num) {
            this.num = num;
        }

        public List<TopicImage> getImages() {
            return images;
        }

        public void setImages(List<TopicImage> images) {
            this.images = images;
        }

        public String title;
        public String views;



        /**
         * Image entry nested in a topic; height and width are strings that callers must parse
         * before using them as sizes.
         */
        public static class TopicImage {
            public String color;
            public String height;
            public String imgurl;
            /**
             * Stored separately from the enclosing TopicItem's tid; nothing here keeps the two in
             * sync.
             */
            public String tid;
            public String getColor() {
                return color;
            }
            public String getHeight() {
                return height;
            }
            public String getImgurl() {
                return imgurl;
            }
            public String getTid() {
                return tid;
            }
            public String getWidth() {
                return width;
            }
            public void setColor(String color) {
                this.color = color;
            }
            public void setHeight(String height) {
                this.height = height;
            }
            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
            public void setTid(String tid) {
                this.tid = tid;
            }
            public void setWidth(String width) {
                this.width = width;
            }
            /**
             * Declared after its accessors; field order in Java does not affect getWidth or
             * setWidth.
             */
            public String width;
        }

        public String getExpired() {
            return expired;
        }

        public String getNum() {
            return num;
        }

        public String getTid() {
            return tid;
        }

        public String getViews() {
            return views;
        }

        public String getTitle() {
            return title;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }



        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setViews(String views) {
            this.views = views;
        }


    }

    public String loginuid;

    /**
     * result is text, so a success check must compare strings, not numbers.
     */
    public String result;

    public String seq;

    public String ver;

    /**
     * Banner entries are a separate type from topics, each with its own tid, title, image and link
     * url.
     */
    public static class Banner {
        public String image;

        public String tid;

        public String title;

        public String url;

        public String getImage() {
            return image;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }

    /**
     * Null unless set; getBanners returns this same list.
     */
    public List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<TopicItem> getList() {
        return list;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public String getResult() {
        return result;
    }

    public String getSeq() {
        return seq;
    }

    public String getVer() {
        return ver;
    }

    public void setList(List<TopicItem> list) {
        this.list = list;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }


}
