/*
 * A ListView-style BaseAdapter for genre cards. It reports zero rows and returns no item objects,
 * and item ids are the positions. getView inflates shop_genre_cardview only when no recycled view
 * is passed in. It then attaches a single shared click listener whose handler has no body and tags
 * the view with its position.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Genre_Part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class MenuPage_GenreAdapterListe extends BaseAdapter {

    private Context mContext;
    private List<Recycler_S> mList;
    private String TAG = "ListMeAdapter";

    /**
     * Only the list is stored. The context argument is not kept.
     */
    public MenuPage_GenreAdapterListe(Context c, List<Recycler_S> l) {
        mList = l;
    }


    @Override
    public int getCount() {
        return 0;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    private View.OnClickListener cellClicked= new View.OnClickListener() {
        @Override
        public void onClick(View v)  {
        }
    };


    @Override
    public int getViewTypeCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // -1 matches Adapter.IGNORE_ITEM_VIEW_TYPE, which tells the host list not to recycle these
        // views.
        return -1;
    }


    public boolean areAllItemsSelectable() {
        return false;
    }



    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        View gridView = contentView;

        // A recycled view is returned as it is, so it keeps the position tag from when it was
        // first created.
        if (gridView == null) {

            LayoutInflater inflater = (LayoutInflater) Global.getInstance().appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the card's root layout parameters from the XML are
            // not applied.
            gridView = inflater.inflate(R.layout.shop_genre_cardview, null);
            TextView textView = (TextView) gridView.findViewById(R.id.shop_genres_text);
            final ImageView imageView = (ImageView) gridView.findViewById(R.id.shop_genres_image);

            gridView.setOnClickListener(cellClicked);

            gridView.setTag(Integer.valueOf(position));
        }


        return gridView;
    }


}
