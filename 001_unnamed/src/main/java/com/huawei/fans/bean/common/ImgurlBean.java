/*
 * Mutable holder for one image's data: an id, the file name, the thumb link, and the width and
 * height. Public fields and get/set pairs expose the same values, with no checks and no derived
 * state.
 */
package com.huawei.fans.bean.common;

/** 图片链接Bean */
public class ImgurlBean {

  public int aid;
  // 图片名
  public String attachment;
  public int height;
  // 图片链接
  public String thumb;
  public int width;

  public int getAid() {
    return aid;
  }

  public String getAttachment() {
    return attachment;
  }

  public int getHeight() {
    return height;
  }

  public String getThumb() {
    return thumb;
  }

  public int getWidth() {
    return width;
  }

  public void setAid(int aid) {
    this.aid = aid;
  }

  public void setAttachment(String attachment) {
    this.attachment = attachment;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setThumb(String thumb) {
    this.thumb = thumb;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
