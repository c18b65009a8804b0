/*
 * Wraps a view that is supplied later as a GroMore express native ad: the view is taken from
 * AdViewProvider only when getExpressView is asked, and render always reports success at full
 * width and content height.
 */
package org.nordaren.easyads.gm.custom.hw

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd

class HwFeedExpressAd(private val provider: AdViewProvider) : MediationCustomNativeAd() {
    init {
        isExpressAd = true
    }

    override fun getExpressView(): View? {
        return provider.adView
    }

    override fun render() {
        callRenderSuccess(
            ViewGroup.LayoutParams.MATCH_PARENT.toFloat(),
            ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
        )
    }

    interface AdViewProvider {
        val adView: View?
    }
}
