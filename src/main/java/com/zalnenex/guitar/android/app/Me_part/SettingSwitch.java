/*
 * Holds the switch of the left-handed settings row, which the adapter checks from Global and
 * toggles on click.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class SettingSwitch extends RecyclerView.ViewHolder{
    Switch mSwitch;

    public SettingSwitch(View itemView) {
        super(itemView);

        // The cast requires the setting_switch layout to hold a Switch with this id.
        this.mSwitch        = (Switch)itemView.findViewById(R.id.switchSetting);
    }

    public Switch getmSwitch() {
        return mSwitch;
    }
}
