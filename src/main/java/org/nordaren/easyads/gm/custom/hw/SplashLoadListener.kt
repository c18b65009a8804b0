/*
 * Turns the splash closing into the loader's dismiss event, after a debug log.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.splash.SplashAd

/**
 * The Huawei splash's listener for [HwSplashLoader]: the splash has closed (timed out or skipped).
 */
class SplashLoadListener(private val loader: HwSplashLoader) : SplashAd.Listener {
    override fun onAdDismissed() {
        loader.logD("onAdDismissed")
        loader.callSplashAdDismiss()
    }
}
