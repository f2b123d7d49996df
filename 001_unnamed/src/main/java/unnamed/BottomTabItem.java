package unnamed;

/** One slot of the home screen's bottom bar: its icons, name and text colour; or an empty placeholder. */
public class BottomTabItem {
    public int fallbackIconRes;
    public int normalIconRes;
    public int selectedIconRes;
    public int selectedSvgRes;
    public String name;
    public int textColor;
    public int selectedTextColor;
    public boolean placeholder;
    public boolean isSvg;

    public BottomTabItem() {
    }

    public BottomTabItem(int fallbackIconRes, int normalIconRes, int selectedIconRes, int selectedSvgRes, String name,
                         int textColor, int selectedTextColor, boolean placeholder, boolean isSvg) {
        this.fallbackIconRes = fallbackIconRes;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.selectedSvgRes = selectedSvgRes;
        this.name = name;
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.placeholder = placeholder;
        this.isSvg = isSvg;
    }

    public int getFallbackIconRes() {
        return fallbackIconRes;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getSelectedSvgRes() {
        return selectedSvgRes;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }
}
