/*
 * View holder for the home banner row. It looks up two linear layouts, the price text and the
 * outer relative layout once, and exposes them so the binding code can fill the price and attach
 * click handling.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

public class HomeBannerModule extends RecyclerView.ViewHolder {

    private LinearLayout bannerLL;
    private LinearLayout bannerLL2;
    private TextView bannerPrice;
    private RelativeLayout banner;

    public HomeBannerModule(View itemView) {
        super(itemView);
        bannerLL = itemView.findViewById(R.id.home_banner_LL);
        bannerLL2 = itemView.findViewById(R.id.paidviewSub_abonnement_premium_seven);
        bannerPrice = itemView.findViewById(R.id.home_banner_price);
        banner = itemView.findViewById(R.id.payviewSubRelativeLayout);
    }

    public LinearLayout getBannerLL() {
        return bannerLL;
    }
    public LinearLayout getBannerLL2() {
        return bannerLL2;
    }

    /**
     * Replaces only the cached reference. The view inside the inflated layout stays as it is.
     */
    public void setBannerLL(LinearLayout bannerLL) {
        this.bannerLL = bannerLL;
    }

    public TextView getBannerPrice() {
        return bannerPrice;
    }

    /**
     * Like setBannerLL, this swaps the cached reference and does not touch the layout.
     */
    public void setBannerPrice(TextView bannerPrice) {
        this.bannerPrice = bannerPrice;
    }

    public RelativeLayout getBanner() {
        return banner;
    }
}
