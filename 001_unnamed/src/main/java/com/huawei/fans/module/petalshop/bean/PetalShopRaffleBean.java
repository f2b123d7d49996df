/*
 * Holds one raffle entry as an id, a name, a type code, a display order, an extra number string,
 * an image address string and a decoded Bitmap, with a getter and setter for each. It also keeps
 * two JSON fixtures shaped like a raffle response. A debug string and a field-by-field comparison
 * round it out. The comparison logs both objects each time they are not the same reference.
 */
package com.huawei.fans.module.petalshop.bean;

import android.graphics.Bitmap;

import java.util.Objects;

import unnamed.Logger;

/**
 * Every field is public, so callers can write state directly or through the setters; both paths
 * change the same fields.
 */
public class PetalShopRaffleBean {
    public int id;
    public String goodsname;
    public int goods_type;
    public int show_order;
    /**
     * Kept as a String while id, goods_type and show_order are ints. In the fixtures it is "20"
     * for the single goods_type 3 entry and "0" for the others.
     */
    public String extnum;
    /**
     * Holds an address string, not image data; the fixtures leave it empty for the goods_type 3
     * and goods_type 4 entries.
     */
    public String img;
    /**
     * Fixture response with a header (ver, seq, result, loginuid), a rule text, an expend value, a
     * data array of eight entries whose keys match this class's fields, and a latest array of ten
     * goodsname/username pairs. Every numeric value in it is quoted as a string.
     */
    public static final String testData = "{\"ver\":\"9\",\"seq\":\"100\",\"result\":\"0000\",\"loginuid\":\"558\",\"rule_explain\":\"\\u62bd\\u5956\\u89c4\\u5219\\uff1a\\u7528\\u6237\\u6309\\u7167\\u53d1\\u5e03\\u7684\\u4ef7\\u683c\\u51fa\\u4ef7\\uff0c\\u7269\\u54c1\\u4ef6\\u6570\\u6709\\u51e0\\u4ef6\\uff0c\\u6700\\u7ec8\\u5c31\\u5728\\u51fa\\u4ef7\\u7528\\u6237\\u4e2d\\u968f\\u673a\\u62bd\\u53d6\\u51e0\\u4f4d\\u4e2d\\u5956\\u3002<br\\/>\\r\\n\\u51fa\\u4ef7\\u6210\\u529f\\u540e\\uff0c\\u7cfb\\u7edf\\u5c06\\u81ea\\u52a8\\u51bb\\u7ed3\\u51fa\\u4ef7\\u7684\\u91d1\\u5e01\\uff0c\\u7ade\\u62cd\\u7ed3\\u675f\\u540e\\u518d\\u6263\\u9664\\u6216\\u8fd4\\u8fd8\\u3002\\u865a\\u62df\\u7269\\u54c1\\u7684\\u5361\\u5bc6\\u5c06\\u4f1a\\u81ea\\u52a8\\u53d1\\u9001\\uff0c\\u4e2d\\u5956\\u7528\\u6237\\u53ef\\u4ee5\\u5728\\u62bd\\u5956\\u9875\\u9762\\u67e5\\u770b\\u5361\\u5bc6\\u3002\",\"expend\":\"2\",\"data\":[{\"id\":\"4\",\"goodsname\":\"MUJI\\u8367\\u5149\\u7b14\",\"goods_type\":\"1\",\"show_order\":\"8\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145311dihtzqjuqvxucal1.jpg\"},{\"id\":\"3\",\"goodsname\":\"\\u7167\\u7247\\u6253\\u5370\\u673a\",\"goods_type\":\"1\",\"show_order\":\"6\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145143r84pupyeuxodpk0q.jpg\"},{\"id\":\"1\",\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"goods_type\":\"1\",\"show_order\":\"5\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145034zaiccb5ns00l5ppb.jpg\"},{\"id\":\"5\",\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"goods_type\":\"1\",\"show_order\":\"4\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145451xpphqz0jbofyersx.jpg\"},{\"id\":\"6\",\"goodsname\":\"20\\u82b1\\u74e3\",\"goods_type\":\"3\",\"show_order\":\"3\",\"extnum\":\"20\",\"img\":\"\"},{\"id\":\"2\",\"goodsname\":\"JDcard\",\"goods_type\":\"2\",\"show_order\":\"1\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/110001jo5gvoaynxaltzne.jpg\"},{\"id\":\"7\",\"goodsname\":\"\",\"goods_type\":\"4\",\"show_order\":\"7\",\"extnum\":\"0\",\"img\":\"\"},{\"id\":\"8\",\"goodsname\":\"\",\"goods_type\":\"4\",\"show_order\":\"2\",\"extnum\":\"0\",\"img\":\"\"}],\"latest\":[{\"goodsname\":\"20\\u82b1\\u74e3\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"username\":\"h**7\"},{\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"username\":\"h**7\"},{\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"}]}";
    /**
     * Same as testData except for two show_order values: the id 4 entry has 6 instead of 8, and
     * the id 3 entry has 8 instead of 6. The display order of those two entries therefore differs
     * between the fixtures.
     */
    public static final String testData2 = "{\"ver\":\"9\",\"seq\":\"100\",\"result\":\"0000\",\"loginuid\":\"558\",\"rule_explain\":\"\\u62bd\\u5956\\u89c4\\u5219\\uff1a\\u7528\\u6237\\u6309\\u7167\\u53d1\\u5e03\\u7684\\u4ef7\\u683c\\u51fa\\u4ef7\\uff0c\\u7269\\u54c1\\u4ef6\\u6570\\u6709\\u51e0\\u4ef6\\uff0c\\u6700\\u7ec8\\u5c31\\u5728\\u51fa\\u4ef7\\u7528\\u6237\\u4e2d\\u968f\\u673a\\u62bd\\u53d6\\u51e0\\u4f4d\\u4e2d\\u5956\\u3002<br\\/>\\r\\n\\u51fa\\u4ef7\\u6210\\u529f\\u540e\\uff0c\\u7cfb\\u7edf\\u5c06\\u81ea\\u52a8\\u51bb\\u7ed3\\u51fa\\u4ef7\\u7684\\u91d1\\u5e01\\uff0c\\u7ade\\u62cd\\u7ed3\\u675f\\u540e\\u518d\\u6263\\u9664\\u6216\\u8fd4\\u8fd8\\u3002\\u865a\\u62df\\u7269\\u54c1\\u7684\\u5361\\u5bc6\\u5c06\\u4f1a\\u81ea\\u52a8\\u53d1\\u9001\\uff0c\\u4e2d\\u5956\\u7528\\u6237\\u53ef\\u4ee5\\u5728\\u62bd\\u5956\\u9875\\u9762\\u67e5\\u770b\\u5361\\u5bc6\\u3002\",\"expend\":\"2\",\"data\":[{\"id\":\"4\",\"goodsname\":\"MUJI\\u8367\\u5149\\u7b14\",\"goods_type\":\"1\",\"show_order\":\"6\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145311dihtzqjuqvxucal1.jpg\"},{\"id\":\"3\",\"goodsname\":\"\\u7167\\u7247\\u6253\\u5370\\u673a\",\"goods_type\":\"1\",\"show_order\":\"8\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145143r84pupyeuxodpk0q.jpg\"},{\"id\":\"1\",\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"goods_type\":\"1\",\"show_order\":\"5\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145034zaiccb5ns00l5ppb.jpg\"},{\"id\":\"5\",\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"goods_type\":\"1\",\"show_order\":\"4\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/145451xpphqz0jbofyersx.jpg\"},{\"id\":\"6\",\"goodsname\":\"20\\u82b1\\u74e3\",\"goods_type\":\"3\",\"show_order\":\"3\",\"extnum\":\"20\",\"img\":\"\"},{\"id\":\"2\",\"goodsname\":\"JDcard\",\"goods_type\":\"2\",\"show_order\":\"1\",\"extnum\":\"0\",\"img\":\"https:\\/\\/obs.example\\/shop-public-test\\/data\\/attachment\\/plugin\\/110001jo5gvoaynxaltzne.jpg\"},{\"id\":\"7\",\"goodsname\":\"\",\"goods_type\":\"4\",\"show_order\":\"7\",\"extnum\":\"0\",\"img\":\"\"},{\"id\":\"8\",\"goodsname\":\"\",\"goods_type\":\"4\",\"show_order\":\"2\",\"extnum\":\"0\",\"img\":\"\"}],\"latest\":[{\"goodsname\":\"20\\u82b1\\u74e3\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"username\":\"h**7\"},{\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"username\":\"h**7\"},{\"goodsname\":\"\\u6559\\u80b2\\u673a\\u5668\\u4eba\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"},{\"goodsname\":\"JDcard\",\"username\":\"h**7\"}]}";
    /**
     * Not present in either fixture; it is only filled through setResource or direct assignment,
     * and equals ignores it.
     */
    public Bitmap source;

    public String getExtnum() {
        return extnum;
    }

    public int getId() {
        return id;
    }

    public String getGoodsname() {
        // Turns a null name into "" so callers can use the result without a null check; the other
        // String getters return the raw field, which may be null.
        return goodsname == null ? "" : goodsname;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getImg() {
        // May return null or an empty string, as in the fixture entries that have no picture.
        return img;
    }

    /**
     * Reads the source field despite the Resource name; setResource writes the same field.
     */
    public Bitmap getResource() {
        return source;
    }

    public int getShow_order() {
        return show_order;
    }

    public void setExtnum(String extnum) {
        this.extnum = extnum;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setResource(Bitmap source) {
        this.source = source;
    }

    public void setShow_order(int show_order) {
        this.show_order = show_order;
    }

    @Override
    public String toString() {
        // Includes every field, with the Bitmap printed through its own toString, and equals uses
        // this text for its log lines.
        return "PetalShopRaffleBean{" +
                "id=" + id +
                ", goodsname='" + goodsname + '\'' +
                ", goods_type=" + goods_type +
                ", show_order=" + show_order +
                ", extnum='" + extnum + '\'' +
                ", img='" + img + '\'' +
                ", source=" + source +
                '}';
    }

    /**
     * An overload with this parameter type, so Java picks it only where the argument's static type
     * is PetalShopRaffleBean. Calls typed as Object resolve to Object.equals.
     */
    public boolean equals(PetalShopRaffleBean that) {
        // The same reference returns true right away, so identical objects never reach the logging
        // below.
        if (this == that) {
            return true;
        }
        // that must not be null, because toString is called on it before any field is compared.
        Logger.e("PetalShopRaffleBean that = " + that.toString());
        Logger.e("PetalShopRaffleBean this = " + toString());
        // Compares the ints first, then the Strings with Objects.equals, so two null names count
        // as equal. For example, two beans that differ only in source compare equal, while beans
        // differing only in show_order, such as id 4 with 8 versus 6 across the fixtures, do not.
        return id == that.id &&
                goods_type == that.goods_type &&
                show_order == that.show_order &&
                Objects.equals(goodsname, that.goodsname) &&
                Objects.equals(extnum, that.extnum) &&
                Objects.equals(img, that.img);
    }
}
