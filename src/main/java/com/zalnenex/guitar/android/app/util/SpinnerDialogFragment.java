/*
 * Shows a small untitled loading dialog whose image spins about its vertical axis. A caller gets
 * an instance from newInstance, calls one setActivity overload to record which screen owns it,
 * then shows it. onCreateView inflates the layout and puts a rounded background behind it. onStart
 * sizes the window to 60 dp square from that screen's display metrics, read through the Global
 * singleton, then either hides the label or greys the background, and starts the rotation that
 * onStop cancels. setText only has effect once the view exists.
 */
package com.zalnenex.guitar.android.app.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenex.guitar.android.app.BuyCard.BuyCardMainActivity;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.MainActivity;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.LessonActivity;
import com.zalnenex.guitar.android.app.OnBoarding.OnBoardingActivity;
import com.zalnenex.guitar.android.app.OnBoardingV2.PayViewViewPagerActivity;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.SplachScreenActivity;
import com.zalnenex.guitar.android.app.search.SearchActivity;

public class SpinnerDialogFragment extends DialogFragment {
    public String TAG = "SpinnerDialogFragment";

    /**
     * Each setActivity overload stores its argument here, but onStart reads the display through
     * Global, so only activityChosen steers it.
     */
    private MainActivity mainActivity;
    private SearchActivity searchActivity;
    private SplachScreenActivity splachScreenActivity;
    private PayViewViewPagerActivity payViewViewPagerActivity;
    private LessonActivity lessonActivity;
    private OnBoardingActivity onBoardingActivity;
    private BuyCardMainActivity buyCardMainActivity;

    // 0 = mainActivity
    // 1 = buyCardMainActivity
    // 2 = searchActivity
    // 3 = lessonActivity
    //4 = onBoardingActivity
    //5 = splachScreenActivity
    //6 = payViewViewPagerActivity
    private int activityChosen;

    /**
     * Assigned in onCreateView and null before that, which setText checks for.
     */
    private TextView textView;

    /**
     * Built in onCreateView and already drawn as the view background when onStart recolours it for
     * cases 5 and 6.
     */
    GradientDrawable shape;

    /**
     * The system recreates fragments through this constructor, and a recreated instance starts
     * with default fields, so activityChosen reads 0.
     */
    public SpinnerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * setActivity should be called before show; otherwise onStart falls into case 0.
     */
    public static SpinnerDialogFragment newInstance() {
        SpinnerDialogFragment fragment = new SpinnerDialogFragment();
        return fragment;
    }

