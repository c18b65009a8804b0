/*
 * Drives the app under Robolectric against the shared test server to check push consent and
 * registration, the partner tab, binding by phone, answering bind requests and remote vibration
 * from both sides. setUp resets the environment, stops both push clients, clears the ad hooks,
 * loads a config with every gate off, clears VIP and any binding for the fixed account, logs in,
 * and creates a fresh partner account with one push id. tearDown puts back the server's default
 * config and unbinds. The partner acts only through server calls such as bindPartners, requestBind
 * and push, and what it would receive is read from the pushes queued for "jp-<partner>". Pushes to
 * this device come either through the registered push clients or, through deliver, as a broadcast
 * sent straight into the app. Replies arrive asynchronously, so checks poll with TestEnv.waitFor,
 * while idle() runs main-looper work posted by clicks.
 */
package cn.fendavex.vibrate

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.fendavex.vibrate.entity.VibrateMode
import cn.fendavex.vibrate.ui.half.HalfFragment
import cn.fendavex.vibrate.ui.interactive.InteractiveActivity
import cn.fendavex.vibrate.ui.main.MainActivity
import cn.fendavex.vibrate.ui.pay.PayActivity
import cn.fendavex.vibrate.ui.share.BindActivity
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.jpush.android.api.JPushInterface
import com.huawei.hms.ads.HwAds
import com.igexin.sdk.PushManager
import galbedex.lib.MKMP
import galbedex.lib.entity.BindInfo
import galbedex.lib.utils.AppUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ServerState
import java.time.Duration

