/*
 * Gives empty default bodies to three RewardVideoAd.Callback events, so implementers need not
 * override them.
 */
package galbedex.lib.iter

import com.github.router.ad.RewardVideoAd

interface SimpleRewardVideoAdCallback : RewardVideoAd.Callback {
    override fun onAbort(ad: RewardVideoAd) {
    }

    override fun onFinish(ad: RewardVideoAd) {
    }

    /**
     * Unlike the other two events, the ad may be null here.
     */
    override fun onLoadFail(ad: RewardVideoAd?) {
    }
}
