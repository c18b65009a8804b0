/*
 * Loads a native ad through the HMS ads SDK, wraps it as an express feed ad for GroMore and
 * reports bid results back to HMS. load builds a bidding request on the UI thread. The loaded
 * listener stores the NativeAd, wraps it in HwFeedExpressAd and reports success with the bid price
 * converted from yuan to fen. The view is only built when the mediation first asks for it, and
 * that request also reports a bid win. receiveBidResult acts only once, and only sends win or loss
 * data when the ad carried bidding info.
 */
package org.nordaren.easyads.gm.custom.hw

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BiddingParam
import com.huawei.hms.ads.VideoConfiguration
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdConfiguration
import com.huawei.hms.ads.nativead.NativeAdLoader
import kotlin.jvm.internal.Ref
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.bean.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import java.util.Locale

class HwFeedLoader : BaseAdnFeedLoader() {
    override fun adn(): ADN? = adProvider?.media?.getAdnList()?.firstOrNull { it.name == "huawei" }

    /**
     * Built on the first request and then reused (see the getter in load).
     */
    private var adView: View? = null

    /**
     * Set in the loaded callback and read by createAdView and receiveBidResult; while it carries
     * no bidding info, receiveBidResult sends nothing.
     */
    private var nativeAd: NativeAd? = null

