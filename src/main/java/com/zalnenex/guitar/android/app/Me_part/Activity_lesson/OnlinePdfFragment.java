/*
 * Shows a PDF inside a WebView and lets the user switch to an expanded view that hides the lesson
 * activity's video player. onCreateView loads the document through the Google Docs embedded viewer
 * and hides one element of that page each time it finishes loading. It also wires the expand
 * button, which flips expandOn. The player widgets, the media player and the play counter are all
 * reached through the Global singleton's lessonActivity. That activity and its views must
 * therefore exist before the button is pressed.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

public class OnlinePdfFragment extends Fragment {
    /**
     * Read only in onCreateView, so a new value must be set before the view is created to take
     * effect.
     */
    public String URL = "http://eurecaproject.eu/files/5013/9885/7113/example4.pdf";
    private String TAG = "OnlinePdfFragment";
    public Button removeButton;
    /**
     * false while the player views are shown; each expand click toggles it.
     */
    public boolean expandOn = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_online_pdf, container, false);
        final WebView mWebView = (WebView) v.findViewById(R.id.webviewTablature);


        // The viewer page needs JavaScript and DOM storage. JavaScript is also needed to run the
        // javascript: URL in onPageFinished.
        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebView.getSettings().setDomStorageEnabled(true);

        // The WebView does not fetch the PDF itself: the viewer page renders it, and URL is
        // appended as the viewer's url query parameter.
        String url = "https://docs.google.com/gview?embedded=true&url=" + URL;
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            // once the viewer page is loaded, hide one of its elements
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs a script in the loaded page that hides the first element carrying the
                // listed class names. If no such element exists, indexing [0] gives undefined and
                // the script fails inside the page without changing anything.
                mWebView.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; " +
                        "})()");
            }
        });

        // Kept in a public field and not wired here; the null check below only logs whether the
        // layout contains it.
        removeButton = (Button) v.findViewById(R.id.PDFbuttonClose);

        Button expand = v.findViewById(R.id.PDFexpend);
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding hides the four player views and, if a player exists, pauses it and
                // lowers Global's counterPlay by one.
                if (!expandOn) {
                    Global.getInstance().lessonActivity.playerTopBar.setVisibility(View.GONE);
                    Global.getInstance().lessonActivity.playerBottomControl.setVisibility(View.GONE);
                    Global.getInstance().lessonActivity.mSurfaceView.setVisibility(View.GONE);
                    Global.getInstance().lessonActivity. playerButton.setVisibility(View.GONE);
                    if (Global.getInstance().lessonActivity.mMediaPlayer != null){
                        Global.getInstance().lessonActivity.mMediaPlayer.pause();
                        Global.getInstance().counterPlay -= 1;
                    }
                    expandOn = true;
                }else {
                    // Collapsing shows the views again, stops any current player, rebuilds the
                    // player from the activity's file path and resets createLesson to 0.
                    Global.getInstance().lessonActivity.playerTopBar.setVisibility(View.VISIBLE);
                    Global.getInstance().lessonActivity.playerBottomControl.setVisibility(View.VISIBLE);
                    Global.getInstance().lessonActivity.mSurfaceView.setVisibility(View.VISIBLE);
                    Global.getInstance().lessonActivity. playerButton.setVisibility(View.VISIBLE);
                    expandOn = false;
                    if (Global.getInstance().lessonActivity.mMediaPlayer != null){
                        Global.getInstance().lessonActivity.mMediaPlayer.stop();
                        Global.getInstance().counterPlay -= 1;
                        Log.d(TAG, "mMediaPlayer STOP 9 counter: " + Global.getInstance().counterPlay);
                    }
                    // createPlayer runs after the stop, and the check below reads mMediaPlayer
                    // afresh. A newly created player is therefore paused at once, while no player
                    // means an early return. With a player present both times, one collapse lowers
                    // counterPlay by two: once at the stop and once at the pause.
                    Global.getInstance().lessonActivity.createPlayer(Global.getInstance().lessonActivity.getmFilePath());
                    Global.getInstance().lessonActivity.createLesson = 0;
                    if (Global.getInstance().lessonActivity.mMediaPlayer == null)
                        return;
                    else{
                        Global.getInstance().lessonActivity.mMediaPlayer.pause();
                        Global.getInstance().counterPlay -= 1;
                    }

                }
            }
        });



        if (removeButton == null){
            Log.i("pdf", "remove button does not exist");
        }else {
            Log.i("pdf", "remove button exist");
        }




        return v;
    }
}
