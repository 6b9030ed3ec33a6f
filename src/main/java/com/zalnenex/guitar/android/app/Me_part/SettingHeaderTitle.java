/*
 * Holds the title text view of a settings section header row; the adapter puts the Recycler_S name
 * into it.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class SettingHeaderTitle extends RecyclerView.ViewHolder {

    TextView mTitle;

    public SettingHeaderTitle(View itemView) {
        super(itemView);

        // Looked up once per holder, so recycled rows reuse the same view.
        this.mTitle        = itemView.findViewById(R.id.setting_title_cell);
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void setmTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }
}
