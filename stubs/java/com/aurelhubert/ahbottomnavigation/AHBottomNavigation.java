package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Small working replacement for the AHBottomNavigation library's bottom bar (served only for the old
 * support library): a row of items (icon above title), the current one in the accent colour and the
 * others in the inactive colour, a notification badge per item. Selecting an item, by setCurrentItem
 * or by a tap, first asks the tab-selected listener, as the library does.
 */
public class AHBottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final ArrayList<TextView> tabs = new ArrayList<>();
    private final ArrayList<TextView> badges = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = 0;
    private int accentColor = Color.parseColor("#3F51B5");
    private int inactiveColor = Color.parseColor("#747474");

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void addItem(AHBottomNavigationItem item) {
        final int position = tabs.size();
        FrameLayout cell = new FrameLayout(getContext());
        TextView tab = new TextView(getContext());
        tab.setText(item.title);
        tab.setGravity(Gravity.CENTER);
        Drawable icon = getContext().getDrawable(item.drawableRes).mutate();
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        tab.setCompoundDrawables(null, icon, null, null);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        badge.setPadding(6, 0, 6, 0);
        badge.setVisibility(GONE);
        cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cell.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        badges.add(badge);
        updateColors();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void setCurrentItem(int position) {
        if (tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, currentItem == position)) {
            return;
        }
        currentItem = position;
        updateColors();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * withAnimation is ignored here: the bar is put back at once, whereas the library animates it
     * back when asked to.
     */
    public void restoreBottomNavigation(boolean withAnimation) {
        setTranslationY(0);
        setVisibility(VISIBLE);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        updateColors();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        updateColors();
    }

    public void setNotification(String title, int itemPosition) {
        TextView badge = badges.get(itemPosition);
        badge.setText(title);
        badge.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    private void updateColors() {
        for (int i = 0; i < tabs.size(); i++) {
            int color = i == currentItem ? accentColor : inactiveColor;
            tabs.get(i).setTextColor(color);
            tabs.get(i).getCompoundDrawables()[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
