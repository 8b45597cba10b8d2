/*
 * Holds one menu row's text and an optional drawable resource id; the NO_ICON sentinel marks rows
 * without an icon.
 */
package com.ys.ysm.tool.video.bottomdialog;

public class MenuBean {

    public static int NO_ICON = -110;

    public MenuBean(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public MenuBean(String text) {
        this.text = text;
    }

    /**
     * Keeps NO_ICON when the text-only constructor is used.
     */
    public int icon = NO_ICON;

    public String text;


    public boolean hasIcon() {
        return icon != NO_ICON;
    }

}
