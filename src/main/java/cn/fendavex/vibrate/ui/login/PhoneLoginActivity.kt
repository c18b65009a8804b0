/*
 * Shows the phone and password form, shows or hides a loading dialog as loading changes, and opens
 * the main page when loggedIn fires. The login button calls the view model only once the agreement
 * box is ticked.
 */
package cn.fendavex.vibrate.ui.login

import android.os.Bundle
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.PhoneLoginActivityBinding
import dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * Sign-in with phone number and password (the test account entry of the login page).
 */
class PhoneLoginActivity : BaseBindingActivity<PhoneLoginViewModel, PhoneLoginActivityBinding>() {
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId() = R.layout.phone_login_activity

    override fun getViewModelClass() = PhoneLoginViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.tvTitle.text = "账号登录"
        // Back only finishes; unlike BindPhoneActivity, this page clears no login state.
        binding.ivBack.setOnClickListener { finish() }
        binding.tvAgreeText.showAgreementText(this)
        binding.tvLogin.setOnClickListener {
            if (binding.chkAgree.checkAgreed()) viewModel.login()
        }
        // A null value counts as not loading and dismisses the dialog.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.setLoadingText("登录中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        viewModel.loggedIn.observe(this, EventObserver { openMainAfterLogin() })
    }
}
