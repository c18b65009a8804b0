// Stand-in for Huawei HMS Ads' RequestOptions (not served): the personalisation flags and currency sent with every
// request. Not the real SDK.
package com.huawei.hms.ads;

import java.util.List;

public class RequestOptions {
    private final Integer nonPersonalizedAd;
    private final Integer hwNonPersonalizedAd;
    private final List<String> cur;

    private RequestOptions(Builder builder) {
        nonPersonalizedAd = builder.nonPersonalizedAd;
        hwNonPersonalizedAd = builder.hwNonPersonalizedAd;
        cur = builder.cur;
    }

    /** 1: non-personalised ads only; 0: personalised ads allowed; null: not set. */
    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Integer getHwNonPersonalizedAd() {
        return hwNonPersonalizedAd;
    }

    public List<String> getCur() {
        return cur;
    }

    /**
     * This stub's options hold only these three settings, so only they are copied; Huawei's
     * RequestOptions also carries others, such as the child-protection tags.
     */
    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd).setHwNonPersonalizedAd(hwNonPersonalizedAd).setCur(cur);
    }

    public static class Builder {
        private Integer nonPersonalizedAd;
        private Integer hwNonPersonalizedAd;
        private List<String> cur;

        public Builder setNonPersonalizedAd(Integer value) {
            nonPersonalizedAd = value;
            return this;
        }

        public Builder setHwNonPersonalizedAd(Integer value) {
            hwNonPersonalizedAd = value;
            return this;
        }

        public Builder setCur(List<String> value) {
            cur = value;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
