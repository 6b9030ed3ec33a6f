/*
 * Binds a list of Recycler_S entries to genre cards in a RecyclerView, and the home flag given at
 * construction picks one of two card layouts. Each bind sets the name and a default thumbnail, and
 * in the non-home layout adds side margins that alternate by position. It then runs an AsyncTask
 * whose main-thread callback swaps in a bundled drawable named by the entry's image. Tapping a
 * card replaces the activity's frame_container with a GenreFragment for that genre's name and puts
 * the change on the back stack.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Genre_Part;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class MenuPage_GenresAdapter extends RecyclerView.Adapter<MenuPage_GenresAdapter.MyViewHolde> {
    private String TAG = "MenuPage_GenresAdapter";
    private List<Recycler_S> mList;
    private Context mContext;
    /**
     * Fixed for the adapter's life; it chooses the card layout and whether per-position margins
     * are applied in onBindViewHolder.
     */
    private boolean home = false;

    public MenuPage_GenresAdapter(Context context, List<Recycler_S> genreList, boolean home) {
        this.mContext = context;
        this.mList = genreList;
        this.home = home;
    }

    @NonNull
    @Override
    public MyViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "42 Genre");
        View v;
        // Both layouts must contain the three view ids that MyViewHolde looks up, because the
        // holder is built the same way for either one.
        if (home)
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_genre_cardview, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_genre_cardview, parent, false);

        MyViewHolde pvh = new MyViewHolde(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolde holder, int position) {

        final Recycler_S genres = mList.get(position);
        Log.d(TAG, "sizeList: " + mList.size());
        holder.title.setText(genres.getName());
        // The default is set on every bind so a recycled holder does not keep the previous genre's
        // picture while the lookup below is pending or when it finds nothing.
        holder.thumbnail.setImageResource(R.drawable.default_category2x);
        if (!home) {
            // Odd positions get 8dp left and 16dp right, even ones the reverse, always with 16dp
            // on top and nothing at the bottom. dp values become pixels by the screen density and
            // are truncated: at density 2.625, 8dp gives (int)21.0 = 21 px and 16dp gives 42 px.
            if (position % 2 != 0) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                float scale = mContext.getResources().getDisplayMetrics().density;
                int dpAsPixels_left = (int) (8*scale);
                int dpAsPixels = (int) (16*scale);

                params.setMargins(dpAsPixels_left, dpAsPixels, dpAsPixels, 0);
                holder.linearL.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                float scale = mContext.getResources().getDisplayMetrics().density;
                int dpAsPixels_right = (int) (8*scale);
                int dpAsPixels = (int) (16*scale);

                params.setMargins(dpAsPixels, dpAsPixels, dpAsPixels_right, 0);
                holder.linearL.setLayoutParams(params);
            }
        }

        // The background step only returns an empty string, so the drawable lookup runs in
        // onPostExecute, which AsyncTask calls on the main thread where the holder's views may be
        // changed.
        final AsyncTask<Void, Void, String> updateUI = new AsyncTask<Void, Void, String>() {
            int resID;
            @Override
            protected String doInBackground(Void... params) {
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // Resolves the drawable by name at run time; getIdentifier returns 0 for an
                    // unknown name, and an item whose image is not bundled keeps the default
                    // thumbnail.
                    String imageName = "@drawable/"+genres.getImage();
                    resID = Global.getInstance().mainActivity.getResources().getIdentifier(imageName , null, Global.getInstance().mainActivity.getPackageName());
                    if (resID != 0) {
                        holder.thumbnail.setImageResource(resID);
                    }
                }catch(Exception e){
                    Log.d(TAG,"ERROR : " + e.toString());
                }
                Log.d(TAG,"thumbnail test");


            }
        };
        updateUI.execute(null, null, null);

        // The listener is set again on each bind so it always refers to the genre now shown. The
        // name travels under the key Category, and addToBackStack lets Back return to this list.
        holder.linearL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("Category", genres.getName());

                Fragment fragment = new GenreFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the thumbnail, title and clickable container once per created view so every later bind
     * reuses them.
     */
    public class MyViewHolde extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public RelativeLayout linearL;


        public MyViewHolde(View v) {
            super(v);
            Log.d(TAG, "MyViewHolde");
            thumbnail = (ImageView) v.findViewById(R.id.shop_genres_image);
            title = (TextView) v.findViewById(R.id.shop_genres_text);
            linearL = (RelativeLayout) v.findViewById(R.id.shop_genres_button);


        }
    }

}
