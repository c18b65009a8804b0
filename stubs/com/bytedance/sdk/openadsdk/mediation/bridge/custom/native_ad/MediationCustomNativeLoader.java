// Stand-in for GroMore's MediationCustomNativeLoader (Pangle mediation SDK, not served): its load result is a list of
// native ads. Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomLoader {
    /** The bid is the first ad's bidding price. */
    public final void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
        report(ads.isEmpty() ? 0 : ads.get(0).getBiddingPrice(), ads);
    }
}
