// Stand-in for com.baoyz.swipemenulistview's SwipeMenuItem: one button of a row's swipe menu (title, size, colour, background, width).
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
    private String title;
    private int titleSize;
    private int titleColor;
    private int backgroundResId;
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** A drawable or colour resource id. */
    public void setBackground(int resId) {
        this.backgroundResId = resId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
