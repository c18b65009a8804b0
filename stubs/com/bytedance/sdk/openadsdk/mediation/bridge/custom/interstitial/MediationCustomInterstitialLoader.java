// Stand-in for GroMore's MediationCustomInterstitialLoader (Pangle mediation SDK, not served). Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomLoader {
    public abstract void showAd(Activity activity);

    public final void callInterstitialShow() {
        callEvent(EVENT_SHOW, null);
    }

    public final void callInterstitialAdClick() {
        callEvent(EVENT_CLICK, null);
    }

    public final void callInterstitialClosed() {
        callEvent(EVENT_CLOSE, null);
    }
}
