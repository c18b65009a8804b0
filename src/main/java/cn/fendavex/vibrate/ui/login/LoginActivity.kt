/*
 * Runs third-party sign-in for the chosen platform behind a loading dialog, then routes by the
 * result. An error shows its message, an account whose username passes the phone check goes to the
 * main page, and any other account goes to BindPhoneActivity. Both sign-in entry points require
 * the agreement box to be ticked first.
 */
package cn.fendavex.vibrate.ui.login

import android.os.Bundle
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.LoginActivityBinding
import cn.fendavex.vibrate.utils.Navigator
import cn.wandersnail.commons.util.ToastUtils
import com.github.user.login.LoginManager
import dialog.LoadingDialog
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * Sign-in page: WeChat here, QQ, Douyin and the test account in the select-login-type dialog.
 * An account without a phone number goes on to bind one.
 */
class LoginActivity : BaseSimpleBindingActivity<LoginActivityBinding>() {
    /**
     * The dialog is created lazily on the first login and reused for later attempts.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId() = R.layout.login_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvAppName.text = AppUtils.getAppName()
        binding.tvAgreeText.showAgreementText(this)
        binding.btnWXLogin.setOnClickListener {
            if (binding.chkAgree.checkAgreed()) login(LoginManager.PLATFORM_WECHAT)
        }
        binding.tvSelectOtherType.setOnClickListener {
            SelectLoginTypeDialog(this, { platform ->
                if (platform == null) {
                    Navigator.startActivity(this, PhoneLoginActivity::class.java)
                } else if (binding.chkAgree.checkAgreed()) {
                    login(platform)
                }
            }).show()
        }
    }

    private fun login(platform: String) {
        loadingDialog.setLoadingText("登录中...")
        loadingDialog.show()
        LoginManager.login(this, platform) { success, msg ->
            loadingDialog.dismiss()
            if (!success) {
                ToastUtils.showShort(msg)
            } else if (AppUtils.isPhoneNumRight(AppUtils.getUsername(), false)) {
                openMainAfterLogin()
            } else {
                Navigator.startActivity(this, BindPhoneActivity::class.java)
            }
        }
    }
}
