package com.huawei.fans.input.emotion;

/**
 *
 * Emotion picture
 */
public class EmotionItem {
    /**
     * The text Text of this emotion
     */
    private String text;

    /**
     * The imageId corresponding to the text text
     */
    private int imageId;


    /**
     * Pairs the text inserted into the input with the image resource shown for it. Neither value
     * is checked.
     */
    public EmotionItem(String motionText, int motionImgId) {
        this.text = motionText;
        this.imageId = motionImgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String mMotionText) {
        this.text = mMotionText;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int mMotionImgId) {
        this.imageId = mMotionImgId;
    }
}
