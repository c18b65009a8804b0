// Stand-in for Huawei HMS Ads' reward.RewardAdLoadListener (not served). Not the real SDK.
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
