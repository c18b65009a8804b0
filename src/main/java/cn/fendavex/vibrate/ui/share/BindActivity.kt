/*
 * A page where the user enters another person's phone number to send a bind request. BindViewModel
 * does the checks and the network call. This activity turns the view model's LiveData into a
 * loading dialog and three kinds of confirm dialog.
 */
package cn.fendavex.vibrate.ui.share

import android.os.Bundle
import android.text.InputFilter
import cn.fendavex.vibrate.ResourceIds
import cn.fendavex.vibrate.databinding.BindActivityBinding
import dialog.ConfirmDialogBuilder
import dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

class BindActivity : BaseBindingActivity<BindViewModel, BindActivityBinding>() {
    private val loadingDialog by lazy { LoadingDialog(this) }
    override fun getLayoutId() = ResourceIds.LayoutRes.bind_activity
    override fun getViewModelClass() = BindViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.titleBar.tvTitle.text = "绑定对象账号"
        // LengthFilter drops typed or pasted characters beyond the eleventh.
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        viewModel.loading.observe(this) {
            // Both false and a null value dismiss the dialog.
            if (it == true) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // The message shown here is the server's msg that BindViewModel puts into error for failed
        // requests.
        viewModel.error.observe(this, EventObserver {
            ConfirmDialogBuilder(this).setMessage(it).setPositiveButton("确定", null).show()
        })
        viewModel.requestSent.observe(this, EventObserver {
            ConfirmDialogBuilder(this).setMessage("已向对方发送绑定请求，请等待对方同意").setPositiveButton("确定", null).show()
        })
        viewModel.notRegistered.observe(this, EventObserver {
            // The name returned by AppUtils.getAppName fills both places in this message.
            ConfirmDialogBuilder(this).setMessage("对方不是“${AppUtils.getAppName()}”的用户，请让对方先安装并注册“${AppUtils.getAppName()}”").setPositiveButton("确定", null).show()
        })
    }
}
