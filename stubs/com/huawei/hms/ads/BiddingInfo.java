// Stand-in for Huawei HMS Ads' BiddingInfo (not served): a loaded ad's bid. Not the real SDK.
package com.huawei.hms.ads;

public class BiddingInfo {
    private final float price;

    public BiddingInfo(float price) {
        this.price = price;
    }

    /** In yuan. */
    public float getPrice() {
        return price;
    }
}
