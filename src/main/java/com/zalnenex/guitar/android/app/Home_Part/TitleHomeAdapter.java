package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

import java.util.List;

/**
 * Adapter for the home title rows. Binding fills in nothing, so every row keeps whatever the
 * home_title layout defines.
 */
public class TitleHomeAdapter extends
        RecyclerView.Adapter<TitleHomeAdapter.ViewHolder> {
    /**
     * Only the size of this list is used, to get the row count. Its TitleHome entries are never
     * read.
     */
    private List<TitleHome> mContacts;
    private Context mContext;

    public TitleHomeAdapter(Context context, List<TitleHome> contacts) {
        mContacts = contacts;
        mContext = context;
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public TitleHomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_title, parent, false);

        TitleHomeAdapter.ViewHolder viewHolder = new TitleHomeAdapter.ViewHolder(contactView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(TitleHomeAdapter.ViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        // Throws if the list passed in was null, and tracks any later changes to that list.
        return mContacts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public ImageView messageButton;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // findViewById returns null if the layout has no view with this id, and nothing here
            // checks for that.
            nameTextView = (TextView) itemView.findViewById(R.id.contact_name);
            messageButton = (ImageView) itemView.findViewById(R.id.message_button);
        }
    }
}
