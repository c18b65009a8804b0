/*
 * Drives MainActivity's vibrate tab through Robolectric against the shared stub server. Each test
 * sets server state (charge, ads, trial, pay methods, VIP expiry), fetches config or logs in
 * through the app's own network path, launches the activity and taps list items, then checks the
 * shadow vibrator's timings, amplitudes and repeat, the dialogs, toasts and started activity.
 * Order matters: server state goes in before config() or vipFor(), and those before launch() or
 * resume() when the tab should show them. tearDown puts the server back to its defaults and
 * unregisters the activity, view model and fragments from EventBus.
 */
package cn.fendavex.vibrate

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.fendavex.vibrate.entity.VibrateCell
import cn.fendavex.vibrate.ui.main.MainActivity
import cn.fendavex.vibrate.ui.pay.PayActivity
import cn.fendavex.vibrate.ui.vibrate.VibrateFragment
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.wandersnail.commons.util.DateUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.ads.HwAds
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVibrator
import server.ServerState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The vibrate tab (modes, intensity, premium lock, ad gating, VIP extension, VIP info). */
@RunWith(RobolectricTestRunner::class)
class VibrateTest {
    private val state get() = TestEnv.server.state()
    /**
     * Looked up on each use; the phone is the account TestEnv.login signs in by default.
     */
    private val uid get() = state.findUserByPhone("13800000000").id
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var f: VibrateFragment
    private val vibrator get() = shadowOf(MyApplication.instance.getSystemService(Vibrator::class.java))
    private val autoKv get() = MyApplication.getAutoKeyMmkv()
    /**
     * The daily postpone counter key, built from today's date through DateUtils.formatDate, so it
     * names a new key each day.
     */
    private val countKey get() = "postponevip_${DateUtils.formatDate(System.currentTimeMillis())}"

    @Before
    fun setUp() {
        TestEnv.reset()
        HwAds.reset()
        AdHelper.initEasyAds()
        dropConfigCache()
    }

