// Stand-in for EasyAds' GroMore provider (org.nordaren.easyads.gm.GroMoreAdProvider, the maker's ad library, not
// served) together with a plain GroMore mediation: init starts each network's adapter and GroMore init loader by
// class name; the load functions run the configured custom loaders (GroMoreAd) and pass their events to the app's
// listeners. Not the real library or SDK.
package org.nordaren.easyads.gm

import adconfig.FullVideoAdConfig
import adconfig.InterstitialAdConfig
import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import java.util.concurrent.ConcurrentHashMap
import option.FeedAdRequest
import option.RewardAdRequest
import org.nordaren.easyads.AdnManager
import org.nordaren.easyads.InitCallback
import org.nordaren.easyads.o_2
import org.nordaren.easyads.base.AdProvider
import org.nordaren.easyads.base.AdnAdapter
import org.nordaren.easyads.bean.ADN

enum class AdKind { SPLASH, INTERSTITIAL, FULL_VIDEO, REWARD, FEED }

class GroMoreAdProvider(val application: Application, val config: Config, val media: Media) : AdProvider {
    class Config(private val personalizedAdEnabled: Boolean) {
        fun isPersonalizedAdEnabled() = personalizedAdEnabled
    }

    /** One custom network slot: ad kind, network, custom loader class name and the network's slot id. */
    class Slot(val kind: AdKind, val adnName: String, val loaderClass: String, val codeId: String)

    /**
     * The media as set up on GroMore: its networks, the init classes of each network (EasyAds adapter and GroMore
     * init loader, by class name) and the slots, in order of preference within each kind.
     */
    class Media(
        private val adnList: List<ADN>,
        val adapters: Map<String, String>,
        val initLoaders: Map<String, String>,
        val slots: List<Slot>,
    ) {
        fun getAdnList(): List<ADN> = adnList
    }

    private val initStates = ConcurrentHashMap<String, Int>()

    /** The GroMore init loaders init started, by network. */
    val initLoaders = ConcurrentHashMap<String, MediationCustomInitLoader>()

    /** A network's adapter init: -1 pending or not started, 0 failed, 1 done. */
    fun getInitState(adnName: String): Int = initStates[adnName] ?: -1

    override fun isAdnEnabled(name: String) = media.getAdnList().any { it.name == name && it.enabled }

    /** The enabled slots of [kind], in order. */
    fun slots(kind: AdKind) = media.slots.filter { it.kind == kind && isAdnEnabled(it.adnName) }

    override fun init(callback: InitCallback) {
        for ((name, className) in media.adapters) {
            if (!isAdnEnabled(name)) continue
            initStates[name] = -1
            try {
                (Class.forName(className).getDeclaredConstructor().newInstance() as AdnAdapter)
                    .init(this) { success -> initStates[name] = if (success) 1 else 0 }
            } catch (e: Exception) {
                AdnManager.logger().log("$name adapter init failed: $e")
                initStates[name] = 0
            }
        }
        for ((name, className) in media.initLoaders) {
            if (!isAdnEnabled(name)) continue
            val loader = Class.forName(className).getDeclaredConstructor().newInstance() as MediationCustomInitLoader
            initLoaders[name] = loader
            loader.initializeADN(application, MediationCustomInitConfig(), null)
        }
        callback.onResult(true)
    }

    /** Loads a reward video and plays it once loaded. */
    fun loadReward(activity: Activity, request: RewardAdRequest) = load(
        AdKind.REWARD, activity, null,
        GroMoreAd.Request(timeoutMillis = request.videoTimeoutMillis, rewardCallback = request.rewardCallback),
        object : GroMoreAd.Events {
            override fun onLoaded(ad: GroMoreAd) {
                request.listeners.forEach { it.onLoaded(ad) }
                ad.show()
            }

            override fun onFailed(ad: GroMoreAd, code: Int, msg: String) = request.listeners.forEach { it.onFailed(ad) }

            override fun onShowError(ad: GroMoreAd) = request.listeners.forEach { it.onBlocked(ad) }

            override fun onClose(ad: GroMoreAd, rewarded: Boolean) =
                request.listeners.forEach { if (rewarded) it.rewarded(ad) else it.onDismiss(ad) }
        })

