package galbedex.lib.helper

import adconfig.FullVideoAdConfig
import adconfig.InterstitialAdConfig
import android.app.Activity
import android.view.ViewGroup
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import option.FeedAdRequest
import option.RewardAdRequest
import org.nordaren.easyads.AdnManager
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.gm.AdKind
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.gm.GroMoreAdProvider.Slot
import org.nordaren.easyads.gm.custom.bz.BzSplashLoader
import org.nordaren.easyads.gm.custom.hw.HwAdapter
import org.nordaren.easyads.gm.custom.hw.HwFeedLoader
import org.nordaren.easyads.gm.custom.hw.HwFullVideoLoader
import org.nordaren.easyads.gm.custom.hw.HwInitLoader
import org.nordaren.easyads.gm.custom.hw.HwInterstitialLoader
import org.nordaren.easyads.gm.custom.hw.HwRewardLoader
import org.nordaren.easyads.gm.custom.hw.HwSplashLoader

/**
 * The app's ads, run through the GroMore provider with the Huawei and Beizi custom networks. Splash, interstitial,
 * full-screen video and feed ads show only when [canShowAd]; a reward ad needs only initialised ads (a VIP user may
 * watch one to extend the VIP). A request that cannot run reports its failure at once.
 */
object AdHelper {
    /** MMKV default instance key of the personalised-ads setting (default on). */
    const val KEY_PERSONAL_ADS_ENABLED = "personal_ads_enabled"

    private val media = GroMoreAdProvider.Media(
        adnList = listOf(ADN("huawei"), ADN("beizi")),
        adapters = mapOf("huawei" to HwAdapter::class.java.name),
        initLoaders = mapOf("huawei" to HwInitLoader::class.java.name),
        slots = listOf(
            Slot(AdKind.SPLASH, "huawei", HwSplashLoader::class.java.name, "hw_splash"),
            Slot(AdKind.SPLASH, "beizi", BzSplashLoader::class.java.name, "bz_splash"),
            Slot(AdKind.INTERSTITIAL, "huawei", HwInterstitialLoader::class.java.name, "hw_interstitial"),
            Slot(AdKind.FULL_VIDEO, "huawei", HwFullVideoLoader::class.java.name, "hw_full_video"),
            Slot(AdKind.REWARD, "huawei", HwRewardLoader::class.java.name, "hw_reward"),
            Slot(AdKind.FEED, "huawei", HwFeedLoader::class.java.name, "hw_feed"),
        )
    )

    private val provider: GroMoreAdProvider?
        get() = AdnManager.currentProvider() as? GroMoreAdProvider

    /** (Re)initialises the ads with the application and the personalised-ads setting as it is now. */
    fun initEasyAds() {
        val personalized = MMKV.defaultMMKV().decodeBool(KEY_PERSONAL_ADS_ENABLED, true)
        AdnManager.init(GroMoreAdProvider(MKMP.instance.app, GroMoreAdProvider.Config(personalized), media))
    }

    /** Ads are initialised, the server's config allows them and the user is not VIP. */
    fun canShowAd(): Boolean = provider != null && AppUtils.getAppConfig()?.showAd == true && !AppUtils.isVip()

    /** A reward ad can be requested. */
    fun hasReward(): Boolean = provider?.slots(AdKind.REWARD)?.isNotEmpty() == true

    /** Loads a reward video and plays it; the request's listeners hear how it went. */
    fun showReward(activity: Activity, request: RewardAdRequest) {
        provider?.loadReward(activity, request) ?: request.listeners.forEach { it.onFailed(null) }
    }

    /** Loads a full-screen video, played at once unless the config asks for a preload only. */
    fun showFullVideo(activity: Activity, config: FullVideoAdConfig) {
        provider?.takeIf { canShowAd() }?.loadFullVideo(activity, config) ?: config.callback?.i(null)
    }

    fun showInterstitial(activity: Activity, config: InterstitialAdConfig) {
        provider?.takeIf { canShowAd() }?.loadInterstitial(activity, config) ?: config.callback?.i(null)
    }

    /** Loads a feed ad into [container]. */
    fun showFeed(activity: Activity, container: ViewGroup, request: FeedAdRequest) {
        provider?.takeIf { canShowAd() }?.loadFeed(activity, container, request)
            ?: request.listeners.forEach { it.onFailed(null) }
    }

    /**
     * Shows a splash ad in [container]; [onClose] runs once, when it has closed, or at once when no splash can
     * show, or when none loads or shows.
     */
    fun showSplash(activity: Activity, container: ViewGroup, onClose: () -> Unit) {
        provider?.takeIf { canShowAd() }?.loadSplash(activity, container, onClose) ?: onClose()
    }
}
