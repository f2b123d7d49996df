/*
 * A mutable record for one picture and its post: pixel size, laid-out height, URL, author, avatar,
 * ids and a praised flag, plus a Rect that starts empty. Identity rests on tid alone, so list and
 * set lookups match any two items with the same tid whatever their other fields hold.
 */
package com.huawei.fans.snapshot.util;

import android.graphics.Rect;

public class ImageItem
{
  
  //图片的像素宽度
  public int mImageWidth;
  
  //图片的像素高度
  public int mImageHeight;
  
  //图片的标题
  String title;
  
  //图片的地址
  public String mUrl;
  
  //图片显示的高度
  public int mLayoutHeight;
  
  public String author;
  
  /**
   * uid, tid and id start at -1 so an item whose setters were never called can be told apart from
   * one filled in from data.
   */
  public int uid = -1;
  
  public int tid = -1;
  
  public String mAvatarUrl;
  
  public int multigraph = 0;
  public int perfect = 0;
  public int color = 0;
  public int id = -1;
  
  //用于回滚
  public Rect mRect = null;
  
  //是否已赞
  private boolean mPraised = false;

  public int getColor()
  {
    return color;
  }

  public void setColor(int color)
  {
    this.color = color;
  }

  public String getAuthor()
  {
    return author;
  }

  public void setAuthor(String author)
  {
    this.author = author;
  }

  public ImageItem()
  {
    mRect = new Rect();
  }
  
  public int getLayoutHeight()
  {
    return mLayoutHeight;
  }
  
  public void setLayoutHeight(int mLayoutHeight)
  {
    this.mLayoutHeight = mLayoutHeight;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getUrl()
  {
    return mUrl;
  }
  
  public int getImageWidth()
  {
    return mImageWidth;
  }
  
  public int getImageHeight()
  {
    return mImageHeight;
  }
  
  public void setUrl(String url)
  {
    this.mUrl = url;
  }
  
  public void setImageWidth(int imageWidth)
  {
    this.mImageWidth = imageWidth;
  }
  
  public void setImageHeight(int imageHeight)
  {
    this.mImageHeight = imageHeight;
  }

  public String getAvatarUrl()
  {
    return mAvatarUrl;
  }

  public void setAvatarUrl(String mAvatarUrl)
  {
    this.mAvatarUrl = mAvatarUrl;
  }

  public void setUid(int uid)
  {
    this.uid = uid;
  }

  public int getUid()
  {
    return uid;
  }

  public void setMultigraph(int multigraph)
  {
    this.multigraph = multigraph;
  }
  
  public int getMultigraph()
  {
    return multigraph;
  }
  
  public void setPerfect(int perfect)
  {
    this.perfect = perfect;
  }
  
  public int getPerfect()
  {
    return perfect;
  }

  public void setTid(int tid)
  {
    this.tid = tid;
  }

  public int getTid()
  {
    return tid;
  }

  //点赞的get和set方法
  public boolean getPraised()
  {
    return mPraised;
  }
  
  public void setPraised(boolean praised)
  {
    mPraised = praised;
  }

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }
  
  /**
   * Only tid is compared; two fresh items both keep tid -1 and so count as equal, as do items with
   * different URLs but the same tid.
   */
  @Override  
  public boolean equals(Object other)
  {
    return (other instanceof ImageItem)
        && (((ImageItem) other).tid == this.tid);
  }
  
  /**
   * Hashing the same tid that equals compares keeps the equals/hashCode contract, so HashMap and
   * HashSet group items consistently.
   */
  @Override
  public int hashCode()
  {
    return Integer.valueOf(tid).hashCode();
  }
  
  /**
   * Throws if mRect has been set to null, because toShortString is called on it directly.
   */
  public String toString (){
    return "ImageItem [ mRect=" + mRect.toShortString() + ", mLayoutHeight="
        + mLayoutHeight + ", uid=" + uid + ", mImageWidth=" + mImageWidth
        + ", mImageHeight=" + mImageHeight + "]" ;
  }

}
