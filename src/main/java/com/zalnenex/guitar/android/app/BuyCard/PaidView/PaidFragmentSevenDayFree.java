/*
 * Builds the seven-day-free offer from the fragment's arguments. The level chooses both the title
 * and the offering that is fetched, and once the offerings arrive the price of that offering's
 * package fills the price text. Subscribing buys the stored package, sets Global's premium or
 * beginner flag from the active subscriptions, then closes. Closing either goes back through the
 * main activity or pops the host's fragment back stack, depending on the "Activity" argument.
 */
package com.zalnenex.guitar.android.app.BuyCard.PaidView;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

/**
 * Seven-day-free subscription offer, shown over the main screen ("Activity" 0) or over a lesson
 * ("Activity" 1). Offer level 0 is the beginner pass (what lifts a level-0 demo), 1 to 3 the
 * premium pass of the "standard" offering.
 */
public class PaidFragmentSevenDayFree extends Fragment {
    private String TAG = "PaidFragmentSevenDay";
    /**
     * Set by the offerings callback; it stays null until that arrives or if the offering is
     * missing, and then subscribing only shows a toast.
     */
    private Package packageProduct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.paid_fragment_seven_day_free, container, false);
        // The arguments must be set, since both values are read without a check; a missing
        // "Activity" reads as 0, the main screen.
        final int activity = getArguments().getInt("Activity");
        // The home banner gives no level, the demo dialog the lesson's level mapped to 0 to 3.
        int level = getArguments().getInt("level", -1);
        ((TextView) rootView.findViewById(R.id.paid_seven_title)).setText(level == 0 ? R.string.paid_seven_beginner : R.string.paid_seven_premium);

        final String offeringId = level == 0 ? "beginner" : "standard";
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Offering offering = offerings.get(offeringId);
                if (offering == null)
                    return;
                // Each package overwrites the one before it, so the last package listed is the one
                // priced and bought.
                for (Package p : offering.getAvailablePackages()) {
                    packageProduct = p;
                    ((TextView) rootView.findViewById(R.id.paid_seven_price)).setText(String.format(getString(R.string.THEN_), p.getProduct().getPrice()));
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                Log.e(TAG, "offerings error: " + error);
            }
        });

        Button subscribe = (Button) rootView.findViewById(R.id.paid_seven_subscribe);
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packageProduct == null) {
                    Toast.makeText(getContext(), R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                Purchases.getSharedInstance().purchasePackage(getActivity(), packageProduct, new MakePurchaseListener() {
                    @Override
                    public void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                        // Every active subscription is checked, so one purchase can set both
                        // flags.
                        for (String sub : purchaserInfo.getActiveSubscriptions()) {
                            if (sub.contentEquals("com.coachguitar.premium19"))
                                Global.getInstance().setPreniumSevenTrialFirstCall(true);
                            if (sub.contentEquals("com.coachguitar.premiumbeginner2"))
                                Global.getInstance().setBeginner(true, true);
                        }
                        // Closes after any completed purchase, even one with neither known
                        // subscription active.
                        close(activity);
                    }

                    @Override
                    public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                        Log.e(TAG, "purchase error: " + error + " / cancelled: " + userCancelled);
                        Toast.makeText(getContext(), R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        rootView.findViewById(R.id.paid_seven_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(activity);
            }
        });
        return rootView;
    }

    private void close(int activity) {
        // 0 goes through MainActivity's back handling; any other value pops the hosting activity's
        // fragment back stack.
        if (activity == 0)
            Global.getInstance().mainActivity.onBackPressed();
        else
            getActivity().getSupportFragmentManager().popBackStack();
    }
}
