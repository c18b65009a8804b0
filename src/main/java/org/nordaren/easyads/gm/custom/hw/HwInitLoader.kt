/*
 * Tells mediation that the HMS ads network is ready without starting its SDK here. It waits in the
 * background for the GroMore provider's recorded init state and calls callInitSuccess only when
 * that state is 1. Both methods return early while the network is disabled in AdnManager.
 */
package org.nordaren.easyads.gm.custom.hw

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.huawei.hms.ads.HwAds
import org.nordaren.easyads.AdnManager
import org.nordaren.easyads.TaskRunner
import org.nordaren.easyads.gm.GroMoreAdProvider

class HwInitLoader : MediationCustomInitLoader() {
    override fun getNetworkSdkVersion(): String {
        // A disabled network gives an empty version string and the HMS SDK is not queried.
        if (!AdnManager.isAdnEnabled("huawei")) {
            return ""
        }

        return HwAds.getSDKVersion()
    }

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        extra: MutableMap<String, Any?>?
    ) {
        if (!AdnManager.isAdnEnabled("huawei")) {
            return
        }

        val adProvider = AdnManager.currentProvider()
        if (adProvider !is GroMoreAdProvider) {
            return
        }

        TaskRunner.runInBackground {
            val startTime = System.currentTimeMillis()
            // poll the provider's init state (-1 = still pending) for up to 5 s
            while (System.currentTimeMillis() - startTime < 5000) {
                val state = adProvider.getInitState("huawei")
                if (state != -1) {
                    // Any settled state other than 1 ends the wait with no callback, and so does
                    // running out the timeout.
                    if (state == 1) {
                        callInitSuccess()
                    }
                    break
                } else {
                    Thread.sleep(50)
                }
            }
        }
    }
}
