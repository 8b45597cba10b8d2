package com.ys.ysm.fragment.bottompopfragmentmenu;

/**
 * One row of the bottom pop-up menu: its text, its text style and what a tap does.
 */
public class MenuItem {

    /** COMMON rows use the ordinary text colour, STRESS rows the highlighted one. */
    public enum MenuItemStyle {
        COMMON, STRESS
    }

    private String text;
    private MenuItemStyle style;
    private MenuItemOnClickListener menuItemOnClickListener;

    public MenuItem(String text, MenuItemStyle style) {
        this.text = text;
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public MenuItemStyle getStyle() {
        return style;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }
}
