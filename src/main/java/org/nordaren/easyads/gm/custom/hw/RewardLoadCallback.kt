/*
 * Turns the Huawei reward load result into either the loader's success, with a price in fen, or
 * its failure, with the SDK code.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.reward.RewardAdLoadListener

/**
 * The Huawei reward ad load's answer for [HwRewardLoader].
 */
class RewardLoadCallback(private val loader: HwRewardLoader) : RewardAdLoadListener() {
    override fun onRewardedLoaded() {
        loader.logD("onRewardedLoaded")
        // The price comes from the loader's rewardAd, because the callback has no ad reference.
        loader.callLoadSuccess(loader.rewardAd?.biddingInfo.priceInFen())
    }

    override fun onRewardAdFailedToLoad(errorCode: Int) {
        loader.callSuperLoadFail(errorCode, "onRewardAdFailedToLoad")
    }
}
