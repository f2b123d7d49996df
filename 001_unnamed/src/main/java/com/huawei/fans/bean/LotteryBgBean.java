package com.huawei.fans.bean;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import unnamed.JsonUtils;

/*
 * The bean class for the lottery background query
 */
public class LotteryBgBean implements Serializable {
    public String background;

    /**
     * Returns null for null input, otherwise what JsonUtils parses for this type.
     */
    public static final LotteryBgBean parserLotteryBgStr(String json) {
        if (json == null) return null;
        return (LotteryBgBean) JsonUtils.parseJsonType(json, new TypeToken<LotteryBgBean>(){}.getType());
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
