// Stand-in's own shared part of the Huawei HMS Ads ad classes (not served; not a real SDK class): load answered on
// the main thread after a post, loaded state, bid, and the bid notices (kept in HwAds.WIN_NOTICES / LOSS_NOTICES).
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public abstract class BiddingAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean loaded;
    private volatile BiddingInfo biddingInfo;

    public boolean isLoaded() {
        return loaded;
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void sendBiddingSuccess(Map<String, Object> info, Object callback) {
        HwAds.WIN_NOTICES.add(new HashMap<>(info));
    }

    public void sendBiddingFailed(Map<String, Object> info, Object callback) {
        HwAds.LOSS_NOTICES.add(new HashMap<>(info));
    }

    /** Answers a load as HwAds' knobs say: loaded with a bid at HwAds.bidPrice, failed, or not at all. */
    protected void answerLoad(Runnable onLoaded, IntConsumer onFailed) {
        int error = HwAds.takeLoadError();
        float price = HwAds.bidPrice;
        if (error == HwAds.NO_ANSWER) return;
        post(() -> {
            if (error != 0) {
                onFailed.accept(error);
                return;
            }
            biddingInfo = price < 0 ? null : new BiddingInfo(price);
            loaded = true;
            onLoaded.run();
        });
    }

    /** A shown ad is used up. */
    protected void markShown() {
        loaded = false;
    }

    protected static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    protected static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
