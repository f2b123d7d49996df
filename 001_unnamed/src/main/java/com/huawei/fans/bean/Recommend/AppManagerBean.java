/*
 * Holds one entry's display data: name, type, id and path strings, a normal and a pressed icon
 * string, a festival flag with its own icon pair, and two Bitmap slots. The constructor fills
 * every string field and the flag. The Bitmaps start null and are filled only through setIc and
 * setIcon_press, and everything else is plain getters and setters.
 */
package com.huawei.fans.bean.Recommend;

import android.graphics.Bitmap;

public class AppManagerBean {

    public String icon;
    public String pressicon;
    public String name;

    public String type;
    public String id;
    public String urlpath;


    /**
     * The festival icon pair is stored beside hasfestival exactly as given. The bean does not
     * check one against the other.
     */
    public String festival_icon;
    public String festival_pressicon;
    public boolean hasfestival;

    /**
     * The constructor does not set these, so a read before setIc or setIcon_press returns null.
     */
    public Bitmap ic;
    public Bitmap icon_press;

    public AppManagerBean(String icon,String pressicon,String name,String type,String id,String urlpath,boolean hasfestival,String festival_icon,String festival_pressicon) {
        this.icon = icon;
        this.pressicon = pressicon;
        this.name = name;
        this.type = type;
        this.id = id;
        this.urlpath = urlpath;

        this.hasfestival = hasfestival;
        this.festival_icon = festival_icon;
        this.festival_pressicon = festival_pressicon;
    }


    public Bitmap getIc() {
        return ic;
    }

    public void setIc(Bitmap ic) {
        this.ic = ic;
    }

    public Bitmap getIcon_press() {
        return icon_press;
    }

    public void setIcon_press(Bitmap icon_press) {
        this.icon_press = icon_press;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPressicon() {
        return pressicon;
    }

    public void setPressicon(String pressicon) {
        this.pressicon = pressicon;
    }

    /**
     * The title accessors read and write the name field. There is no separate title field.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlpath() {
        return urlpath;
    }

    public void setUrlpath(String urlpath) {
        this.urlpath = urlpath;
    }



    public String getFestival_icon() {
        return festival_icon;
    }

    public String getFestival_pressicon() {
        return festival_pressicon;
    }

    public boolean isHasfestival() {
        return hasfestival;
    }


    public void setHasfestival(boolean hasfestival) {
        this.hasfestival = hasfestival;
    }

    public void setFestival_icon(String festival_icon) {
        this.festival_icon = festival_icon;
    }

    public void setFestival_pressicon(String festival_pressicon) {
        this.festival_pressicon = festival_pressicon;
    }

    /**
     * Only the name is printed, e.g. "name= Forum".
     */
    @Override
    public String toString() {
        return "name= "+name ;
    }
}
