/*
 * Shows the bind-phone form backed by its view model and goes to the main page when the bind event
 * fires.
 */
package cn.fendavex.vibrate.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.BindPhoneActivityBinding
import com.github.user.login.LoginManager
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * Binds a phone number to an account signed in through a third party. Leaving without binding
 * signs out again, so sign-in is only complete with a phone number.
 */
class BindPhoneActivity : BaseBindingActivity<BindPhoneViewModel, BindPhoneActivityBinding>() {
    override fun getLayoutId() = R.layout.bind_phone_activity

    override fun getViewModelClass() = BindPhoneViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.tvTitle.text = "绑定手机号"
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        // The back arrow goes through onBackPressed, so it also clears the login state.
        binding.ivBack.setOnClickListener { onBackPressed() }
        // This observer runs openMainAfterLogin only when bound receives a new Event, which the
        // view model sets once per successful bind.
        viewModel.bound.observe(this, EventObserver { openMainAfterLogin() })
    }

    override fun onBackPressed() {
        // The login state is cleared before the page closes, whether the user presses system back
        // or the arrow.
        LoginManager.clearLoginState()
        super.onBackPressed()
    }
}
