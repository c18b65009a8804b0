// Stand-in for one GroMore ad request as EasyAds wraps it (org.nordaren.easyads.gm, the maker's ad library and the
// Pangle mediation SDK, neither served): the plain mediation runner of the stand-in. Not the real library or SDK.
package org.nordaren.easyads.gm

import android.app.Activity
import android.view.ViewGroup
import callback.RewardCallback
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.full.MediationCustomFullVideoLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import java.util.concurrent.CopyOnWriteArrayList
import org.nordaren.easyads.AdnManager
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.base.BaseAd
import org.nordaren.easyads.bean.BiddingAdn
import org.nordaren.easyads.gm.custom.AdnLoader

/**
 * Every enabled slot of the kind loads at once (its custom loader made from the class name). When all have
 * answered, or the request's timeout has passed, the highest bid wins (the earlier slot on a tie); the others are
 * told they lost at that price (reason 1: price, 2: no answer in time) and the winner is the ad that shows. GroMore's
 * win notice goes to the winner when it is shown. Events reach [Events] on the main thread.
 */
class GroMoreAd internal constructor(
    private val provider: GroMoreAdProvider,
    val kind: AdKind,
    private val activity: Activity,
    private val container: ViewGroup?,
    private val adRequest: Request,
    private val events: Events,
) : BaseAd() {
    /** Width and height in px, 0 for the screen's. */
    class Request(
        private val muted: Boolean = false,
        val timeoutMillis: Long = 5000,
        val rewardCallback: RewardCallback? = null,
        val width: Int = 0,
        val height: Int = 0,
    ) {
        fun isMuted() = muted
    }

    interface Events {
        fun onLoaded(ad: GroMoreAd) {}
        fun onFailed(ad: GroMoreAd, code: Int, msg: String) {}
        fun onShow(ad: GroMoreAd) {}
        fun onClick(ad: GroMoreAd) {}
        fun onClose(ad: GroMoreAd, rewarded: Boolean) {}
        fun onShowError(ad: GroMoreAd) {}
        fun onRendered(ad: GroMoreAd) {}
        fun onRenderFailed(ad: GroMoreAd, msg: String) {}
    }

    private val slots = LinkedHashMap<MediationCustomLoader, GroMoreAdProvider.Slot>()
    private val pending = HashSet<MediationCustomLoader>()
    private val bids = HashMap<MediationCustomLoader, Double>()
    private val nativeAds = HashMap<MediationCustomLoader, MediationCustomNativeAd>()
    private val biddingAdnList = CopyOnWriteArrayList<BiddingAdn>()

    @Volatile
    private var winnerAdn: BiddingAdn? = null
    private var winner: MediationCustomLoader? = null
    private var lastError = NO_AD to "no slot configured"
    private var decided = false
    private var shown = false
    private var destroyed = false
    private var rewarded = false
    private val timeout = Runnable {
        lastError = LOAD_TIMEOUT to "load timeout"
        decide()
    }

    val isStartMuted: Boolean
        get() = adRequest.isMuted()

    fun getAdRequest(): Request = adRequest

    fun saveBidWinner(codeId: String, adnName: String, price: Double) {
        winnerAdn = BiddingAdn(adnName, codeId, price)
    }

    /** The bidders that loaded, in the order they answered. */
    fun getBiddingAdnList(): List<BiddingAdn> = biddingAdnList

    fun getWinnerAdn(): BiddingAdn? = winnerAdn

    override val isReady: Boolean
        get() = winner != null && !shown && !destroyed

    internal fun load() {
        for (slot in provider.slots(kind)) {
            try {
                slots[Class.forName(slot.loaderClass).getDeclaredConstructor().newInstance() as MediationCustomLoader] = slot
            } catch (e: Exception) {
                AdnManager.logger().log("no loader ${slot.loaderClass}: $e")
            }
        }
        if (slots.isEmpty()) {
            TaskRunner.runOnUiThread { decide() }
            return
        }
        pending += slots.keys
        TaskRunner.postDelayed(timeout, adRequest.timeoutMillis)
        val metrics = activity.resources.displayMetrics
        val adSlot = AdSlot(
            adRequest.width.takeIf { it > 0 } ?: metrics.widthPixels,
            adRequest.height.takeIf { it > 0 } ?: metrics.heightPixels
        )
        for ((loader, slot) in slots) {
            (loader as? AdnLoader)?.state?.let {
                it.adProvider = provider
                it.gmAd = this
                it.timeoutMillis = adRequest.timeoutMillis
            }
            loader.setBridge(bridge)
            loader.load(activity, adSlot, MediationCustomServiceConfig(slot.codeId))
        }
    }

    private val bridge = object : MediationCustomLoader.Bridge {
        override fun onLoadSuccess(loader: MediationCustomLoader, ecpm: Double, ads: List<MediationCustomNativeAd>?) =
            TaskRunner.runOnUiThread {
                if (decided || !pending.remove(loader)) return@runOnUiThread
                bids[loader] = ecpm
                ads?.firstOrNull()?.let { nativeAds[loader] = it }
                slots[loader]?.let { biddingAdnList += BiddingAdn(it.adnName, it.codeId, ecpm) }
                if (pending.isEmpty()) decide()
            }

        override fun onLoadFail(loader: MediationCustomLoader, code: Int, message: String?) =
            TaskRunner.runOnUiThread {
                if (decided || !pending.remove(loader)) return@runOnUiThread
                lastError = code to (message ?: "")
                if (pending.isEmpty()) decide()
            }

        override fun onAdEvent(loader: MediationCustomLoader, event: Int, data: Any?) = TaskRunner.runOnUiThread {
            if (loader !== winner || destroyed) return@runOnUiThread
            val ad = this@GroMoreAd
            when (event) {
                MediationCustomLoader.EVENT_SHOW -> events.onShow(ad)
                MediationCustomLoader.EVENT_CLICK -> events.onClick(ad)
                MediationCustomLoader.EVENT_REWARD -> rewarded = (data as? MediationRewardItem)?.rewardVerify() == true
                MediationCustomLoader.EVENT_CLOSE -> events.onClose(ad, rewarded)
                MediationCustomLoader.EVENT_SHOW_ERROR -> events.onShowError(ad)
            }
        }
    }

    private fun decide() {
        if (decided || destroyed) return
        decided = true
        TaskRunner.cancel(timeout)
        // maxByOrNull keeps the first of equal bids, so the earlier slot wins a tie.
        val best = slots.keys.filter { it in bids }.maxByOrNull { bids.getValue(it) }
        if (best == null) {
            AdnManager.logger().log("$kind failed: ${lastError.first} ${lastError.second}")
            events.onFailed(this, lastError.first, lastError.second)
            return
        }
        val price = bids.getValue(best)
        winner = best
        slots.getValue(best).let { saveBidWinner(it.codeId, it.adnName, price) }
        for (loader in slots.keys) {
            if (loader !== best) loader.receiveBidResult(false, price, if (loader in bids) 1 else 2, null)
        }
        events.onLoaded(this)
    }

    override fun show() {
        val loader = winner ?: return
        if (shown || destroyed) return
        shown = true
        val showOn = adRequest.rewardCallback?.activity ?: activity
        when (loader) {
            is MediationCustomSplashLoader -> loader.showAd(container)
            is MediationCustomRewardVideoLoader -> loader.showAd(showOn)
            is MediationCustomFullVideoLoader -> loader.showAd(showOn)
            is MediationCustomInterstitialLoader -> loader.showAd(showOn)
            is MediationCustomNativeLoader -> nativeAds[loader]?.let { render(it) }
        }
        // An adapter that reported its own win while showing ignores this one.
        loader.receiveBidResult(true, bids[loader] ?: 0.0, -1, null)
    }

    private fun render(nativeAd: MediationCustomNativeAd) {
        nativeAd.setListener { _, event, _ ->
            TaskRunner.runOnUiThread {
                if (destroyed) return@runOnUiThread
                when (event) {
                    MediationCustomNativeAd.EVENT_RENDER_SUCCESS -> attach(nativeAd)
                    MediationCustomNativeAd.EVENT_SHOW -> events.onShow(this)
                    MediationCustomNativeAd.EVENT_CLICK -> events.onClick(this)
                    MediationCustomNativeAd.EVENT_DISLIKE -> events.onClose(this, false)
                }
            }
        }
        nativeAd.render()
    }

    /** Puts the rendered ad's view in the container; an ad without a view fails to render. */
    private fun attach(nativeAd: MediationCustomNativeAd) {
        val view = try {
            nativeAd.expressView
        } catch (e: Exception) {
            null
        }
        val group = container
        if (view == null || group == null) {
            events.onRenderFailed(this, "no express view")
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        group.removeAllViews()
        group.addView(view)
        events.onRendered(this)
    }

    override fun destroy() {
        if (destroyed) return
        destroyed = true
        TaskRunner.cancel(timeout)
        slots.keys.forEach { it.onDestroy() }
    }

    companion object {
        /** No slot of the kind is configured and enabled. */
        const val NO_AD = 1001

        /** Nothing loaded within the request's timeout. */
        const val LOAD_TIMEOUT = 1003
    }
}
