package cn.fendavex.vibrate.ui.splash

import android.os.Bundle
import cn.fendavex.vibrate.AppConstants
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.SplashActivityBinding
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity

/**
 * Splash shown when the app returns from the background: the splash ad, or with extra
 * show_custom_splash_only only the app's own splash for about a second.
 */
class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    override fun getLayoutId() = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.showAppInfo()
        if (intent.getBooleanExtra(AppConstants.EXTRA_SHOW_CUSTOM_SPLASH_ONLY, false)) {
            binding.root.postDelayed({ finish() }, 1000)
        } else {
            // MainActivity opens this page for a splash ad again only 10 minutes after this.
            MyApplication.instance.mmkv.encode(AppConstants.MAIN_SPLASH_AD_SHOWING_MILLIS, System.currentTimeMillis())
            AdHelper.showSplash(this, binding.container) { finish() }
        }
    }
}
