/*
 * The genre menu page: a two-column grid of 19 genre cards. Each card pairs a title taken from the
 * global category titles at a fixed index with a drawable name string. On creation it shows the
 * bottom navigation of the main activity, which must therefore exist. The adapter is given the
 * empty list first; prepareGenres fills it and then calls notifyDataSetChanged, and only after
 * that is the adapter attached to the grid.
 */
package com.zalnenex.guitar.android.app.Menu_Part.Genre_Part;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPage_Genres extends Fragment {

    private RecyclerView recyclerView;
    private View rootView;
    private List<Recycler_S> lessonList;
    private MenuPage_GenresAdapter adapter;
    private String TAG = "Home_Genres";

    public MenuPage_Genres() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.recycler_view_vertical, container, false);
        /** Configure recycle View */
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_card_vertical);

        // Global's mainActivity must be set before this fragment is created, or this line throws.
        Global.getInstance().mainActivity.bottomNavigation.restoreBottomNavigation(true);


        /** Prepare userLessonList data */
        lessonList = new ArrayList<>();
        // Gets the list while it is still empty. The cards are added afterwards by prepareGenres.
        adapter = new MenuPage_GenresAdapter(getActivity().getApplicationContext(), lessonList, false);
        prepareGenres();
        bindDataToAdapter();

        return rootView;
    }



    // Bind data to adapter
    private void bindDataToAdapter() {

        // Two columns. The 19 cards fill 10 rows, and the last row holds one card.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // The grid's own size does not change when its contents do, so it can skip re-measuring on
        // updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }



    /** Prepare cardView **/
    private void prepareGenres() {

        // The indices are not in order: the order of the adds is the display order. The highest
        // index used is 24, so getCategoryTitle must have at least 25 entries. For example, the
        // first card uses title 20 with the default header.
        Recycler_S genre = new Recycler_S(Global.getInstance().getCategoryTitle()[20], "default_category2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[1], "category_blues");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[15], "category_classic_rock2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[2], "category_classical2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[4], "category_electro2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[22], "category_fingerstyle2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[17], "category_folk2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[18], "category_funk2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[23], "category_hard_rock2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[24], "category_instrumental2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[6], "category_latin2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[8], "category_pop2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[9], "category_punk2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[10], "category_reggae2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[12], "category_rock2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[21], "category_solo2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[13], "category_sould2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[19], "category_soundtrack2x");
        lessonList.add(genre);

        genre = new Recycler_S(Global.getInstance().getCategoryTitle()[16], "category_tv_show2x");
        lessonList.add(genre);

        // Asks the adapter to rebind after all 19 cards have been added to the list it was given.
        adapter.notifyDataSetChanged();
    }
}