/**
 * Partner binding and remote vibration. The app under Robolectric is one device (account
 * 13800000000); the partner is a second account played through the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerTest {
    private val app get() = MyApplication.instance
    /**
     * A getter rather than a stored value, so every access asks TestEnv.server for its current
     * state.
     */
    private val state get() = TestEnv.server.state()
    /**
     * This account must already exist on the server: setUp reads its id with
     * findUserByPhone(...).id and never creates it.
     */
    private val myPhone = "13800000000"
    private lateinit var me: String
    private lateinit var partner: String
    private lateinit var partnerPhone: String

    @Before
    fun setUp() {
        TestEnv.reset()
        // Both push clients start off, so a test that checks for a null registration id is not
        // affected by a client left running.
        stopPush()
        // earlier tests leave ad knobs set
        HwAds.reset()
        // With every gate off, the bind button opens the bind page directly, which is the first
        // case bindButtonGates expects.
        config(trial = false, ads = false, charge = false, pay = false)
        me = state.findUserByPhone(myPhone).id
        // Without VIP the ad and pay gates apply; bindButtonGates sets VIP itself and logs in
        // again to pick it up.
        state.setVipExpires(me, null)
        // Unbinds only when a binding exists, so a clean account needs no server call.
        if (state.partnerOf(me) != null) state.unbind(me)
        // The login comes after the VIP change, so the login data the app keeps already shows the
        // account as non-VIP.
        TestEnv.login(myPhone)
        // "139" plus a random number from 10000000 to 99999999 always gives 11 digits, for example
        // 13912345678. A new number each run keeps clear of users that earlier tests added to the
        // shared server.
        partnerPhone = "139" + (10000000..99999999).random()
        partner = state.addUser(partnerPhone, "123456")
        // Only the first id is set, to "jp-<partner>", and the second is null; partnerGot and the
        // peekPushes calls read this same key.
        state.registerPushIds(partner, "jp-$partner", null)
    }

    /** Leaves the shared server as it starts (other test classes run after this one). */
    @After
    fun tearDown() {
        stopPush()
        // These are the values that setUp in the other test classes expects to find: trial, ads
        // and charging all on, with both pay methods.
        state.setShowTrial(true)
        state.setShowAd(true)
        state.setCharge(true)
        state.setPayMethods(listOf("wechat", "alipay"))
        if (state.partnerOf(me) != null) state.unbind(me)
    }

    private fun stopPush() {
        // Turning both clients off ends registration for this app, so the next launch with consent
        // has to start and register them again.
        JPushInterface.stopPush(app)
        PushManager.getInstance().turnOffPush(app)
    }

    /** Server config as the app loads it (AppUtils and AppConfigManager's cache). */
    private fun config(trial: Boolean, ads: Boolean, charge: Boolean, pay: Boolean) {
        state.setShowTrial(trial)
        state.setShowAd(ads)
        state.setCharge(charge)
        // pay=true offers only "wechat", which is the method the pay flow uses; an empty list
        // means no payment is possible.
        state.setPayMethods(if (pay) listOf("wechat") else listOf())
        // The ad SDK is set up only when ads are on, so that ad gates have something to show.
        if (ads) MKMP.instance.initEasyAds()
        var done = false
        // The callback sets the captured done flag. Waiting for it means later gate checks see the
        // new config and not the one cached before.
        MKMP.instance.api().getAppConfig(AppConfigManager.AppConfigCallback { done = true })
        TestEnv.waitFor { done }
    }

    private fun launchMain(consent: Boolean): ActivityController<MainActivity> {
        // When consent is false nothing is written, so a value already stored (for example by
        // agreeing earlier in the same test) still applies.
        if (consent) app.mmkv.encode(AppConstants.AGREE_PUSH_COLLECTION, true)
        // setup() runs the activity through create, start and resume, so onStart's bind-info
        // refresh and any consent or init dialog have already begun.
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * The cast fails if no fragment has the tag "HALF", which ends the test at that point.
     */
    private fun half(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("HALF") as HalfFragment

    private fun waitRegistered() = TestEnv.waitFor(10000) {
        // setOfNotNull drops a missing id, so a null id cannot match a device record whose
        // matching field is also null.
        val ids = setOfNotNull(JPushInterface.getRegistrationID(app), PushManager.getInstance().getClientid(app))
        // The read is locked on state because the server changes state under the same lock while
        // it handles requests.
        synchronized(state) { state.user(me).devices.any { it.jpushId in ids || it.getuiId in ids } }
    }

    private fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && TestEnv.texts(it.window!!.decorView).any { t -> text in t } }

    /**
     * If no dialog was found, d!! throws here, so the test fails at the click and not at a later
     * assertion.
     */
    private fun click(d: Dialog?, id: Int) = d!!.findViewById<View>(id).performClick().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Class names of the activities started since the last call. */
    private fun started(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()

    private fun waitStarted(cls: Class<*>): Intent {
        var found: Intent? = null
        TestEnv.waitFor(10000) {
            // Every poll drains the whole queue, keeping the last intent for cls and dropping
            // intents for other activities.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className == cls.name) found = it }
            found != null
        }
        // found!! throws if no intent for cls was ever seen.
        return found!!
    }

    private fun partnerGot(type: String) =
        state.peekPushes("jp-$partner").count { JSONObject(it).optString("type") == type }

    private fun deliver(payload: String) {
        // The explicit package limits the broadcast to this app, which receives it as it would a
        // push message. This reaches the app even when no push client is running.
        app.sendBroadcast(Intent("cn.fendavex.vibrate.PUSH_MESSAGE").setPackage(app.packageName).putExtra("payload", payload))
        idle()
    }

    // ---- push consent and init ----

    /** The "正在初始化..." loading dialogs shown so far (the id may come before the test looks). */
    private fun initDialogs() = ShadowDialog.getShownDialogs()
        .filter { it.findViewById<TextView>(R.id.tv)?.text?.toString() == "正在初始化..." }

    @Test
    fun pushConsentDeclinedAsksAgainAgreedInitialisesAndRegisters() {
        // No consent is stored after TestEnv.reset, so MainActivity shows the data-collection
        // notice.
        launchMain(consent = false)
        click(dialogWith("个人信息收集说明"), android.R.id.button2) // 不同意
        assertFalse(app.mmkv.decodeBool(AppConstants.AGREE_PUSH_COLLECTION))
        // Declining starts no init, so no init dialog appears and neither client gets an id.
        assertEquals(0, initDialogs().size)
        assertNull(JPushInterface.getRegistrationID(app) ?: PushManager.getInstance().getClientid(app))

        // Declining stored false, so a new start asks again.
        launchMain(consent = false)
        click(dialogWith("个人信息收集说明"), android.R.id.button1) // 同意
        assertTrue(app.mmkv.decodeBool(AppConstants.AGREE_PUSH_COLLECTION))
        // single() checks that this is the first init dialog, then waits for it to close.
        TestEnv.waitFor { initDialogs().single().isShowing.not() }
        assertNotNull(JPushInterface.getRegistrationID(app) ?: PushManager.getInstance().getClientid(app))
        // both clients were started; the ids reach the server for this account
        TestEnv.waitFor { JPushInterface.getRegistrationID(app) != null && PushManager.getInstance().getClientid(app) != null }
        // After ids exist locally, this also waits until the server lists one of them among this
        // account's devices.
        waitRegistered()

        // remembered: the next start initialises without asking
        stopPush()
        // The consent flag is left unchanged, so only the true stored by agreeing can skip the
        // notice.
        launchMain(consent = false)
        assertNull(dialogWith("个人信息收集说明"))
        // The count is two in total: the earlier dialog and the one from this start, and both must
        // have closed.
        TestEnv.waitFor { initDialogs().size == 2 && initDialogs().none { it.isShowing } }
        TestEnv.waitFor { JPushInterface.getRegistrationID(app) != null }
    }

    @Test
    fun pushInitWithNoIdClosesItsDialogAfterTenSecondsAndRegistersALaterId() {
        MKMP.instance.baseUrl = "http://127.0.0.1:1/" // offline: neither push service gets an id
        launchMain(consent = true)
        // The init dialog shows as soon as consent is already given, and it is the only one.
        assertTrue(initDialogs().single().isShowing)
        // The wait allows 15 s, longer than the ten seconds the dialog may stay open without an
        // id.
        TestEnv.waitFor(15000) { !initDialogs().single().isShowing }
        assertNull(JPushInterface.getRegistrationID(app) ?: PushManager.getInstance().getClientid(app))
        // With the server reachable again, waitRegistered shows that an id obtained after the
        // dialog closed is still sent to the server.
        MKMP.instance.baseUrl = TestEnv.server.baseUrl()
        waitRegistered()
    }

    // ---- partner tab ----

    @Test
    fun partnerTabShowsBindInfoOnActionResumeAndUnhide() {
        // The binding exists on the server before launch, so the first bind-info refresh finds it.
        state.bindPartners(me, partner)
        val controller = launchMain(consent = false)
        val main = controller.get()
        val half = half(main)
        val seen = ArrayList<Boolean>()
        // observeForever records every value emitted, so the test can check how many updates
        // happened as well as their value.
        half.viewModel.getBindState().observeForever { seen.add(it) }
        // MainActivity.onStart refreshes the bind info; the bind-state action updates the tab
        TestEnv.waitFor { app.getBindInfo()?.userId == partner && seen.last() }
        // When bound, the bind button is hidden and the row holding tvInteractive is shown.
        assertEquals(View.GONE, half.binding.tvBind.visibility)
        assertEquals(View.VISIBLE, (half.binding.tvInteractive.parent as View).visibility)
        half.binding.tvInteractive.performClick()
        val intent = waitStarted(InteractiveActivity::class.java)
        // The default is true, so false shows the tab starts the page as the active side.
        assertFalse(intent.getBooleanExtra("passive", true))

        app.saveBindInfo(null) // no action posted: only the resume reads it
        // Pausing and resuming calls onResume, which reads the cache that was just set to null and
        // emits false.
        controller.pause().resume()
        assertFalse(seen.last())

        // unhiding reads the cache (one value), the refresh it starts posts the action (another)
        app.saveBindInfo(BindInfo(partner, partnerPhone, null))
        // seen is cleared so that only the two emissions caused by unhiding are counted.
        seen.clear()
        // Pressing tabCompany brings the hidden half fragment back into view.
        main.findViewById<View>(R.id.tabCompany).performClick()
        TestEnv.waitFor { seen.size == 2 }
        assertEquals(listOf(true, true), seen)
        assertEquals(View.GONE, half.binding.tvBind.visibility)
    }

    @Test
    fun bindButtonGates() {
        // Only the fragment is kept, while the activity keeps running.
        val half = half(launchMain(consent = false).get())
        fun press(): List<String> {
            // The result is thrown away: this call only empties the queue before the click.
            started()
            half.binding.tvBind.performClick()
            idle()
            return started()
        }
        val bind = listOf(BindActivity::class.java.name)
        val pay = listOf(PayActivity::class.java.name)

        // neither ads nor payment: no gate
        assertEquals(bind, press())
        // no trial, payment possible: pay page
        config(trial = false, ads = true, charge = true, pay = true)
        assertEquals(pay, press())
        // trial and ads with payment: pay or ad
        config(trial = true, ads = true, charge = true, pay = true)
        // An empty list means a dialog appeared in place of any page.
        assertEquals(listOf<String>(), press())
        click(dialogWith("开通会员"), android.R.id.button1)
        assertEquals(pay, started())
        // Opens the dialog again; the empty result is not checked.
        press()
        click(dialogWith("开通会员"), android.R.id.button3) // 观看广告
        // The bind page opens only after the ad's reward, which arrives asynchronously.
        TestEnv.waitFor { started() == bind }
        // trial and ads without payment: ad only
        config(trial = true, ads = true, charge = true, pay = false)
        assertEquals(listOf<String>(), press())
        // Without payment the dialog offers only the ad; cancelling opens nothing.
        click(dialogWith("完整观看完一次视频广告"), android.R.id.button2) // 取消
        // no trial, ads, not charging: ad; closed before the reward, no bind page
        config(trial = false, ads = true, charge = false, pay = true)
        assertEquals(listOf<String>(), press())
        // The next ad closes before its reward is given.
        HwAds.nextCloseBeforeReward = true
        click(dialogWith("完整观看完一次视频广告"), android.R.id.button1)
        TestEnv.waitFor { dialogWith("未看完广告") != null }
        // Without the reward, no page is started.
        assertEquals(listOf<String>(), started())
        // VIP goes straight to the bind page
        state.setVipExpires(me, System.currentTimeMillis() + ServerState.DAY_MILLIS)
        // Logging in again is what makes the app pick up the new VIP expiry.
        TestEnv.login(myPhone)
        assertEquals(bind, press())
    }

    // ---- bind by phone ----

    private fun bindPage() = Robolectric.buildActivity(BindActivity::class.java).setup().get()

    private fun submit(page: BindActivity, phone: String) {
        page.binding.etPhone.setText(phone)
        // The click is on the BindActivity's own tvBind, not the one in the half fragment.
        page.binding.tvBind.performClick()
        idle()
    }

    @Test
    fun bindByPhoneSendsRequestToPartner() {
        val page = bindPage()
        submit(page, partnerPhone)
        TestEnv.waitFor { dialogWith("已向对方发送绑定请求，请等待对方同意") != null }
        // A request that was sent clears the phone field.
        assertEquals("", page.binding.etPhone.text.toString())
        assertTrue(state.bindRequests().any { it.requesterId == me && it.targetId == partner })
        // The newest push to the partner that mentions bindRequest. Its msg.extras holds a JSON
        // string, so the payload is parsed twice to reach requesterUsername.
        val payload = JSONObject(state.peekPushes("jp-$partner").last { "bindRequest" in it })
        assertEquals(myPhone, JSONObject(payload.getJSONObject("msg").getString("extras")).getString("requesterUsername"))
    }

    @Test
    fun bindByPhoneRefusesBadNumbersAndShowsServerErrors() {
        val page = bindPage()
        val et: EditText = page.binding.etPhone
        // The field keeps only 11 characters, so a 15-character input is cut to 11.
        et.setText("139123456789999")
        assertEquals(11, et.text.length)

        // The request count before these submissions is kept to show that bad numbers send
        // nothing.
        val requests = state.bindRequests().size
        // Seven digits is rejected in the app with a toast, before any request is made.
        submit(page, "1391234")
        assertEquals("手机号错误", toast())
        // The user's own number is refused in the app as well.
        submit(page, myPhone)
        assertEquals("请输入朋友的手机号", toast())
        assertEquals(requests, state.bindRequests().size)

        submit(page, "10000000000") // server code 307
        // The error message includes the app name from AppUtils.getAppName().
        TestEnv.waitFor { dialogWith("对方不是“${AppUtils.getAppName()}”的用户") != null }
        // tvPositive closes the error dialog so the next submission starts clean.
        click(dialogWith("对方不是"), R.id.tvPositive)

        val other = state.addUser("137" + (10000000..99999999).random(), "1")
        // The partner is now bound to someone else, so the server refuses a new request to them.
        state.bindPartners(partner, other)
        submit(page, partnerPhone)
        TestEnv.waitFor { dialogWith("对方已绑定其他对象") != null }
        assertEquals(partnerPhone, et.text.toString()) // kept for correction
        // The loading dialog has closed even though the request failed.
        assertNull(dialogWith("加载中"))
    }

    // ---- answer a bind request ----

    @Test
    fun bindRequestPushedToThisDeviceIsAgreed() {
        // Consent is given here so the push clients start and a real push can reach this device.
        val main = launchMain(consent = true).get()
        waitRegistered()
        // The partner requests the binding on the server, which pushes the request to this
        // account's devices.
        state.requestBind(partner, myPhone)
        // The request dialog shows the requester's phone number, and it can take up to 10 s to
        // arrive.
        TestEnv.waitFor(10000) { dialogWith(partnerPhone) != null }
        val dialog = dialogWith(partnerPhone)!!
        click(dialog, R.id.tvPositive)
        // Agreeing closes the dialog at once, before the server replies.
        assertFalse(dialog.isShowing)
        // The binding must appear both on the server and in the app's cached bind info.
        TestEnv.waitFor { state.partnerOf(me) == partner && app.getBindInfo()?.userId == partner }
        assertEquals(me, state.partnerOf(partner))
        // The half fragment's bind state also turns true without a restart.
        TestEnv.waitFor { half(main).viewModel.getBindState().value == true }
    }

    @Test
    fun bindRequestClosedAnswersNothingRefusedAndStaleAnswersAreReported() {
        launchMain(consent = false)
        // A separate push id is made for this account. The request push is taken from it here and
        // fed in with deliver, and no push client is needed.
        val device = "jp-me-$partner"
        state.registerPushIds(me, device, null)
        state.requestBind(partner, myPhone)
        // single() checks that exactly one bindRequest push was queued for this id.
        val payload = state.pollPushes(device).single { "bindRequest" in it }

        // Delivering the payload opens the request dialog.
        deliver(payload)
        // Closing with ivClose neither agrees nor refuses.
        click(dialogWith(partnerPhone), R.id.ivClose)
        assertNull(dialogWith(partnerPhone))
        assertNull(dialogWith("加载中")) // no answer sent: callAction would show it at once
        // The request is still pending on the server.
        assertTrue(state.bindRequests().any { it.requesterId == partner })

        // The same payload can be delivered again to bring the dialog back.
        deliver(payload)
        click(dialogWith(partnerPhone), R.id.tvNegative)
        // Refusing removes the request on the server, and the loading dialog closes once the reply
        // arrives.
        TestEnv.waitFor { state.bindRequests().none { it.requesterId == partner } && dialogWith("加载中") == null }
        assertNull(state.partnerOf(me))

        // answering the same request again: the server's message is shown, nothing is bound
        deliver(payload)
        // Agreeing to a payload whose request no longer exists.
        click(dialogWith(partnerPhone), R.id.tvPositive)
        TestEnv.waitFor { toast() == "绑定请求不存在或已失效" }
        assertNull(state.partnerOf(me))
    }

    // ---- remote vibration, active side ----

    @Suppress("UNCHECKED_CAST")
    private fun running(page: InteractiveActivity) =
        (InteractiveActivity::class.java.getDeclaredMethod("getModes").apply { isAccessible = true }
            .invoke(page) as List<VibrateMode>).filter { it.running }.map { it.id }

    private fun tap(page: InteractiveActivity, position: Int) {
        // Scrolling first makes the holder exist. idleFor lets layout run before
        // findViewHolderForAdapterPosition, whose !! fails if the row was not laid out.
        page.binding.recyclerView.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        page.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun interactive(intent: Intent? = null) =
        Robolectric.buildActivity(InteractiveActivity::class.java, intent).setup()

    @Test
    fun tapStartsPartnerVibrationConfirmedByPush() {
        val main = launchMain(consent = true).get()
        waitRegistered()
        // The binding is made after launch, so the tab only learns of it through the app's own
        // refresh.
        state.bindPartners(me, partner)
        val half = half(main)
        TestEnv.waitFor(10000) { half.viewModel.getBindState().value == true }
        half.binding.tvInteractive.performClick()
        // The intent the tab sent is used to build the page, so it has the same extras.
        val page = interactive(waitStarted(InteractiveActivity::class.java)).get()
        // Position 0 is mode 1; in these tests, mode id is position plus one.
        tap(page, 0)
        TestEnv.waitFor { partnerGot("startVibrate") == 1 }
        val start = JSONObject(state.peekPushes("jp-$partner").last { "startVibrate" in it })
        assertEquals(1, start.getInt("mode"))
        // The active page sent level 128 without the level being touched.
        assertEquals(128, start.getInt("level"))
        assertEquals(listOf(1), running(page))

        // The server pushes notifyRunning to this account, as the partner would after starting.
        state.push(me, """{"type":"notifyRunning"}""")
        TestEnv.waitFor(10000) { toast() == "对方已开始/更新振动" }
        // After 9 s the toast has not changed and mode 1 is still running. Without notifyRunning,
        // the next test shows a timeout after 8 s, so the confirmation stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals("对方已开始/更新振动", toast())
        assertEquals(listOf(1), running(page))
    }

    @Test
    fun activeSideTimesOutFollowsPartnerStopAndTellsPartnerWhenLeaving() {
        state.bindPartners(me, partner)
        // No intent is given, so the page opens as the active side.
        val controller = interactive()
        val page = controller.get()
        // Position 1 starts mode 2.
        tap(page, 1)
        TestEnv.waitFor { partnerGot("startVibrate") == 1 }
        // No notifyRunning arrives, so after 8 s the start times out and the mode stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals("振动启动超时，似乎对方未开启APP", toast())
        assertEquals(listOf<Int>(), running(page))

        // Position 2 starts mode 3.
        tap(page, 2)
        // A stopVibrate from the partner stops the local mode, but the active page stays open.
        deliver("""{"type":"stopVibrate"}""")
        assertEquals(listOf<Int>(), running(page))
        assertFalse(page.isFinishing)
        deliver("""{"type":"notifyStopped"}""")
        // notifyStopped only shows a toast.
        assertEquals("对方结束互动", toast())

        // Back finishes the page and sends notifyStopped to the partner.
        page.binding.ivBack.performClick()
        assertTrue(page.isFinishing)
        TestEnv.waitFor { partnerGot("notifyStopped") == 1 }
        // Destroying the page sends stopVibrate.
        controller.destroy()
        TestEnv.waitFor { partnerGot("stopVibrate") == 1 }
    }

    @Test
    fun lockedModesGate() {
        state.bindPartners(me, partner)
        // charging: modes 4..12 are locked for a non-VIP; payment possible opens the pay page
        config(trial = false, ads = false, charge = true, pay = true)
        var page = interactive().get()
        // Mode 1 is not locked and starts at once.
        tap(page, 0)
        // Mode 4 is locked and payment is possible, so the pay page opens and mode 1 keeps
        // running.
        tap(page, 3)
        assertEquals(listOf(PayActivity::class.java.name), started())
        assertEquals(listOf(1), running(page))
        // trial with ads and no payment: an ad, then the mode starts
        config(trial = true, ads = true, charge = true, pay = false)
        page = interactive().get()
        tap(page, 3)
        // Nothing runs until the ad has been watched.
        assertEquals(listOf<Int>(), running(page))
        click(dialogWith("完整观看完一次视频广告"), android.R.id.button1)
        // The mode starts once the ad's reward arrives, which happens asynchronously.
        TestEnv.waitFor { running(page) == listOf(4) }
        // no ads and no payment: the locked mode starts at once
        config(trial = false, ads = false, charge = true, pay = false)
        page = interactive().get()
        tap(page, 3)
        assertEquals(listOf(4), running(page))
        // Three starts in total: mode 1, mode 4 after the ad, and mode 4 directly. The tap stopped
        // by the pay page sent nothing.
        TestEnv.waitFor { partnerGot("startVibrate") == 3 }
    }

    @Test
    fun unbindAsksThenUnbindsOnServerAndCloses() {
        state.bindPartners(me, partner)
        // The cached bind info is filled so the last assertion shows unbinding clears it.
        app.saveBindInfo(BindInfo(partner, partnerPhone, null))
        val page = interactive().get()
        page.binding.tvUnbind.performClick()
        // tvNegative cancels, and the binding is left in place.
        click(dialogWith("确定解除绑定关系吗？"), R.id.tvNegative)
        assertFalse(page.isFinishing)
        assertEquals(partner, state.partnerOf(me))

        page.binding.tvUnbind.performClick()
        click(dialogWith("确定解除绑定关系吗？"), R.id.tvPositive)
        // The page finishes only after the server has confirmed the unbind.
        TestEnv.waitFor { page.isFinishing }
        assertNull(state.partnerOf(me))
        assertNull(state.partnerOf(partner))
        assertNull(app.getBindInfo())
    }

    // ---- remote vibration, passive side ----

    private val vibrator get() = shadowOf(app.getSystemService(android.os.Vibrator::class.java))

    @Test
    fun partnerStartOpensPassivePageAndVibrates() {
        // Consent lets the push clients register, so the server's push reaches this device.
        launchMain(consent = true)
        waitRegistered()
        state.bindPartners(me, partner)
        // The push to this account carries mode 3 and level 200.
        state.push(me, """{"type":"startVibrate","mode":3,"level":200}""")
        // The app opens the interactive page itself when it receives the push.
        val intent = waitStarted(InteractiveActivity::class.java)
        val page = interactive(intent).get()
        assertTrue(intent.getBooleanExtra("passive", false))
        // The level from the push sets the seek bar.
        assertEquals(200, page.binding.seekBar.progress)
        assertEquals(listOf(3), running(page))
        assertTrue(vibrator.isVibrating)
        // A repeat index of 0 in Android's vibrator pattern API means the pattern starts again
        // from its beginning.
        assertEquals(0, vibrator.repeat)
        // The pattern for mode 3 is alternating off and on durations in milliseconds, starting
        // with a wait.
        assertEquals(listOf(300L, 200, 300, 200, 150, 100, 150, 100, 400, 400), vibrator.pattern.toList())
        // The passive side confirms it has started by sending notifyRunning to the partner.
        TestEnv.waitFor { partnerGot("notifyRunning") == 1 }
    }

    @Test
    fun passivePageDefaultsLevelSwitchesModeIgnoresTapsAndClosesOnStop() {
        state.bindPartners(me, partner)
        // This start has no "level".
        deliver("""{"type":"startVibrate","mode":2}""")
        val controller = interactive(waitStarted(InteractiveActivity::class.java))
        val page = controller.get()
        // With no level given, the passive page uses 255.
        assertEquals(255, page.binding.seekBar.progress)
        assertEquals(listOf(2), running(page))

        // A second start while the page is open changes the mode and level in place.
        deliver("""{"type":"startVibrate","mode":5,"level":100}""")
        assertEquals(listOf(5), running(page))
        assertEquals(100, page.binding.seekBar.progress)
        // Each start is confirmed, so two notifyRunning pushes have been sent.
        TestEnv.waitFor { partnerGot("notifyRunning") == 2 }

        tap(page, 0)
        // On the passive page a tap changes nothing.
        assertEquals(listOf(5), running(page))

        deliver("""{"type":"stopVibrate"}""")
        // stopVibrate closes the passive page.
        assertTrue(page.isFinishing)
        controller.destroy()
        TestEnv.waitFor { partnerGot("stopVibrate") == 1 }
        // The passive side never sends startVibrate.
        assertEquals(0, partnerGot("startVibrate"))
    }
}
