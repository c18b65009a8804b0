// Stand-in for Huawei HMS Ads' InterstitialAd (not served): loads at once, and on show reports opened then closed
// without drawing anything. Not the real SDK.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends BiddingAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void loadAd(AdParam param) {
        answerLoad(() -> listener.onAdLoaded(), code -> listener.onAdFailed(code));
    }

    /**
     * This stub draws nothing: opened, impression and closed come one after another at once,
     * unlike HMS Ads, which shows the ad until the user closes it.
     */
    public void show(Activity activity) {
        markShown();
        post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdClosed();
        });
    }
}
