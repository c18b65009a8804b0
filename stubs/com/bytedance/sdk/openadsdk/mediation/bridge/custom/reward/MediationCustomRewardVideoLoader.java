// Stand-in for GroMore's MediationCustomRewardVideoLoader (Pangle mediation SDK, not served). Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoader {
    public abstract void showAd(Activity activity);

    public final void callRewardVideoAdShow() {
        callEvent(EVENT_SHOW, null);
    }

    public final void callRewardVideoRewardVerify(MediationRewardItem item) {
        callEvent(EVENT_REWARD, item);
    }

    public final void callRewardVideoAdClosed() {
        callEvent(EVENT_CLOSE, null);
    }

    public final void callRewardVideoError() {
        callEvent(EVENT_SHOW_ERROR, null);
    }
}
