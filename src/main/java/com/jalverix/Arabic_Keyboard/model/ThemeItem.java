package com.jalverix.Arabic_Keyboard.model;

/**
 * themeId is loaded as an image resource by ThemeRecyclerAdapter; selected drives the checkbox.
 */
public class ThemeItem {
    int themeId;
    boolean selected;

    public int getThemeId() {
        return themeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

}
