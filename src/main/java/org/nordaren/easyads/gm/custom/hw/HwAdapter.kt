/*
 * Initializes the HMS ads SDK for a GroMore provider. When the provider config disables
 * personalized ads, both non-personalized flags are set to 1, and to 0 otherwise; the currency is
 * set to CNY. It then calls HwAds.init and reports success right away, so the callback is never
 * given false here.
 */
package org.nordaren.easyads.gm.custom.hw

import com.huawei.hms.ads.BiddingInfo
import com.huawei.hms.ads.HwAds
import org.nordaren.easyads.AdnManager
import org.nordaren.easyads.InitCallback
import org.nordaren.easyads.base.AdProvider
import org.nordaren.easyads.base.AdnAdapter
import org.nordaren.easyads.gm.GroMoreAdProvider

class HwAdapter : AdnAdapter {
    override fun getSDKVersion(): String = HwAds.getSDKVersion()

    override fun init(provider: AdProvider, callback: InitCallback) {
        // Any other provider type throws ClassCastException here.
        provider as GroMoreAdProvider
        HwAds.setRequestOptions(
            HwAds.getRequestOptions()
                .toBuilder()
                .setNonPersonalizedAd(if (!provider.config.isPersonalizedAdEnabled()) 1 else 0)
                .setHwNonPersonalizedAd(if (!provider.config.isPersonalizedAdEnabled()) 1 else 0)
                .setCur(listOf("CNY"))
                .build()
        )
        HwAds.init(provider.application)
        callback.onResult(true)
        AdnManager.logger().log("华为SDK初始化成功")
    }
}

/** The bid price in fen, as the loaders report it to GroMore at load; no bid reports 0. */
internal fun BiddingInfo?.priceInFen(): Double = ((this?.price ?: 0f).toDouble() * 100).coerceAtLeast(0.0)
