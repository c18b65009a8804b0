/*
 * Holds an observable flag for personalized ads, read once from the app's MMKV store when the view
 * model is built and exposed to views through a getter.
 */
package cn.fendavex.vibrate.ui.mine;

import androidx.lifecycle.MutableLiveData;

import cn.fendavex.vibrate.MyApplication;

import org.jetbrains.annotations.NotNull;

import galbedex.lib.ui.BaseViewModel;

public final class PrivacySettingsViewModel extends BaseViewModel {

    @NotNull
    private final MutableLiveData<Boolean> personalAdsEnabled;

    public PrivacySettingsViewModel() {
        this.personalAdsEnabled = new MutableLiveData<>();
        // MMKV returns true when the key has never been stored; nothing in this class writes later
        // changes back to storage.
        personalAdsEnabled.setValue(
                MyApplication.Companion.getInstance().getMmkv().decodeBool("personal_ads_enabled", true));
    }

    @NotNull
    public final MutableLiveData<Boolean> getPersonalAdsEnabled() {
        return personalAdsEnabled;
    }
}
