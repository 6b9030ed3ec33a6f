/*
 * Holds one settings row: its title text, the clickable row layout and a bar layout, each found
 * once by id in the constructor.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class SettingCell extends RecyclerView.ViewHolder {
    TextView mTitle;
    LinearLayout mButton;
    LinearLayout mBar;

    public SettingCell(View view) {
        super(view);
        mTitle = view.findViewById(R.id.setting_cell_text);
        mButton = view.findViewById(R.id.setting_cell);
        mBar = view.findViewById(R.id.setting_cell_bar);
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public LinearLayout getmButton() {
        return mButton;
    }

    public LinearLayout getmBar() {
        return mBar;
    }

    /**
     * Setters replace only the stored reference. mBar has a getter but no setter, so it always
     * refers to the view found in the constructor.
     */
    public void setmTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    public void setmButton(LinearLayout mButton) {
        this.mButton = mButton;
    }
}
