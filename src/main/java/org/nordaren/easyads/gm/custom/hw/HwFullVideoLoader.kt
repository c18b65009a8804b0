/*
 * Connects an HMS InterstitialAd to the mediation layer's full-screen video slot. load builds a
 * bidding request on the UI thread and passes events to FullVideoAdListener. showAd plays the
 * loaded ad, and receiveBidResult reports the auction outcome back to the HMS ad. The
 * interstitialAd field is the state the three methods share, so it must be loaded before the other
 * two can act.
 */
package org.nordaren.easyads.gm.custom.hw

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BiddingParam
import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.ads.VideoConfiguration
import java.util.Locale
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.bean.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader

class HwFullVideoLoader : BaseAdnFullVideoLoader() {

    internal var interstitialAd: InterstitialAd? = null

    /**
     * Looks up the entry named "huawei" in the current provider's media ADN list, giving null when
     * any link in that chain or a match is missing.
     */
    override fun adn(): ADN? {
        val media = adProvider?.media
        return media?.getAdnList()?.find { it.name == "huawei" }
    }

    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {
        // Without an Activity, no HMS ad is created and the load fails at once with code 1002.
        if (context !is Activity) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        val slotId = config.adnNetworkSlotId

        val activity = context as Activity
        // The ad is built and assigned on the UI thread, so interstitialAd stays null until this
        // block has run.
        TaskRunner.runOnUiThread {
            val adParam = AdParam.Builder()
            adParam.addBiddingParamMap(slotId, BiddingParam())
            adParam.setTMax(500)

            interstitialAd = InterstitialAd(activity)
            interstitialAd!!.setAdId(slotId)
            interstitialAd!!.setAdListener(FullVideoAdListener(this))
            interstitialAd!!.loadAd(adParam.build())
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        ecpm: Double,
        loseReason: Int,
        extra: MutableMap<String, Any?>?
    ) {
        synchronized(this) {
            // Testing and setting the flag under the lock lets only the first call report; later
            // calls return while the flag stays set.
            if (biddingResultNotified) {
                return
            }
            biddingResultNotified = true
        }

        if (win) {
            logD("竞价获胜，价格 = $ecpm")
            codeId?.let {
                gmFullVideoAd?.saveBidWinner(it, "huawei", ecpm)
            }

            // The second price is the first other bidder in the mediation list with a positive
            // ecpm, divided by 100 (1500 becomes "15.00"). If there is none, the HMS price is sent
            // unscaled.
            val highestAdn = gmFullVideoAd?.getBiddingAdnList()?.find {
                it.codeId != codeId && it.ecpm > 0
            }
            TaskRunner.runInBackground {
                try {
                    val map = HashMap<String, Any>()
                    if (highestAdn != null) {
                        map["SECOND_PRICE"] = String.format(
                            Locale.ENGLISH,
                            "%.2f", highestAdn.ecpm / 100
                        )
                    } else {
                        map["SECOND_PRICE"] = String.format(
                            Locale.ENGLISH,
                            "%.2f", interstitialAd!!.biddingInfo.price
                        )
                    }
                    interstitialAd?.sendBiddingSuccess(map, null)
                } catch (e: Exception) {
                    // reporting the bidding result is best effort
                }
            }
        } else {
            logD("竞价失败，原因 = $loseReason")
            TaskRunner.runInBackground {
                try {
                    var adn: BiddingAdn? = null
                    val start = System.currentTimeMillis()
                    // wait up to 30 s for the winning bidder to become known
                    while (System.currentTimeMillis() - start < 30 * 1000) {
                        adn = gmFullVideoAd?.getWinnerAdn()
                        if (adn != null) {
                            break
                        }
                        Thread.sleep(100)
                    }
                    // A positive caller ecpm wins; otherwise the polled winner's ecpm is used, or
                    // 0.0. For example, ecpm 0 and a winner at 820 report "8.20".
                    val price = if (ecpm > 0) ecpm else (adn?.ecpm ?: 0.0)
                    val map = HashMap<String, Any>()
                    map["AUCTION_PRICE"] = String.format(
                        Locale.ENGLISH,
                        "%.2f", price / 100
                    )
                    map["AUCTION_LOSS"] =
                        if (loseReason == 1) 102 else 4005
                    map["AUCTION_CURRENCY"] = "CNY"
                    map["AUCTION_APP_PKG"] = ""
                    map["AUCTION_APP_NAME"] = ""
                    map["AUCTION_CP_ID"] = 100
                    interstitialAd?.sendBiddingFailed(map, null)
                } catch (e: Exception) {
                    // reporting the bidding result is best effort
                }
            }
        }
    }

    override fun showAd(activity: Activity?) {
        TaskRunner.runOnUiThread {
            if (interstitialAd == null || !interstitialAd!!.isLoaded) {
                return@runOnUiThread
            }
            if (interstitialAd!!.biddingInfo != null) {
                // Reports a win before showing, scaling the HMS price by 100 to match the
                // mediation ecpm (12.5 becomes 1250.0). If a result was already sent, the flag
                // drops this call.
                receiveBidResult(true, interstitialAd!!.biddingInfo.price * 100.0, -1, null)
            }
            val config = VideoConfiguration.Builder()
            config.setAutoPlayNetwork(1)
            gmFullVideoAd?.let { config.setStartMuted(it.isStartMuted) }
            interstitialAd!!.setVideoConfiguration(config.build())
            interstitialAd!!.show(activity)
        }
    }
}
