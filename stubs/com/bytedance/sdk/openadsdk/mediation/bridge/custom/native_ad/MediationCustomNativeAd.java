// Stand-in for GroMore's MediationCustomNativeAd (Pangle mediation SDK, not served): one loaded native ad; an express
// ad renders itself and hands its view over by getExpressView. Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

public class MediationCustomNativeAd {
    public static final int EVENT_RENDER_SUCCESS = 1;
    public static final int EVENT_SHOW = 2;
    public static final int EVENT_CLICK = 3;
    public static final int EVENT_DISLIKE = 4;

    /** The mediation's side. */
    public interface Listener {
        void onNativeAdEvent(MediationCustomNativeAd ad, int event, Object data);
    }

    private boolean expressAd;
    private double biddingPrice;
    private volatile Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
    }

    /**
     * This stub drops the width and height and reports only the event; GroMore passes the rendered
     * size on with the success.
     */
    public final void callRenderSuccess(float width, float height) {
        event(EVENT_RENDER_SUCCESS, null);
    }

    public final void callAdShow() {
        event(EVENT_SHOW, null);
    }

    public final void callAdClick() {
        event(EVENT_CLICK, null);
    }

    public final void callDislikeSelected(int position, String value) {
        event(EVENT_DISLIKE, value);
    }

    private void event(int event, Object data) {
        Listener l = listener;
        if (l != null) l.onNativeAdEvent(this, event, data);
    }
}
