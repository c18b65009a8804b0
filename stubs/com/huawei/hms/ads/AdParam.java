// Stand-in for Huawei HMS Ads' AdParam (not served): per-request bidding parameters. The stand-in's ads answer the
// same whatever they hold. Not the real SDK.
package com.huawei.hms.ads;

public class AdParam {
    private AdParam() {
    }

    /**
     * This stub's builder drops every value it is given, so each built AdParam is empty; HMS Ads'
     * AdParam carries them with the ad request.
     */
    public static class Builder {
        public Builder addBiddingParamMap(String slotId, BiddingParam param) {
            return this;
        }

        /** Longest time the bid may take, in ms. */
        public Builder setTMax(int tMax) {
            return this;
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
