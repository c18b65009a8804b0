/*
 * Screen fragment whose main button gates the bind page behind membership or a watched reward ad,
 * with a second button that opens the interactive page. The view model's bindState is recomputed
 * from whether the application holds bind info. This happens on resume, on becoming visible, and
 * on an EventBus string broadcast, so the layout bound to viewModel follows bind changes.
 * Registration on the default EventBus happens in onViewCreated and is undone in onDestroy. The
 * reward flow keeps the loaded ad in rewardAd so it can be destroyed when a new ad is requested or
 * the fragment ends.
 */
package cn.fendavex.vibrate.ui.half

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import option.RewardAdRequest
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.HalfFragmentBinding
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.fendavex.vibrate.utils.Navigator
import callback.RewardCallback
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.base.BaseAd
import org.nordaren.easyads.RewardAdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HalfFragment : BaseBindingFragment<HalfViewModel, HalfFragmentBinding>() {
    /**
     * Last ad reported as loaded; it is destroyed before each new request and in onDestroy.
     */
    private var rewardAd: BaseAd? = null
    override fun getLayoutId(): Int {
        return R.layout.half_fragment
    }
    override fun getViewModelClass(): Class<HalfViewModel> {
        return HalfViewModel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardAd?.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for any String posted to the default EventBus; only the bind-state
     * action updates the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.fendavex.vibrate.ACTION_ON_BIND_STATE_CHANGE") {
            viewModel.bindState.value = MyApplication.instance.getBindInfo() != null
        }
    }

    /**
     * A fragment shown again through show/hide does not get onResume, so bind state is refreshed
     * here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.bindState.value = MyApplication.instance.getBindInfo() != null
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.bindState.value = MyApplication.instance.getBindInfo() != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel

        // The check avoids a second registration, which EventBus rejects, when the view is
        // recreated while the fragment instance survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Checks run in order and the first match wins: members go straight to the bind page, then
        // the trial-ad path, then ad-only, then payment, and finally the bind page with no gate.
        binding.tvBind.setOnClickListener { v ->
            if (AppUtils.isVip()) {
                // 跳转到绑定界面
                Navigator.openBindPage(requireContext())
                return@setOnClickListener
            }

            // Trial path: with paid access and a usable pay method the user picks membership or an
            // ad; otherwise only the ad is offered.
            if (AppUtils.getAppConfig()?.showTrial == true && MKMP.instance.canShowAd()) {
                if (AppConfigManager.hasPremiumAccess() && AppUtils.hasAvailablePayMethod(requireContext())) {
                    AlertDialog.Builder(requireActivity())
                        .setMessage("要使用此功能可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                        .setPositiveButton("开通会员") { _, _ ->
                            Navigator.openPayPage(requireContext())
                        }
                        .setNegativeButton("取消", null)
                        .setNeutralButton("观看广告") { _, _ ->
                            showRewardAd()
                        }
                        .show()
                } else {
                    showWatchAdDialog()
                }
                return@setOnClickListener
            }

            // Reached only when the trial path did not apply; for example, showTrial false,
            // canShowAd true and no premium access lead to the ad dialog.
            if (!AppConfigManager.hasPremiumAccess() || !AppUtils.hasAvailablePayMethod(requireContext())) {
                if (MKMP.instance.canShowAd()) {
                    showWatchAdDialog()
                    return@setOnClickListener
                }
            }
            // For example, canShowAd false with premium access and a pay method opens payment; if
            // neither ads nor payment apply, the bind page opens without a gate.
            if (AppConfigManager.hasPremiumAccess() && AppUtils.hasAvailablePayMethod(requireContext())) {
                Navigator.openPayPage(requireContext())
                return@setOnClickListener
            }

            Navigator.openBindPage(requireContext())
        }

        binding.tvInteractive.setOnClickListener { v ->
            // 跳转到交互界面
            Navigator.openInteractivePage(requireContext(), false)
        }
    }

    private fun showRewardAd() {
        // Frees any ad from an earlier attempt before requesting another.
        rewardAd?.destroy()
        // AdHelper receives the request with its callback, a 5000 ms video timeout and the
        // listener, whose outcome decides whether the bind page opens.
        AdHelper.showReward(requireActivity(), RewardAdRequest().apply {
            rewardCallback = RewardCallback(requireActivity())
            videoTimeoutMillis = 5000L
            addListener(object : RewardAdListener {
                override fun onLoaded(ad: BaseAd) {
                    rewardAd = ad
                }

                // Closing the ad without a reward only shows a notice; the bind page is not
                // opened.
                override fun onDismiss(ad: BaseAd) {
                    AlertDialog.Builder(requireActivity())
                        .setMessage("未看完广告，无法使用此功能")
                        .setPositiveButton("确定", null)
                        .show()
                }

                // onBlocked, rewarded and onFailed all open the bind page and then destroy the ad, which is
                // not reused.
                override fun onBlocked(ad: BaseAd) {
                    // 跳转到绑定界面
                    Navigator.openBindPage(requireContext())
                    ad.destroy()
                }

                override fun rewarded(ad: BaseAd) {
                    // 跳转到绑定界面
                    Navigator.openBindPage(requireContext())
                    ad.destroy()
                }
                override fun onFailed(ad: BaseAd?) {
                    // 跳转到绑定界面
                    Navigator.openBindPage(requireContext())
                    ad?.destroy()
                }
            })
        })
    }

    /**
     * Single-choice dialog used when payment is not offered; confirming starts the same reward
     * flow as the three-way dialog.
     */
    private fun showWatchAdDialog() {
        // 显示看广告的弹窗
        AlertDialog.Builder(requireActivity())
            .setMessage("当前功能需要完整观看完一次视频广告才可获取一次使用机会。")
            .setPositiveButton("观看广告") { _, _ ->
                showRewardAd()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
