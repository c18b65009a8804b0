/*
 * Launches the app's screens from one place. Each go-method builds an Intent with its extras and
 * passes it to one of two startActivity overloads, which start the target only when
 * a_2.h().getActivity returns null for its class name. Methods that may receive a non-Activity
 * context add FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
 * outside an activity context. isMainActive exposes the same lookup for MainActivity.
 */
package cn.fendavex.vibrate.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.fendavex.vibrate.ui.WebViewActivity
import cn.fendavex.vibrate.ui.interactive.InteractiveActivity
import cn.fendavex.vibrate.ui.login.LoginActivity
import cn.fendavex.vibrate.ui.main.MainActivity
import cn.fendavex.vibrate.ui.mine.PrivacySettingsActivity
import cn.fendavex.vibrate.ui.pay.PayActivity
import cn.fendavex.vibrate.ui.share.BindActivity
import cn.fendavex.vibrate.ui.splash.SplashActivity
import cn.fendavex.vibrate.ui.splash.SplashAdActivity
import cn.wandersnail.commons.base.a_2

object JumpUtils {

    fun startActivity(context: Context, cls: Class<*>) {
        if (a_2.h().getActivity(cls.name) == null) {
            context.startActivity(Intent(context, cls))
        }
    }

    fun startActivity(context: Context, intent: Intent) {
        // An intent with no explicit component is never started here, because the lookup needs a
        // class name.
        intent.component?.className?.let {
            if (a_2.h().getActivity(it) == null) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * When mode and level are omitted, the receiver gets 1 and -1 in the extras.
     */
    fun goInteractive(context: Context, passive: Boolean, mode: Int = 1, level: Int = -1) {
        val intent = Intent(context, InteractiveActivity::class.java)
        intent.putExtra("passive", passive)
        intent.putExtra("mode", mode)
        intent.putExtra("level", level)
        if (context !is Activity) {
            // Assigning flags replaces any flags already on the intent, leaving NEW_TASK as the
            // only one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(context, intent)
    }

    fun goSplashAd(context: Context, showCustomSplashOnly: Boolean = false) {
        // This checks SplashActivity rather than SplashAdActivity; the later startActivity call
        // checks SplashAdActivity itself, so both must be absent for the launch to happen.
        if (a_2.h().getActivity(SplashActivity::class.java.name) != null) {
            return
        }
        val intent = Intent(context, SplashAdActivity::class.java)
        intent.putExtra("show_custom_splash_only", showCustomSplashOnly)
        startActivity(context, intent)
    }

    fun goWebView(context: Context, url: String, title: String, canOpenInBrowser: Boolean = false) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("can_open_in_browser", canOpenInBrowser)
        startActivity(context, intent)
    }

    fun goBind(context: Context) {
        startActivity(context, BindActivity::class.java)
    }

    fun goLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(context, intent)
    }

    fun goMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(context, intent)
    }

    fun goPay(context: Context) {
        startActivity(context, PayActivity::class.java)
    }

    fun goPermissionMgr(context: Context) {
        startActivity(context, PrivacySettingsActivity::class.java)
    }

    fun isMainActive(): Boolean {
        return a_2.h().getActivity(MainActivity::class.java.name) != null
    }
}
