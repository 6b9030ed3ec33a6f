/*
 * Redeems a gift coupon. Pressing the use button builds a versioned redeem URL from the app
 * version and the device locale, then sends Global's user JSON with the typed code added. The
 * server's api.message object drives the outcome: an unknow value of "1", or a valid value other
 * than "1", shows a single wrong-code dialog. A valid value of "1" shows a success dialog and may
 * queue a CustomCallable on the main activity's thread pool. A null result shows a no-internet
 * dialog. The couponSocial flag in Global is raised when the view is created and again when the
 * fragment is destroyed.
 */
package com.zalnenex.guitar.android.app.Me_part;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.Locale;

public class CouponFragment extends Fragment {

    private static final String TAG = "CouponFragment";
    /**
     * Holds the code typed at the most recent press of the use button; it is read again from the
     * field on each press.
     */
    String code = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.coupon_view, container, false);
        Global.getInstance().backPressCheckMainActivity = true;
        Global.getInstance().RefreshMainActivity = true;
        Global.getInstance().couponSocial = true;

        ImageButton _btn_back = (ImageButton) rootView.findViewById(R.id.coupon_back);
        Button _btn_whereToBuy = (Button) rootView.findViewById(R.id.coupon_where_to_buy);
        TextView _tv_thanks = (TextView) rootView.findViewById(R.id.coupon_thanks);
        Button _btn_thanks_use = (Button) rootView.findViewById(R.id.coupon_use);
        // Declared final so the click listener's anonymous class can read it.
        final EditText codeCoupon = (EditText) rootView.findViewById(R.id.code_coupon);

        _btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.getInstance().mainActivity.onBackPressed();
            }
        });

        _btn_thanks_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                PackageManager pm = Global.getInstance().appContext.getPackageManager();
                String packName = Global.getInstance().appContext.getPackageName();
                PackageInfo pinfo = null;
                try {
                    // If the package info cannot be read, the press is ignored without any
                    // message, because the version name is needed for the URL path.
                    pinfo = pm.getPackageInfo(packName, 0);
                } catch (Exception e) {
                    return;
                }
                // versionName is the app's own version string, placed as one segment of the
                // request path.
                String versionName = pinfo.versionName;

                String device = "android_v2";
                String lang = Locale.getDefault().getLanguage();
                String langCountry = Locale.getDefault().toString();
                // Only Chinese is refined by country. For example, locale zh_CN gives zh_Hans and
                // zh_TW gives zh_Hant, while fr_FR keeps the plain fr from getLanguage.
                if (langCountry.equals("zh_CN")) {
                    lang = "zh_Hans";
                } else if (langCountry.equals("zh_TW")) {
                    lang = "zh_Hant";
                }

                // For example, language fr and version 2.3 produce the path
                // /api/ws/guitar/android_v2/fr/2.3/redeemcoupon on the locationUrl host over
                // HTTPS.
                final String request = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/" + device + "/" + lang + "/" + versionName + "/redeemcoupon";

                code = codeCoupon.getText().toString();
                Log.v(TAG, code);
                Log.d(TAG, "request: " + request);
                Log.d(TAG, "mail: " + Global.getInstance().mail);
                Log.d(TAG, "mailF: " + Global.getInstance().mailF);

                // A mail counts as missing when it is null or the literal text "null". The log-in
                // dialog appears only when both the plain and the social mail are missing.
                if ((Global.getInstance().mail == null || Global.getInstance().mail.contentEquals("null"))
                        && (Global.getInstance().mailF == null || Global.getInstance().mailF.contentEquals("null"))) {

                    Resources resources = Global.getInstance().appContext.getResources();
                    String error_title = String.format(resources.getString(R.string.Error_Promo_Code));
                    String error_message = String.format(resources.getString(R.string.You_need_to_log_in));
                    new AlertDialog.Builder(getContext())
                            .setTitle(error_title)
                            .setMessage(error_message)
                            .show()
                    ;

                }

                JsonObject json = new JsonObject();
                // The body starts from getJsonUser, so the coupon is sent under the "coupon" key
                // alongside whatever user fields that method supplies.
                json = Global.getInstance().getJsonUser();
                json.addProperty("coupon", code);

                Global.getInstance().printDataLogin();

                // The request is sent only when at least one of the two mails passes varIsNotNull.
                if (Global.getInstance().varIsNotNull(Global.getInstance().mail) || Global.getInstance().varIsNotNull(Global.getInstance().mailF)) {
                    Builders.Any.B _builder = Ion.with(Global.getInstance().appContext).load(request);
                    Builders.Any.F _f_builder = _builder.setJsonObjectBody(json);
                    // Ion sends the JSON body asynchronously and calls back with either a parsed
                    // object or null plus an exception; every dialog about the answer is shown
                    // from this callback.
                    _f_builder.asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                // The answer's dialogs take the button's context: the fragment may
                                // be gone, with no context of its own, when the server answers.
                                @Override
                                public void onCompleted(Exception e, JsonObject result) {
                                    Log.d(TAG, "requete Ion enter");
                                    if (result == null) {
                                        // The URL is logged on a null result; the no-internet
                                        // dialog for this case is shown in the final branch below.
                                        Log.e(TAG, "error Ion url: " + request + "result: " + "null");
                                    }

                                    if (result != null) {
                                        // recupMisc and recup read the same "api" member. A
                                        // missing "api", or a missing "message" inside it, ends
                                        // the callback with no dialog.
                                        JsonElement recupMisc = result.get("api");
                                        JsonElement recup = result.get("api");
                                        JsonObject recupApi1 = null;
                                        JsonObject recupLesson = null;
                                        JsonElement unknowRecup = null;
                                        JsonElement validRecup = null;
                                        Boolean iserror = false;
                                        if (recupMisc == null) {                /* BAD SERVER ANSWER */
                                            return;
                                        }
                                        recupApi1 = recup.getAsJsonObject();
                                        JsonElement recupMessage = recupApi1.get("message");
                                        if (recupMessage == null) {
                                            return;
                                        }
                                        // The expected shape is {"api":{"message":{...}}}, with
                                        // message read as a JSON object.
                                        recupLesson = recupMessage.getAsJsonObject();

                                        if (recupApi1 != null && recupLesson != null) {
                                            unknowRecup = recupLesson.get("unknow");
                                            validRecup = recupLesson.get("valid");

                                            // restore(false) runs for every answer that has a
                                            // message, before the flags are looked at, whether the
                                            // code turns out valid or not.
                                            CustomCallable customCall = new CustomCallable();
                                            customCall.restore(false);
                                            if (unknowRecup != null) {
                                                Log.d(TAG, "recupLesson first");
                                                // An empty object {} under unknow is skipped, so
                                                // only a scalar value reaches getAsString; the value
                                                // "1" marks an unknown code.
                                                if (!unknowRecup.toString().equals("{}") && unknowRecup != null) {
                                                    Log.d(TAG, "recupLesson second");
                                                    String one = unknowRecup.getAsString();
                                                    Log.d(TAG, "unknow: " + one);

                                                    if (one.contentEquals("1")) {
                                                        new AlertDialog.Builder(v.getContext())
                                                                        .setTitle(R.string.Error_Promo_Code)
                                                                        .setMessage(R.string.Wrong_Promo_Code)
                                                                        .show()
                                                        ;
                                                        // iserror records that the wrong-code dialog has
                                                        // already been shown, so the valid branch does not
                                                        // show it again. For example,
                                                        // {"unknow":"1","valid":"0"} produces one dialog,
                                                        // not two.
                                                        iserror = true;
                                                    }
                                                }
                                            }
                                            if (validRecup != null) {
                                                Log.d(TAG, "valid first");
                                                // Uses the same empty-object guard as unknow. A
                                                // valid value of "1" is the success case; any other
                                                // scalar value is treated as a wrong code.
                                                if (!validRecup.toString().equals("{}") && validRecup != null) {
                                                    Log.d(TAG, "recupLesson second");
                                                    String two = validRecup.getAsString();
                                                    Log.d(TAG, "valide: " + two);

                                                    if (two.contentEquals("1")) {
                                                        new AlertDialog.Builder(v.getContext())
                                                                        .setTitle(R.string.Promo_Code_Valid)
                                                                        .setMessage(R.string.The_code_has_been_successfully_activated)
                                                                        .show()
                                                        ;
                                                        // The follow-up call is queued at most once, chosen
                                                        // by which mail is non-empty, with the plain mail
                                                        // checked first. Both branches queue the same
                                                        // CustomCallable("MainActivity", 4) on the main
                                                        // activity's thread pool manager. With both mails
                                                        // empty, nothing is queued.
                                                        if (Global.getInstance().mail != null && !Global.getInstance().mail.isEmpty()) {
                                                            Log.d(TAG, "socialCall 0");
                                                            CustomCallable socialCall = new CustomCallable("MainActivity", 4);
                                                            socialCall.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                                                            if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                                                                Log.d(TAG, "merde mCustomThread");
                                                            }
                                                            Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(socialCall);
                                                        } else if (Global.getInstance().mailF != null && !Global.getInstance().mailF.isEmpty()) {
                                                            Log.d(TAG, "socialCall 1");
                                                            CustomCallable socialCall = new CustomCallable("MainActivity", 4);
                                                            socialCall.setCustomThreadPoolManager(Global.getInstance().mainActivity.mCustomThreadPoolManager);
                                                            if (Global.getInstance().mainActivity.mCustomThreadPoolManager == null) {
                                                                Log.d(TAG, "merde mCustomThread");
                                                            }
                                                            Global.getInstance().mainActivity.mCustomThreadPoolManager.addCallable(socialCall);
                                                        }
                                                    } else {
                                                        // Reached when valid is present but not "1". If no
                                                        // unknow "1" was seen, this is the only error dialog
                                                        // for the answer.
                                                        if (iserror == false) {
                                                            new AlertDialog.Builder(v.getContext())
                                                                    .setTitle(R.string.Error_Promo_Code)
                                                                    .setMessage(R.string.Wrong_Promo_Code)
                                                                    .show()
                                                            ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (result == null) {
                                        try {
                                            // A null result means Ion delivered no JSON, which
                                            // this code reports as a connectivity problem; if the
                                            // dialog cannot be shown, the failure is only logged.
                                            new AlertDialog.Builder(v.getContext())
                                                    .setTitle(R.string.Error_Internet)
                                                    .setMessage(R.string.You_dont_have_internet_please_connect_your_WiFi)
                                                    .show()
                                            ;
                                        } catch (Exception error) {
                                            Log.e(TAG, "error sweetAlertDialog: " + error.toString());

                                        }
                                    }
                                }
                            });
                }
            }
        });


        _btn_whereToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gift-card purchase page with an ACTION_VIEW intent, leaving Android to
                // pick the app that handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lessons-app.example/carte-cadeau"));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // couponSocial is set to true on destroy, the same value it was given when the view was
        // created.
        Global.getInstance().couponSocial = true;
        super.onDestroy();
    }
}
