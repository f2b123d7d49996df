package com.huawei.fans.input.emotion;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An emotion group, including title, icon (optional), type, its emotion items
 * and the total number of emotion items.
 * All emotion items of the same group share the same resources.
 *
 */
public class EmotionGroup
{

    /** image emotion*/
    public static final int TYPE_IMAGE = 0;

    /** gif emotion*/
    public static final int TYPE_GIF = 1;

    /** Name or title of the group */
    private String mTitle;

    /** Icon of the group (optional) */
    private Drawable icon;

    /** Total number of emotion items */
    private int size;

    /** resources context*/
    private Resources resources;

    /** emotion items of the group*/
    private List<EmotionItem> motionItems;

    /** type of emotion*/
    private int type;

    /**
     * Pairs symbols and image ids by index. The image id list must be at least as long as the
     * symbol list, or get(i) throws. The group size is taken from the symbols alone.
     */
    public EmotionGroup(Resources res, String title, Drawable icon, int type, List<String> motionSymbols, List<Integer> motionImageIds)
    {
        mTitle = title;
        this.icon = icon;
        this.type = type;
        // The size is fixed here. setMotionItems does not change it, so it keeps this count even
        // after the list is replaced.
        size = motionSymbols.size();
        motionItems = new ArrayList<EmotionItem>(size);
        for (int i = 0; i < size; i++)
        {
            motionItems.add(new EmotionItem(motionSymbols.get(i), motionImageIds.get(i)));
        }
        // Callers load item images from these resources, so they must resolve every id in the
        // list.
        resources = res;
    }


    /**
     * Array form of the list constructor, with the same index pairing and the same length rule.
     */
    public EmotionGroup(Resources res, String title, Drawable icon, int type, String[] motionSymbols, Integer[] motionImageIds)
    {
        mTitle = title;
        this.icon = icon;
        this.type = type;
        size = motionSymbols.length;
        motionItems = new ArrayList<EmotionItem>(size);
        for (int i = 0; i < size; i++)
        {
            motionItems.add(new EmotionItem(motionSymbols[i], motionImageIds[i]));
        }
        resources = res;
    }

    /**
     * Get title
     * @return the title
     */
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * Set title
     * @param mTitle the title
     */
    public void setTitle(String mTitle)
    {
        this.mTitle = mTitle;
    }

    /**
     * Get icon
     * @return the icon
     */
    public Drawable getIcon()
    {
        return icon;
    }

    /**
     * Set icon
     * @param mIcon the icon
     */
    public void setIcon(Drawable mIcon)
    {
        this.icon = mIcon;
    }

    /**
     * Get total number of emotion items
     * @return the total number of emotion items
     */
    public int getSize() {
        return size;
    }

    /**
     *
     * @return resources
     */
    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources mRes) {
        this.resources = mRes;
    }

    /**
     * Get all emotion items in this group
     * @return the emotion items
     */
    public List<EmotionItem> getMotionItems() {
        return motionItems;
    }

    /**
     * Set all emotion items in the group
     * @param mFansMotionItems the emotion items
     */
    public void setMotionItems(List<EmotionItem> mFansMotionItems) {
        this.motionItems = mFansMotionItems;
    }


    /**
     * Get TYPE_IMAGE, TYPE_GIF
     * @return TYPE_IMAGE, TYPE_GIF
     */
    public int getType()
    {
        return type;
    }

    /**
     * Set TYPE_IMAGE, TYPE_GIF
     * @param mEmotionType TYPE_IMAGE, TYPE_GIF
     */
    public void setType(int mEmotionType)
    {
        this.type = mEmotionType;
    }
}
