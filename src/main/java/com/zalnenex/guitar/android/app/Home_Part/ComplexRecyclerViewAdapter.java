/*
 * Drives the home screen list. It maps a mixed items list of Part_S, Image_S, Image_Tablet_S,
 * ListPositionSlider_S, null entries and marker strings to view types in getItemViewType, inflates
 * a layout per type in onCreateViewHolder, and fills each row through one configure method per
 * type in onBindViewHolder. Most marker rows hold a nested horizontal RecyclerView whose list and
 * adapter are created again on every bind. The main slider, trending, selection, news and beginner
 * rows are filled from Global lists by AsyncTasks, while the genre and artist rows are filled at
 * once on the main thread. When a Global list is still null, the prepare methods add six
 * placeholder items and queue refreshLesson so that a later bind can show real data.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;
import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.BuyCard.PaidView.PaidFragmentSevenDayFree;
import com.zalnenex.guitar.android.app.DataLesson;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Image_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Image_Tablet_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.ListPositionSlider_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Part_S;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.Menu_Part.Genre_Part.MenuPage_GenresAdapter;
import com.zalnenex.guitar.android.app.Menu_Part.MenuShopTabLayoutFragment;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one list field and one adapter field per nested row type. Each bind of a row type
 * overwrites that type's pair, so the fields always point at the most recently bound row of that
 * type. The AsyncTask inner classes copy those fields when they are constructed, which is why each
 * configure method must assign them before creating its task.
 */
