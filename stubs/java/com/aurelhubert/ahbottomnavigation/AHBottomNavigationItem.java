package com.aurelhubert.ahbottomnavigation;

/**
 * Part of the small working replacement for the AHBottomNavigation library (served only for the old
 * support library): one item of the bottom bar, a title and an icon drawable resource.
 */
public class AHBottomNavigationItem {
    final String title;
    final int drawableRes;

    public AHBottomNavigationItem(String title, int resource) {
        this.title = title;
        this.drawableRes = resource;
    }
}
