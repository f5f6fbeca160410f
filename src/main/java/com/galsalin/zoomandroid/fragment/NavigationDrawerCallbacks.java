package com.galsalin.zoomandroid.fragment;

/**
 * What NavigationDrawerFragment asks of its host activity: open the screen of a drawer row
 * (positions count the header as row 0: 1 home, 2 scan, 3 categories, 4 deals), the row this
 * screen highlights, and whether the toolbar icon goes back instead of opening the drawer.
 */
public interface NavigationDrawerCallbacks {

    void navigateTo(int index);

    int getSelectedPosition();

    boolean hasBackNavigation();
}