    /**
     * The overload is picked at compile time from the argument's static type; each one writes its
     * own code from 0 to 6, and the last call wins.
     */
    public void setActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        activityChosen = 0;

    }

    public void setActivity(BuyCardMainActivity buyCardMainActivity) {
        this.buyCardMainActivity = buyCardMainActivity;
        activityChosen = 1;

    }

    public void setActivity(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
        activityChosen = 2;

    }

    public void setActivity(LessonActivity lessonActivity) {
        this.lessonActivity = lessonActivity;
        activityChosen = 3;

    }

    public void setActivity(OnBoardingActivity onBoardingActivity) {
        this.onBoardingActivity = onBoardingActivity;
        activityChosen = 4;

    }

    public void setActivity(SplachScreenActivity splachScreenActivity) {
        this.splachScreenActivity = splachScreenActivity;
        activityChosen = 5;

    }

    public void setActivity(PayViewViewPagerActivity payViewViewPagerActivity) {
        this.payViewViewPagerActivity = payViewViewPagerActivity;
        activityChosen = 6;

    }

    /**
     * Created afresh on each onStart and cancelled on onStop.
     */
    private ImageView thisImageView;
    private ObjectAnimator objectAnimator;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.spinner_dialog_fragment, container, false);
        textView = (TextView)view.findViewById(R.id.spinner_text);

        // Wrapped because getDialog is null when the fragment is embedded rather than shown as a
        // dialog; a failure is logged and the view is still returned. requestFeature must run
        // before the dialog content is set, which happens after this method.
        try{
            //no header
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // Taps outside do not dismiss the dialog, though the back key still can since
            // cancelable is left at its default.
            getDialog().setCanceledOnTouchOutside(false);
            //transparent background
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e){
            Log.e(TAG, "error: " + e.toString());
        }

        // The radius is in pixels, not dp, so the corner looks smaller on denser screens.
        shape = new GradientDrawable();
        shape.setCornerRadius(8);

        thisImageView = view.findViewById(R.id.image);

                // Default colour, which cases 5 and 6 in onStart replace.
                shape.setColor(getResources().getColor(R.color.spinner_background));


        // Mettre le rectangle en fond d'ecran du layout utilisateur
        view.setBackgroundDrawable(shape);

        return view;
    }

    @Override
    public void onStart() {
        // The base onStart shows the dialog, so its window exists from here on.
        super.onStart();

        // safety check
        if (getDialog() == null) {
            // With no dialog, no window is sized and no new animation starts.
            return;
        }

        // Example: density 2.0 gives a 120 by 120 pixel window; the int cast truncates, so density
        // 2.625 gives 157.5 and then 157.
        if (activityChosen == 0) {
            try {
                Display display = Global.getInstance().mainActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                getDialog().getWindow().setLayout((int) (60 * metrics.density), (int) (60 * metrics.density));

                // Cases 0 to 4 show the spinning image alone, with no label.
                textView.setVisibility(View.GONE);
            } catch (Exception e) {
                // A null Global field throws NullPointerException here; it is logged, the window
                // keeps its default size and the label stays visible, but the animation below
                // still starts.
                Log.d(TAG, "error Global.getInstance().mainActivity null: " + e.toString());
            }
        } else if (activityChosen == 1) {
            try {
                Display display = Global.getInstance().buycardMain.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                getDialog().getWindow().setLayout((int) (60 * metrics.density), (int) (60 * metrics.density));

                textView.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.d(TAG, "error Global.getInstance().buycardMain null: " + e.toString());
            }
        } else if (activityChosen == 2) {
            try {
                Display display = Global.getInstance().searchActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                getDialog().getWindow().setLayout((int) (60 * metrics.density), (int) (60 * metrics.density));

                textView.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.d(TAG, "error Global.getInstance().searchActivity null: " + e.toString());
            }
        } else if (activityChosen == 3) {
            try {
                Display display = Global.getInstance().lessonActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                getDialog().getWindow().setLayout((int) (60 * metrics.density), (int) (60 * metrics.density));

                textView.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.d(TAG, "error Global.getInstance().lessonActivity null: " + e.toString());
            }
        } else if (activityChosen == 4) {
            try {
                Display display = Global.getInstance().onBoardingActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                getDialog().getWindow().setLayout((int) (60 * metrics.density), (int) (60 * metrics.density));

                textView.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.d(TAG, "error Global.getInstance().onBoardingActivity null: " + e.toString());
            }
        } else if (activityChosen == 5) {
            try {
                Display display = Global.getInstance().splachScreen.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                getDialog().getWindow().setLayout((int) (60 * metrics.density), (int) (60 * metrics.density));

                // Cases 5 and 6 keep the label visible and switch the rounded background to grey
                // instead.
                shape.setColor(getResources().getColor(R.color.grey_op_70));
            } catch (Exception e) {
                Log.d(TAG, "error Global.getInstance().splachScreen null: " + e.toString());
            }
        }else if (activityChosen == 6) {
        try {
            Display display = Global.getInstance().payViewViewPagerActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            getDialog().getWindow().setLayout((int) (60 * metrics.density), (int) (60 * metrics.density));

            shape.setColor(getResources().getColor(R.color.grey_op_70));
        } catch (Exception e) {
            Log.d(TAG, "error Global.getInstance().splachScreen null: " + e.toString());
        }
    }
        // The rotation restarts on every onStart; onStop cancels it, so only one runs.
        objectAnimator = ObjectAnimator.ofFloat(thisImageView, "rotationY", 0.0f, 360f);
        objectAnimator.setDuration(1000);             // Animation length in ms
        // Repeats until onStop cancels it.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Each repeat restarts the interpolation, so every turn eases in and out.
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // rotationY spins the image about its vertical axis, one full turn per second.
        objectAnimator.start();
    }

    @Override
    public void onStop() {
        if (objectAnimator != null) {
            // Cancel stops the image at its current angle; the next onStart starts a new animator
            // from 0.
            objectAnimator.cancel();
        }
        super.onStop();
    }

    /**
     * Text set before onCreateView is dropped, and in cases 0 to 4 the label is hidden, so it only
     * shows for 5 and 6.
     */
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Committing with state loss allowed avoids IllegalStateException when shown after the
        // host has saved its state, at the cost of the dialog not being restored on recreation.
        transaction.commitAllowingStateLoss();
    }
}
