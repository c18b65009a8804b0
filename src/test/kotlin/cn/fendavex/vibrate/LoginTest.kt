/*
 * Drives the login screens end to end against the test server: WeChat login and its agreement
 * links, the other-login-type picker dialog, phone binding with an SMS code, and the test
 * account's phone-and-password login. Each test builds pages with Robolectric and clicks views
 * through their bindings. It reads results from the latest toast, the next started intent and the
 * login data kept by AppUtils. follow and expectStarted wait until a page queues an activity start
 * and then consume that intent, so each start is checked once.
 */
package cn.fendavex.vibrate

import android.app.Activity
import android.text.Spanned
import cn.fendavex.vibrate.ui.login.BindPhoneActivity
import cn.fendavex.vibrate.ui.login.LoginActivity
import cn.fendavex.vibrate.ui.login.PhoneLoginActivity
import cn.fendavex.vibrate.ui.main.MainActivity
import galbedex.lib.utils.AppUtils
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
import org.robolectric.shadows.ShadowToast
import span.LinkSpan

/** Logging in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The toast expected whenever a login is tried before the agreement box is checked, on both
     * the first login page and the phone login page.
     */
    private val agreeFirst = "请先阅读并同意《用户协议》和《隐私政策》"

    @Before
    fun setUp() = TestEnv.reset()

    /**
     * Only the newest toast is read, so checks after server calls wait until its text matches
     * rather than reading it once.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private fun loginPage() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Waits for [from] to start [cls] and launches it with that intent. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // The start may come only after a server reply, hence the wait rather than a direct peek.
        TestEnv.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = TestEnv.nextStarted(from)
        // Failing on the class name here stops a wrong page from being built with the intent.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Checks only the target class and never builds the page; it is used for MainActivity.
     */
    private fun expectStarted(from: Activity, cls: Class<*>) {
        TestEnv.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        assertEquals(cls.name, TestEnv.nextStarted(from).component!!.className)
    }

    /**
     * Opens the picker dialog and taps the item with id item inside it. It asserts the tap closed
     * the dialog, which holds whether or not the agreement is checked.
     */
    private fun otherType(page: LoginActivity, item: Int) {
        page.binding.tvSelectOtherType.performClick()
        val dialog = TestEnv.latestDialog()!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(item).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun wechatNeedsAgreementThenBindsPhoneOnceAndOpensMain() {
        val page = loginPage()
        val agreeText = page.binding.tvAgreeText
        // Each LinkSpan in the agreement text is clicked in order, and nextStarted consumes each
        // intent, so the list holds the agreement URL and then the policy URL.
        val links = (agreeText.text as Spanned).getSpans(0, agreeText.text.length, LinkSpan::class.java)
        val opened = links.map { it.onClick(agreeText); TestEnv.nextStarted(page).getStringExtra("url") }
        assertEquals(listOf(AppUtils.getAgreementUrl(), AppUtils.getPolicyUrl()), opened)
        page.binding.btnWXLogin.performClick()
        assertEquals(agreeFirst, toast())
        // A login refused for the agreement stores no login data.
        assertNull(AppUtils.getLoginRespData())
        page.binding.chkAgree.isChecked = true
        page.binding.btnWXLogin.performClick()
        // a new third-party account has no phone yet
        val bind = follow(page, BindPhoneActivity::class.java)
        // The server gave the new third-party account this nickname, and the login data is stored
        // before the phone is bound.
        assertEquals("微信用户", AppUtils.getLoginRespData()!!.userInfo!!.nickname)
        val b = bind.binding
        // A seven-digit number is rejected by a local toast, and binding stays disabled.
        b.etPhone.setText("1391111")
        bind.findViewById<android.view.View>(R.id.tvSendCode).performClick()
        assertEquals("手机号错误", toast())
        assertFalse(b.tvBind.isEnabled)
        val phone = "13911110303"
        b.etPhone.setText(phone)
        bind.findViewById<android.view.View>(R.id.tvSendCode).performClick()
        TestEnv.waitFor { toast() == "验证码已发送" }
        val code = TestEnv.server.state().lastSmsCode(phone)!!
        // Picks a code sure to be wrong: if the server sent 000000 the test types 111111,
        // otherwise it types 000000.
        b.etCode.setText(if (code == "000000") "111111" else "000000")
        b.tvBind.performClick()
        TestEnv.waitFor { toast() == "验证码错误" }
        // A wrong code leaves the bind page open for another try.
        assertFalse(bind.isFinishing)
        b.etCode.setText(code)
        b.tvBind.performClick()
        expectStarted(bind, MainActivity::class.java)
        // A successful bind finishes both the bind page and the login page that opened it.
        assertTrue(bind.isFinishing && page.isFinishing)
        assertEquals(phone, AppUtils.getUsername())
        // the same WeChat account now has its phone: straight to the main page
        AppUtils.clearLoginData()
        val again = loginPage()
        again.binding.chkAgree.isChecked = true
        again.binding.btnWXLogin.performClick()
        expectStarted(again, MainActivity::class.java)
        assertEquals(phone, AppUtils.getUsername())
    }

    @Test
    fun otherTypesNeedAgreementAndLeavingBindPhoneSignsOut() {
        val page = loginPage()
        otherType(page, R.id.itemQQ)
        assertEquals(agreeFirst, toast())
        // Without the agreement, tapping a picker item queues no page start.
        assertNull(shadowOf(page).peekNextStartedActivity())
        page.binding.chkAgree.isChecked = true
        otherType(page, R.id.itemDouYin)
        val bind = follow(page, BindPhoneActivity::class.java)
        assertEquals("抖音用户", AppUtils.getLoginRespData()!!.userInfo!!.nickname)
        // Leaving the bind page with back clears the stored login data, so a third-party account
        // without a phone is not left signed in.
        bind.onBackPressed()
        assertTrue(bind.isFinishing)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun testAccountSignsInWithPhoneAndPasswordCheckedByServer() {
        val page = loginPage()
        // The test-account item opens the phone login page even though the first page's agreement
        // is unchecked; that page asks for the agreement again itself.
        otherType(page, R.id.tvTest)
        val phoneLogin = follow(page, PhoneLoginActivity::class.java)
        val b = phoneLogin.binding
        b.etPhone.setText("13800000000")
        b.etPassword.setText("654321")
        b.tvLogin.performClick()
        // The agreement is checked before any server call, even with both fields filled.
        assertEquals(agreeFirst, toast())
        b.chkAgree.isChecked = true
        b.tvLogin.performClick()
        // A wrong password is refused by the server, so the test waits for its toast, and no login
        // data is stored.
        TestEnv.waitFor { toast() == "账号或密码错误" }
        assertNull(AppUtils.getLoginRespData())
        b.etPassword.setText("")
        b.tvLogin.performClick()
        // An empty field is caught locally with its own toast, so no wait is needed.
        assertEquals("请输入手机号和密码", toast())
        b.etPassword.setText("123456")
        b.tvLogin.performClick()
        expectStarted(phoneLogin, MainActivity::class.java)
        // Success finishes the phone login page and the first login page alike.
        assertTrue(phoneLogin.isFinishing && page.isFinishing)
        assertEquals("13800000000", AppUtils.getUsername())
    }
}
