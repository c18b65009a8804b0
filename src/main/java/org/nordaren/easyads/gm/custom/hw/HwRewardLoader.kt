/*
 * Adapts a Huawei reward video ad to the GroMore custom reward loader. load builds a bidding
 * AdParam with a 500 ms TMax, creates the RewardAd inside a TaskRunner UI-thread task, and passes
 * load results to RewardLoadCallback. showAd reports a win when the loaded ad has bidding info,
 * sets autoplay and muting, and forwards Huawei's opened, closed, failed and rewarded callbacks to
 * the base class's call* methods. receiveBidResult reads the same rewardAd field, and the
 * biddingResultNotified flag lets only the first win or loss report reach Huawei.
 */
package org.nordaren.easyads.gm.custom.hw

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BiddingParam
import com.huawei.hms.ads.VideoConfiguration
import com.huawei.hms.ads.reward.Reward
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdStatusListener
import java.util.HashMap
import java.util.Locale
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader

/**
 * GroMore 激励视频华为适配器
 */
class HwRewardLoader : BaseAdnRewardLoader() {
    /**
     * Assigned only inside the UI-thread task started by load, so it stays null until that task
     * has run; showAd and the bidding reports both read it.
     */
    internal var rewardAd: RewardAd? = null
    /**
     * Returns the entry named "huawei" from the media's ADN list, or null when the provider, media
     * or list is null or no name matches.
     */
    override fun adn(): ADN? {
        return adProvider?.media
            ?.getAdnList()
            ?.find { adn -> adn.name == "huawei" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // context必须是Activity
        val ctx = context
        // Non-Activity contexts fail with code 1002 before any Huawei object is built, because
        // RewardAd is created from ctx.
        if (ctx !is Activity) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        // The same slot id is used as the RewardAd unit id and as the key of the bidding param
        // map.
        val adnSlotId = config.adnNetworkSlotId
        // load returns before this task runs, so rewardAd is not yet assigned when load finishes.
        TaskRunner.runOnUiThread {
            val params = AdParam.Builder()
                .addBiddingParamMap(adnSlotId, BiddingParam())
                .setTMax(500)
                .build()
            rewardAd = RewardAd(ctx, adnSlotId)
            rewardAd!!.loadAd(
                params,
                RewardLoadCallback(this)
            )
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        price: Double,
        reason: Int,
        lossMap: Map<String, Any>?
    ) {
        // The check and set happen under the instance lock, so every call after the first returns
        // here and Huawei hears about the outcome at most once.
        synchronized(this) {
            if (biddingResultNotified) {
                return
            }
            biddingResultNotified = true
        }
        if (isWin) {
            logD("竞价获胜，价格 = $price")
            // 设置竞胜
            codeId?.let { gmRewardAd?.saveBidWinner(it, "huawei", price) }
            // 取其他出价大于0的广告源作为次高价
            val highestAdn = gmRewardAd?.getBiddingAdnList()?.firstOrNull { adn ->
                adn.codeId != codeId && adn.ecpm > 0
            }
            // 通知竞胜
            TaskRunner.runInBackground {
                try {
                    val map: MutableMap<String, Any> = HashMap()
                    if (highestAdn != null) {
                        // The other source's ecpm is divided by 100 and formatted with two
                        // decimals in English locale, so 350.0 becomes "3.50".
                        val ecpm = "%.2f".format(Locale.ENGLISH, highestAdn.ecpm / 100)
                        map["SECOND_PRICE"] = ecpm
                    } else {
                        // When no other source bid above zero, Huawei's own biddingInfo.price is
                        // formatted as it is, without the division by 100.
                        val ecpm = "%.2f".format(Locale.ENGLISH, rewardAd!!.biddingInfo.price)
                        map["SECOND_PRICE"] = ecpm
                    }
                    rewardAd?.sendBiddingSuccess(map, null)
                } catch (e: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $reason")
            // 通知竞价失败
            TaskRunner.runInBackground {
                try {
                    val map: MutableMap<String, Any> = HashMap()
                    // 最多等待30秒看看能否获取到三方的竞胜出价
                    var secondECPM = 0.0
                    val startTime = System.currentTimeMillis()
                    // Polls getWinnerAdn every 100 ms on the background thread for up to 30
                    // seconds and keeps the first winner's ecpm.
                    while (System.currentTimeMillis() - startTime < 30 * 1000L) {
                        val adn = gmRewardAd?.getWinnerAdn()
                        if (adn != null) {
                            secondECPM = adn.ecpm
                            break
                        }
                        Thread.sleep(100)
                    }
                    // A positive caller price replaces the polled value, so price 250.0 gives
                    // AUCTION_PRICE "2.50"; with price 0 and no winner found it stays "0.00".
                    if (price > 0) {
                        secondECPM = price
                    }
                    // 获取三方竞胜价格
                    val ecpm = "%.2f".format(Locale.ENGLISH, secondECPM / 100)
                    // The loss code set next is 102 when reason is 1 and 4005 for any other
                    // reason.
                    map["AUCTION_PRICE"] = ecpm
                    // 三方Sdk竞胜
                    map["AUCTION_LOSS"] = if (reason == 1) 102 else 4005
                    // 固定为人民币
                    map["AUCTION_CURRENCY"] = "CNY"
                    // 不开放
                    map["AUCTION_APP_PKG"] = ""
                    // 不开放
                    map["AUCTION_APP_NAME"] = ""
                    map["AUCTION_CP_ID"] = 100
                    // 通知
                    rewardAd?.sendBiddingFailed(map, null)
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun showAd(activity: Activity?) {
        // 回到主线程
        TaskRunner.runOnUiThread {
            // Nothing is shown when rewardAd is null or not yet loaded.
            rewardAd?.let {
                // 判断状态
                if (it.isLoaded) {
                    // The price is multiplied by 100 before the win report, so 1.5 becomes 150.0
                    // and the /100 step in receiveBidResult turns it back into "1.50".
                    it.biddingInfo?.let { info ->
                        receiveBidResult(true, info.price * 100.0, -1, null)
                    }
                    // 视频配置
                    val configuration = VideoConfiguration.Builder()
                        // 自动播放
                        .setAutoPlayNetwork(1)
                    // 请求参数
                    gmRewardAd?.getAdRequest()?.let { request ->
                        // 声音设置
                        configuration.setStartMuted(request.isMuted())
                    }
                    // Muting follows the GroMore request's isMuted only when a request exists;
                    // otherwise the builder's default is kept.
                    it.setVideoConfiguration(configuration.build())
                    // 展示
                    it.show(activity, object : RewardAdStatusListener() {
                        // Each Huawei status callback is logged and then mapped to one base-class
                        // call: closed, failed to show, opened or reward verify.
                        override fun onRewardAdClosed() {
                            logD("onRewardAdClosed")
                            callRewardVideoAdClosed()
                        }

                        override fun onRewardAdFailedToShow(code: Int) {
                            logE("onRewardAdFailedToShow，code = $code")
                            callRewardVideoError()
                        }

                        override fun onRewardAdOpened() {
                            logD("onRewardAdOpened")
                            callRewardVideoAdShow()
                        }

                        override fun onRewarded(reward: Reward?) {
                            logD("onRewarded")
                            callRewardVideoRewardVerify(object : MediationRewardItem {
                                // The reward counts as verified only when Huawei passes a non-null
                                // Reward; a missing reward gives amount 0f and a null name.
                                override fun rewardVerify() = reward != null

                                override fun getAmount() = reward?.amount?.toFloat() ?: 0f

                                override fun getRewardName() = reward?.name

                                override fun getCustomData(): MutableMap<String, Any>? = null
                            })
                        }
                    })
                }
            }
        }
    }
}
