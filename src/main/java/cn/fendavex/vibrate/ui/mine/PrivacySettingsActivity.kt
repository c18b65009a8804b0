/*
 * Shows the privacy settings screen: a title bar whose back icon closes it, an embedded
 * PermissionFragment and a personalised-ads toggle. The permission list is configured before the
 * fragment is committed into the container. The toggle's state lives in the view model's LiveData
 * and is copied to MMKV on each click.
 */
package cn.fendavex.vibrate.ui.mine

import android.Manifest
import android.os.Bundle
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.PrivacySettingsActivityBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

class PrivacySettingsActivity : BaseBindingActivity<PrivacySettingsViewModel, PrivacySettingsActivityBinding>() {

    override fun getLayoutId(): Int = R.layout.privacy_settings_activity

    override fun getViewModelClass(): Class<PrivacySettingsViewModel> {
        return PrivacySettingsViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleBar.tvTitle.text = "隐私设置"
        binding.titleBar.ivBack.setOnClickListener { finish() }

        supportFragmentManager.beginTransaction().replace(
            R.id.container, PermissionFragment().apply {
                // setData is applied before commit, and the list holds one entry: the phone-state
                // permission with its label and reason text.
                setData(0, listOf(PermissionItem(Manifest.permission.READ_PHONE_STATE, "设备信息", "获取设备识别码，区分和识别用户。")))
            }
        ).commit()

        // Toggle personalised ads and persist the choice
        binding.layoutPersonalAds.setOnClickListener {
            // The flip reads the current value, so personalAdsEnabled must hold a value before the
            // first click; the new value is then stored under "personal_ads_enabled".
            viewModel.personalAdsEnabled.value = !viewModel.personalAdsEnabled.value!!
            MyApplication.instance.mmkv.encode("personal_ads_enabled", viewModel.personalAdsEnabled.value!!)
        }
    }
}
