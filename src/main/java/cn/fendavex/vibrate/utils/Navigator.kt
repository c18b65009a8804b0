/*
 * Launches the app's screens from any Context and passes each page its arguments as Intent extras.
 * Every launch goes through one of the two startActivity overloads. These skip the launch when
 * a_2.h().getActivity returns non-null for the target class name. openInteractivePage,
 * openLoginPage and openMainPage add FLAG_ACTIVITY_NEW_TASK themselves for non-Activity contexts
 * before delegating.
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

object Navigator {
    fun startActivity(context: Context, cls: Class<*>) {
        // Nothing happens when getActivity returns an entry for the class name; otherwise the
        // context starts a plain Intent for the class.
        if (a_2.h().getActivity(cls.name) == null) {
            context.startActivity(Intent(context, cls))
        }
    }

    fun startActivity(context: Context, intent: Intent) {
        val componentName = intent.component
        // An Intent without an explicit component is dropped silently, because the check needs a
        // class name to look up.
        if (componentName != null && componentName.className != null) {
            if (a_2.h().getActivity(componentName.className) == null) {
                context.startActivity(intent)
            }
        }
    }

    fun isMainActivityRunning(): Boolean {
        return a_2.h()
            .getActivity(MainActivity::class.java.name) != null
    }

    fun openBindPage(context: Context) {
        startActivity(context, BindActivity::class.java)
    }

    fun openInteractivePage(context: Context, passive: Boolean, mode: Int = 1, level: Int = -1) {
        // mode defaults to 1 and level to -1 when the caller omits them.
        val intent = Intent(context, InteractiveActivity::class.java)
        intent.putExtra("passive", passive)
        intent.putExtra("mode", mode)
        intent.putExtra("level", level)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an Application.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(context, intent)
    }

    fun openLoginPage(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is Activity) {
            // 非 Activity 上下文需在新任务栈中启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(context, intent)
    }

    fun openMainPage(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        if (context !is Activity) {
            // 非 Activity 上下文需在新任务栈中启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(context, intent)
    }

    fun openPayPage(context: Context) {
        // Uses the Class overload, which adds no extras and no FLAG_ACTIVITY_NEW_TASK, unlike
        // openLoginPage.
        startActivity(context, PayActivity::class.java)
    }

    fun openPrivacySettingsPage(context: Context) {
        startActivity(context, PrivacySettingsActivity::class.java)
    }

    fun openSplashAdPage(context: Context, splashOnly: Boolean = false) {
        // The check is against SplashActivity, not SplashAdActivity: while getActivity returns
        // SplashActivity, the ad splash is not opened at all.
        if (a_2.h().getActivity(SplashActivity::class.java.name) != null) {
            return
        }
        val intent = Intent(context, SplashAdActivity::class.java)
        intent.putExtra("show_custom_splash_only", splashOnly)
        startActivity(context, intent)
    }

    fun openWebViewPage(
        context: Context,
        url: String,
        title: String,
        canOpenInBrowser: Boolean = false
    ) {
        // Passes title, url and can_open_in_browser as extras, with browser opening off by
        // default, and adds no FLAG_ACTIVITY_NEW_TASK; PolicyDialog calls it with its Activity.
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("can_open_in_browser", canOpenInBrowser)
        startActivity(context, intent)
    }
}
