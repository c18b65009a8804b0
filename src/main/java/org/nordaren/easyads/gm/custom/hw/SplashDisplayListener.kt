/*
 * Forwards the splash display event to the loader as a splash show, after a debug log.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.splash.SplashAd

/**
 * The Huawei splash view's display events for [HwSplashLoader].
 */
class SplashDisplayListener(private val loader: HwSplashLoader) : SplashAd.DisplayListener {
    override fun onAdShowed() {
        loader.logD("onAdShowed")
        loader.callSplashAdShow()
    }
}
