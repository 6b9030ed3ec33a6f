/*
 * Builds an about screen. The fragment inflates its layout and wires a back button to the main
 * activity held in Global. It then fills a WebView with an HTML page assembled in code from the
 * package version and the current calendar year.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

import java.util.Calendar;

public class AboutFragment extends Fragment {

    private static final String TAG = "AboutFragment";

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_fragment, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.ThisWebView);
        // The page also declares UTF-8 in its own meta tag; this setting gives the WebView the
        // same default for content that names no charset.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Sets two shared Global flags each time the view is built, not once per fragment
        // instance.
        Global.getInstance().backPressCheckMainActivity = true;
        Global.getInstance().RefreshMainActivity = true;

        ImageButton back = (ImageButton) rootView.findViewById(R.id.about_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation goes through the main activity stored in Global rather than this
                // fragment's host, so that reference must be set before the button is pressed.
                Global.getInstance().mainActivity.onBackPressed();
            }
        });

        String text = "<html>\n" +
                "<head>\n" +
                "    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n" +
                "    <title>Title</title>\n" +
                "</head>\n" +
                "\n" +
                "<div class=\"content_wrapper\">\n" +
                "\n" +
                "<strong>ABOUT COACHGUITAR</strong>\n" +
                "\n" +
                "<p>CoachGuitar V" + Global.getInstance().getPackageVersion() + "</p>\n" +
                "<p>Copyright " + Calendar.getInstance().get(Calendar.YEAR) + " Lessons Studio. All rights reserved</p>\n" +
                "<p>Author Rights : SRDM / SACEM</p>\n" +
                "\n" +
                "<strong>SERVICES</strong>\n" +
                "<p>Facebook SDK for Android\n" +
                "<p>Limelight CDN</p>\n" +
                "\n" +
                "<strong>FOLLOW US</strong>\n" +
                "\n" +
                "<p><a href=\"http://www.facebook.com/lessonsapp\">facebook.com/lessonsapp</a></p>\n" +
                "<p><a href=\"http://www.twitter.com/lessonsapp\">twitter.com/lessonsapp</a></p>\n" +
                "\n" +
                "\n" +
                "<strong>SUPPORT</strong>\n" +
                "\n" +
                "<p><a href=\"mailto:support@lessons-app.example?subject=Android%20Support%20V2\">support@lessons-app.example</a></p>\n" +
                "\n" +
                "\n" +
                "</div>\n" +
                "</html>";
        String mimeType = "text/html";
        String encoding = null;
        // The page is handed over as inline data with the text/html mime type and no explicit
        // encoding argument.
        webView.loadData(text, mimeType, encoding);

        return rootView;
    }

}
