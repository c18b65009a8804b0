// Stand-in for Huawei HMS Ads' splash ad (com.huawei.hms.ads.splash, not served): loads at once; its splash view is
// a plain grey view; once shown it reports showed, then dismissed after HwAds.splashMillis or when the view is
// tapped (skip). Not the real SDK.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingAd;
import com.huawei.hms.ads.HwAds;

public class SplashAd extends BiddingAd {
    /** Set with setSplashListener. */
    public interface Listener {
        void onAdDismissed();
    }

    /** Given to loadAd. */
    public interface LoadCallback {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);
    }

    /** Set on the splash view. */
    public interface DisplayListener {
        void onAdShowed();
    }

    public static class SplashView extends FrameLayout {
        private DisplayListener displayListener;

        SplashView(Context context) {
            super(context);
            setBackgroundColor(Color.LTGRAY);
        }

        public void setAdDisplayListener(DisplayListener listener) {
            displayListener = listener;
        }
    }

    private final Context context;
    private Listener listener;
    private SplashView splashView;
    private boolean dismissed;

    public SplashAd(Context context) {
        this.context = context;
    }

    public void setAdParam(String slotId, int orientation, AdParam param) {
    }

    public void setSplashListener(Listener listener) {
        this.listener = listener;
    }

    public void setAudioFocusType(int type) {
    }

    public void loadAd(LoadCallback callback) {
        answerLoad(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public SplashView getSplashView() {
        if (splashView == null) {
            splashView = new SplashView(context);
            splashView.setOnClickListener(v -> dismiss());
        }
        return splashView;
    }

    /** The flag is not modelled by the stand-in. */
    public void showAd(boolean flag) {
        markShown();
        post(() -> {
            if (getSplashView().displayListener != null) getSplashView().displayListener.onAdShowed();
            postDelayed(this::dismiss, HwAds.splashMillis);
        });
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        if (listener != null) listener.onAdDismissed();
    }
}
