/*
 * Maps the splash load result either to loader success, with the splashAd's price in fen, or to
 * failure.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.splash.SplashAd

/**
 * The Huawei splash load's answer for [HwSplashLoader]; either one ends the load timeout.
 */
class SplashLoadCallback(private val loader: HwSplashLoader) : SplashAd.LoadCallback {
    override fun onAdLoaded() {
        loader.logD("onAdLoaded")
        // Cancelled before success so the timeout cannot also report a failure.
        loader.cancelLoadTimeoutRunnable()
        loader.callLoadSuccess(loader.splashAd?.biddingInfo.priceInFen())
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        loader.callSuperLoadFail(errorCode, "onAdFailedToLoad")
    }
}
