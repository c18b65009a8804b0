/*
 * Adapts a Huawei splash ad to the GroMore custom splash loader. In a UI-thread task, load builds
 * a SplashAd with a bidding AdParam (500 ms TMax) and the current screen orientation, attaches
 * SplashLoadListener, starts the base load timeout and loads with SplashLoadCallback. showAd
 * empties the given container, reports a win when bidding info is present, adds the splash view at
 * full size and shows the ad once it is loaded. receiveBidResult reports the outcome to Huawei
 * once per instance, and only when splashAd already carries bidding info.
 */
package org.nordaren.easyads.gm.custom.hw

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BiddingParam
import com.huawei.hms.ads.splash.SplashAd
import java.util.HashMap
import java.util.Locale
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader

/**
 * Gromore开屏
 */
class HwSplashLoader : BaseAdnSplashLoader() {
    internal var splashAd: SplashAd? = null
    /**
     * Maps the resources' current orientation to a requested activity orientation: landscape stays
     * landscape, and every other value, including undefined, becomes portrait.
     */
    private fun getScreenOrientation(context: Context): Int {
        var orientation = Configuration.ORIENTATION_PORTRAIT
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Returns the ADN entry named "huawei", or null when the provider, media or list is null or no
     * name matches.
     */
    override fun adn(): ADN? {
        return adProvider?.media
            ?.getAdnList()
            ?.find { adn -> adn.name == "huawei" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // context必须是Activity
        val ctx = context
        // A non-Activity context fails with code 1002, because SplashAd is created from ctx.
        if (ctx !is Activity) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        val adnSlotId = config.adnNetworkSlotId
        // load returns before this task runs, so splashAd is null until it has executed.
        TaskRunner.runOnUiThread {
            val params = AdParam.Builder()
                .addBiddingParamMap(adnSlotId, BiddingParam())
                .setTMax(500)
                .build()
            splashAd = SplashAd(ctx)
            splashAd!!.run {
                setAdParam(adnSlotId, getScreenOrientation(ctx), params)
                // Listener and callback both receive this loader; the load timeout starts before
                // loadAd is called.
                setSplashListener(SplashLoadListener(this@HwSplashLoader))
                // 开启超时判断
                startLoadTimeoutRunnable()
                setAudioFocusType(1)
                loadAd(SplashLoadCallback(this@HwSplashLoader))
            }
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        price: Double,
        reason: Int,
        lossMap: Map<String, Any>?
    ) {
        // Only the first caller gets past this lock; every later call returns here.
        synchronized(this) {
            if (biddingResultNotified) {
                return
            }
            biddingResultNotified = true
        }
        // The flag is already set before this check, so when bidding info is missing no report is
        // sent and every later call also returns early.
        if (splashAd?.biddingInfo == null) {
            return
        }
        if (isWin) {
            logD("竞价获胜，价格 = $price")
            // 设置竞胜
            codeId?.let { gmSplashAd?.saveBidWinner(it, "huawei", price) }
            // 取其他出价大于0的广告源作为次高价
            val highestAdn = gmSplashAd?.getBiddingAdnList()?.firstOrNull { adn ->
                adn.codeId != codeId && adn.ecpm > 0
            }
            // 通知竞胜
            TaskRunner.runInBackground {
                try {
                    val map: MutableMap<String, Any> = HashMap()
                    if (highestAdn != null) {
                        // The other source's ecpm is divided by 100 with two decimals, so 420.0
                        // becomes "4.20".
                        val ecpm = "%.2f".format(Locale.ENGLISH, highestAdn.ecpm / 100)
                        map["SECOND_PRICE"] = ecpm
                    } else {
                        // With no other positive bid, the splash ad's own biddingInfo.price is
                        // used without dividing by 100.
                        val ecpm = "%.2f".format(Locale.ENGLISH, splashAd!!.biddingInfo.price)
                        map["SECOND_PRICE"] = ecpm
                    }
                    splashAd!!.sendBiddingSuccess(map, null)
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
                        val adn = gmSplashAd?.getWinnerAdn()
                        if (adn != null) {
                            secondECPM = adn.ecpm
                            break
                        }
                        Thread.sleep(100)
                    }
                    // A positive caller price overrides the polled ecpm, so price 180.0 gives
                    // AUCTION_PRICE "1.80".
                    if (price > 0) {
                        secondECPM = price
                    }
                    // 获取三方竞胜价格
                    val ecpm = "%.2f".format(Locale.ENGLISH, secondECPM / 100)
                    // The next loss code is 102 when reason is 1 and 4005 otherwise; the currency
                    // is fixed to CNY.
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
                    splashAd?.sendBiddingFailed(map, null)
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * A null group does nothing; a non-null group is emptied even when splashAd is null.
     */
    override fun showAd(group: ViewGroup?) {
        // 回到主线程
        TaskRunner.runOnUiThread {
            group?.let {
                // 移除原样式
                it.removeAllViews()
                // A win is reported with price times 100, so 2.0 is passed as 200.0, matching the
                // /100 step in receiveBidResult.
                splashAd?.let { splash ->
                    splash.biddingInfo?.let { info ->
                        receiveBidResult(true, info.price * 100.0, -1, null)
                    }
                    val view = splash.splashView
                    // Display events from the splash view go to SplashDisplayListener.
                    view.setAdDisplayListener(SplashDisplayListener(this))
                    // The splash view fills the container that was just emptied.
                    it.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    // Raises the container above its siblings within its parent.
                    it.bringToFront()
                    // 广告已加载，可以进行展示。
                    if (splash.isLoaded) {
                        // showAd(false) is called only when the ad is loaded; otherwise the view
                        // stays attached and nothing is shown here.
                        splash.showAd(false)
                    }
                }
            }
        }
    }
}