public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = "ComplexRecyclerViewAd";
    /**
     * View type ids returned by getItemViewType. USER marks Part_S title rows. BANNER covers both
     * null items and strings that match no marker. Anything else gets -1, which onCreateViewHolder
     * and onBindViewHolder both handle in their default branch.
     */
    private final int USER = 0, IMAGE = 1, RECYCLER_ALBUM = 2, RECYCLER_MAINSLIDER = 3, LINE = 4, ARTIST = 5, BOTTOMSPACE = 6, GENRE = 7, TRENDING = 8, SELECTION = 9, NEWS = 10, BEGINNER = 11, IMAGET = 12, BANNER = 13;
    /**
     * Shared by the album row (configureViewHolder3), the genre row (configureViewHolderGenre) and
     * prepareThumbnails. Each of those binds replaces it with a new list.
     */
    private List<Recycler_S> listSlider;
    private List<Recycler_S> listSliderTop;
    private List<Recycler_S> listSliderSelection;
    private List<Recycler_S> listSliderNews;
    private List<Recycler_S> listSliderBeginner;
    private List<Recycler_S> artistList;
    /**
     * Replaced on the main thread by configureViewHolderMainSlider and again on a background
     * thread by prepareMainSlider. TaskMainSlider.onPostExecute then builds a new adapter from
     * whichever list the field holds at that moment.
     */
    private List<Recycler_S> ListSliderPrincipaux;
    private SliderAdapter adapter;
    private MainSliderAdapter adapter_main_slide;
    private FeaturedArtistHomeAdapter adapterArtist;
    private SliderNewsAdapter adapterNews;
    private SliderBeginnerAdapter adapterBeginner;
    private MenuPage_GenresAdapter adapterGenre;
    private SliderTopAdapter adapterTop;
    private SlideSelectionAdapter adapterSelection;
    int i = 0;
    Boolean isOkMain = false;
    private Context mContext;
    private HomeFragment mHome;
    /**
     * Assigned only by configureViewHolderMainSlider. The other configure methods declare a local
     * RecyclerView of the same name that shadows this field.
     */
    RecyclerView rv;
    /**
     * Keeps the caller's list reference as is. Changes the fragment makes to it reach the screen
     * only after a notify call on this adapter.
     */
    private List<Object> items;

    public ComplexRecyclerViewAdapter(List<Object> items, Context mContext, HomeFragment mHome) {
        this.items = items;
        this.mContext = mContext;
        this.mHome = mHome;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, null ones included, because null items render as BANNER rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Part_S) {
            return USER;
        } else if (items.get(position) instanceof Image_S) {
            return IMAGE;
        } else if (items.get(position) instanceof Image_Tablet_S) {
            return IMAGET;
        }
        else if (items.get(position) instanceof ListPositionSlider_S) {
            return RECYCLER_ALBUM;
        } else if (items.get(position) == null){
            return BANNER;
        } else if (items.get(position).equals("recycleMainSlider")) {
            return RECYCLER_MAINSLIDER;
        } else if (items.get(position).equals("genreSlider")) {
            return GENRE;
        } else if (items.get(position).equals("trending")) {
            return TRENDING;
        } else if (items.get(position).equals("selection")) {
            return SELECTION;
        } else if (items.get(position).equals("news")) {
            return NEWS;
        } else if (items.get(position).equals("beginner")) {
            return BEGINNER;
        } else if (items.get(position).equals("line")) {
            return LINE;
        } else if (items.get(position).equals("recycleArtist")) {
            return ARTIST;
        } else if (items.get(position).equals("BOTTOMSPACE")) {
            return BOTTOMSPACE;
        }
        else if(items.get(position) instanceof String){
            return BANNER;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v1;

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case USER:
                v1 = inflater.inflate(R.layout.home_title, parent, false);
                Log.d(TAG, "onCreateViewHolder User   +++");
                viewHolder = new TitleHome(v1);
                break;
            case IMAGE:

                v1 = inflater.inflate(R.layout.home_image, parent, false);
                Log.d(TAG, "onCreateViewHolder image  ***");
                viewHolder = new ImageHomeModule(v1);
                break;
            case IMAGET:

                v1 = inflater.inflate(R.layout.home_image_tablet, parent, false);
                Log.d(TAG, "onCreateViewHolder imageT  ***");
                viewHolder = new ImageHomeModuleTablet(v1);
                break;
            case RECYCLER_ALBUM:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder recyclerView   ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;

            case RECYCLER_MAINSLIDER:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder recyclerModule0  ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;

            case LINE:
                v1 = inflater.inflate(R.layout.dashedline, parent, false);
                Log.d(TAG, "onCreateViewHolder dashed line  ***");
                viewHolder = new Line(v1);
                break;
            case ARTIST:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder artiste  ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;
            case GENRE:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder genre  ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;
            case TRENDING:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder trending  ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;
            case SELECTION:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder selection  ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;
            case NEWS:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder selection  ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;
            case BEGINNER:
                v1 = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
                Log.d(TAG, "onCreateViewHolder selection  ***");
                viewHolder = new RecyclerViewHorizontal(v1);
                break;

            case BOTTOMSPACE:
                v1 = inflater.inflate(R.layout.bottom_space, parent, false);
                // BOTTOMSPACE reuses the RecyclerViewHorizontal holder class purely as a container
                // for the spacer layout. onBindViewHolder does nothing for this type, so its getRv
                // is never called.
                viewHolder = new RecyclerViewHorizontal(v1);
                break;
            case BANNER:
                View view;
                // The phone banner layout is inflated first and then replaced when the isTablet
                // resource is true, so tablets inflate twice and keep only the second view.
                view = inflater.inflate(R.layout.home_banner_sub_seven, parent, false);

                // isTablet is a bool resource read through Global's application context, so its
                // value follows the resource qualifiers of the device.
                Boolean tablet = Global.getInstance().appContext.getResources().getBoolean(R.bool.isTablet);
                if(tablet)
                {
                    view = inflater.inflate(R.layout.home_banner_sub_seven_tab, parent, false);
                }

                viewHolder = new HomeBannerModule(view);
                break;
            default:
                // Fallback for type -1: a platform one-line layout in a TitleHome holder.
                v1 = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new TitleHome(v1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case USER:
                TitleHome vh1 = (TitleHome) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolder1(vh1, position);
                break;
            case IMAGE:
                ImageHomeModule vh2 = (ImageHomeModule) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolder2(vh2, position);
                break;
            case IMAGET:
                ImageHomeModuleTablet vh12 = (ImageHomeModuleTablet) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolder12(vh12, position);
                break;
            case RECYCLER_ALBUM:
                RecyclerViewHorizontal vh3 = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolder3(vh3, position);
                break;
            case RECYCLER_MAINSLIDER:
                RecyclerViewHorizontal vh0 = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolderMainSlider(vh0, position);
                break;
            case LINE:
                Line vh5 = (Line) holder;
                Log.d(TAG, "position viewholder: " + position);
                configureViewHolder5(vh5, position);
                break;
            case ARTIST:
                RecyclerViewHorizontal vh = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "ARTIST: " + position);
                configureViewHolder6(vh, position);
                break;
            case GENRE:
                RecyclerViewHorizontal vGen = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "GENRE: " + position);
                configureViewHolderGenre(vGen, position);
                break;
            case TRENDING:
                RecyclerViewHorizontal vTrend = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "TRENDING: " + position);
                configureViewHolderTrending(vTrend, position);
                break;
            case SELECTION:
                RecyclerViewHorizontal vSelec = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "SELECTION: " + position);
                configureViewHolderSelection(vSelec, position);
                break;
            case NEWS:
                RecyclerViewHorizontal vNew = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "NEWS: " + position);
                configureViewHolderNews(vNew, position);
                break;
            case BEGINNER:
                RecyclerViewHorizontal vBegin = (RecyclerViewHorizontal) holder;
                Log.d(TAG, "BEGINNER: " + position);
                configureViewHolderBeginner(vBegin, position);
                break;
            case BOTTOMSPACE:
                //NOTHING
                break;
            case BANNER:
                HomeBannerModule vBan = (HomeBannerModule) holder;
                Log.d(TAG, "BEGINNER: " + position);
                configureViewHolderBanner(vBan, position);
                break;
            // Reached for holders of type -1, which onCreateViewHolder built as TitleHome.
            default:
                TitleHome defaultHolder = (TitleHome) holder;
                configureViewHolder1(defaultHolder, position);
                break;
        }
    }

    /**
     * Binds a title row. The name is concatenated with "" so that a null name prints as the text
     * "null" instead of failing. A USER row always holds a Part_S, because getItemViewType sends
     * null items to BANNER.
     */
    private void configureViewHolder1(TitleHome vh1, int position) {
        final Part_S slideUser = ((Part_S) items.get(position));
        if (slideUser != null) {
            vh1.getmText().setText("" + slideUser.getName());
        }

        // When the button flag is set, the whole row becomes tappable. Its title is compared with
        // four localized strings to pick a tab index for Global.homeButton: 1 for trending, 0 for
        // recently added, 2 for beginners and 4 for genres. The shop fragment then replaces
        // frame_container. For example, a title equal to R.string.TRENDING stores 1 and switches
        // to the shop. A title that matches none of the four does nothing when tapped.
        if (slideUser.getButton()) {
            Log.d(TAG, "test1");
            vh1.getmButton().setVisibility(View.VISIBLE);
            String buttonText = "Shop:" + slideUser.getName();
            final String title = slideUser.getName();
            // The strings are resolved from mainActivity at bind time, so the comparison uses the
            // current locale's resources. contentEquals needs an exact, case-sensitive match.
            final String trendingButton = Global.getInstance().mainActivity.getString(R.string.TRENDING);
            final String addedButton = Global.getInstance().mainActivity.getString(R.string.ADDED_RECENTLY);
            final String begginnerButton = Global.getInstance().mainActivity.getString(R.string.LESSONS_FOR_BEGINNERS);
            final String genreButton = Global.getInstance().mainActivity.getString(R.string.EXPLORE_BY_GENRES);
            vh1.getmLinearLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (title.contentEquals(trendingButton)) {
                        // homeButton is written before the transaction is built and committed, so
                        // whatever the new fragment reads from Global.homeButton is already in
                        // place.
                        Global.getInstance().homeButton = 1;
                        MenuShopTabLayoutFragment nextFrag = new MenuShopTabLayoutFragment();
                        FragmentTransaction transaction = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, nextFrag);
                        transaction.commit();
                        // Index 2 selects the bottom navigation item that matches the shop
                        // fragment just shown, keeping the two in step.
                        Global.getInstance().mainActivity.bottomNavigation.setCurrentItem(2);
                    } else if (title.contentEquals(addedButton)) {
                        Global.getInstance().homeButton = 0;
                        MenuShopTabLayoutFragment nextFrag = new MenuShopTabLayoutFragment();
                        FragmentTransaction transaction = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, nextFrag);
                        transaction.commit();
                        Global.getInstance().mainActivity.bottomNavigation.setCurrentItem(2);
                    } else if (title.contentEquals(begginnerButton)) {
                        Global.getInstance().homeButton = 2;
                        MenuShopTabLayoutFragment nextFrag = new MenuShopTabLayoutFragment();
                        FragmentTransaction transaction = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, nextFrag);
                        transaction.commit();
                        Global.getInstance().mainActivity.bottomNavigation.setCurrentItem(2);
                    } else if (title.contentEquals(genreButton)) {
                        Global.getInstance().homeButton = 4;
                        MenuShopTabLayoutFragment nextFrag = new MenuShopTabLayoutFragment();
                        FragmentTransaction transaction = Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, nextFrag);
                        transaction.commit();
                        Global.getInstance().mainActivity.bottomNavigation.setCurrentItem(2);
                    }
                }
            });
        } else {
            // The holder may be recycled from a row that had the button, so the button is hidden
            // and clickable is cleared here rather than left over from the earlier bind.
            vh1.getmLinearLayout().setClickable(false);
            vh1.getmButton().setVisibility(View.GONE);
        }
    }

    /**
     * Binds a single image banner; getmImage supplies a drawable resource id. A tap acts only when
     * Global reports a connection and the id is not the empty string. A lesson that is free or
     * bought opens LessonActivity. Any other lesson opens BuyCardMainActivity. Each path first
     * logs its own Amplitude event.
     */
    private void configureViewHolder2(ImageHomeModule vh2, int position) {
        final Image_S slideImage = ((Image_S) items.get(position));

        if (slideImage != null) {
            vh2.getThumbnail().setImageResource(slideImage.getmImage());
            vh2.getThumbnail().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made while offline are ignored with no feedback.
                    if(Global.getInstance().getIsConnected())
                    {
                        // "".equals is safe on a null id; a null id passes this check and goes on
                        // to isFreeOrBought.
                        if(!"".equals(slideImage.getmId())) {
                            if(DataLesson.getInstance().isFreeOrBought(slideImage.getmId())) {

                                JSONObject properties = new JSONObject();
                                // A JSONException from put is swallowed, so the event is still
                                // logged with whichever keys were added before the failure.
                                try {
                                    properties.put("P_LESSON_ID", slideImage.getmId());
                                    properties.put("P_TRAFFIC_SOURCE", "selection");

                                } catch (JSONException exception) {
                                }
                                Amplitude.getInstance().logEvent("A_OPEN_LESSON", properties);

                                Intent i = new Intent(mContext, LessonActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from the application context rather than from an Activity.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("LESSON_NAME", slideImage.getmId());
                                mContext.getApplicationContext().startActivity(i);
                            }
                            else {
                                JSONObject properties = new JSONObject();
                                try {
                                    properties.put("P_LESSON_ID", slideImage.getmId());
                                    properties.put("P_TRAFFIC_SOURCE", "HOME: banner");

                                } catch (JSONException exception) {
                                }
                                Amplitude.getInstance().logEvent("A_OPEN_BUY", properties);

                                Bundle mBundle = new Bundle();
                                // The buy screen receives LESSON_ID as an explicit null and gets
                                // the lesson id as a string under ID instead.
                                mBundle.putSerializable("LESSON_ID", null);
                                mBundle.putString("ID", slideImage.getmId());
                                Intent i = new Intent(mContext, BuyCardMainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtras(mBundle);
                                mContext.getApplicationContext().startActivity(i);
                            }

                        }
                    }

                }
            });
        }
    }

    /**
     * Tablet variant that shows two images side by side. Each half runs the same connection,
     * empty-id, ownership and analytics steps as configureViewHolder2, reading its own id from
     * getmImageLeft or getmImageRight. Both halves are dereferenced without a null check, so an
     * Image_Tablet_S must carry both images.
     */
    private void configureViewHolder12(ImageHomeModuleTablet vh12, int position) {
        final Image_Tablet_S slideImage = ((Image_Tablet_S) items.get(position));

        if (slideImage != null) {
            vh12.getLeft().setImageResource(slideImage.getmImageLeft().getmImage());
            vh12.getRight().setImageResource(slideImage.getmImageRight().getmImage());
            // The left image's listener reads only getmImageLeft, so its event and Intent always
            // carry the left lesson id.
            vh12.getLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(Global.getInstance().getIsConnected())
                    {
                        if(!"".equals(slideImage.getmImageLeft().getmId())) {
                            if(DataLesson.getInstance().isFreeOrBought(slideImage.getmImageLeft().getmId())) {

                                JSONObject properties = new JSONObject();
                                try {
                                    properties.put("P_LESSON_ID", slideImage.getmImageLeft().getmId());
                                    properties.put("P_TRAFFIC_SOURCE", "selection");

                                } catch (JSONException exception) {
                                }
                                Amplitude.getInstance().logEvent("A_OPEN_LESSON", properties);

                                Intent i = new Intent(mContext, LessonActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("LESSON_NAME", slideImage.getmImageLeft().getmId());
                                mContext.getApplicationContext().startActivity(i);
                            }
                            else {
                                JSONObject properties = new JSONObject();
                                try {
                                    properties.put("P_LESSON_ID", slideImage.getmImageLeft().getmId());
                                    properties.put("P_TRAFFIC_SOURCE", "HOME: banner");

                                } catch (JSONException exception) {
                                }
                                Amplitude.getInstance().logEvent("A_OPEN_BUY", properties);

                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("LESSON_ID", null);
                                mBundle.putString("ID", slideImage.getmImageLeft().getmId());
                                Intent i = new Intent(mContext, BuyCardMainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtras(mBundle);
                                mContext.getApplicationContext().startActivity(i);
                            }

                        }
                    }

                }
            });
            // Same flow as the left listener, driven by the right image's id.
            vh12.getRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Global.getInstance().getIsConnected())
                    {
                        if(!"".equals(slideImage.getmImageRight().getmId())) {
                            if(DataLesson.getInstance().isFreeOrBought(slideImage.getmImageRight().getmId())) {

                                JSONObject properties = new JSONObject();
                                try {
                                    properties.put("P_LESSON_ID", slideImage.getmImageRight().getmId());
                                    properties.put("P_TRAFFIC_SOURCE", "selection");

                                } catch (JSONException exception) {
                                }
                                Amplitude.getInstance().logEvent("A_OPEN_LESSON", properties);

                                Intent i = new Intent(mContext, LessonActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("LESSON_NAME", slideImage.getmImageRight().getmId());
                                mContext.getApplicationContext().startActivity(i);
                            }
                            else {
                                JSONObject properties = new JSONObject();
                                try {
                                    properties.put("P_LESSON_ID", slideImage.getmImageRight().getmId());
                                    properties.put("P_TRAFFIC_SOURCE", "HOME: banner");

                                } catch (JSONException exception) {
                                }
                                Amplitude.getInstance().logEvent("A_OPEN_BUY", properties);

                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("LESSON_ID", null);
                                mBundle.putString("ID", slideImage.getmImageRight().getmId());
                                Intent i = new Intent(mContext, BuyCardMainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtras(mBundle);
                                mContext.getApplicationContext().startActivity(i);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Album row. It builds a new empty listSlider and SliderAdapter and wires them into the nested
     * RecyclerView. Nothing in this method adds items to the list, and the ListPositionSlider_S
     * item is cast but only the position is logged.
     */
    private void configureViewHolder3(RecyclerViewHorizontal vh3, int position) {
        final ListPositionSlider_S slide = ((ListPositionSlider_S) items.get(position));

        listSlider = new ArrayList<>();
        adapter = new SliderAdapter(mContext.getApplicationContext(), listSlider);
        RecyclerView rv = vh3.getRv();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        // ScaleInAnimationAdapter wraps the real adapter so that items scale in with an overshoot.
        // setFirstOnly(false) replays the animation every time an item is bound, not only the
        // first time.
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        scaleInAnimationAdapter.setFirstOnly(false);
        rv.setAdapter(scaleInAnimationAdapter);

        // DefaultItemAnimator animates the changes that follow notify calls on the wrapped
        // adapter.
        rv.setItemAnimator(new DefaultItemAnimator());

        Log.d(TAG, "position des recyclerView horizontal:" + position);

    }

    /**
     * Main slider row. The empty adapter is attached at once so the row has an adapter while
     * TaskMainSlider runs. The task then swaps in a new adapter built from the list it prepared.
     */
    private void configureViewHolderMainSlider(RecyclerViewHorizontal vhMain, int position) {
        ListSliderPrincipaux = new ArrayList<>();

        adapter_main_slide = new MainSliderAdapter(mContext.getApplicationContext(), ListSliderPrincipaux);
        // Kept in the field rv, which the TaskMainSlider started here takes for its
        // onPostExecute.
        rv = vhMain.getRv();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setAdapter(adapter_main_slide);
        // execute returns immediately. Because onPostExecute runs on the main thread, it cannot
        // run until this method has returned, so the layout manager set just below is always in
        // place before the adapter swap.
        new TaskMainSlider().execute("");
        rv.setLayoutManager(linearLayoutManager);

        isOkMain = false;
    }

    /**
     * Artist row, filled synchronously. prepareArtist adds five fixed entries and notifies
     * adapterArtist, which has already been attached a few lines earlier.
     */
    private void configureViewHolder6(RecyclerViewHorizontal vh6, int position) {
        artistList = new ArrayList<>();

        adapterArtist = new FeaturedArtistHomeAdapter(mContext.getApplicationContext(), artistList);
        RecyclerView rv = vh6.getRv();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterArtist);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        scaleInAnimationAdapter.setFirstOnly(false);
        rv.setAdapter(scaleInAnimationAdapter);

        rv.setItemAnimator(new DefaultItemAnimator());
        // Must come after artistList and adapterArtist are assigned above, since prepareArtist
        // writes to both fields.
        prepareArtist();
    }

    /**
     * Genre row. It reuses the listSlider field, so binding a genre row replaces the list the
     * album row last stored there. prepareGenres fills the list before the adapter is attached, so
     * the items are present on the first layout.
     */
    private void configureViewHolderGenre(RecyclerViewHorizontal vhGen, int position) {
        listSlider = new ArrayList<>();

        RecyclerView rv = vhGen.getRv();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterGenre = new MenuPage_GenresAdapter(mContext.getApplicationContext(), listSlider, true);

        prepareGenres();

        rv.setLayoutManager(linearLayoutManager);

        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterGenre);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        scaleInAnimationAdapter.setFirstOnly(false);
        rv.setAdapter(scaleInAnimationAdapter);

        rv.setItemAnimator(new DefaultItemAnimator());

        Log.d(TAG, "position des recyclerView horizontal:" + position);
    }

    /**
     * Trending row. listSliderTop and adapterTop must be assigned before new TaskTop(), because
     * TaskTop's field initializers capture both when the task is constructed.
     */
    private void configureViewHolderTrending(RecyclerViewHorizontal vhtrending, int position) {
        listSliderTop = new ArrayList<>();
        RecyclerView rv = vhtrending.getRv();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterTop = new SliderTopAdapter(mContext.getApplicationContext(), listSliderTop);

        // TaskTop builds the items on a background thread and adds them to this bind's list on
        // the main thread, so the count logged next is 0 and the items appear only after
        // notifyDataSetChanged in onPostExecute.
        new TaskTop().execute("");

        Log.d(TAG, "getItemCount configure: " + adapterTop.getItemCount());
        rv.setLayoutManager(linearLayoutManager);

        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterTop);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        scaleInAnimationAdapter.setFirstOnly(false);
        rv.setAdapter(scaleInAnimationAdapter);

        rv.setItemAnimator(new DefaultItemAnimator());

        Log.d(TAG, "position des recyclerView horizontal:" + position);

    }

    /**
     * Selection row. As with trending, listSliderSelection and adapterSelection are assigned
     * before new TaskSelection() so that the task captures this bind's list and adapter.
     */
    private void configureViewHolderSelection(RecyclerViewHorizontal vhSelection, int position) {
        listSliderSelection = new ArrayList<>();
        RecyclerView rv = vhSelection.getRv();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterSelection = new SlideSelectionAdapter(mContext.getApplicationContext(), listSliderSelection);

        // Same pattern as the trending row: the items are built in the background and the list
        // and adapter are refreshed in onPostExecute.
        new TaskSelection().execute("");

        rv.setLayoutManager(linearLayoutManager);

        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterSelection);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        scaleInAnimationAdapter.setFirstOnly(false);
        rv.setAdapter(scaleInAnimationAdapter);

        rv.setItemAnimator(new DefaultItemAnimator());

        Log.d(TAG, "position des recyclerView horizontal:" + position);

    }

    /**
     * News row. listSliderNews and adapterNews are set before TaskNews is constructed, so the task
     * fills and refreshes this bind's pair even if another news row is bound before it finishes.
     */
    private void configureViewHolderNews(RecyclerViewHorizontal vhNews, int position) {
        listSliderNews = new ArrayList<>();
        RecyclerView rv = vhNews.getRv();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterNews = new SliderNewsAdapter(mContext.getApplicationContext(), listSliderNews);

        // The list is still empty when the adapter is attached below; the items appear after
        // TaskNews.onPostExecute notifies the adapter.
        new TaskNews().execute("");

        rv.setLayoutManager(linearLayoutManager);

        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterNews);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        scaleInAnimationAdapter.setFirstOnly(false);
        rv.setAdapter(scaleInAnimationAdapter);

        rv.setItemAnimator(new DefaultItemAnimator());

        Log.d(TAG, "position des recyclerView horizontal:" + position);

    }

    /**
     * Beginner row. It follows the same order as the other async rows: the fields are assigned
     * first, then TaskBegin captures them, and only then is the adapter attached.
     */
    private void configureViewHolderBeginner(RecyclerViewHorizontal vhBeginner, int position) {
        listSliderBeginner = new ArrayList<>();
        RecyclerView rv = vhBeginner.getRv();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterBeginner = new SliderBeginnerAdapter(mContext.getApplicationContext(), listSliderBeginner);

        new TaskBegin().execute("");

        rv.setLayoutManager(linearLayoutManager);

        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterBeginner);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        scaleInAnimationAdapter.setFirstOnly(false);
        rv.setAdapter(scaleInAnimationAdapter);

        rv.setItemAnimator(new DefaultItemAnimator());

        Log.d(TAG, "position des recyclerView horizontal:" + position);

    }

    /**
     * The dashed separator layout needs no data.
     */
    private void configureViewHolder5(Line vh5, int position) {
        //Nothing
    }


    /***********************************************************
     * Queues a lesson info refresh on the main activity's thread pool
     **********************************************************/
    private void refreshLesson()
    {
        // Called from the prepare methods, which all run inside AsyncTask.doInBackground, so this
        // code executes on a background thread.
        try
        {
            // Without a main activity there is no pool manager to use, and the refresh is skipped
            // silently.
            if(Global.getInstance().mainActivity != null)
            {
                // The callable is given the activity's pool manager before it is queued; its two
                // constructor arguments are passed as they stand.
                CustomCallable callable = new CustomCallable("SplashScreen",3);
                callable.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);

                // A null pool manager is only logged here. addCallable on the next line then
                // throws a NullPointerException, which the catch below turns into a log line.
                if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                    Log.d(TAG,"merde mCustomThread");

                }

                Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(callable);
            }
        }
        catch(Exception e)
        {
            // Any exception is logged and swallowed, so the calling prepare method still returns
            // its placeholders.
            Log.d(TAG,"Error try get lesson info");
        }
    }

    /**
     * Loads the main slider. doInBackground runs prepareMainSlider, which replaces
     * ListSliderPrincipaux with a new list. onPostExecute, on the main thread, wraps that list in
     * a new MainSliderAdapter and sets it on the RecyclerView captured at construction.
     */
    private class TaskMainSlider extends AsyncTask<String, Void, String> {
        /**
         * Copied from the rv field when the task is created, so a later main slider bind that
         * changes rv does not redirect this task's result.
         */
        private final RecyclerView row = rv;

        @Override
        protected String doInBackground(String... strings) {
            prepareMainSlider();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // A new adapter is built rather than notifying the old one, because prepareMainSlider
            // stored a new list in the field that the old adapter does not hold.
            adapter_main_slide = new MainSliderAdapter(mContext.getApplicationContext(), ListSliderPrincipaux);
            row.setAdapter(adapter_main_slide);
            super.onPostExecute(s);
        }
    }



    /**
     * The background tasks below build the items in a list of their own; the list and adapter of
     * the bind that started them are changed only on the main thread, so a row bound again before
     * its task ends keeps its items once.
     */
    private class TaskTop extends AsyncTask<String, Void, String> {
        /**
         * Captured at construction, which is why configureViewHolderTrending assigns listSliderTop
         * and adapterTop before creating the task.
         */
        private final List<Recycler_S> list = listSliderTop;
        private final SliderTopAdapter rowAdapter = adapterTop;
        /**
         * Filled only on the background thread and read only in onPostExecute. The list the
         * adapter shows is therefore touched on the main thread alone.
         */
        private final List<Recycler_S> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            prepareTop(loaded);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // For example, if Global.listTop holds 4 entries, loaded receives 4 copies and the
            // bound list grows from 0 to 4 before the adapter redraws.
            list.addAll(loaded);
            rowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same capture-and-hand-over pattern as TaskTop, applied to the selection row's list and
     * adapter.
     */
    private class TaskSelection extends AsyncTask<String, Void, String> {
        private final List<Recycler_S> list = listSliderSelection;
        private final SlideSelectionAdapter rowAdapter = adapterSelection;
        private final List<Recycler_S> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            prepareSelection(loaded);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            list.addAll(loaded);
            rowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for the beginner row, reading Global.listBegin through prepareBegin.
     */
    private class TaskBegin extends AsyncTask<String, Void, String> {
        private final List<Recycler_S> list = listSliderBeginner;
        private final SliderBeginnerAdapter rowAdapter = adapterBeginner;
        private final List<Recycler_S> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            prepareBegin(loaded);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            list.addAll(loaded);
            rowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for the news row, built by prepareNews from two Global lists.
     */
    private class TaskNews extends AsyncTask<String, Void, String> {
        private final List<Recycler_S> list = listSliderNews;
        private final SliderNewsAdapter rowAdapter = adapterNews;
        private final List<Recycler_S> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            prepareNews(loaded);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            list.addAll(loaded);
            rowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on TaskMainSlider's background thread. It copies Global.listNews entry by entry into a
     * new ListSliderPrincipaux as fresh Recycler_S objects built from each name and image. For
     * example, 3 entries in listNews give 3 slides. When listNews is null, it adds six
     * placeholders with the image "default" and queues refreshLesson.
     */
    private void prepareMainSlider() {
        ArrayList<Recycler_S> tableMainSliderGlobal = Global.getInstance().listNews;

        if (tableMainSliderGlobal != null) {
            ListSliderPrincipaux = new ArrayList<>();

                Log.d(TAG, "before global boucle (global size:" + Global.getInstance().listNews.size());
                // The loop reads Global.getInstance().listNews on every pass, including its size,
                // rather than the local tableMainSliderGlobal.
                for (int i = 0; i < Global.getInstance().listNews.size(); i++) {
                    Recycler_S s = Global.getInstance().listNews.get(i);
                    Log.d(TAG, "global:" + i);
                    Log.d(TAG, "image slide:"+String.valueOf(Global.getInstance().listNews.get(i)));
                    String image = Global.getInstance().listNews.get(i).getImage();
                    String name = Global.getInstance().listNews.get(i).getName();
                    Log.d(TAG, "URLSTRING Main: " + image);

                    // A failure while constructing one Recycler_S skips that entry only, and the
                    // loop carries on with the next one.
                    try {
                        Recycler_S a = new Recycler_S(name, image);
                        ListSliderPrincipaux.add(a);

                    } catch (Exception ex) {
                        Log.e(TAG, "error: " + ex.toString());

                    }

                }

        } else {
            Log.d(TAG, "listNews = null");
            // A new list, as above: the one the current adapter shows is not changed off the main
            // thread.
            ListSliderPrincipaux = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                try {
                    Recycler_S a = new Recycler_S("null", "default");
                    ListSliderPrincipaux.add(a);
                } catch (Exception ex) {
                    Log.e(TAG, "error: " + ex.toString());
                }
            }
            // Queues a lesson info refresh so that a later bind can find listNews filled in.
            refreshLesson();
        }
    }

    /**
     * Copies Global.listTop into the given list; when listTop is null it adds six placeholders and
     * queues a lesson refresh so the data can arrive on a later bind.
     */
    private void prepareTop(List<Recycler_S> listSliderTop) {
        ArrayList<Recycler_S> tablePremiereGlobal = Global.getInstance().listTop;
        if (tablePremiereGlobal != null) {
            // Each entry is rebuilt as a new Recycler_S from its name and image, so the row's list
            // does not hold the objects stored in Global.listTop.
            for (int i=0;i<Global.getInstance().listTop.size();i++) {
                Recycler_S s = Global.getInstance().listTop.get(i);
                String image = Global.getInstance().listTop.get(i).getImage();
                Log.d(TAG, "UrlString Top: " + image);
                try {
                    Recycler_S a = new Recycler_S(Global.getInstance().listTop.get(i).getName(), image);
                    listSliderTop.add(a);
                } catch (Exception ex) {
                    Log.d(TAG, "error: " + ex.toString());
                }

            }

        } else {
            Log.d(TAG, "listTop = null");
            for (int i = 0; i < 6; i++) {
                try {
                    Recycler_S a = new Recycler_S("null", "null");
                    listSliderTop.add(a);
                } catch (Exception ex) {
                    Log.e(TAG, "error: " + ex.toString());
                }
            }
            refreshLesson();

        }

    }

    /**
     * Fills the given list from Global.listSelection, or with six ("null", "null") placeholders
     * plus a queued refreshLesson when that list is null. The placeholder image differs from the
     * "default" used by prepareMainSlider.
     */
    private void prepareSelection(List<Recycler_S> listSliderSelection) {

        ArrayList<Recycler_S> tableSelectionGlobal = Global.getInstance().listSelection;
        if (tableSelectionGlobal != null) {
            Log.d(TAG,"prepareAfter");
            // One Recycler_S per selection entry, in the order of the global list.
            for (int i = 0; i < Global.getInstance().listSelection.size(); i++) {
                Recycler_S s = Global.getInstance().listSelection.get(i);
                String image = Global.getInstance().listSelection.get(i).getImage();
                Log.d(TAG, "URLSTRING selection: " + image);
                Log.d(TAG, "NAME selection: " + Global.getInstance().listSelection.get(i).getName());
                Log.d(TAG,"prepare");
                try {
                    Recycler_S a = new Recycler_S(Global.getInstance().listSelection.get(i).getName(), image);
                    listSliderSelection.add(a);
                } catch (Exception ex) {
                    Log.d(TAG, "error: " + ex.toString());
                }

            }

        } else {
            Log.d(TAG, "listSelection = null");
            for (int i = 0; i < 6; i++) {
                try {
                    Recycler_S a = new Recycler_S("null", "null");
                    listSliderSelection.add(a);
                } catch (Exception ex) {
                    Log.e(TAG, "error: " + ex.toString());
                }
            }
            refreshLesson();
        }

    }

    /**
     * Fills the given list from Global.listBegin by the same copy-or-placeholder rule as
     * prepareSelection.
     */
    private void prepareBegin(List<Recycler_S> listSliderBeginner) {

        ArrayList<Recycler_S> tableBeginnerGlobal = Global.getInstance().listBegin;
        if (tableBeginnerGlobal != null) {
            for (int i=0;i<Global.getInstance().listBegin.size();i++) {
                Recycler_S s = Global.getInstance().listBegin.get(i);
                String image = Global.getInstance().listBegin.get(i).getImage();
                Log.d(TAG, "NAME selection: " + Global.getInstance().listBegin.get(i).getName());

                try {
                    Recycler_S a = new Recycler_S(Global.getInstance().listBegin.get(i).getName(), image);
                    listSliderBeginner.add(a);
                } catch (Exception ex) {
                    Log.d(TAG, "error: " + ex.toString());
                }

            }

        } else {
            Log.d(TAG, "listBeginner = null");
            for (int i = 0; i < 6; i++) {
                try {
                    Recycler_S a = new Recycler_S("null", "null");
                    listSliderBeginner.add(a);
                } catch (Exception ex) {
                    Log.e(TAG, "error: " + ex.toString());
                }
            }
            refreshLesson();
        }

    }

    /**
     * Builds news slides from Global.listShopNouveaute, but only when both that list and
     * Global.listNews are non-null. The loop runs over listNews's size yet adds an item only for
     * indices below listShopNouveaute's size, so the count is the smaller of the two. For example,
     * sizes 5 and 3 give 3 items. If either list is null, it adds six placeholders and queues
     * refreshLesson.
     */
    private void prepareNews(List<Recycler_S> listSliderNews) {
        Log.d(TAG,"prepareNews");
        ArrayList<LessonInfoApi_S> listNewsGlobal = Global.getInstance().listShopNouveaute;
        // Both lists are required: listShopNouveaute supplies the ids and listNews only limits how
        // many are taken.
        if (listNewsGlobal != null && Global.getInstance().listNews != null) {
            for (int i=0;i<Global.getInstance().listNews.size();i++) {

                if(i<Global.getInstance().listShopNouveaute.size()) {

                    LessonInfoApi_S s = Global.getInstance().listShopNouveaute.get(i);
                    Log.d(TAG, "News id: " + Global.getInstance().listShopNouveaute.get(i).getmId());
                    // The image URL is put together from Global.locationUrl, a fixed path, the
                    // prefixed lesson id and a fixed file suffix. A null locationUrl would appear
                    // in the URL as the text "null" because of string concatenation.
                    String url = "https://" + Global.getInstance().locationUrl + "/asset/" +
                            "com.coachguitar." + Global.getInstance().listShopNouveaute.get(i).getmId() +
                            ".slider_portrait@2x.png";
                    // The item name carries the same id prefix that is used in the URL.
                    String name = "com.coachguitar." + Global.getInstance().listShopNouveaute.get(i).getmId();

                    try {
                        Recycler_S a = new Recycler_S(name, url);
                        listSliderNews.add(a);
                    } catch (Exception ex) {
                        Log.d(TAG, "error: " + ex.toString());
                    }
                }
            }

        } else {
            Log.d(TAG,"listNews prepare= null");
            for (int i = 0; i < 6; i++) {
                try {
                    Recycler_S a = new Recycler_S("null", "null");
                    listSliderNews.add(a);
                } catch (Exception ex) {
                    Log.e(TAG, "error: " + ex.toString());
                }
            }
            refreshLesson();
        }

    }

    /**
     * Banner row. A tap opens PaidFragmentSevenDayFree over the home screen with the argument
     * Activity set to 0.
     */
    private void configureViewHolderBanner(HomeBannerModule vBanner, int position) {
        vBanner.getBannerLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "click banner");

                PaidFragmentSevenDayFree nextFrag = new PaidFragmentSevenDayFree();
                Bundle bundle = new Bundle();
                bundle.putInt("Activity", 0);
                nextFrag.setArguments(bundle);
                // The flag is set before the transaction commits, so MainActivity's back handling
                // sees it as soon as the fragment is shown.
                Global.getInstance().backPressCheckMainActivity = true;
                // add plus addToBackStack keeps the home fragment underneath, so Back pops the
                // banner fragment and returns to home instead of replacing it.
                Global.getInstance().mainActivity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container,nextFrag).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Adds five identical entries to listSlider and notifies adapter. Both fields must already be
     * set, as configureViewHolder3 does, or this throws.
     */
    private void prepareThumbnails() {
        Recycler_S a = new Recycler_S("True Romance", "default");
        listSlider.add(a);

        a = new Recycler_S("True Romance", "default");
        listSlider.add(a);

        a = new Recycler_S("True Romance", "default");
        listSlider.add(a);

        a = new Recycler_S("True Romance", "default");
        listSlider.add(a);

        a = new Recycler_S("True Romance",  "default");
        listSlider.add(a);

        adapter.notifyDataSetChanged();
    }

    private void prepareArtist() {
        // Five cover URLs, one per artist entry below; the entries read indices 0 to 4, so the
        // array must keep at least five elements.
        String[] covers2 = new String[]{
                "http://i.imgur.com/DvpvklR.png",
                "http://i.imgur.com/DvpvklR.png",
                "http://i.imgur.com/DvpvklR.png",
                "http://i.imgur.com/DvpvklR.png",
                "http://i.imgur.com/DvpvklR.png"};

        // Each entry pairs a fixed name with the cover at the matching index of covers2.
        Recycler_S a = new Recycler_S("The Rolling Stones",  covers2[0]);
        artistList.add(a);

        a = new Recycler_S("Adele",  covers2[1]);
        artistList.add(a);

        a = new Recycler_S("Nirvana",  covers2[2]);
        artistList.add(a);

        a = new Recycler_S("The Black Keys",  covers2[3]);
        artistList.add(a);

        a = new Recycler_S("Pharrell Williams",  covers2[4]);
        artistList.add(a);

        // Notifies the adapter, which configureViewHolder6 has already attached, so the five
        // entries appear at once.
        adapterArtist.notifyDataSetChanged();
    }

    private void prepareGenres(){


        // Adds 19 genres in the order shown here, not in index order. Each entry pairs a title
        // taken from a fixed index of getCategoryTitle() with an image name. The highest index
        // read is 24, so the title array must hold at least 25 entries, and not every index is
        // used.
        Recycler_S a = new Recycler_S(Global.getInstance().getCategoryTitle()[20], "default_category2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[1], "category_blues");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[15], "category_classic_rock2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[2], "category_classical2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[4], "category_electro2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[22], "category_fingerstyle2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[17], "category_folk2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[18], "category_funk2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[23], "category_hard_rock2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[24], "category_instrumental2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[6], "category_latin2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[8], "category_pop2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[9], "category_punk2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[10], "category_reggae2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[12], "category_rock2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[21], "category_solo2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[13], "category_sould2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[19], "category_soundtrack2x");
        listSlider.add(a);
        a = new Recycler_S(Global.getInstance().getCategoryTitle()[16], "category_tv_show2x");
        listSlider.add(a);

        // At this point configureViewHolderGenre has not yet attached adapterGenre, so this notify
        // has no effect on screen; the items show when setAdapter runs.
        adapterGenre.notifyDataSetChanged();

    }

}
