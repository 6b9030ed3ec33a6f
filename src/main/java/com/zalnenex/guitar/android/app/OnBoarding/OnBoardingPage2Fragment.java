/*
 * Shows the second onboarding page, where the user picks one of four playing levels and then moves
 * the pager on. onCreateView inflates a phone or tablet layout, fills in the user's name, starts a
 * photo download through LoadProfileImages, and wires four level-cell listeners plus a next-button
 * listener. Each cell listener restyles all four cells so only the tapped one looks selected, and
 * the visible check icon is the only record of the choice. The next listener reads those check
 * icons, stores a level from 1 to 4 under the preference key levelUser, logs an Amplitude event
 * and switches the pager to index 2. The current page number is shared through Global's
 * onBoardingActivity.pages field.
 */
package com.zalnenex.guitar.android.app.OnBoarding;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardingPage2Fragment extends Fragment {

    /**
     * Log tag used by the next button's visibility trace.
     */
    private String TAG = "OnBoardingPage2Fragment";
    View rootView;
    private VideoView videoView;
    /**
     * Starts false and is set to true by any of the four level cells. Until then the next button
     * ignores taps.
     */
    boolean clickeable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The isTablet boolean resource picks the layout. Both layouts must define every id looked
        // up below. A missing cell or button id makes findViewById return null, and the
        // setOnClickListener call on it throws.
        if(Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet)){
            this.rootView = inflater.inflate(R.layout.onboarding_page2_fragment_tab, container, false);
        } else {
            this.rootView = inflater.inflate(R.layout.onboarding_page2_fragment, container, false);
        }

        // onCreateView runs only when the view is built, so setMenuVisibility sets the same value
        // when the page is shown again without a rebuild.
        Global.getInstance().onBoardingActivity.pages = 2;

        final ImageView profileImageView = (ImageView) rootView.findViewById(R.id.onboarding3_userImageView);
        final TextView nameView = (TextView) rootView.findViewById(R.id.user);
        // Both values are required. If either is null, the name text and the image keep their
        // layout defaults and no download starts.
        if(Global.getInstance().name != null && Global.getInstance().userPhoto != null) {
            nameView.setText(Global.getInstance().name);
            // The download runs off the UI thread. The task holds this ImageView and sets the
            // bitmap once the download finishes.
            new LoadProfileImages(profileImageView).execute(Global.getInstance().userPhoto);
        }

        final LinearLayout beginnerCell = (LinearLayout) rootView.findViewById(R.id.beginnerCell);
        final LinearLayout easyCell = (LinearLayout) rootView.findViewById(R.id.easyCell);
        final LinearLayout mediumCell = (LinearLayout) rootView.findViewById(R.id.mediumCell);
        final LinearLayout hardCell = (LinearLayout) rootView.findViewById(R.id.hardCell);

        final ImageView ivBeginner = (ImageView) rootView.findViewById(R.id.beginnerCellPicto);
        final ImageView ivEasy = (ImageView) rootView.findViewById(R.id.easyCellPicto);
        final ImageView ivMedium = (ImageView) rootView.findViewById(R.id.mediumCellPicto);
        final ImageView ivHard = (ImageView) rootView.findViewById(R.id.hardCellPicto);

        final ImageView ivCheck0 = (ImageView) rootView.findViewById(R.id.check0);
        final ImageView ivCheck1 = (ImageView) rootView.findViewById(R.id.check1);
        final ImageView ivCheck2 = (ImageView) rootView.findViewById(R.id.check2);
        final ImageView ivCheck3 = (ImageView) rootView.findViewById(R.id.check3);

        final TextView tv0 = (TextView) rootView.findViewById(R.id.textBeginner);
        final TextView tv1 = (TextView) rootView.findViewById(R.id.textEasy);
        final TextView tv2 = (TextView) rootView.findViewById(R.id.textMedium);
        final TextView tv3 = (TextView) rootView.findViewById(R.id.textHard);

        final Button next = (Button) rootView.findViewById(R.id.onboarding3_button_next);

        // Each cell listener writes the state of all four cells, not just the tapped one, so the
        // last tap always wins. For example, tapping easy after beginner turns beginner's picto
        // back to its plain image, hides check0 and makes its text black again.
        beginnerCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickeable = true;
                // The selected cell gets its "_on" picto with the R.color.nothing background. The
                // other three get their plain picto over the circle background.
                ivBeginner.setImageResource(R.drawable.picto_levelchoice_0_on2x);
                ivEasy.setImageResource(R.drawable.picto_levelchoice_12x);
                ivMedium.setImageResource(R.drawable.picto_levelchoice_22x);
                ivHard.setImageResource(R.drawable.picto_levelchoice_32x);

                ivBeginner.setBackgroundResource(R.color.nothing);
                ivEasy.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivMedium.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivHard.setBackgroundResource(R.drawable.background_cercle_tuto);

                beginnerCell.setBackgroundResource(R.drawable.corner_green_onboarding);
                easyCell.setBackgroundResource(R.drawable.background_tuto_2);
                mediumCell.setBackgroundResource(R.drawable.background_tuto_2);
                hardCell.setBackgroundResource(R.drawable.background_tuto_2);

                // These check icons are the selection state that the next listener reads. After
                // any cell tap, exactly one of them is VISIBLE.
                ivCheck0.setVisibility(View.VISIBLE);
                ivCheck1.setVisibility(View.INVISIBLE);
                ivCheck2.setVisibility(View.INVISIBLE);
                ivCheck3.setVisibility(View.INVISIBLE);

                tv0.setTextColor(Color.parseColor("#FFFFFF"));
                tv1.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#000000"));

                // Once any level is picked, the next button's text turns white, and no code here
                // turns it back.
                next.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        // Same full restyle as the beginner cell, with easy as the only selected cell.
        easyCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickeable = true;
                ivBeginner.setImageResource(R.drawable.picto_levelchoice_02x);
                ivEasy.setImageResource(R.drawable.picto_levelchoice_1_on2x);
                ivMedium.setImageResource(R.drawable.picto_levelchoice_22x);
                ivHard.setImageResource(R.drawable.picto_levelchoice_32x);

                ivBeginner.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivEasy.setBackgroundResource(R.color.nothing);
                ivMedium.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivHard.setBackgroundResource(R.drawable.background_cercle_tuto);

                beginnerCell.setBackgroundResource(R.drawable.background_tuto_2);
                easyCell.setBackgroundResource(R.drawable.corner_green_onboarding);
                mediumCell.setBackgroundResource(R.drawable.background_tuto_2);
                hardCell.setBackgroundResource(R.drawable.background_tuto_2);

                ivCheck0.setVisibility(View.INVISIBLE);
                ivCheck1.setVisibility(View.VISIBLE);
                ivCheck2.setVisibility(View.INVISIBLE);
                ivCheck3.setVisibility(View.INVISIBLE);

                tv0.setTextColor(Color.parseColor("#000000"));
                tv1.setTextColor(Color.parseColor("#FFFFFF"));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#000000"));

                next.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        // Same full restyle, with medium as the only selected cell.
        mediumCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickeable = true;
                ivBeginner.setImageResource(R.drawable.picto_levelchoice_02x);
                ivEasy.setImageResource(R.drawable.picto_levelchoice_12x);
                ivMedium.setImageResource(R.drawable.picto_levelchoice_2_on2x);
                ivHard.setImageResource(R.drawable.picto_levelchoice_32x);

                ivBeginner.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivEasy.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivMedium.setBackgroundResource(R.color.nothing);
                ivHard.setBackgroundResource(R.drawable.background_cercle_tuto);

                beginnerCell.setBackgroundResource(R.drawable.background_tuto_2);
                easyCell.setBackgroundResource(R.drawable.background_tuto_2);
                mediumCell.setBackgroundResource(R.drawable.corner_green_onboarding);
                hardCell.setBackgroundResource(R.drawable.background_tuto_2);

                ivCheck0.setVisibility(View.INVISIBLE);
                ivCheck1.setVisibility(View.INVISIBLE);
                ivCheck2.setVisibility(View.VISIBLE);
                ivCheck3.setVisibility(View.INVISIBLE);

                tv0.setTextColor(Color.parseColor("#000000"));
                tv1.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#FFFFFF"));
                tv3.setTextColor(Color.parseColor("#000000"));

                next.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        // Same full restyle, with hard as the only selected cell.
        hardCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickeable = true;
                ivBeginner.setImageResource(R.drawable.picto_levelchoice_02x);
                ivEasy.setImageResource(R.drawable.picto_levelchoice_12x);
                ivMedium.setImageResource(R.drawable.picto_levelchoice_22x);
                ivHard.setImageResource(R.drawable.picto_levelchoice_3_on2x);

                ivBeginner.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivEasy.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivMedium.setBackgroundResource(R.drawable.background_cercle_tuto);
                ivHard.setBackgroundResource(R.color.nothing);

                beginnerCell.setBackgroundResource(R.drawable.background_tuto_2);
                easyCell.setBackgroundResource(R.drawable.background_tuto_2);
                mediumCell.setBackgroundResource(R.drawable.background_tuto_2);
                hardCell.setBackgroundResource(R.drawable.corner_green_onboarding);

                ivCheck0.setVisibility(View.INVISIBLE);
                ivCheck1.setVisibility(View.INVISIBLE);
                ivCheck2.setVisibility(View.INVISIBLE);
                ivCheck3.setVisibility(View.VISIBLE);

                tv0.setTextColor(Color.parseColor("#000000"));
                tv1.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#FFFFFF"));

                next.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any cell was chosen does nothing: no preference write, no event and
                // no page change.
                if(clickeable) {
                    JSONObject event_properties;
                    Log.i(TAG, "visibility: " + ivCheck0.getVisibility());
                    // The branches test check0 to check3 in order, and because the cell listeners
                    // leave one check visible, exactly one branch runs. The stored level and the
                    // event label come in pairs: beginner gives 1/BEGINNER, easy gives 2/EASY,
                    // medium gives 3/NORMAL and hard gives 4/ADVANCED.
                    if (ivCheck0.getVisibility() == View.VISIBLE) {
                        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                        editor.putInt("levelUser", 1);
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background.
                        editor.apply();

                        event_properties = new JSONObject();
                        // If put throws, the empty catch lets the event be logged anyway, with an
                        // empty property object.
                        try {
                            event_properties.put("P_LEVEL_DEMO","BEGINNER");
                        } catch (JSONException exception) { }
                        // Each of the four branches logs the same event name and differs only in
                        // the P_LEVEL_DEMO value.
                        Amplitude.getInstance().logEvent("A_ONBOARDING_2_NEXT", event_properties);

                    } else if (ivCheck1.getVisibility() == View.VISIBLE) {
                        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                        editor.putInt("levelUser", 2);
                        editor.apply();

                        event_properties = new JSONObject();
                        try {
                            event_properties.put("P_LEVEL_DEMO","EASY");
                        } catch (JSONException exception) { }
                        Amplitude.getInstance().logEvent("A_ONBOARDING_2_NEXT", event_properties);

                    } else if (ivCheck2.getVisibility() == View.VISIBLE) {
                        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                        editor.putInt("levelUser", 3);
                        editor.apply();

                        event_properties = new JSONObject();
                        try {
                            event_properties.put("P_LEVEL_DEMO","NORMAL");
                        } catch (JSONException exception) { }
                        Amplitude.getInstance().logEvent("A_ONBOARDING_2_NEXT", event_properties);

                    } else if (ivCheck3.getVisibility() == View.VISIBLE) {
                        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
                        editor.putInt("levelUser", 4);
                        editor.apply();

                        event_properties = new JSONObject();
                        try {
                            event_properties.put("P_LEVEL_DEMO", "ADVANCED");
                        } catch (JSONException exception) { }
                        Amplitude.getInstance().logEvent("A_ONBOARDING_2_NEXT", event_properties);

                    }
                    // Runs after whichever branch matched. Index 2 is zero-based, so it selects
                    // the pager's third page.
                    Global.getInstance().onBoardingActivity.viewPager.setCurrentItem(2);
                }
            }
        });

        // Writes onboardingFinish = 1 each time the view is created, before and regardless of any
        // level choice.
        SharedPreferences.Editor editor = Global.getInstance().getPreferences().edit();
        editor.putInt("onboardingFinish", 1);
        editor.apply();

        return rootView;

    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            Global.getInstance().onBoardingActivity.pages = 2;
        }
    }


    /**
     * Downloads an image from a URL on a background thread and shows it in the ImageView given to
     * the constructor.
     */
    private class LoadProfileImages extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        private LoadProfileImages(ImageView bmImage) {
            this.bmImage = bmImage;

        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first argument is read. The caller passes a single photo URL.
            String urlDisplay = urls[0];
            Bitmap photo = null;
            try {
                URL url = new URL(urlDisplay);
                URLConnection connection = url.openConnection();
                // Connecting and each blocking read are each limited to 2000 ms. The total
                // download time is not capped, since a slow but steady stream can keep reading.
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                // decodeStream returns null for data that is not an image, which leads to the same
                // null result as a failed download. The stream is closed either way.
                try (InputStream in = connection.getInputStream()) {
                    photo = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL, ends up here. getMessage can be null,
                // and String.valueOf gives the text "null" to log in that case.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return photo;
        }

        /**
         * AsyncTask runs this on the UI thread, so touching the view here is allowed.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result, from a failed download or undecodable data, sets no bitmap and clears
            // whatever image the view showed.
            bmImage.setImageBitmap(result);
        }
    }
}
