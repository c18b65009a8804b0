/*
 * Reports load failures to the loader, and forwards impressions and clicks to the express ad held
 * in the shared reference.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.AdListener
import kotlin.jvm.internal.Ref

/**
 * Huawei native ad events for [HwFeedLoader]. The express ad only exists once the ad has loaded, so it is read from
 * [ad] when an event comes.
 */
class HwFeedAdListener(
    private val loader: HwFeedLoader,
    private val ad: Ref.ObjectRef<HwFeedExpressAd?>
) : AdListener() {
    override fun onAdFailed(errorCode: Int) {
        loader.callSuperLoadFail(errorCode, "onAdFailed")
    }

    override fun onAdImpression() {
        // Before the express ad is set, the event is dropped by the null-safe call.
        ad.element?.callAdShow()
    }

    override fun onAdClicked() {
        ad.element?.callAdClick()
    }
}
