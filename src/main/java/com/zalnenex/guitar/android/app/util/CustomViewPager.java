/*
 * Subclasses ViewPager without changing its behavior; both constructors only forward to the base
 * ones, for creation in code or from XML.
 */
package com.zalnenex.guitar.android.app.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
