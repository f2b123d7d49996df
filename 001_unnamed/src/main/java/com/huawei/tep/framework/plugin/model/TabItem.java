package com.huawei.tep.framework.plugin.model;

/**
 *Defining tab data structures 
 *<p>id:tab id</p> 
 * <p>idName:id name</p>
 *  <p>title:tab title</p> 
 *  <p>mTabType:tab type</p>
 */
public class TabItem {
    /**
     * Integer, so it can be null, and the copy and fragment-id constructors leave it null.
     */
    private Integer mId;

    private String mTitle;

    private int mTabType = -1;

	private String mFragmentId;

    private String mIdName;
    /**
     * Only this constructor fills every string with "" and sets the id to 0; the tab type stays
     * -1.
     */
    public TabItem() {
        this.mId = 0;
        this.mTitle ="";
        this.mFragmentId ="";
        this.mIdName = "";

    }
    /**
     * Copies everything except mId, which stays null. A null item throws NullPointerException.
     */
    public TabItem(TabItem item) {
        this.mIdName = item.getIdName();
        this.mTitle = item.getTitle();
        this.mTabType = item.getTabType();
        this.mFragmentId=item.getFragmentId();
    }
    /**
     *tab item structure with tab id
     * @param id tab id
     * @param title the title of tab
     * @param tabType the type of tab
     */
    public TabItem(Integer id, String title, int tabType) {
        // The fragment id and id name stay null here.
        this.mId = id;
        this.mTitle = title;
        this.mTabType = tabType;

    }
    /**
     *tab item structure with fragment id
     *@param fragmentId fragment id
     *@param title the title of tab
     *@param tabType the type of tab
     *
     */
    public TabItem(String fragmentId, String title, int tabType) {
        // The id and id name stay null here.
        this.mFragmentId = fragmentId;
        this.mTitle = title;
        this.mTabType = tabType;

    }
    /**
     *get fragment id  
     *@return fragment id
     */
    public String getFragmentId() {
        return mFragmentId;
    }
    /**
     * set fragment id
     * @param fragmentId set fragment id
     */
    public void setFragmentId(String fragmentId) {
        this.mFragmentId = fragmentId;
    }
    
    /**
     *get tab id 
     * @return tab id
     */
    public Integer getId() {

        return mId;
    }
    /**
     * set tab id
     * @param id set tab id
     */
    public void setId(Integer id) {
        this.mId = id;
    }

    /**
     * get id name 
     * @return id name
     */
    public String getIdName() {
        return mIdName;
    }
    /**
     * set id name
     * @param idName set id name
     */
    public void setIdName(String idName) {
        this.mIdName = idName;
    }
    /**
     * get title of tab
     * @return the title of tab
     */
    public String getTitle() {
        return mTitle;
    }
    /**
     *  set title of tab
     * @param title the title of tab
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }
    /**
     * set the type of tab item
     * @param tabType tab item type
     */
    public void setTabType(int tabType) {
        this.mTabType = tabType;
    }
    /**
     *get the type of tab item
     * @return the type of tab item
     */
    public int getTabType() {

        return mTabType;
    }
    
    @Override
    public String toString() {
        // Shows only the title and id; the type, fragment id and id name are left out.
        return "tab info: mTitle" + mTitle + " mId " + mId;
    }
}
