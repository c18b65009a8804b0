// Stand-in for Huawei HMS Ads' reward.RewardAdStatusListener (not served): events of a shown reward ad. Not the real
// SDK.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdClosed() {
    }
}
