/*
 * Each Huawei callback maps to one loader call. The load price is read from the loader's
 * interstitialAd, since onAdLoaded carries no ad.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.AdListener

/**
 * Huawei interstitial events for [HwFullVideoLoader], passed on as full-screen video events.
 */
class FullVideoAdListener(private val loader: HwFullVideoLoader) : AdListener() {
    override fun onAdLoaded() {
        loader.logD("onAdLoaded")
        // The loaded ad's bidding info is reported through priceInFen together with the success.
        loader.callLoadSuccess(loader.interstitialAd?.biddingInfo.priceInFen())
    }

    override fun onAdFailed(errorCode: Int) {
        loader.callSuperLoadFail(errorCode, "onAdFailed")
    }

    override fun onAdOpened() {
        loader.callFullVideoAdShow()
    }

    override fun onAdClicked() {
        loader.callFullVideoAdClick()
    }

    override fun onAdClosed() {
        loader.callFullVideoAdClosed()
    }
}
