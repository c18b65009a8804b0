// Stand-in for EasyAds' base classes of GroMore custom loaders (org.nordaren.easyads.gm.custom.BaseAdnSplashLoader,
// BaseAdnInterstitialLoader, BaseAdnFullVideoLoader, BaseAdnRewardLoader, BaseAdnFeedLoader; the maker's ad library,
// not served): the loader's context, slot, provider, GroMore ad, once-only bid flag, logging and load timeout. Not
// the real library.
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.full.MediationCustomFullVideoLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.AdnManager
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.gm.GroMoreAd
import org.nordaren.easyads.gm.GroMoreAdProvider

/** What the mediation gives a loader before its load (provider, GroMore ad, timeout) and what the loader keeps. */
class AdnLoaderState {
    @Volatile var adProvider: GroMoreAdProvider? = null
    @Volatile var gmAd: GroMoreAd? = null
    @Volatile var context: Context? = null
    @Volatile var codeId: String? = null
    @Volatile var timeoutMillis = 5000L
    @Volatile var biddingResultNotified = false
    @Volatile var timeoutRunnable: Runnable? = null
}

/** The part every BaseAdn*Loader shares; each is a GroMore custom loader (MediationCustomLoader). */
interface AdnLoader {
    val state: AdnLoaderState

    /** The network this loader serves, from the provider's media. */
    fun adn(): ADN?

    /** Loads the ad; [context] and [codeId] are set by then. */
    fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    val adProvider: GroMoreAdProvider? get() = state.adProvider
    val context: Context? get() = state.context

    /** This load's slot id on the network. */
    val codeId: String? get() = state.codeId

    /** Set by the first bid result the loader handles. */
    var biddingResultNotified: Boolean
        get() = state.biddingResultNotified
        set(value) {
            state.biddingResultNotified = value
        }

    /** GroMore's load: keeps the context and slot id, then loads. */
    fun startLoad(context: Context?, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        state.context = context
        state.codeId = config.adnNetworkSlotId
        load(adSlot, config)
    }

    fun logD(msg: String) = AdnManager.logger().log("${javaClass.simpleName}(${adn()?.name}): $msg")

    fun logE(msg: String) {
        Log.e("EasyAds", "${javaClass.simpleName}(${adn()?.name}): $msg")
    }

    /** From now, a load that has not answered within the request's timeout fails with GroMoreAd.LOAD_TIMEOUT. */
    fun startLoadTimeoutRunnable() {
        cancelLoadTimeoutRunnable()
        val runnable = Runnable { callSuperLoadFail(GroMoreAd.LOAD_TIMEOUT, "load timeout") }
        state.timeoutRunnable = runnable
        TaskRunner.postDelayed(runnable, state.timeoutMillis)
    }

    fun cancelLoadTimeoutRunnable() {
        state.timeoutRunnable?.let { TaskRunner.cancel(it) }
        state.timeoutRunnable = null
    }

    /** Reports a failed load to GroMore; a pending timeout is cancelled. */
    fun callSuperLoadFail(code: Int, msg: String) {
        cancelLoadTimeoutRunnable()
        logE("load failed: $code, $msg")
        (this as MediationCustomLoader).callLoadFail(code, msg)
    }
}

abstract class BaseAdnSplashLoader : MediationCustomSplashLoader(), AdnLoader {
    override val state = AdnLoaderState()
    val gmSplashAd: GroMoreAd? get() = state.gmAd

    override fun load(context: Context?, adSlot: AdSlot, config: MediationCustomServiceConfig) =
        startLoad(context, adSlot, config)
}

abstract class BaseAdnInterstitialLoader : MediationCustomInterstitialLoader(), AdnLoader {
    override val state = AdnLoaderState()
    val gmInterstitialAd: GroMoreAd? get() = state.gmAd

    override fun load(context: Context?, adSlot: AdSlot, config: MediationCustomServiceConfig) =
        startLoad(context, adSlot, config)
}

abstract class BaseAdnFullVideoLoader : MediationCustomFullVideoLoader(), AdnLoader {
    override val state = AdnLoaderState()
    val gmFullVideoAd: GroMoreAd? get() = state.gmAd

    override fun load(context: Context?, adSlot: AdSlot, config: MediationCustomServiceConfig) =
        startLoad(context, adSlot, config)
}

abstract class BaseAdnRewardLoader : MediationCustomRewardVideoLoader(), AdnLoader {
    override val state = AdnLoaderState()
    val gmRewardAd: GroMoreAd? get() = state.gmAd

    override fun load(context: Context?, adSlot: AdSlot, config: MediationCustomServiceConfig) =
        startLoad(context, adSlot, config)
}

abstract class BaseAdnFeedLoader : MediationCustomNativeLoader(), AdnLoader {
    override val state = AdnLoaderState()
    val gmFeedAd: GroMoreAd? get() = state.gmAd

    override fun load(context: Context?, adSlot: AdSlot, config: MediationCustomServiceConfig) =
        startLoad(context, adSlot, config)

    /** Reports the loaded ads (their bid is the first one's bidding price); a pending timeout is cancelled. */
    fun callSuperLoadSuccess(ads: List<MediationCustomNativeAd>, ecpm: Double) {
        cancelLoadTimeoutRunnable()
        logD("load success, ecpm = $ecpm")
        callLoadSuccess(ads)
    }
}
