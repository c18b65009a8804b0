// Stand-in for Huawei HMS Ads' nativead.NativeAd (not served): a loaded native ad with a title, its creative type
// (HwAds.creativeType), media (HwAds.mediaAspectRatio) and bid; the app's view reports impression and click through
// it; dislikeAd closes it. Not the real SDK.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.BiddingAd;
import com.huawei.hms.ads.HwAds;

public class NativeAd extends BiddingAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public interface DislikeAdListener {
        void onAdDisliked();
    }

    private final int creativeType = HwAds.creativeType;
    private final MediaContent mediaContent = new MediaContent(HwAds.mediaAspectRatio);
    private final AdListener adListener;
    private DislikeAdListener dislikeAdListener;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    void load(NativeAdLoadedListener loadedListener) {
        answerLoad(() -> {
            if (loadedListener != null) loadedListener.onNativeAdLoaded(this);
            if (adListener != null) adListener.onAdLoaded();
        }, code -> {
            if (adListener != null) adListener.onAdFailed(code);
        });
    }

    public int getCreativeType() {
        return creativeType;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * This stub gives the same fixed text for every ad, unlike HMS Ads, which returns the loaded
     * ad's own title.
     */
    public String getTitle() {
        return "广告";
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeAdListener = listener;
    }

    public void dislikeAd() {
        if (dislikeAdListener != null) dislikeAdListener.onAdDisliked();
    }

    public void recordImpressionEvent() {
        if (adListener != null) adListener.onAdImpression();
    }

    public void recordClickEvent() {
        if (adListener != null) adListener.onAdClicked();
    }
}
