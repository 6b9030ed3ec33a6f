/*
 * Dialog that offers a normal and a mirror option. Tapping an option sets isNormal, sets Global's
 * Left flag to the opposite value, moves the selection highlight onto the tapped view and saves
 * the choice under the leftHanded preference. The start button closes the dialog. Nothing is
 * highlighted when the dialog opens. Closing it without a tap leaves Left and the stored
 * preference unchanged.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

public class TutoMirrorDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener {

    private View rootView;

    /**
     * Starts true and changes only through the option taps; it is not saved with the instance
     * state.
     */
    public boolean isNormal = true;

    /**
     * No arguments are set, so each new instance starts from the field defaults.
     */
    public static TutoMirrorDialogFragment newInstance() {
        return new TutoMirrorDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tuto_lesson_mirror, container, false);

        final LinearLayout llNormal = (LinearLayout) rootView.findViewById(R.id.tuto_lesson_mirror_normal);
        final LinearLayout llMirror = (LinearLayout) rootView.findViewById(R.id.tuto_lesson_mirror_mirror);

        llNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNormal = true;
                Global.getInstance().Left = false;
                // The other option's background is cleared first, so only the tapped view shows
                // the selection drawable.
                llMirror.setBackgroundColor(getResources().getColor(R.color.nothing));
                llNormal.setBackgroundResource(R.drawable.selection_onboarding4);
                // commit writes the preference before returning, so the choice is already stored
                // when the start button dismisses the dialog.
                SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();

                editor.putBoolean("leftHanded", false);

                editor.commit();
            }
        });

        llMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNormal = false;
                // Global's Left and the saved leftHanded key always get the same value, true on
                // this path and false on the normal one.
                Global.getInstance().Left = true;
                llNormal.setBackgroundColor(getResources().getColor(R.color.nothing));
                llMirror.setBackgroundResource(R.drawable.selection_onboarding4);

                SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();

                editor.putBoolean("leftHanded", true);

                editor.commit();
            }
        });

        Button startBt = (Button) rootView.findViewById(R.id.start_on_boarding_coachguitar);
        startBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing saves nothing further; any choice was already written by the option
                // taps.
                dismiss();
            }
        });

        return rootView;
    }
}
