// Stand-in for EasyAds' ad listeners (org.nordaren.easyads.RewardAdListener, FeedAdListener and the obfuscated
// full-screen callback o_2; the maker's ad library, not served). Every method has an empty default. Not the real
// library.
package org.nordaren.easyads

import org.nordaren.easyads.base.BaseAd

interface RewardAdListener {
    fun onLoaded(ad: BaseAd) {}

    /** The load failed; [scene] is the request's ad, or null when no ad could be requested at all. */
    fun onFailed(scene: BaseAd?) {}

    /** The loaded ad could not be played. */
    fun onBlocked(ad: BaseAd) {}

    /** Closed after the reward was granted. */
    fun rewarded(ad: BaseAd) {}

    /** Closed before the reward. */
    fun onDismiss(ad: BaseAd) {}
}

interface FeedAdListener {
    fun onLoaded(ad: BaseAd) {}

    /** The load failed; [scene] is the request's ad, or null when no ad could be requested at all. */
    fun onFailed(scene: BaseAd?) {}

    /** The ad's view is in the container. */
    fun onAdRefresh(ad: BaseAd) {}

    fun onRenderFailed(ad: BaseAd, msg: String?) {}

    /** The user closed (disliked) the ad. */
    fun onClosed(ad: BaseAd) {}
}

/** Callback of full-screen video and interstitial ads. */
interface o_2 {
    /** Loaded. */
    fun u(ad: BaseAd) {}

    /** Ready to show (follows u). */
    fun t(ad: BaseAd) {}

    /** Shown. */
    fun d(ad: BaseAd) {}

    /** Clicked. */
    fun q(ad: BaseAd) {}

    /** Closed. */
    fun b(ad: BaseAd) {}

    /** Failed to load or to show; null when no ad could be requested at all. */
    fun i(ad: BaseAd?) {}
}
