// Stand-in for Huawei's HMS Ads SDK entry point (com.huawei.hms.ads.HwAds, not served): request options and init.
// It also holds the stand-in's test knobs and the bid notices the ads sent. Not the real SDK: ads here load at
// once, show nothing real and answer like a normal ad unless a knob says otherwise.
package com.huawei.hms.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HwAds {
    private static RequestOptions requestOptions = new RequestOptions.Builder().build();
    private static boolean initialized;

    // ---- knobs, for tests; reset() puts them back to a normal ad ----
    /** nextLoadError: the next load never answers. */
    public static final int NO_ANSWER = -1;
    /** 0: the next load succeeds; NO_ANSWER: it never answers; any other value: it fails with that code. Used once. */
    public static volatile int nextLoadError;
    /** Not 0: the next reward ad shown fails to show with this code. Used once. */
    public static volatile int nextShowError;
    /** The next reward ad shown is closed before its reward. Used once. */
    public static volatile boolean nextCloseBeforeReward;
    /** Bid price of loaded ads (yuan); below 0, ads load without bidding info. */
    public static volatile float bidPrice = 5f;
    /** creativeType of loaded native ads. */
    public static volatile int creativeType = 2;
    /** Width-to-height ratio of loaded native ads' media. */
    public static volatile float mediaAspectRatio = 16f / 9;
    /** How long a shown splash stays before it closes by itself. */
    public static volatile long splashMillis = 3000;
    /** Copies of the maps the ads sent with sendBiddingSuccess / sendBiddingFailed, oldest first. */
    public static final List<Map<String, Object>> WIN_NOTICES = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, Object>> LOSS_NOTICES = Collections.synchronizedList(new ArrayList<>());

    public static void reset() {
        nextLoadError = 0;
        nextShowError = 0;
        nextCloseBeforeReward = false;
        bidPrice = 5f;
        creativeType = 2;
        mediaAspectRatio = 16f / 9;
        splashMillis = 3000;
        WIN_NOTICES.clear();
        LOSS_NOTICES.clear();
        requestOptions = new RequestOptions.Builder().build();
        initialized = false;
    }

    static synchronized int takeLoadError() {
        int error = nextLoadError;
        nextLoadError = 0;
        return error;
    }

    /**
     * This stub gives a fixed text, unlike HMS Ads, which returns its SDK version string.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }

    /**
     * This stub ignores the context and only sets a flag, unlike HMS Ads, which initialises the
     * SDK here.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
