/*
 * Describes one menu entry, its name, the fragment id it opens and its position, and orders
 * entries by that position when sorted.
 */
package com.huawei.fans.myusercenter.bean;

public class MenuItemBean implements Comparable<MenuItemBean> {
    private String menuName;
    private String intentFragmentId;
    private int position;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getIntentFragmentId() {
        return intentFragmentId;
    }

    public void setIntentFragmentId(String intentFragmentId) {
        this.intentFragmentId = intentFragmentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int compareTo(MenuItemBean another) {

        // Compares boxed positions in ascending order, with no overflow as a subtraction could
        // have: positions 3 and 5 give a negative result, so 3 sorts first.
        Integer anotherPos = another.getPosition();
        Integer pos = position;
        return pos.compareTo(anotherPos);
    }
}