    private fun createAdView(): View? {
        val context = context ?: return null
        // Each listed pair of creative type codes selects one factory layout. A missing context, a
        // missing ad or an unlisted type gives null.
        return when (nativeAd?.creativeType) {
            2, 102 -> NativeViewFactory.createImageOnlyAdView(context, nativeAd)
            3, 6 -> NativeViewFactory.createMediumAdView(context, nativeAd)
            103, 106 -> NativeViewFactory.createAppDownloadButtonAdView(context, nativeAd)
            7, 107 -> NativeViewFactory.createSmallImageAdView(context, nativeAd)
            8, 108 -> NativeViewFactory.createThreeImagesAdView(context, nativeAd)
            else -> null
        }
    }

    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig,
    ) {
        // A null context also fails this check, so the load ends with code 1002, because the
        // loader is built from an Activity.
        if (context !is Activity) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        val adnNetworkSlotId = config.adnNetworkSlotId
        val activity = context as Activity
        TaskRunner.runOnUiThread {
            val adParam = AdParam.Builder()
                // 若为竞价广告，请在该接口中传入参数对象
                .addBiddingParamMap(adnNetworkSlotId, BiddingParam())
                .setTMax(500)
                .build()
            // 加载回调里才创建，监听器需要拿到之后赋的值
            val ad = Ref.ObjectRef<HwFeedExpressAd?>()
            // Started before the request; the loaded listener cancels it before doing anything
            // else.
            startLoadTimeoutRunnable()
            NativeAdLoader
                .Builder(activity, adnNetworkSlotId)
                .setAdListener(HwFeedAdListener(this, ad))
                .setNativeAdLoadedListener { nativeAd: NativeAd ->
                    cancelLoadTimeoutRunnable()
                    // Stored so that createAdView and receiveBidResult can reach the loaded ad.
                    this@HwFeedLoader.nativeAd = nativeAd
                    ad.element = HwFeedExpressAd(object : HwFeedExpressAd.AdViewProvider {
                        override val adView: View?
                            get() {
                                // Asking for the view reports a win at price × 100, so 1.5 reports
                                // 150.0. The guard in receiveBidResult turns every later call into
                                // a no-op.
                                nativeAd.biddingInfo?.let {
                                    receiveBidResult(true, it.price.toDouble() * 100, -1, null)
                                }
                                // The view is built once and cached. An unmapped creative type
                                // gives no view, which the mediation takes as a failed render.
                                return this@HwFeedLoader.adView
                                    ?: createAdView().also { this@HwFeedLoader.adView = it }
                            }
                    })
                    val feedList = arrayListOf(ad.element!!)
                    nativeAd.biddingInfo?.let {
                        logD("onAdLoaded，ecpm = ${it.price}元")
                        // The price in yuan becomes fen, so 2.35 becomes 235.0. Negative values
                        // are clamped to 0, and a conversion error leaves 0.
                        var ecpm: Double = 0.0
                        try {
                            ecpm = it.price.toDouble() * 100
                            if (ecpm < 0) {
                                ecpm = 0.0
                            }
                        } catch (e: Throwable) {

                        }
                        // Under client bidding, the same ecpm is also set on the ad object.
                        if (isClientBidding) {
                            ad.element?.setBiddingPrice(ecpm)
                        }
                        callSuperLoadSuccess(feedList, ecpm)
                    } ?: run {
                        logD("onAdLoaded")
                        // Without bidding info the ad is still delivered, with a price of 0.
                        callSuperLoadSuccess(feedList, 0.0)
                    }

                    // A dislike from the SDK is forwarded to GroMore as selection 0.
                    nativeAd.setDislikeAdListener {
                        ad.element?.callDislikeSelected(0, "onAdDisliked")
                    }
                }
                .setNativeAdOptions(
                    NativeAdConfiguration
                        .Builder()
                        // 自定义选择从哪个方向删除广告
                        .setChoicesPosition(2)
                        // 精准设置视频参数
                        .setVideoConfiguration(
                            VideoConfiguration.Builder()
                                .setStartMuted(true)
                                .build()
                        )
                        // 允许使用多 Image广告，可以是大图、封面图、icon中的任意组合
                        .setRequestMultiImages(true)
                        .build()
                )
                .build()
                .loadAd(adParam)
        }
    }

    override fun receiveBidResult(
        success: Boolean,
        price: Double,
        reason: Int,
        map: MutableMap<String, Any>?
    ) {
        synchronized(this) {
            if (biddingResultNotified) return
            biddingResultNotified = true
        }
        // The notified flag is already set at this point, so for an ad without bidding info the
        // first result is used up and nothing is sent.
        if (nativeAd?.biddingInfo == null) return
        if (success) {
            logD("竞价获胜，价格 = $price")
            codeId?.let { codeId ->
                gmFeedAd?.saveBidWinner(codeId, "huawei", price)
            }
            // The second price is taken from the first other bidder with a positive ecpm and
            // converted from fen to yuan with two decimals, so 180 becomes "1.80". With no such
            // bidder, the ad's own bid price is sent. Locale.ENGLISH keeps a dot as the decimal
            // separator.
            val ecpmAdn = gmFeedAd?.getBiddingAdnList()?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            TaskRunner.runInBackground {
                try {
                    val win = HashMap<String, Any>()
                    ecpmAdn?.let {
                        win["SECOND_PRICE"] = String.format(Locale.ENGLISH, "%.2f", (it.ecpm / 100))
                    } ?: run {
                        win["SECOND_PRICE"] =
                            String.format(Locale.ENGLISH, "%.2f", (nativeAd!!.biddingInfo.price))
                    }
                    nativeAd!!.sendBiddingSuccess(win, null)
                } catch (e: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $reason")
            TaskRunner.runInBackground {
                try {
                    // 等待bidding信息被gromore赋值
                    val startTime = System.currentTimeMillis()
                    var ecpmAdn: BiddingAdn? = null
                    // Polls GroMore's winner every 100 ms for up to 30 seconds on the background
                    // thread.
                    while (System.currentTimeMillis() - startTime < 30000) {
                        ecpmAdn = gmFeedAd?.getWinnerAdn()
                        if (ecpmAdn != null) {
                            break
                        }
                        Thread.sleep(100)
                    }
                    // A positive reported price is used first, then the polled winner's ecpm, then
                    // 0. The value is in fen and is sent in yuan, so 250 becomes "2.50".
                    val winPrice = if (price > 0) {
                        price
                    } else ecpmAdn?.ecpm ?: 0.0
                    val loss = HashMap<String, Any>()
                    loss["AUCTION_PRICE"] = String.format(Locale.ENGLISH, "%.2f", winPrice / 100)
                    // Reason 1 maps to loss code 102, and every other reason maps to 4005.
                    loss["AUCTION_LOSS"] = if (reason == 1) 102 else 4005
                    loss["AUCTION_CURRENCY"] = "CNY"
                    loss["AUCTION_APP_PKG"] = ""
                    loss["AUCTION_APP_NAME"] = ""
                    loss["AUCTION_CP_ID"] = 100
                    nativeAd?.sendBiddingFailed(loss, null)
                } catch (e: Exception) {
                }
            }
        }
    }
}
