// Stand-in for GroMore's MediationCustomFullVideoLoader (Pangle mediation SDK, not served). Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.full;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomFullVideoLoader extends MediationCustomLoader {
    public abstract void showAd(Activity activity);

    public final void callFullVideoAdShow() {
        callEvent(EVENT_SHOW, null);
    }

    public final void callFullVideoAdClick() {
        callEvent(EVENT_CLICK, null);
    }

    public final void callFullVideoAdClosed() {
        callEvent(EVENT_CLOSE, null);
    }
}
