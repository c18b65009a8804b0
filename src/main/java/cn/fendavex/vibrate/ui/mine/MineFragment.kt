/*
 * Shows the account page: a header with a display name and avatar, and a list of menu labels.
 * Clicks on the labels open web pages, settings, a contact dialog, logout or account deletion. The
 * fragment binds MineViewModel, overwrites displayName from the stored login data and hands the
 * label array to MenuAdapter. Account deletion runs in three steps: a confirm dialog shows the
 * loading dialog and calls deleteAccount, the view model posts a result event, and the observer
 * set up in onViewCreated dismisses the dialog and either moves to the login page or reports the
 * failure.
 */
package cn.fendavex.vibrate.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.MineFragmentBinding
import cn.fendavex.vibrate.databinding.MineItemBinding
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.fendavex.vibrate.utils.Navigator
import cn.wandersnail.commons.util.d_2
import cn.wandersnail.commons.util.ToastUtils
import com.bumptech.glide.Glide
import dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.utils.AppUtils

class MineFragment : BaseBindingFragment<MineViewModel, MineFragmentBinding>() {
    /**
     * Built on first use, so requireActivity runs only once the fragment is attached; the delete
     * dialog shows this same instance and the result observer dismisses it.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        val activity = requireActivity()
        // This order is the on-screen order, and each label is also the key matched in
        // MenuAdapter's click handler, so a renamed label must be renamed in both places.
        val items = arrayOf(
            "联系我们",
            "用户协议",
            "隐私政策",
            "个人信息收集清单",
            "第三方共享清单",
            "隐私设置",
            "注销账号",
            "退出登录"
        )
        binding.recyclerView.adapter = MenuAdapter(activity, items)
        viewModel.deleteResult.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                // On success the page waits 1000 ms, then dismisses the loading dialog, shows a
                // toast, opens the login page and finishes the host activity; on failure the
                // dialog is dismissed at once.
                binding.recyclerView.postDelayed({
                    loadingDialog.dismiss()
                    ToastUtils.showShort("账号已注销")
                    Navigator.openLoginPage(activity)
                    activity.finish()
                }, 1000)
            } else {
                loadingDialog.dismiss()
                ToastUtils.showShort("账户注销失败")
            }
        })
        binding.tvIcp.setOnClickListener {
            Navigator.openWebViewPage(requireContext(), "https://beian.miit.gov.cn/", "备案查询", true)
        }
        val info = AppUtils.getLoginRespData()
        // Masked phone number when the username is one, otherwise the nickname
        viewModel.displayName.value = if (AppUtils.isPhoneNumRight(info?.userInfo?.username, false)) {
            AppConfigManager.maskPhone(info?.userInfo?.username!!)
        } else {
            info?.userInfo?.nickname
        }
        // The avatar is requested only when a non-empty URL comes back; otherwise ivAvatar keeps
        // what the layout gave it.
        val figureUrl = AppUtils.getFigureUrl(info?.userInfo?.id!!)
        if (!figureUrl.isNullOrEmpty()) {
            Glide.with(this).load(figureUrl).into(binding.ivAvatar)
        }
    }

    private class MenuViewHolder(val binding: MineItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each row shows one label; the click listener is attached once per holder in
     * onCreateViewHolder rather than on every bind.
     */
    private inner class MenuAdapter(val context: Activity, val items: Array<String>) : RecyclerView.Adapter<MenuViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val holder = MenuViewHolder(MineItemBinding.inflate(LayoutInflater.from(context), parent, false))
            holder.binding.root.setOnClickListener {
                // layoutPosition is read at click time, so a recycled holder resolves to the label
                // it shows now, not the one it was created for.
                when (items[holder.layoutPosition]) {
                    "隐私设置" -> Navigator.startActivity(requireContext(), PrivacySettingsActivity::class.java)
                    "联系我们" -> {
                        val email = AppUtils.getAppInfo()!!.contact!!.email!!
                        AlertDialog.Builder(context)
                            .setMessage(email)
                            .setPositiveButton("复制") { _, _ ->
                                d_2.b(context, "客服邮箱", email)
                                ToastUtils.showShort("已复制到剪贴板")
                            }
                            .show()
                    }
                    "注销账号" -> {
                        // Both warnings share the same closing hint and differ only in the opening
                        // question, which mentions membership data when isVip is true.
                        val warn = if (AppUtils.isVip()) {
                            "您当前是会员，注销账户将删除所有数据，包括会员信息，确定要注销账户吗？\n\n提示：账号注销不会自动取消微信登录授权，需您到微信手动解除。\n微信-设置-隐私-个人信息与权限-授权管理，选择我们的应用，然后解除授权即可。"
                        } else {
                            "确认注销账号及你删除在本应用中的所有数据吗？\n\n提示：账号注销不会自动取消微信登录授权，需您到微信手动解除。\n微信-设置-隐私-个人信息与权限-授权管理，选择我们的应用，然后解除授权即可。"
                        }
                        // The positive button only closes the dialog and the negative one
                        // confirms; on confirm, onLogout runs first, then the loading dialog
                        // appears and the delete request is sent, and the outcome arrives through
                        // deleteResult.
                        AlertDialog.Builder(context)
                            .setMessage(warn)
                            .setPositiveButton("取消", null)
                            .setNegativeButton("仍要注销") { _, _ ->
                                MyApplication.instance.onLogout()
                                loadingDialog.setLoadingText("注销中...")
                                loadingDialog.show()
                                viewModel.deleteAccount()
                            }
                            .show()
                    }
                    "退出登录" -> {
                        // The view model clears login state and starts the login page, and then
                        // the host activity is finished.
                        MyApplication.instance.onLogout()
                        viewModel.logout(context)
                        activity?.finish()
                    }
                    "用户协议" -> Navigator.openWebViewPage(context, AppUtils.getAgreementUrl(), "用户协议")
                    "隐私政策" -> Navigator.openWebViewPage(context, AppUtils.getPolicyUrl(), "隐私政策")
                    "个人信息收集清单" -> Navigator.openWebViewPage(context, AppUtils.getPersonalInfoCollectionListUrl(), "个人信息收集清单")
                    "第三方共享清单" -> Navigator.openWebViewPage(context, AppUtils.getSdkListUrl(), "第三方共享清单")
                    "权限管理" -> Navigator.openPrivacySettingsPage(context)
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            holder.binding.text.setText(items[position])
        }

        override fun getItemCount(): Int = items.size
    }
}
