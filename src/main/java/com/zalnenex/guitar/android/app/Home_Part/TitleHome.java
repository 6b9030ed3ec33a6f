/*
 * Holds the views of one home title row, found by id when the holder is constructed: a text, an
 * image button and the LinearLayout around them. Getters and setters let callers read or swap each
 * view.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class TitleHome extends RecyclerView.ViewHolder {
    private TextView mText;
    private ImageView mButton;
    private LinearLayout mLinearLayout;
    private boolean mOnline;
    private static int lastContactId = 0;


    public TextView getmText() {
        return mText;
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public ImageView getmButton() {
        return mButton;
    }

    public void setmButton(ImageView mButton) {
        this.mButton = mButton;
    }

    public LinearLayout getmLinearLayout() {
        return mLinearLayout;
    }

    public void setmLinearLayout(LinearLayout mLinearLayout) {
        this.mLinearLayout = mLinearLayout;
    }


    public TitleHome(View itemView) {
        super(itemView);
        // The item view must contain contact_name, buttonTitre and message_button. An id that is
        // not found leaves its field null.
        mText = (TextView) itemView.findViewById(R.id.contact_name);
        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.buttonTitre);
        mButton = (ImageView) itemView.findViewById(R.id.message_button);
    }

    public boolean isOnline() {
        return mOnline;
    }
}
