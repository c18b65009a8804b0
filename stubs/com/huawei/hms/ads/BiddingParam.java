// Stand-in for Huawei HMS Ads' BiddingParam (not served): marks a slot as bidding. Not the real SDK.
package com.huawei.hms.ads;

public class BiddingParam {
}
