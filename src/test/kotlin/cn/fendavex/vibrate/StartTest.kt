/*
 * Checks the app's first start: the launcher intent opens SplashActivity, which shows the version
 * and app name and a policy dialog with two links. Disagreeing finishes the app without storing
 * POLICY_SHOWN. Agreeing stores it, loads the config and, with no login data, opens login, and a
 * later start shows no dialog. setUp calls TestEnv.reset before each test, so every test begins as
 * a first run.
 */
package cn.fendavex.vibrate

import android.text.Spanned
import android.widget.TextView
import cn.fendavex.vibrate.ui.login.LoginActivity
import cn.fendavex.vibrate.ui.splash.SplashActivity
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import span.LinkSpan

/** App start: launcher page and the policy dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = TestEnv.reset()

    private fun launch(): SplashActivity {
        val app = MyApplication.instance
        // The package's launcher intent is used, so the test also checks that the launcher entry
        // points at SplashActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * The newest dialog must exist and be showing, or the test fails here.
     */
    private fun policyDialog() = TestEnv.latestDialog()!!.also { assertTrue(it.isShowing) }

    @Test
    fun firstRunShowsPolicyDialogWhoseLinksOpenTheTwoPages() {
        val activity = launch()
        val texts = TestEnv.texts(activity.window.decorView)
        assertTrue(texts.contains("V${BuildConfig.VERSION_NAME}"))
        assertTrue(texts.contains(AppUtils.getAppName()))
        val content = policyDialog().findViewById<TextView>(R.id.tvContent)
        val spans = (content.text as Spanned).getSpans(0, content.text.length, LinkSpan::class.java)
        assertEquals(2, spans.size)
        // Each link starts a page with a "url" extra, and nextStarted takes the one the click just
        // started.
        val opened = spans.map {
            it.onClick(content)
            TestEnv.nextStarted(activity).getStringExtra("url")
        }
        // Compared as a set, so the order of the two links does not matter.
        assertEquals(setOf(AppUtils.getAgreementUrl(), AppUtils.getPolicyUrl()), opened.toSet())
    }

    @Test
    fun disagreeEndsTheApp() {
        val activity = launch()
        policyDialog().findViewById<TextView>(R.id.btnDisagree).performClick()
        assertTrue(activity.isFinishing)
        // Disagreeing stores nothing, so the next start asks again.
        assertFalse(MyApplication.instance.mmkv.decodeBool(AppConstants.POLICY_SHOWN))
    }

    @Test
    fun agreeIsRememberedRequestsConfigAndOpensLoginWithoutLoginData() {
        val activity = launch()
        policyDialog().findViewById<TextView>(R.id.btnAgree).performClick()
        assertTrue(MyApplication.instance.mmkv.decodeBool(AppConstants.POLICY_SHOWN))
        // The splash page finishes after the config request completes, so this waits for it.
        TestEnv.waitFor { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, TestEnv.nextStarted(activity).component!!.className)
        assertNotNull(AppUtils.getAppConfig())
        // the next start skips the dialog
        val before = TestEnv.latestDialog()
        launch()
        // The newest dialog is still the same object as before, so the second start showed no new
        // dialog.
        assertTrue(before === TestEnv.latestDialog())
    }
}
