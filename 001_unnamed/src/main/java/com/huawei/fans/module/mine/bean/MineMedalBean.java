package com.huawei.fans.module.mine.bean;

/**
 * One medal: its images (greyimage while not earned), how it is earned (dotype) and whether the
 * user has it and wears it.
 */
public class MineMedalBean {
    public int medalid;
    public String name;
    public String image;
    public String greyimage;
    public String description;
    public String dotype;
    public int type;
    public int grouptype;
    public int credit;
    public int dateline;
    public boolean haved;
    public boolean weared;

    public int getMedalid() {
        return medalid;
    }

    public void setMedalid(int medalid) {
        this.medalid = medalid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGreyimage() {
        return greyimage;
    }

    public void setGreyimage(String greyimage) {
        this.greyimage = greyimage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDotype() {
        return dotype;
    }

    public void setDotype(String dotype) {
        this.dotype = dotype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getDateline() {
        return dateline;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public boolean isHaved() {
        return haved;
    }

    public void setHaved(boolean haved) {
        this.haved = haved;
    }

    public boolean isWeared() {
        return weared;
    }

    public void setWeared(boolean weared) {
        this.weared = weared;
    }
}
