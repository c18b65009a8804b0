package cn.fendavex.vibrate.ui.share

import android.os.Bundle
import android.text.InputFilter
import cn.fendavex.vibrate.ResourceIds
import cn.fendavex.vibrate.databinding.BindActivityBinding
import d.a_2
import d.d_2
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

class BindActivity : BaseBindingActivity<BindViewModel, BindActivityBinding>() {
    private val loadingDialog by lazy { a_2(this) }
    override fun getLayoutId() = ResourceIds.LayoutRes.bind_activity
    override fun getViewModelClass() = BindViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.titleBar.tvTitle.text = "绑定对象账号"
        // Limits typing to 11 characters. The number format is still checked in submitBind.
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        // Only an explicit true takes the first branch; false and null both take the second.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.K()
            } else {
                loadingDialog.f()
            }
        }
        viewModel.error.observe(this, EventObserver {
            // The text comes from the server's msg on a failed request that is not code 307.
            d_2(this).P(it).R("确定", null).K()
        })
        viewModel.requestSent.observe(this, EventObserver {
            d_2(this).P("已向对方发送绑定请求，请等待对方同意").R("确定", null).K()
        })
        viewModel.notRegistered.observe(this, EventObserver {
            // The app name is inserted twice, once in each part of the message.
            d_2(this).P("对方不是“${AppUtils.getAppName()}”的用户，请让对方先安装并注册“${AppUtils.getAppName()}”").R("确定", null).K()
        })
    }
}
