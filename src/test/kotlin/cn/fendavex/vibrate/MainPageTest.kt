/*
 * Exercises the signed-in main page and the pages it opens against the test server. It covers
 * tabs, notifications shown as dialogs, the mine tab's rows, account deletion, forced sign-out by
 * server reply or by push broadcast, privacy settings and the web page. Each test resets TestEnv
 * and fetches the app info before any page opens. Most tests sign in a fixed phone user and open
 * MainActivity through launchMain, which declines the push consent. Server state is read through
 * state, and started intents are consumed one at a time. tearDown only removes the main page's
 * EventBus subscribers and never destroys it.
 */
package cn.fendavex.vibrate

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import cn.fendavex.vibrate.ui.WebViewActivity
import cn.fendavex.vibrate.ui.login.LoginActivity
import cn.fendavex.vibrate.ui.main.MainActivity
import cn.fendavex.vibrate.ui.mine.PrivacySettingsActivity
import com.bumptech.glide.Glide
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Main page, mine tab, privacy settings, web page, forced offline. */
@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    /**
     * A getter rather than a stored value, so every use asks TestEnv.server for its state at that
     * moment, not once when the test object was built.
     */
    private val state get() = TestEnv.server.state()
    /**
     * Set by launchMain or by a test that builds the main page itself, and read by tearDown; null
     * when no main page was opened.
     */
    private var main: MainActivity? = null

    @Before
    fun setUp() {
        TestEnv.reset()
        // The mine tab later shows the contact email and ICP text from this app info, so it is
        // loaded before any page opens.
        call<AppInfo> { MKMP.instance.api().getAppInfo(it) }
    }

    /** Runs an API call and waits for its answer. */
    private fun <T> call(request: (RespDataCallback<T>) -> Unit) {
        // Local flag flipped by the callback; waitFor polls it until the answer has arrived.
        var done = false
        request(object : RespDataCallback<T> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) {
                // A failed answer throws IllegalStateException carrying the server's message
                // instead of setting done.
                check(success) { msg }
                done = true
            }
        })
        TestEnv.waitFor { done }
    }

    /** The main page is left alive (as the last page its destroy ends the process): only its subscriptions go. */
    @After
    fun tearDown() {
        // Returns early when the test opened no main page.
        val activity = main ?: return
        val bus = EventBus.getDefault()
        (listOf<Any>(activity, activity.viewModel) + activity.supportFragmentManager.fragments)
            .filter { bus.isRegistered(it) }.forEach { bus.unregister(it) }
    }

    /** A user of these tests alone, so what they leave on the server reaches no other test. */
    private val phone = "13900000303"

    /**
     * Reuses the phone user when the server already has it, otherwise adds it with password
     * 123456. Every call in a test therefore returns the same id.
     */
    private fun userId(): String = state.findUserByPhone(phone)?.id ?: state.addUser(phone, "123456")

    private fun login() {
        userId()
        // The user must exist on the server before TestEnv.login signs in with its phone.
        TestEnv.login(phone)
    }

    /** Opens the main page and declines the push consent, so push stays off. */
    private fun launchMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main = activity
        // The consent alert must be showing right after setup, or the !! fails the test at once.
        val consent = notificationDialog("第三方推送服务")!!
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestEnv.waitFor { !consent.isShowing }
        return activity
    }

    /**
     * Tags are listed in tab-index order, so index 0 shows HALF and index 1 shows VIBRATE. The !!
     * requires all three fragments to exist.
     */
    private fun shown(activity: MainActivity) =
        listOf("HALF", "VIBRATE", "MINE").filter { !activity.supportFragmentManager.findFragmentByTag(it)!!.isHidden }

    /** The showing alert whose message contains [content]. */
    private fun notificationDialog(content: String): AlertDialog? = ShadowDialog.getShownDialogs()
        .filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains(content) == true }

    private fun started(from: Activity): Intent {
        TestEnv.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return TestEnv.nextStarted(from)
    }

    /**
     * Compares constant states, which match for the same drawable resource across instances; an
     * image loaded by Glide has a different one.
     */
    private fun sameImage(view: ImageView, res: Int) =
        view.drawable?.constantState == AppCompatResources.getDrawable(view.context, res)!!.constantState

    private fun mine(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("MINE")!!.requireView()

    private fun mineRow(activity: MainActivity, label: String): View {
        val list = mine(activity).findViewById<ViewGroup>(R.id.recyclerView)
        // Measures and lays out the list at an exact 1000 by 8000 so every row is bound to a child
        // view. first throws when no row has the label.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, EXACTLY))
        list.layout(0, 0, 1000, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { label in TestEnv.texts(it) }
    }

    @Test
    fun tabsSwitchPagesAndHalfRefreshesNotifications() {
        login()
        val activity = launchMain()
        // The main page starts on index 1, the VIBRATE page, with its tab selected.
        assertEquals(1, activity.viewModel.index.value)
        assertEquals(listOf("VIBRATE"), shown(activity))
        assertTrue(activity.binding.tabPerson.isSelected)
        // Added after launch, so this notification can only arrive through a later refresh.
        state.addNotification(userId(), "新通知", "切换时刷新", null)
        activity.binding.tabMine.performClick()
        TestEnv.waitFor { shown(activity) == listOf("MINE") }
        assertTrue(activity.binding.tabMine.isSelected && !activity.binding.tabPerson.isSelected)
        // Switching to the mine tab does not fetch notifications; choosing the HALF tab does.
        assertNull(notificationDialog("切换时刷新"))
        activity.binding.tabCompany.performClick()
        TestEnv.waitFor { notificationDialog("切换时刷新") != null }
        assertEquals(listOf("HALF"), shown(activity))
        assertEquals(0, activity.viewModel.index.value)
    }

    @Test
    fun notificationsShowAsDialogsAndReadMarksThemOnServer() {
        login()
        val plain = state.addNotification(userId(), "通知一", "内容一", null)
        val url = AppUtils.getPolicyUrl()
        // The extras JSON gives the detail link and its button text; the plain notification has
        // none, so its neutral button is hidden.
        val linked = state.addNotification(userId(), "通知二", "内容二", """{"detailUrl":"$url","detailBtnText":"去看看"}""")
        val activity = launchMain()
        TestEnv.waitFor { notificationDialog("内容一") != null && notificationDialog("内容二") != null }
        val first = notificationDialog("内容一")!!
        assertFalse(first.getButton(DialogInterface.BUTTON_NEUTRAL).isShown)
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button marks the notification read on the server.
        TestEnv.waitFor { state.notifications(userId()).first { it.id == plain }.read }
        val second = notificationDialog("内容二")!!
        val detail = second.getButton(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("去看看", detail.text.toString())
        // Detail opens the web page with the link and closes the dialog, yet leaves the
        // notification unread on the server.
        detail.performClick()
        assertEquals(url, started(activity).getStringExtra("url"))
        assertFalse(second.isShowing)
        assertFalse(state.notifications(userId()).first { it.id == linked }.read)
    }

    @Test
    fun mineShowsUserContactPagesAndLogsOut() {
        // The avatar is a file URI to a project image, resolved from the working directory, so
        // Glide loads it without the network.
        state.user(userId()).avatar = File("src/main/res/drawable/ic_head_half.png").absoluteFile.toURI().toString()
        login()
        Glide.tearDown() // Glide keeps an earlier test's application
        val activity = launchMain()
        // The mine fragment's view already exists while hidden, so the head image is taken before
        // the tab switch.
        val head = mine(activity).findViewById<ImageView>(R.id.ivHead)
        activity.binding.tabMine.performClick()
        TestEnv.waitFor { shown(activity) == listOf("MINE") }
        // The phone is shown masked: 13900000303 becomes 139****0303, keeping the first three and
        // last four digits.
        assertEquals("139****0303", mine(activity).findViewById<TextView>(R.id.tvUsername).text.toString())
        // Glide replaces the layout's head image with the figure
        TestEnv.waitFor { head.drawable != null && !sameImage(head, R.drawable.ic_head) }
        // contact: the email from the server's app info, copied on request
        mineRow(activity, "联系我们").performClick()
        val contact = TestEnv.latestDialog() as AlertDialog
        assertEquals(state.contactEmail, contact.findViewById<TextView>(android.R.id.message)!!.text.toString())
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestEnv.waitFor { !contact.isShowing }
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(state.contactEmail, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
        // the four web pages, privacy settings and the ICP link
        val pages = mapOf(
            "用户协议" to AppUtils.getAgreementUrl(), "隐私政策" to AppUtils.getPolicyUrl(),
            "个人信息收集清单" to AppUtils.getPersonalInfoCollectionListUrl(), "第三方共享清单" to AppUtils.getSdkListUrl()
        )
        // Each row must start a page with its URL and title, and can_open_in_browser defaults to
        // true when read, so only an explicit false passes.
        for ((title, url) in pages) {
            mineRow(activity, title).performClick()
            val intent = started(activity)
            assertEquals(listOf(url, title), listOf(intent.getStringExtra("url"), intent.getStringExtra("title")))
            assertFalse(intent.getBooleanExtra("can_open_in_browser", true))
        }
        mineRow(activity, "隐私设置").performClick()
        assertEquals(PrivacySettingsActivity::class.java.name, started(activity).component!!.className)
        val icp = mine(activity).findViewById<TextView>(R.id.tvIcp)
        assertEquals(state.icpApp, icp.text.toString())
        icp.performClick()
        // The ICP link is the only page opened with can_open_in_browser set, and the default false
        // makes a missing extra fail.
        assertTrue(started(activity).getBooleanExtra("can_open_in_browser", false))
        // log out
        mineRow(activity, "退出登录").performClick()
        assertEquals(LoginActivity::class.java.name, started(activity).component!!.className)
        // Logging out finishes the main page and clears the stored login data.
        assertTrue(activity.isFinishing)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun deleteAccountFailureToastsThenServerDeletesAndLoginOpens() {
        // Signs in a fresh WeChat account through the API rather than login(), so deleting it
        // leaves the shared phone user intact.
        call<LoginRespData> { MKMP.instance.api().loginByThird("wechat", "h3-delete", "微信用户", "", it) }
        val id = AppUtils.getLoginRespData()!!.userInfo!!.id!!
        val activity = launchMain()
        activity.binding.tabMine.performClick()
        TestEnv.waitFor { shown(activity) == listOf("MINE") }
        assertEquals("微信用户", mine(activity).findViewById<TextView>(R.id.tvUsername).text.toString())
        // Opens the delete row and presses the negative button of its confirmation dialog.
        fun delete() {
            mineRow(activity, "注销账号").performClick()
            (TestEnv.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        // Nothing answers on port 1 of the local host, so the delete request fails and the page
        // stays open with a failure toast.
        MKMP.instance.baseUrl = "http://127.0.0.1:1/"
        delete()
        TestEnv.waitFor { ShadowToast.getTextOfLatestToast() == "账户注销失败" }
        assertFalse(activity.isFinishing)
        // Points the API back at the test server so the second try reaches it.
        MKMP.instance.baseUrl = TestEnv.server.baseUrl()
        delete()
        // the answer reaches the app after the server has deleted the user
        TestEnv.waitFor { state.user(id) == null && AppUtils.getLoginRespData() == null }
        // Runs main-thread work posted up to one second ahead, so the toast and the login page
        // start that follow the answer have happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, started(activity).component!!.className)
        assertTrue(activity.isFinishing)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun reloginRequiredByServerOpensLoginAndClosesMain() {
        login()
        val activity = launchMain()
        // The server marks the user offline, and the HALF tab's notification refresh then gets the
        // relogin answer.
        state.forceOffline(userId())
        activity.binding.tabCompany.performClick()
        TestEnv.waitFor { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(activity).component!!.className)
    }

    @Test
    fun forcedOfflineOpensLoginAndClosesMain() {
        login()
        // a rotation recreates the main page and keeps the process
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        val activity = controller.get()
        main = activity
        // the server's "forcedOffline" push as the push clients deliver it
        activity.sendBroadcast(Intent("cn.fendavex.vibrate.PUSH_MESSAGE").setPackage(activity.packageName)
            .putExtra("payload", """{"type":"forcedOffline"}"""))
        TestEnv.waitFor { activity.isFinishing }
        val intent = started(activity)
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // the login page it opened stays when the main page goes: the process goes on
        val loginPage = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        controller.pause().stop().destroy()
        assertFalse(loginPage.isFinishing)
    }

    @Test
    fun privacySettingsListPermissionAndKeepPersonalAdsChoice() {
        val controller = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup()
        val activity = controller.get()
        val container = activity.findViewById<View>(R.id.container)
        assertTrue(TestEnv.texts(container).containsAll(listOf("设备信息", "未允许")))
        // Reaches the permission row by taking the first child three levels below the container,
        // tied to the layout's nesting.
        fun permissionRow() = ((container as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(0) }
        // While the permission is not granted, tapping the row requests READ_PHONE_STATE.
        permissionRow().performClick()
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The pause and resume make the page read the granted state again and show it.
        controller.pause().resume()
        assertTrue("已允许" in TestEnv.texts(container))
        permissionRow().performClick()
        // Once granted, tapping the row opens the app's system details settings instead of asking.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestEnv.nextStarted(activity).action)
        // personalised ads: on by default, flipped by a tap, kept for the next visit
        val toggle = activity.binding.ivPersonalAds
        assertTrue(sameImage(toggle, R.drawable.ic_toggle_on))
        activity.binding.layoutPersonalAds.performClick()
        TestEnv.waitFor { !sameImage(toggle, R.drawable.ic_toggle_on) }
        // The choice is kept in MMKV under personal_ads_enabled; the default true matches the
        // toggle being on at first.
        assertFalse(MyApplication.instance.mmkv.decodeBool("personal_ads_enabled", true))
        // A new instance reads the stored false, so its toggle starts off.
        val again = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        assertFalse(sameImage(again.binding.ivPersonalAds, R.drawable.ic_toggle_on))
    }

    @Test
    fun webPageLoadsWithTitleStepsBackAndOpensInBrowserOnlyWhenAsked() {
        fun open(url: String?, inBrowser: Boolean) = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(MyApplication.instance, WebViewActivity::class.java).putExtra("url", url)
                .putExtra("title", "隐私政策").putExtra("can_open_in_browser", inBrowser)).setup().get()
        // A page started without a URL finishes at once.
        assertTrue(open(null, false).isFinishing)
        val url = AppUtils.getPolicyUrl()
        val page = open(url, false)
        val web = shadowOf(page.binding.webView)
        assertEquals(url, web.lastLoadedUrl)
        assertEquals("隐私政策", page.binding.titleBar.tvTitle.text.toString())
        // The open-in-browser icon stays hidden when can_open_in_browser is false.
        assertFalse(page.binding.titleBar.ivEnd.isShown)
        // a link is followed in the page; back goes back first, then closes
        web.pushEntryToHistory(url)
        val next = AppUtils.getAgreementUrl()
        // The linked page is loaded in the same WebView, and the pushed history entries let it
        // step back.
        web.webViewClient.shouldOverrideUrlLoading(page.binding.webView, next)
        web.pushEntryToHistory(next)
        assertEquals(next, web.lastLoadedUrl)
        page.onBackPressed()
        // Back first calls goBack once while history allows it, so the page stays open.
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        // Reporting the start URL as finished puts the page back at its start, so the next back
        // closes it.
        web.webViewClient.onPageFinished(page.binding.webView, url)
        page.onBackPressed()
        assertTrue(page.isFinishing)
        // a start URL that the server redirects: back from where it landed closes the page too
        val moved = open(url, false)
        // The finished URL differs from the requested one, yet back still closes the page.
        shadowOf(moved.binding.webView).webViewClient.onPageFinished(moved.binding.webView, "$url?redirected=1")
        moved.onBackPressed()
        assertTrue(moved.isFinishing)
        // open in browser
        val icp = open("https://beian.miit.gov.cn/", true)
        assertTrue(icp.binding.titleBar.ivEnd.isShown)
        icp.binding.titleBar.ivEnd.performClick()
        val view = TestEnv.nextStarted(icp)
        // The end icon starts an ACTION_VIEW intent for the same URL, for an outside browser.
        assertEquals(listOf(Intent.ACTION_VIEW, "https://beian.miit.gov.cn/"), listOf(view.action, view.dataString))
    }
}
