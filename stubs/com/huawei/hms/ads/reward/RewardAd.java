// Stand-in for Huawei HMS Ads' reward.RewardAd (not served): loads at once; on show reports opened, rewarded and
// closed, as a fully watched video does, without drawing anything. HwAds' knobs can make the show fail or the user
// close before the reward. Not the real SDK.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingAd;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.VideoConfiguration;

public class RewardAd extends BiddingAd {
    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        answerLoad(listener::onRewardedLoaded, listener::onRewardAdFailedToLoad);
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        markShown();
        int showError = HwAds.nextShowError;
        boolean closeBeforeReward = HwAds.nextCloseBeforeReward;
        HwAds.nextShowError = 0;
        HwAds.nextCloseBeforeReward = false;
        post(() -> {
            if (showError != 0) {
                listener.onRewardAdFailedToShow(showError);
                return;
            }
            listener.onRewardAdOpened();
            // The reward here is always named reward with amount 1; the real ad grants the reward
            // configured for its slot.
            if (!closeBeforeReward) listener.onRewarded(new Reward("reward", 1));
            listener.onRewardAdClosed();
        });
    }
}
