// Stand-in for the part GroMore's custom ad loaders (Pangle mediation SDK, not served) share: load, bidding result,
// destroy, and the calls that report the load result and the ad's events back to the mediation through a Bridge.
// Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.List;
import java.util.Map;

public abstract class MediationCustomLoader {
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_CLICK = 2;
    public static final int EVENT_CLOSE = 3;
    /** data: the MediationRewardItem. */
    public static final int EVENT_REWARD = 4;
    public static final int EVENT_SHOW_ERROR = 5;

    /** The mediation's side: told the load result and the shown ad's events. */
    public interface Bridge {
        void onLoadSuccess(MediationCustomLoader loader, double ecpm, List<? extends MediationCustomNativeAd> ads);

        void onLoadFail(MediationCustomLoader loader, int code, String message);

        void onAdEvent(MediationCustomLoader loader, int event, Object data);
    }

    private volatile Bridge bridge;

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    /** Every custom slot of this app bids on the client. */
    public boolean isClientBidding() {
        return true;
    }

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    /** The auction's outcome for this loader: win, the price that decided it, the loss reason (1 = price). */
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onDestroy() {
    }

    public final void callLoadSuccess() {
        callLoadSuccess(0);
    }

    public final void callLoadSuccess(double ecpm) {
        report(ecpm, null);
    }

    protected final void report(double ecpm, List<? extends MediationCustomNativeAd> ads) {
        Bridge b = bridge;
        if (b != null) b.onLoadSuccess(this, ecpm, ads);
    }

    public final void callLoadFail(int code, String message) {
        Bridge b = bridge;
        if (b != null) b.onLoadFail(this, code, message);
    }

    protected final void callEvent(int event, Object data) {
        Bridge b = bridge;
        if (b != null) b.onAdEvent(this, event, data);
    }
}
