package cn.fendavex.vibrate.ui.splash

import android.os.Bundle
import cn.fendavex.vibrate.AppConstants
import cn.fendavex.vibrate.BuildConfig
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.SplashActivityBinding
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.fendavex.vibrate.utils.Navigator
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * Launcher: asks for the privacy policy once, loads the app config, then opens the login page,
 * or the main page after a splash ad.
 */
class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    override fun getLayoutId() = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.showAppInfo()
        val mmkv = MyApplication.instance.mmkv
        if (mmkv.decodeBool(AppConstants.POLICY_SHOWN)) {
            start()
            return
        }
        PolicyDialog(this).apply {
            setCancelable(false)
            callback = { agree ->
                if (agree) {
                    mmkv.encode(AppConstants.POLICY_SHOWN, true)
                    MKMP.instance.initEasyAds()
                    start()
                } else {
                    finish()
                }
            }
            showPolicyText("")
            show()
        }
    }

    private fun start() {
        // The callback may come from a background thread when the config request times out.
        AppConfigManager.requestConfig {
            runOnUiThread { if (!isFinishing) next() }
        }
    }

    private fun next() {
        if (AppUtils.getLoginRespData() == null) {
            Navigator.openLoginPage(this)
            finish()
            return
        }
        AdHelper.showSplash(this, binding.container) {
            Navigator.openMainPage(this)
            finish()
        }
    }
}

/**
 * Shows the app name and version in the custom splash.
 */
internal fun SplashActivityBinding.showAppInfo() {
    tvAppName.text = AppUtils.getAppName()
    tvVersion.text = "V${BuildConfig.VERSION_NAME}"
}
