/*
 * Forwards Huawei interstitial callbacks one to one; a load success carries the price of the
 * loader's interstitialAd, passed through priceInFen.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.AdListener

/**
 * Huawei interstitial events for [HwInterstitialLoader].
 */
class InterstitialAdListener(private val loader: HwInterstitialLoader) : AdListener() {
    override fun onAdLoaded() {
        loader.logD("onAdLoaded")
        // The ad is read from the loader because onAdLoaded gives no reference to it.
        loader.callLoadSuccess(loader.interstitialAd?.biddingInfo.priceInFen())
    }

    override fun onAdFailed(errorCode: Int) {
        loader.callSuperLoadFail(errorCode, "onAdFailed")
    }

    override fun onAdOpened() {
        loader.callInterstitialShow()
    }

    override fun onAdClicked() {
        loader.callInterstitialAdClick()
    }

    override fun onAdClosed() {
        loader.callInterstitialClosed()
    }
}
