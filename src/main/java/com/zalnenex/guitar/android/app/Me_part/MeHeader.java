/*
 * Holds the views of the My Lessons header row. The constructor looks each one up once by id in
 * the given layout, the getters hand them to the binding code, and the setters let a caller
 * replace a stored reference.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class MeHeader extends RecyclerView.ViewHolder {

    /**
     * Each field is null when the inflated layout has no view with the matching id.
     */
    private ImageView mProfile;
    private TextView mText;
    private LinearLayout mBeginner;
    private LinearLayout mPremium;
    private ImageButton mSearch;
    private ImageView mBeginnerImg;
    private ImageView mPremiumImg;
    private ImageView mSetting;

    /**
     * The setters only swap the stored reference; they neither attach the new view to the layout
     * nor remove the old one.
     */
    public void setmBeginner(LinearLayout mBeginner) {
        this.mBeginner = mBeginner;
    }

    public void setmPremium(LinearLayout mPremium) {
        this.mPremium = mPremium;
    }

    public void setmProfile(ImageView mProfile) {
        this.mProfile = mProfile;
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public void setmSearch(ImageButton mSearch) {
        this.mSearch = mSearch;
    }

    public void setmBeginnerImg(ImageView mBeginnerImg) {
        this.mBeginnerImg = mBeginnerImg;
    }

    public void setmPremiumImg(ImageView mPremiumImg) {
        this.mPremiumImg = mPremiumImg;
    }

    public void setmSetting(ImageView mSetting) {
        this.mSetting = mSetting;
    }

    /**
     * Looks up all eight views once, so binding can reuse them without searching the view tree
     * again.
     */
    public MeHeader(View view) {
        super(view);
        mText = view.findViewById(R.id.userNameLabel);
        mProfile = view.findViewById(R.id.userImageView);
        mBeginner = view.findViewById(R.id.beginnerPass);
        mPremium = view.findViewById(R.id.premium_header_lesson_view);
        mSearch = view.findViewById(R.id.search_me_button);
        mBeginnerImg = view.findViewById(R.id.me_beginner_img);
        mPremiumImg = view.findViewById(R.id.me_premium_img);
        mSetting = view.findViewById((R.id.setting_me_button));
    }

    /**
     * Returns whatever the constructor or setmProfile stored last.
     */
    public ImageView getmProfile() {
        return mProfile;
    }

    public LinearLayout getmBeginner() {
        return mBeginner;
    }

    public LinearLayout getmPremium() {
        return mPremium;
    }

    public TextView getmText() {
        return mText;
    }

    public ImageButton getmSearch() {
        return mSearch;
    }

    public ImageView getmBeginnerImg() {
        return mBeginnerImg;
    }

    public ImageView getmPremiumImg() {
        return mPremiumImg;
    }

    public ImageView getmSetting() {
        return mSetting;
    }
}
