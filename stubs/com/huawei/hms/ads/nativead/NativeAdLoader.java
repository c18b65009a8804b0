// Stand-in for Huawei HMS Ads' nativead.NativeAdLoader (not served): loads one native ad at once. Not the real SDK.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final AdListener adListener;
    private final NativeAd.NativeAdLoadedListener loadedListener;

    private NativeAdLoader(Builder builder) {
        adListener = builder.adListener;
        loadedListener = builder.loadedListener;
    }

    public void loadAd(AdParam param) {
        new NativeAd(adListener).load(loadedListener);
    }

    public static class Builder {
        private AdListener adListener;
        private NativeAd.NativeAdLoadedListener loadedListener;

        /**
         * Context and slot id are dropped here, like AdParam and options; the real loader requests
         * ads for that slot.
         */
        public Builder(Context context, String adId) {
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