    /** Loads a full-screen video; it plays at once unless the config asks for a preload only. */
    fun loadFullVideo(activity: Activity, config: FullVideoAdConfig) = load(
        AdKind.FULL_VIDEO, activity, null,
        GroMoreAd.Request(muted = config.isMuted, rewardCallback = config.rewardCallback),
        callbackEvents(config.callback, !config.isPreloadOnly)
    )

    fun loadInterstitial(activity: Activity, config: InterstitialAdConfig) =
        load(AdKind.INTERSTITIAL, activity, null, GroMoreAd.Request(), callbackEvents(config.callback, config.isAutoShow))

    /** Loads a feed ad and puts its view in [container] once loaded. */
    fun loadFeed(activity: Activity, container: ViewGroup, request: FeedAdRequest) = load(
        AdKind.FEED, activity, container,
        GroMoreAd.Request(request.videoPlayMuted, request.videoTimeoutMillis, width = request.adWidth),
        object : GroMoreAd.Events {
            override fun onLoaded(ad: GroMoreAd) {
                request.listeners.forEach { it.onLoaded(ad) }
                ad.show()
            }

            override fun onFailed(ad: GroMoreAd, code: Int, msg: String) = request.listeners.forEach { it.onFailed(ad) }

            override fun onRendered(ad: GroMoreAd) = request.listeners.forEach { it.onAdRefresh(ad) }

            override fun onRenderFailed(ad: GroMoreAd, msg: String) =
                request.listeners.forEach { it.onRenderFailed(ad, msg) }

            override fun onClose(ad: GroMoreAd, rewarded: Boolean) = request.listeners.forEach { it.onClosed(ad) }
        })

    /**
     * Loads a splash ad into [container] and shows it; [onClose] runs once, when it closes or when none could be
     * loaded or shown. The ad is destroyed then.
     */
    fun loadSplash(activity: Activity, container: ViewGroup, onClose: () -> Unit) = load(
        AdKind.SPLASH, activity, container,
        GroMoreAd.Request(timeoutMillis = SPLASH_TIMEOUT_MILLIS, width = container.width, height = container.height),
        object : GroMoreAd.Events {
            private var closed = false

            private fun close(ad: GroMoreAd) {
                if (closed) return
                closed = true
                ad.destroy()
                onClose()
            }

            override fun onLoaded(ad: GroMoreAd) = ad.show()

            override fun onFailed(ad: GroMoreAd, code: Int, msg: String) = close(ad)

            override fun onShowError(ad: GroMoreAd) = close(ad)

            override fun onClose(ad: GroMoreAd, rewarded: Boolean) = close(ad)
        })

    private fun callbackEvents(callback: o_2?, autoShow: Boolean) = object : GroMoreAd.Events {
        override fun onLoaded(ad: GroMoreAd) {
            callback?.u(ad)
            callback?.t(ad)
            if (autoShow) ad.show()
        }

        override fun onFailed(ad: GroMoreAd, code: Int, msg: String) {
            callback?.i(ad)
        }

        override fun onShow(ad: GroMoreAd) {
            callback?.d(ad)
        }

        override fun onClick(ad: GroMoreAd) {
            callback?.q(ad)
        }

        override fun onClose(ad: GroMoreAd, rewarded: Boolean) {
            callback?.b(ad)
        }

        override fun onShowError(ad: GroMoreAd) {
            callback?.i(ad)
        }
    }

    private fun load(kind: AdKind, activity: Activity, container: ViewGroup?, request: GroMoreAd.Request, events: GroMoreAd.Events) =
        GroMoreAd(this, kind, activity, container, request, events).also { it.load() }

    companion object {
        const val SPLASH_TIMEOUT_MILLIS = 4000L
    }
}
