// Stand-in for GroMore's MediationCustomSplashLoader (Pangle mediation SDK, not served). Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomLoader {
    public abstract void showAd(ViewGroup container);

    public final void callSplashAdShow() {
        callEvent(EVENT_SHOW, null);
    }

    public final void callSplashAdDismiss() {
        callEvent(EVENT_CLOSE, null);
    }
}
