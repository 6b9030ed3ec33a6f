/*
 * Dialog fragment that previews a demo lesson. It reads its title, id, artist, cover and level
 * from its arguments and fills the dialog's text views. The cover image is loaded on the lesson
 * activity's handler thread. Listeners are attached in onStart. While connected, the pay button
 * closes the dialog and adds the seven-day-free purchase fragment with a level derived from the
 * demo's level, but only when the id starts with the expected 16-character prefix.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Demo;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalnenex.guitar.android.app.BuyCard.PaidView.PaidFragmentSevenDayFree;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Structure.Handle_Glide_S;

public class DemoFragment extends DialogFragment implements DialogInterface.OnDismissListener{

    public String TAG = "DemoFragment";
    private View rootView;
    private FragmentActivity mActivity;
    public String mTitle, mArtiste, mCover, mId, mLevel;
    private SharedPreferences mPreferences;

    public DemoFragment() {
    }

    /**
     * Like the Boolean overload, this returns a fragment with no arguments, while onCreateView
     * reads its fields from them; only the five-argument factory supplies them.
     */
    public static DemoFragment newInstance() {
        return DemoFragment.newInstance(true);
    }

    /**
     * Every value is stored as a String, including the level, which is later parsed as an integer.
     */
    public static DemoFragment newInstance(String title, String id, String artiste, String cover, String level) {
        DemoFragment fragment = new DemoFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("ID", id);
        args.putString("ARTISTE", artiste);
        args.putString("COVER", cover);
        args.putString("LEVEL", level);
        fragment.setArguments(args);
        return fragment;
    }

    public static DemoFragment newInstance(Boolean isShow) {
        return new DemoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");

        // Arguments are re-read each time the view is created, so the fields always match what the
        // factory stored.
        mTitle = getArguments().getString("TITLE");
        mId = getArguments().getString("ID");
        mCover = getArguments().getString("COVER");
        mArtiste = getArguments().getString("ARTISTE");
        mLevel = getArguments().getString("LEVEL");

        rootView = inflater.inflate(R.layout.demo_fragment, container, false);
        // A transparent window background and no title bar let the demo_fragment layout draw its
        // own frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mActivity = getActivity();

        ImageView cover_image = (ImageView) rootView.findViewById(R.id.demo_cell_image);
        TextView title = (TextView) rootView.findViewById(R.id.demo_cell_title);
        TextView artiste = (TextView) rootView.findViewById(R.id.demo_cell_artist);

        title.setText(mTitle);
        artiste.setText(mArtiste);
        try {
            // Double quotes are stripped from the cover value before it is used as the image URL.
            String coverUrl = mCover.replace("\"","");
            Handle_Glide_S HGS = new Handle_Glide_S(getActivity(), coverUrl, R.drawable.pochette_defaut, cover_image);
            // The load is passed, with the lesson activity, to that activity's handler thread, and
            // pochette_defaut is the fallback drawable.
            Global.getInstance().sendGlideToHandlerThread(HGS, Global.getInstance().lessonActivity, Global.getInstance().lessonActivity.mHandlerThread);
        }
        catch (Exception e) {
            Log.d(TAG, "ERROR : " + e.toString());
        }

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached here rather than in onCreate because they need rootView, which
        // exists only after onCreateView.
        setListeners();
    }

    private void setListeners() {

        ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.demo_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout paidButton = (LinearLayout) rootView.findViewById(R.id.DemoPayButton);
        paidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no connection, the tap does nothing.
                if (Global.getInstance().getIsConnected()) {
                    Log.d(TAG, "paidButton");
                    Log.d(TAG, "demo id: " + mId);
                    Log.d(TAG, "demo title: " + mTitle);
                    Log.d(TAG, "demo level: " + mLevel);
                    Log.d(TAG, "demo cover: " + mCover);
                    // regionMatches returns false if either string is shorter than 16 characters,
                    // so this passes only for ids of at least that length whose first 16
                    // characters equal the literal.
                    if (fastCmp(mId, "com.coachguitar.")) {
                        Fragment fragment = new PaidFragmentSevenDayFree();
                        Bundle bundle = new Bundle();
                        bundle.putInt("Activity", 1);
                        if (mLevel != null) {
                            int level = Integer.parseInt(mLevel);
                            // Demo levels 0 to 5 fold into purchase levels 0 to 3: 0→0, 1 and 2→1,
                            // 3→2, 4 and 5→3. Other numbers add no "level" key, and a non-numeric
                            // string makes parseInt throw.
                            switch (level) {
                                case 0:
                                    bundle.putInt("level", 0);
                                    break;
                                case 1:
                                    bundle.putInt("level", 1);
                                    break;
                                case 2:
                                    bundle.putInt("level", 1);
                                    break;
                                case 3:
                                    bundle.putInt("level", 2);
                                    break;
                                case 4:
                                    bundle.putInt("level", 3);
                                    break;
                                case 5:
                                    bundle.putInt("level", 3);
                                    break;
                            }
                        }
                        fragment.setArguments(bundle);
                        // The dialog is closed first so the purchase screen is not left behind it.
                        dismiss();
                        // The fragment goes onto the back stack, so pressing Back removes it
                        // again.
                        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_tuto_nan, fragment).addToBackStack(null).commit();
                    }
                }
            }
        });

    }

    // Compares only the first 16 characters of both strings
    static boolean fastCmp(String src, String dst)
    {
        // With the sixteen-character prefix literal passed as dst, this works as a prefix test on
        // src.
        return src.regionMatches(0, dst, 0, 16);
    }

}
