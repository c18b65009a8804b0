// Stand-in for Beizi's com.beizi.fusion.AdListener (Beizi fusion SDK, not served): splash ad events. Not the real
// SDK.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClosed();
}