    @After
    fun tearDown() {
        // Only tests that called launch() have a controller; unregistering the activity, its view
        // model and fragments keeps them from receiving events that later tests post.
        if (::controller.isInitialized) {
            val a = controller.get()
            (listOf(a, a.viewModel) + a.supportFragmentManager.fragments).forEach {
                if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it)
            }
        }
        // The server outlives the test, so the values config() and vipFor() change are put back to
        // what the other tests expect.
        state.setCharge(true); state.setShowTrial(true); state.setShowAd(true)
        state.setPayMethods(listOf("wechat", "alipay")); state.setVipExpires(uid, null)
        HwAds.reset()
        dropConfigCache()
    }

    private fun dropConfigCache() =
        AppConfigManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)

    /** Server config, fetched through the app's own path. */
    private fun config(charge: Boolean = true, showAd: Boolean = true, trial: Boolean = true, pay: List<String> = listOf("wechat")) {
        state.setCharge(charge); state.setShowAd(showAd); state.setShowTrial(trial); state.setPayMethods(pay)
        dropConfigCache()
        var done = AppUtils.getCurrentIpCity() != null // the config waits for the city MKMP.init asks for
        if (!done) MKMP.instance.api().getIpCity(object : RespDataCallback<String> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: String?) { done = true }
        })
        TestEnv.waitFor { done }
        // done is reused: it is reset so that the second wait only passes once requestConfig
        // answers with a non-null config; a null answer leaves the wait to time out.
        done = false
        AppConfigManager.requestConfig { done = it != null }
        TestEnv.waitFor { done }
    }

    private fun vipFor(millis: Long?) {
        // A positive millis makes a VIP that expires that far ahead, a negative one a VIP that has
        // already expired (-1000 means a second ago), and null no VIP; logging in again stores the
        // new expiry in the local login data.
        state.setVipExpires(uid, millis?.let { System.currentTimeMillis() + it })
        TestEnv.login()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestEnv.latestDialog()!!.dismiss() // push consent
        idle()
        f = controller.get().supportFragmentManager.findFragmentByTag("VIBRATE") as VibrateFragment
    }

    private fun resume() {
        // Tests call this after changing config or VIP, so that the tab is shown again for the new
        // state.
        controller.pause().resume()
        idle()
    }

    private fun item(id: Int): View {
        val rv = f.binding.recyclerView
        // Mode ids start at 1 and sit at adapter position id - 1; RecyclerView only creates
        // holders for laid-out positions, so it scrolls there first, and the !! fails the test if
        // no holder exists.
        rv.scrollToPosition(id - 1)
        idle()
        return rv.findViewHolderForAdapterPosition(id - 1)!!.itemView
    }

    private fun tap(id: Int) {
        item(id).performClick()
        idle()
    }

    private fun marked(id: Int) = item(id).findViewById<View>(R.id.ivRunning).visibility == View.VISIBLE

    /**
     * Reads mode/<id>.json from the assets and sorts the cells by order, giving the sequence the
     * vibrator should play.
     */
    private fun cells(id: Int): List<VibrateCell> = MyApplication.instance.assets.open("mode/$id.json").reader().use {
        Gson().fromJson<List<VibrateCell>>(it.readText(), object : TypeToken<List<VibrateCell>>() {}.type)
    }.sortedBy { it.order }

    /**
     * Reads ShadowVibrator's private static segment list and scales each segment's float amplitude
     * back to 0–255 by multiplying and rounding; for example 0.502 × 255 = 128.01 gives 128.
     */
    private fun amplitudes(): List<Int> =
        (ShadowVibrator::class.java.getDeclaredField("vibrationEffectSegments").apply { isAccessible = true }
            .get(null) as List<*>).map { Math.round((it!!.javaClass.getMethod("getAmplitude").invoke(it) as Float) * 255) }

    /** The last waveform runs on a loop with the cells of mode [id] at strength [level]. */
    private fun assertPlaying(id: Int, level: Int) {
        assertTrue(vibrator.isVibrating)
        // A repeat index of 0 makes the waveform restart at its first entry, so the mode loops
        // until stopped.
        assertEquals(0, vibrator.repeat)
        // Each cell adds its on and off durations, and the amplitudes alternate the level with 0
        // for the pause; for example cells (100 on, 50 off) and (200 on, 0 off) at level 128 must
        // give timings [100, 50, 200, 0] and amplitudes [128, 0, 128, 0].
        assertEquals(cells(id).flatMap { listOf(it.onMillis, it.offMillis) }, vibrator.pattern.toList())
        assertEquals(cells(id).flatMap { listOf(level, 0) }, amplitudes())
    }

    private fun dialog(): Dialog = TestEnv.latestDialog()!!.also { assertTrue(it.isShowing) }
    /**
     * Gives false instead of throwing while no dialog exists yet, so waitFor can poll it.
     */
    private fun showing(prefix: String) = TestEnv.latestDialog()?.let { it.isShowing && it.message().startsWith(prefix) } == true
    private fun Dialog.message() = findViewById<TextView>(android.R.id.message).text.toString()
    private fun Dialog.press(button: Int) {
        findViewById<View>(button).performClick()
        idle()
    }

    private fun assertPayPageOpened() =
        assertEquals(PayActivity::class.java.name, TestEnv.nextStarted(controller.get())?.component?.className)

    // ---- modes and intensity ----

    @Test
    fun eachModePlaysItsOwnFileOnALoopAndTheSliderSetsItsStrength() {
        TestEnv.login()
        config(charge = false, showAd = false)
        launch()
        for (id in 1..12) {
            tap(id) // another mode switches
            // 128 is the slider level when nothing has moved it.
            assertPlaying(id, 128)
            assertTrue(marked(id))
        }
        // Only one mode is marked at a time: starting mode 12 cleared mode 11's marker.
        assertFalse(marked(11))
        f.binding.seekBar.progress = 200
        assertPlaying(12, 200)
        tap(12) // the running mode stops
        assertFalse(vibrator.isVibrating)
        assertFalse(marked(12))
    }

    @Test
    fun noVibratorRefusesAndTheRunningModeSurvivesResumeAndStops() {
        TestEnv.login()
        config(charge = false, showAd = false)
        launch()
        vibrator.setHasVibrator(false)
        tap(2)
        assertEquals("手机没有振动器", ShadowToast.getTextOfLatestToast())
        assertFalse(vibrator.isVibrating)
        vibrator.setHasVibrator(true)
        f.binding.seekBar.progress = 50 // while stopped the slider starts nothing
        assertFalse(vibrator.isVibrating)
        tap(2)
        // The level set while stopped is kept and used by the next start.
        assertPlaying(2, 50)
        resume()
        assertTrue(marked(2))
        tap(2) // the rebuilt list still knows the mode runs
        assertFalse(vibrator.isVibrating)
        tap(3)
        // The stop request is a plain String posted on EventBus; the tab stops the vibrator and
        // clears the marker.
        EventBus.getDefault().post("cn.fendavex.vibrate.ACTION_STOP_MAIN_VIBRATE")
        idle()
        assertFalse(vibrator.isVibrating)
        assertFalse(marked(3))
    }

    // ---- premium lock ----

    @Test
    fun lockedSliderAndModesOpenThePayPage() {
        TestEnv.login()
        config(showAd = false)
        launch()
        // With charge on, no VIP and a pay method, mode 4 is locked and opens the pay page without
        // vibrating, while mode 3 below still plays.
        tap(4)
        assertPayPageOpened()
        assertFalse(vibrator.isVibrating)
        assertFalse(f.binding.seekBar.isEnabled)
        val t = SystemClock.uptimeMillis()
        // seekBarView covers the disabled slider while locked; a raw ACTION_DOWN at (10, 10) sent
        // to it opens the pay page too.
        f.binding.seekBarView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertPayPageOpened()
        tap(3)
        assertPlaying(3, 128)
    }

    @Test
    fun lockNeedsChargeNoVipAndAPayMethod() {
        TestEnv.login()
        config(showAd = false)
        launch()
        // Each entry removes one condition of the lock (pay methods, charge, or missing VIP), and
        // the slider and mode 12 must then work with no pay page.
        val unlocked = listOf(
            { config(showAd = false, pay = emptyList()) },
            { config(charge = false, showAd = false) },
            { config(showAd = false); vipFor(ServerState.DAY_MILLIS) },
        )
        for (set in unlocked) {
            set()
            resume()
            assertTrue(f.binding.seekBar.isEnabled)
            assertEquals(View.GONE, f.binding.seekBarView.visibility)
            tap(12)
            assertNull(TestEnv.nextStarted(controller.get()))
            assertPlaying(12, 128)
            // Stops mode 12 again so the next setting starts from a stopped tab.
            tap(12)
        }
        vipFor(-1000L) // an expired VIP locks again
        resume()
        tap(12)
        assertPayPageOpened()
    }

    // ---- ad gating ----

    @Test
    fun watchAdDialogStartsTheModeOnceRewarded() {
        TestEnv.login()
        config(charge = false)
        launch()
        tap(1)
        assertFalse(vibrator.isVibrating)
        val d = dialog()
        assertEquals("您需要观看广告后才能开启振动", d.message())
        // button1 is the positive button; pressing it requests the rewarded ad.
        d.press(android.R.id.button1)
        // The ad answers asynchronously, so the test waits for vibration instead of checking at
        // once.
        TestEnv.waitFor { vibrator.isVibrating }
        assertPlaying(1, 128)
        assertTrue(marked(1))
    }

    @Test
    fun failedOrBlockedAdsStartTheModeADismissedOneExplains() {
        TestEnv.login()
        config(charge = false)
        launch()
        // Each knob makes the next ad fail, at load or at show; both times the mode still starts,
        // and the identity check against shown proves no new dialog appeared.
        for (knob in listOf({ HwAds.nextLoadError = 3 }, { HwAds.nextShowError = 2 })) {
            tap(1)
            // The knob is set after the tap that shows the dialog, so it acts on the ad that the
            // press then requests.
            knob()
            dialog().press(android.R.id.button1)
            TestEnv.waitFor { vibrator.isVibrating }
            val shown = TestEnv.latestDialog()
            tap(1) // stopping a running mode needs no ad
            assertFalse(vibrator.isVibrating)
            assertTrue(shown === TestEnv.latestDialog())
        }
        tap(1)
        // Closing the ad before the reward leaves vibration off and brings up a dialog that
        // explains why.
        HwAds.nextCloseBeforeReward = true
        dialog().press(android.R.id.button1)
        TestEnv.waitFor { showing("需要完整观看完广告才能开启振动哦") }
        assertFalse(vibrator.isVibrating)
        dialog().press(android.R.id.button1) // 确定 closes it
    }

    @Test
    fun trialDialogOffersPayOrAdAndVipSkipsAds() {
        TestEnv.login()
        config()
        launch()
        tap(2)
        var d = dialog()
        assertEquals("您可开通会员免除广告，或观看完广告后开启振动", d.message())
        // In the trial dialog button1 leads to the pay page and button2 to the ad.
        d.press(android.R.id.button1)
        assertPayPageOpened()
        assertFalse(vibrator.isVibrating)
        tap(2)
        dialog().press(android.R.id.button2)
        TestEnv.waitFor { vibrator.isVibrating }
        tap(2)
        config(trial = false) // premium access without trial: the mode starts at once
        // The latest dialog is kept so the identity checks below prove that the taps showed no new
        // one.
        d = TestEnv.latestDialog()!!
        tap(2)
        assertTrue(vibrator.isVibrating)
        assertTrue(d === TestEnv.latestDialog())
        tap(2)
        config()
        // A day of VIP skips both the trial dialog and the ad for premium mode 12.
        vipFor(ServerState.DAY_MILLIS)
        resume()
        tap(12)
        assertTrue(d === TestEnv.latestDialog())
        assertPlaying(12, 128)
    }

    // ---- extend VIP by watching an ad ----

    private fun watchForPostpone() {
        f.binding.tvWatchAd.performClick()
        idle()
        val d = dialog()
        assertEquals("观看视频广告可随机获得0.2~5天的VIP延期时间", d.message())
        d.press(android.R.id.button1)
    }

    @Test
    fun watchingAnAdExtendsTheVipByARandomFewDays() {
        vipFor(ServerState.DAY_MILLIS)
        // The expiry is taken from the local login data before the ad, so the gain is measured
        // against what the app knew.
        val before = AppUtils.getLoginRespData()!!.userInfo!!.vipExpires!!
        launch()
        watchForPostpone()
        TestEnv.waitFor { showing("恭喜你") }
        val after = state.vipExpires(uid)
        assertEquals(after, AppUtils.getLoginRespData()!!.userInfo!!.vipExpires)
        // The gain in days as a fraction: an extension of 1.5 × DAY_MILLIS gives 1.5, which "0.##"
        // prints as "1.5"; 3.456 days would print as "3.46".
        val days = (after - before) / ServerState.DAY_MILLIS.toDouble()
        assertTrue(days in 0.2..5.0)
        assertEquals("恭喜你！获得了${java.text.DecimalFormat("0.##").format(days)}天延期时长，VIP到期时间已更新。", dialog().message())
        assertEquals("VIP于${SimpleDateFormat("yyyy年M月d日H:mm", Locale.CHINA).format(Date(after))}到期", f.binding.tvVipExpire.text)
        // One rewarded postpone increments today's counter from nothing to 1.
        assertEquals(1, autoKv.decodeInt(countKey))
    }

    @Test
    fun postponeLimitsAndFailures() {
        vipFor(ServerState.DAY_MILLIS)
        val expires = state.vipExpires(uid)
        launch()
        // The third argument is MMKV's expiry in seconds (a day here); at a count of 10 the click
        // is refused with a toast before any dialog appears.
        autoKv.encode(countKey, 10, 86400)
        f.binding.tvWatchAd.performClick()
        assertEquals("今日延期次数已用完，请明日再来", ShadowToast.getTextOfLatestToast())
        autoKv.encode(countKey, 9, 86400)
        // A last watch 40 s ago is refused with a dialog, while 46 s ago in the loop below is
        // accepted.
        autoKv.encode("postponevip_last_time", System.currentTimeMillis() - 40_000, 3600)
        f.binding.tvWatchAd.performClick()
        idle()
        assertEquals("您的操作太快了，请至少间隔1分钟再来", dialog().message())
        dialog().press(android.R.id.button1)
        // Each pair makes the next postpone fail one way and names the toast prefix it must show;
        // the last one breaks the base URL so the server call itself fails after a watched ad.
        val failures = listOf(
            { HwAds.nextCloseBeforeReward = true } to "未看完广告，VIP未获得延期",
            { HwAds.nextLoadError = 3 } to "广告拉取失败",
            { HwAds.nextShowError = 2 } to "广告播放失败",
            { MKMP.instance.baseUrl = "http://127.0.0.1:1/" } to "延期失败：",
        )
        for ((knob, toast) in failures) {
            // Moves the last watch back before every attempt so the interval check lets it
            // through.
            autoKv.encode("postponevip_last_time", System.currentTimeMillis() - 46_000, 3600)
            knob()
            watchForPostpone()
            TestEnv.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith(toast) == true }
            // No failure may change the expiry on the server.
            assertEquals(expires, state.vipExpires(uid))
        }
        // Restores the base URL that the last knob broke.
        MKMP.instance.baseUrl = TestEnv.server.baseUrl()
        // The count started at 9; the three ad failures left it there, and only the watched ad of
        // the server-error case raised it to 10.
        assertEquals(10, autoKv.decodeInt(countKey)) // the server error came after a watched ad
        assertEquals(expires, AppUtils.getLoginRespData()!!.userInfo!!.vipExpires)
    }

    @Test
    fun aGainOfThirtyDaysOrMoreIsToldByToast() {
        vipFor(ServerState.DAY_MILLIS)
        launch()
        state.setVipExpires(uid, System.currentTimeMillis() + 60 * ServerState.DAY_MILLIS) // bought elsewhere
        watchForPostpone()
        // The gain here is about 59 days (60 days set on the server minus the one-day VIP the app
        // knew), at or above the 30-day line, so a toast replaces the congratulation dialog.
        TestEnv.waitFor { ShadowToast.getTextOfLatestToast() == "VIP到期时间已更新" }
        assertEquals(state.vipExpires(uid), AppUtils.getLoginRespData()!!.userInfo!!.vipExpires)
    }

    // ---- VIP info ----

    @Test
    fun vipSeesItsExpiryAndLinks() {
        vipFor(3 * ServerState.DAY_MILLIS)
        launch()
        val b = f.binding
        val text = SimpleDateFormat("yyyy年M月d日H:mm", Locale.CHINA).format(Date(state.vipExpires(uid)))
        assertEquals("VIP于${text}到期", b.tvVipExpire.text)
        listOf(b.tvVipExpire, b.tvReview, b.tvWatchAd).forEach { assertEquals(View.VISIBLE, it.visibility) }
        b.tvReview.performClick()
        assertPayPageOpened()
    }

    @Test
    fun vipInfoFollowsTheVipWhenTheTabIsShownAgain() {
        TestEnv.login()
        launch()
        val b = f.binding
        listOf(b.tvVipExpire, b.tvReview, b.tvWatchAd).forEach { assertEquals(View.GONE, it.visibility) }
        val main = controller.get().binding
        // Switching to the mine tab and back around each VIP change checks that the info is
        // redrawn when the tab shows again: first for a VIP, then for an expired one.
        for (vip in listOf(true, false)) {
            main.tabMine.performClick()
            idle()
            vipFor(if (vip) ServerState.DAY_MILLIS else -1000L)
            main.tabPerson.performClick()
            idle()
            val shown = if (vip) View.VISIBLE else View.GONE
            listOf(b.tvVipExpire, b.tvReview, b.tvWatchAd).forEach { assertEquals(shown, it.visibility) }
        }
    }
}
