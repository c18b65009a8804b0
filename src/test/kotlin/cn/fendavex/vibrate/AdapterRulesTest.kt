/*
 * Robolectric tests that drive the Huawei and Beizi adapters in two ways: directly, through a
 * bridge that records bids and failures, or through GroMoreAdProvider auctions, checking the win
 * and loss notices recorded by the test-side HwAds and SplashAd. Their next-call controls make one
 * load fail, stay silent or bid a set price, and setUp resets them. Time moves only when the main
 * looper is idled, so the timeouts are checked to the millisecond.
 */
package cn.fendavex.vibrate

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import callback.RewardCallback
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.huawei.hms.ads.HwAds
import option.FeedAdRequest
import option.RewardAdRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import galbedex.lib.helper.AdHelper
import org.junit.runner.RunWith
import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.base.BaseAd
import org.nordaren.easyads.bean.ADN
import org.nordaren.easyads.gm.AdKind
import org.nordaren.easyads.gm.GroMoreAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.gm.GroMoreAdProvider.Slot
import org.nordaren.easyads.gm.custom.bz.BzSplashLoader
import org.nordaren.easyads.gm.custom.hw.HwFeedLoader
import org.nordaren.easyads.gm.custom.hw.HwFullVideoLoader
import org.nordaren.easyads.gm.custom.hw.HwInterstitialLoader
import org.nordaren.easyads.gm.custom.hw.HwRewardLoader
import org.nordaren.easyads.gm.custom.hw.HwSplashLoader
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules of the Huawei/Beizi adapters as the GroMore stand-in drives them. */
@RunWith(RobolectricTestRunner::class)
class AdapterRulesTest {
    private lateinit var activity: Activity
    /**
     * A getter, so each use reads the main looper's shadow afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        // Resets the controls and re-initialises ads before the activity is built.
        resetAds()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** A provider whose feed slots are [slots] (network to loader class), in this order. */
    private fun provider(vararg slots: Pair<String, Class<*>>) = GroMoreAdProvider(
        MyApplication.instance, GroMoreAdProvider.Config(true),
        GroMoreAdProvider.Media(listOf(ADN("huawei"), ADN("beizi")), emptyMap(), emptyMap(),
            slots.mapIndexed { i, (adn, cls) -> Slot(AdKind.FEED, adn, cls.name, "slot$i") })
    )

    /** Load bids and native ads reported by the loaders that [load] started. */
    private val bids = ArrayList<Double>()
    private val nativeAds = ArrayList<MediationCustomNativeAd>()

    /** Loads [loader] directly with [context]; returns the failure codes it reports. */
    private fun load(loader: MediationCustomLoader, context: android.content.Context = activity): List<Int> {
        val fails = ArrayList<Int>()
        loader.setBridge(object : MediationCustomLoader.Bridge {
            // Success adds the ecpm to bids and any native ads to nativeAds; both lists span every
            // load in one test.
            override fun onLoadSuccess(l: MediationCustomLoader, ecpm: Double, ads: List<MediationCustomNativeAd>?) { bids += ecpm; nativeAds += ads.orEmpty() }
            override fun onLoadFail(l: MediationCustomLoader, code: Int, message: String?) { fails += code }
            override fun onAdEvent(l: MediationCustomLoader, event: Int, data: Any?) {}
        })
        loader.load(context, AdSlot(1080, 1920), MediationCustomServiceConfig("x"))
        return fails
    }

    /**
     * The six loaders; the first four are the Huawei formats that bid at load.
     */
    private fun loaders() = listOf<MediationCustomLoader>(HwSplashLoader(), HwRewardLoader(), HwFullVideoLoader(), HwInterstitialLoader(), HwFeedLoader(), BzSplashLoader())

    @Test
    fun losersHearTheWinnersPriceInYuanAndWhyTheyLost() {
        // Both controls affect only the next load of their network, so only the first Huawei slot
        // and the first Beizi slot stay silent.
        HwAds.nextLoadError = HwAds.NO_ANSWER // the first Huawei slot (reward) never answers
        SplashAd.nextLoadError = SplashAd.NO_ANSWER // nor the first Beizi slot
        provider("huawei" to HwRewardLoader::class.java, "beizi" to BzSplashLoader::class.java,
            "huawei" to HwFeedLoader::class.java, "huawei" to HwFullVideoLoader::class.java, "beizi" to BzSplashLoader::class.java)
            .loadFeed(activity, FrameLayout(activity), FeedAdRequest())
        looper.idleFor(Duration.ofMillis(4900))
        assertTrue(HwAds.LOSS_NOTICES.isEmpty()) // waits for the silent ones until the timeout
        // Another 100 ms reaches 5000 ms, where the silent slots time out and the notices go out.
        looper.idleFor(Duration.ofMillis(100))
        TestEnv.waitFor { HwAds.LOSS_NOTICES.size == 2 && SplashAd.LOSS_NOTICES.size == 2 && HwAds.WIN_NOTICES.size == 1 }
        // the feed slot won at its own 5 yuan (500 fen): it has no runner-up with a price, so it names its own
        assertEquals(mapOf("SECOND_PRICE" to "5.00"), HwAds.WIN_NOTICES[0])
        // Both Huawei losers, the silent reward slot and the full video slot, hear the winner's
        // 5.00 yuan, each with its own loss code.
        assertEquals(setOf(4005 to "5.00", 102 to "5.00"), HwAds.LOSS_NOTICES.map { it["AUCTION_LOSS"] to it["AUCTION_PRICE"] }.toSet())
        // These fields are the same on every Huawei loss notice: yuan currency, an empty app
        // package and an empty app name.
        HwAds.LOSS_NOTICES.forEach { assertEquals(listOf("CNY", "", "", 100), listOf(it["AUCTION_CURRENCY"], it["AUCTION_APP_PKG"], it["AUCTION_APP_NAME"], it["AUCTION_CP_ID"])) }
        // Beizi hears the price in fen and Huawei's id 1020 from BzAd.getAdnCode; one loser's
        // reason becomes "1" and the other's "10001", as getLoseReason maps them.
        assertEquals(setOf(listOf("10001", "500", "1020"), listOf("1", "500", "1020")),
            SplashAd.LOSS_NOTICES.map { listOf(it["lossReason"], it["winPrice"], it["adnId"]) }.toSet())
    }

