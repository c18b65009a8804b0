// Stand-in for Beizi's com.beizi.fusion.SplashAd (Beizi fusion SDK, not served): loads at once on the main thread
// (after a post); show puts a plain grey view in the container, reports shown, then closed after closeMillis or
// when the view is tapped (skip). The static knobs are for tests; reset() restores a normal ad. Not the real SDK.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAd {
    /** nextLoadError: the next load never answers. */
    public static final int NO_ANSWER = -1;
    /** 0: the next load succeeds; NO_ANSWER: it never answers; any other value: it fails with that code. Used once. */
    public static volatile int nextLoadError;
    /** How long a shown splash stays before it closes by itself. */
    public static volatile long closeMillis = 3000;
    /** Copies of the maps sent with sendWinNotificationWithInfo / sendLossNotificationWithInfo, oldest first. */
    public static final List<Map<String, Object>> WIN_NOTICES = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, Object>> LOSS_NOTICES = Collections.synchronizedList(new ArrayList<>());

    public static void reset() {
        nextLoadError = 0;
        closeMillis = 3000;
        WIN_NOTICES.clear();
        LOSS_NOTICES.clear();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdListener listener;
    private volatile boolean loaded;
    private boolean closed;
    private boolean cancelled;

    /** totalTime: how long the SDK itself waits for an ad, in ms; the stand-in always answers at once. */
    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long totalTime) {
        this.context = context;
        this.listener = listener;
    }

    /** Width and height in dp. */
    public void loadAd(int width, int height) {
        int error;
        synchronized (SplashAd.class) {
            error = nextLoadError;
            nextLoadError = 0;
        }
        if (error == NO_ANSWER) return;
        MAIN.post(() -> {
            if (cancelled) return;
            if (error != 0) {
                listener.onAdFailedToLoad(error);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || cancelled) return;
        loaded = false;
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> close());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        MAIN.postDelayed(this::close, closeMillis);
    }

    private void close() {
        if (closed || cancelled) return;
        closed = true;
        listener.onAdClosed();
    }

    public void cancel(Context context) {
        cancelled = true;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        WIN_NOTICES.add(new HashMap<>(info));
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        LOSS_NOTICES.add(new HashMap<>(info));
    }
}
