/*
 * Each Beizi callback maps to exactly one loader call; only onAdLoaded also cancels the timeout,
 * and it does so before reporting success so the timer cannot report a failure afterwards.
 */
package org.nordaren.easyads.gm.custom.bz

import com.beizi.fusion.AdListener

/**
 * Beizi splash events for [BzSplashLoader]; the load's answer ends the load timeout.
 */
class SplashListener(private val loader: BzSplashLoader) : AdListener {
    override fun onAdLoaded() {
        loader.logD("onAdLoaded")
        loader.cancelLoadTimeoutRunnable()
        loader.callLoadSuccess()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        loader.callSuperLoadFail(errorCode, "onAdFailedToLoad")
    }

    override fun onAdShown() {
        loader.callSplashAdShow()
    }

    override fun onAdClosed() {
        loader.callSplashAdDismiss()
    }
}