    @Test
    fun huaweiAdsBidTheirOwnPriceInFenAtLoad() {
        // Loaded directly through the bridge with no auction, so only the load bids are recorded.
        loaders().take(4).forEach { load(it) } // splash, reward, full video, interstitial
        looper.idle()
        // 500 fen each, which is 5 yuan.
        assertEquals(listOf(500.0, 500.0, 500.0, 500.0), bids)
        // listed after Beizi (which bids 0), the Huawei splash wins, and Beizi hears its price
        provider("beizi" to BzSplashLoader::class.java, "huawei" to HwSplashLoader::class.java)
            .loadFeed(activity, FrameLayout(activity), FeedAdRequest())
        TestEnv.waitFor { SplashAd.LOSS_NOTICES.size == 1 }
        // The Huawei splash's 500 fen bid reaches Beizi unchanged.
        assertEquals("500", SplashAd.LOSS_NOTICES[0]["winPrice"])
    }

    @Test
    fun aFeedAdOfAnUnmappedCreativeTypeHasNoExpressView() {
        HwAds.creativeType = 99
        load(HwFeedLoader())
        looper.idle()
        // The load still succeeds and yields one native ad, but that ad carries no express view.
        assertNull(nativeAds.single().expressView)
    }

    @Test
    fun theAdaptersOwnWinAtShowIsTheOnlyBidResult() {
        // 12.5 yuan, reported as 1250 fen.
        HwAds.bidPrice = 12.5f
        var shown: BaseAd? = null
        AdHelper.showReward(activity, RewardAdRequest().apply {
            rewardCallback = RewardCallback(activity)
            addListener(object : RewardAdListener {
                override fun rewarded(ad: BaseAd) { shown = ad }
            })
        })
        looper.idle()
        TestEnv.waitFor { HwAds.WIN_NOTICES.size == 1 }
        // alone in the auction, the winner names its own price, in yuan
        assertEquals(mapOf("SECOND_PRICE" to "12.50"), HwAds.WIN_NOTICES[0])
        // the loader reported its win at show (1250 fen); GroMore's report after it was dropped
        assertEquals(1250.0, (shown as GroMoreAd).getWinnerAdn()!!.ecpm, 0.0)
    }

    @Test
    fun loadersRefuseAContextThatIsNotAnActivity() {
        // Each loader fails at once with code 1002 when given an application context; the class
        // name labels which loader a failed assertion is about.
        loaders().forEach { assertEquals(it.javaClass.simpleName, listOf(1002), load(it, activity.applicationContext)) }
    }

    @Test
    fun aLoadThatNeverAnswersFailsAtTheLoadersTimeout() {
        for (loader in listOf(HwSplashLoader(), HwFeedLoader(), BzSplashLoader())) {
            // Set inside the loop because each load uses up the controls.
            HwAds.nextLoadError = HwAds.NO_ANSWER
            SplashAd.nextLoadError = SplashAd.NO_ANSWER
            val fails = load(loader)
            // One millisecond short of the 5000 ms timeout nothing is reported; the next
            // millisecond brings exactly one LOAD_TIMEOUT.
            looper.idleFor(Duration.ofMillis(4999))
            assertTrue(fails.isEmpty())
            looper.idleFor(Duration.ofMillis(1))
            assertEquals(listOf(GroMoreAd.LOAD_TIMEOUT), fails)
        }
        // a load that answered cancels its timeout
        HwAds.nextLoadError = 0
        val fails = load(HwSplashLoader())
        // 6000 ms runs past the timeout, yet fails stays empty because the answer cancelled the
        // timer.
        looper.idleFor(Duration.ofMillis(6000))
        assertTrue(fails.isEmpty())
    }

    @Test
    fun splashWithNoAnswerClosesAfterFourSeconds() {
        HwAds.nextLoadError = HwAds.NO_ANSWER
        SplashAd.nextLoadError = SplashAd.NO_ANSWER
        var closed = false
        // Goes through AdHelper with both networks silent; the callback runs when the splash
        // closes.
        AdHelper.showSplash(activity, FrameLayout(activity)) { closed = true }
        looper.idleFor(Duration.ofMillis(3999))
        assertFalse(closed)
        // The splash closes at exactly 4000 ms, earlier than the loaders' 5000 ms timeout.
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(closed)
    }
}
