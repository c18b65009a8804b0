/*
 * Loads and shows a splash ad from the beizi SDK for GroMore custom mediation, and reports bidding
 * results back to that SDK. load checks the context, then on the UI thread builds the SplashAd,
 * starts the base load timeout and requests the ad; showAd later places the ad in a container. The
 * splashAd field ties these steps together: load sets it, showAd and both bid notifications read
 * it, and onDestroy cancels and clears it. receiveBidResult acts only on its first call and sends
 * its win or loss notice on a background thread.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.commons.util.ScreenUtils
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.bean.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader

class BzSplashLoader : BaseAdnSplashLoader(), BzAd {

    /**
     * Picks the first configured ADN named "beizi"; gives null when the provider, media or a match
     * is missing.
     */
    override fun adn() = adProvider?.media?.getAdnList()?.firstOrNull {
        it.name == "beizi"
    }

    private var splashAd: SplashAd? = null
    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig,
    ) {
        // A null context also fails this check, so the load ends with code 1002 before anything
        // touches the UI thread, since SplashAd is built from the Activity.
        if (context !is Activity) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        TaskRunner.runOnUiThread {
            val context = context!!
            val adnNetworkSlotId = config.adnNetworkSlotId
            splashAd = SplashAd(
                context, null, adnNetworkSlotId, SplashListener(this),
                // 超时时间（毫秒）
                4000
            )
            // The timeout is started before loadAd so that it covers the whole request.
            startLoadTimeoutRunnable()
            // The slot's accepted size arrives in pixels and is converted to dp before the
            // request.
            splashAd!!.loadAd(
                ScreenUtils.px2dp(adSlot.imgAcceptedWidth.toFloat()),
                ScreenUtils.px2dp(adSlot.imgAcceptedHeight.toFloat())
            )
        }
    }

    override fun getAdnCode(adnName: String?): String {
        // The qualified super call selects BzAd's implementation; getLoseReason below does the
        // same.
        return super<BzAd>.getAdnCode(adnName)
    }

    override fun getLoseReason(internalLossReason: Int): String {
        return super<BzAd>.getLoseReason(internalLossReason)
    }

    override fun receiveBidResult(
        success: Boolean,
        price: Double,
        reason: Int,
        map: Map<String, Any>?
    ) {
        // Only the first result is handled. The check and set happen under the lock, so two
        // threads can't both get past it.
        synchronized(this) {
            if (biddingResultNotified) return
            biddingResultNotified = true
        }
        if (success) {
            logD("竞价获胜，价格 = $price")
            codeId?.let { codeId ->
                gmSplashAd?.saveBidWinner(codeId, "beizi", price)
            }
            // The highest loss price comes from the first other bidder with a positive ecpm. With
            // no such bidder, "0" and adnId "9999" are sent. Prices go out as whole-number
            // strings, so 123.7 becomes "123".
            val ecpmAdn = gmSplashAd?.getBiddingAdnList()?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            val map = HashMap<String, Any?>()
            map["winPrice"] = price.toInt().toString()
            if (ecpmAdn != null) {
                map["highestLossPrice"] = ecpmAdn.ecpm.toInt().toString()
                map["adnId"] = getAdnCode(ecpmAdn.adnName)
            } else {
                map["highestLossPrice"] = "0"
                map["adnId"] = "9999"
            }
            TaskRunner.runInBackground {
                try {
                    splashAd?.sendWinNotificationWithInfo(map)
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
                    // Polls GroMore's winner every 100 ms for up to 30 seconds; the sleep blocks
                    // only this background task.
                    while (System.currentTimeMillis() - startTime < 30000) {
                        ecpmAdn = gmSplashAd?.getWinnerAdn()
                        if (ecpmAdn != null) {
                            break
                        }
                        Thread.sleep(100)
                    }
                    // A positive reported price is used first, then the polled winner's ecpm, and
                    // 0 when neither exists.
                    val winPrice = if (price > 0) {
                        price
                    } else ecpmAdn?.ecpm ?: 0.0
                    val map = HashMap<String, Any?>()
                    map["winPrice"] = winPrice.toInt().toString()
                    if (ecpmAdn != null) {
                        map["adnId"] = getAdnCode(ecpmAdn.adnName)
                    } else {
                        map["adnId"] = "9999"
                    }
                    map["lossReason"] = getLoseReason(reason)
                    splashAd?.sendLossNotificationWithInfo(map)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * With a null container nothing is shown; otherwise the old views are cleared before the ad is
     * attached.
     */
    override fun showAd(container: ViewGroup?) {
        TaskRunner.runOnUiThread {
            if (container != null) {
                container.removeAllViews()
                splashAd?.show(container)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        splashAd?.cancel(null)
        splashAd = null
    }
}
