/*
 * Robolectric tests of the app's ad placements as seen through its screens: init options, the
 * canShowAd and reward rules, the splash, the return from background, the main-page interstitial,
 * the pay-page full video, the partner tab's reward gate and the vibrate tab's feed ad. Each test
 * starts from resetAds, and the counts of HwAds and SplashAd win notices serve as the record of
 * which ads were actually shown. Time moves only when advance or an idle call runs the main
 * looper.
 */
package cn.fendavex.vibrate

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cn.fendavex.vibrate.ui.half.HalfFragment
import cn.fendavex.vibrate.ui.main.MainActivity
import cn.fendavex.vibrate.ui.mine.PrivacySettingsActivity
import cn.fendavex.vibrate.ui.pay.PayActivity
import cn.fendavex.vibrate.ui.share.BindActivity
import cn.fendavex.vibrate.ui.splash.SplashActivity
import cn.fendavex.vibrate.ui.splash.SplashAdActivity
import cn.fendavex.vibrate.ui.vibrate.VibrateFragment
import cn.fendavex.vibrate.utils.AppConfigManager
import com.beizi.fusion.SplashAd
import com.huawei.hms.ads.HwAds
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.nordaren.easyads.AdnManager
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app's ads through AdHelper, the GroMore stand-in and the Huawei/Beizi adapters. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Getters, so each read reaches the current application and server state after the resets.
     */
    private val mmkv get() = MyApplication.instance.mmkv
    private val state get() = TestEnv.server.state()

    @Before
    fun setUp() = resetAds()

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun vip() {
        // Sets the expiry one day ahead (86,400,000 ms), then logs in again so the stored login
        // data carries it.
        state.setVipExpires(state.findUserByPhone("13800000000").id, System.currentTimeMillis() + 86_400_000)
        TestEnv.login()
    }

    @Test
    fun initAppliesThePersonalisedAdsSettingAndHuaweiInitReportsSuccess() {
        val provider = AdnManager.currentProvider() as GroMoreAdProvider
        // Reads the Huawei init state right after resetAds, then waits for the init loader to
        // report success.
        assertEquals(1, provider.getInitState("huawei"))
        assertEquals(0, HwAds.getRequestOptions().nonPersonalizedAd)
        TestEnv.waitFor { provider.initLoaders["huawei"]!!.isInitSuccess }
        val settings = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        // Toggling the setting and re-initialising sets both non-personalised flags to 1 and the
        // currency list to CNY.
        settings.binding.layoutPersonalAds.performClick()
        MKMP.instance.initEasyAds()
        HwAds.getRequestOptions().run {
            assertEquals(listOf(1, 1, listOf("CNY")), listOf(nonPersonalizedAd, hwNonPersonalizedAd, cur))
        }
        // Turning personalisation off still leaves ads and rewards available.
        assertTrue(MKMP.instance.canShowAd() && AdHelper.hasReward())
    }

    @Test
    fun canShowAdFollowsConfigAndVipWhileRewardsStayAvailable() {
        // resetConfig runs after each server change, since the app reads its cached config.
        state.setShowAd(false)
        resetConfig()
        assertFalse(MKMP.instance.canShowAd())
        state.setShowAd(true)
        resetConfig()
        vip()
        // VIP hides ads, yet rewards stay on offer.
        assertFalse(MKMP.instance.canShowAd())
        assertTrue(AdHelper.hasReward())
    }

    @Test
    fun splashShowsTheAdInItsContainerThenOpensMainWhenItCloses() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val container = splash.binding.container
        // Waits for the splash view that the Huawei ad puts in the container.
        TestEnv.waitFor { container.childCount == 1 }
        assertTrue(container.getChildAt(0) is com.huawei.hms.ads.splash.SplashAd.SplashView)
        // Not finished at 2900 ms but finished by 3100 ms: the splash closes in between and the
        // main page starts.
        advance(2900)
        assertFalse(splash.isFinishing)
        advance(200)
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, TestEnv.nextStarted(splash).component!!.className)
    }

    @Test
    fun returnFromBackgroundOpensSplashAdPageAndCustomOnlyShowsNoAd() {
        val controller = main()
        // Sending the main page to the background and back starts the splash ad page.
        controller.pause().stop().start()
        val intent = TestEnv.nextStarted(controller.get())
        assertEquals(SplashAdActivity::class.java.name, intent.component!!.className)
        // The default here is true, so false means the extra was explicitly set to false.
        assertFalse(intent.getBooleanExtra(AppConstants.EXTRA_SHOW_CUSTOM_SPLASH_ONLY, true))
        HwAds.nextLoadError = 3 // Huawei fails: Beizi's splash shows
        val page = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        TestEnv.waitFor { page.binding.container.childCount == 1 }
        // Clicking the Beizi view skips it and finishes the page.
        page.binding.container.getChildAt(0).performClick() // skip
        assertTrue(page.isFinishing)
        TestEnv.waitFor { SplashAd.WIN_NOTICES.size == 1 } // Beizi won alone at its 0 bid
        // Beizi won alone at its 0 bid, so with no losers the highest loss is 0 and, with no other
        // bidder, the id is 9999.
        assertEquals(mapOf("winPrice" to "0", "highestLossPrice" to "0", "adnId" to "9999"), SplashAd.WIN_NOTICES[0])
        val custom = Robolectric.buildActivity(SplashAdActivity::class.java, Intent(intent)
            .putExtra(AppConstants.EXTRA_SHOW_CUSTOM_SPLASH_ONLY, true)).setup().get()
        // With custom splash only, no ad view is added and the page finishes at 1000 ms, not
        // before.
        advance(900)
        assertEquals(0 to false, custom.binding.container.childCount to custom.isFinishing)
        advance(100)
        assertTrue(custom.isFinishing)
    }

    @Test
    fun mainPageInterstitialBlocksBackUntilItEndsOrThreeSecondsPass() {
        val shown = main().get()
        // The first main page's interstitial has shown and won, so back finishes at once.
        TestEnv.waitFor { HwAds.WIN_NOTICES.size == 1 }
        shown.onBackPressed()
        assertTrue(shown.isFinishing)
        // The next interstitial load stays silent, so back is blocked until 3000 ms have passed.
        HwAds.nextLoadError = HwAds.NO_ANSWER
        val silent = main().get()
        silent.onBackPressed()
        assertFalse(silent.isFinishing)
        advance(3000)
        silent.onBackPressed()
        assertTrue(silent.isFinishing)
    }

    @Test
    fun vipUserGetsNoInterstitial() {
        // For a VIP, back finishes at once and no Huawei ad wins anything.
        vip()
        val activity = main().get()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(HwAds.WIN_NOTICES.isEmpty())
    }

    @Test
    fun payPageOpeningPreloadsTheFullVideoShownOnNextResumeWithTenMinuteRules() {
        val controller = main()
        TestEnv.waitFor { HwAds.WIN_NOTICES.size == 1 } // the interstitial
        // Opens the pay page, pauses and resumes the main page, and returns the activity that was
        // started, if any.
        fun payThenResume(): Intent? {
            Robolectric.buildActivity(PayActivity::class.java).setup()
            controller.pause().resume()
            return TestEnv.nextStarted(controller.get())
        }
        // no splash ad from the main page yet: the splash ad page opens instead of a video
        var next = payThenResume()!!
        // The default here is true, so false shows the page was asked for the full splash ad, not
        // only the custom one.
        assertFalse(next.getBooleanExtra(AppConstants.EXTRA_SHOW_CUSTOM_SPLASH_ONLY, true))
        // Shows that splash ad for 3000 ms, then tears the page down.
        Robolectric.buildActivity(SplashAdActivity::class.java, next).setup().also { advance(3000) }.pause().stop().destroy()
        TestEnv.waitFor { HwAds.WIN_NOTICES.size == 2 } // the splash ad
        // With a splash ad already shown, the next resume plays the preloaded full video and opens
        // no page.
        assertNull(payThenResume())
        TestEnv.waitFor { HwAds.WIN_NOTICES.size == 3 } // the full video played
        // The time stored under MAIN_INST_AD_SHOWING_MILLIS is positive once the video has played.
        assertTrue(mmkv.decodeLong(AppConstants.MAIN_INST_AD_SHOWING_MILLIS) > 0)
        // a splash ad and a video within 10 minutes: only the custom splash
        next = payThenResume()!!
        assertTrue(next.getBooleanExtra(AppConstants.EXTRA_SHOW_CUSTOM_SPLASH_ONLY, false))
    }

    @Test
    fun partnerTabRewardAdPathsReachTheTab() {
        val activity = main().get()
        // The partner tab fragment, found by the tag it was added with.
        val half = activity.supportFragmentManager.findFragmentByTag("HALF") as HalfFragment
        // Taps bind, picks the dialog's neutral button to watch an ad, runs pending tasks and
        // returns the activity that was started, if any.
        fun watch(): Intent? {
            half.binding.tvBind.performClick()
            (TestEnv.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return TestEnv.nextStarted(activity)
        }
        assertEquals(BindActivity::class.java.name, watch()!!.component!!.className) // rewarded
        HwAds.nextCloseBeforeReward = true
        // Closing before the reward opens nothing and shows a dialog saying the feature is locked
        // because the ad was not watched to the end.
        assertNull(watch())
        assertTrue(TestEnv.texts(TestEnv.latestDialog()!!.window!!.decorView).contains("未看完广告，无法使用此功能"))
        // A show error still lets the user through to the bind page.
        HwAds.nextShowError = 3 // blocked
        assertEquals(BindActivity::class.java.name, watch()!!.component!!.className)
        // So does a load error; this one records no win notice, which leaves four notices in all.
        HwAds.nextLoadError = 204 // failed
        assertEquals(BindActivity::class.java.name, watch()!!.component!!.className)
        TestEnv.waitFor { HwAds.WIN_NOTICES.size == 4 } // interstitial, rewarded, dismissed, blocked
    }

    /**
     * Opens the main page, runs beforeFeed, then advances 500 ms before returning the vibrate
     * tab's ad container.
     */
    private fun feedContainer(beforeFeed: () -> Unit = {}): ViewGroup {
        val activity = main().get()
        beforeFeed()
        advance(500)
        return (activity.supportFragmentManager.findFragmentByTag("VIBRATE") as VibrateFragment).binding.adContainer
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun vibrateTabShowsFeedAdOnTallScreenAndHidesItWhenClosed() {
        val box = feedContainer()
        // On a 360 by 800 dp screen the feed ad shows.
        assertEquals(1 to View.VISIBLE, box.childCount to box.visibility)
        ((box.getChildAt(0) as ViewGroup).getChildAt(0)).performClick() // the close mark
        // The close mark's dislike removes the ad and hides the container.
        assertEquals(0 to View.GONE, box.childCount to box.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun feedFailureAndRenderFailureHideTheContainerAndATallAdIsCapped() {
        HwAds.mediaAspectRatio = 0.5f
        var box = feedContainer()
        advance(500)
        val width = box.resources.displayMetrics.widthPixels
        // Ratio 0.5 would make the image twice the screen width tall; the container is capped at
        // 1.2 times the width instead.
        assertEquals((width * 1.2).toInt(), box.layoutParams.height)
        // A render failure, with no view for the creative type, hides the container.
        HwAds.creativeType = 99
        box = feedContainer()
        assertEquals(0 to View.GONE, box.childCount to box.visibility)
        HwAds.creativeType = 2
        // A load failure, set after setup but before time advances, hides it as well.
        box = feedContainer { HwAds.nextLoadError = 3 }
        assertEquals(0 to View.GONE, box.childCount to box.visibility)
    }

    @Test
    fun noFeedAdOnAScreenNotTallerThan16to9() {
        // The default screen shape gets no feed ad at all.
        assertEquals(0, feedContainer().childCount)
    }
}

/** Clean server config, no VIP, policy accepted, fresh config cache, stand-in knobs reset and ads re-initialised. */
internal fun resetAds() {
    // Server state is set before the login and the config reload so both pick it up, and ads are
    // initialised last.
    TestEnv.reset()
    HwAds.reset()
    SplashAd.reset()
    val state = TestEnv.server.state()
    state.setShowAd(true)
    state.setCharge(true)
    state.setShowTrial(true)
    state.setPayMethods(listOf("wechat", "alipay"))
    // A null expiry removes VIP from the test user.
    state.setVipExpires(state.findUserByPhone("13800000000").id, null)
    TestEnv.login()
    // Stores the policy as already shown.
    MyApplication.instance.mmkv.encode(AppConstants.POLICY_SHOWN, true)
    resetConfig()
    MKMP.instance.initEasyAds()
}

/** Empties AppConfigManager's cache and loads the server's config again. */
internal fun resetConfig() {
    // Reflection sets the private static config field to null, so the next request has no cache to
    // return.
    AppConfigManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
    var loaded = false
    MKMP.instance.api().getIpCity(null) // the config waits for it
    // loaded turns true only when a non-null config arrives, and waitFor blocks until then.
    AppConfigManager.requestConfig { loaded = it != null }
    TestEnv.waitFor { loaded }
}
