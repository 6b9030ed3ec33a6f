/*
 * A tutorial dialog showing the lesson color screen. Its next button adds the mirror tutorial
 * fragment to the frame_tuto_nan container on the back stack and then closes this dialog.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.zalnenex.guitar.android.app.R;

public class TutoDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener {

    private View rootView;

    /**
     * Returns a new instance with no arguments set.
     */
    public static TutoDialogFragment newInstance() {
        return new TutoDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tuto_lesson_color, container, false);

        final Button nextButton = (Button) rootView.findViewById(R.id.tuto_lesson_color_button_next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next tutorial step is made fresh on every tap.
                TutoMirrorDialogFragment tuto_m = new TutoMirrorDialogFragment();

                // The add and commit happen before dismiss(), so the next step is already queued
                // when this dialog closes. Back pops that step.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_tuto_nan, tuto_m).addToBackStack(null).commit();

                dismiss();
            }
        });
        return rootView;
    }

}
