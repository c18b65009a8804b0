// Stand-in for EasyAds' adconfig.InterstitialAdConfig (the maker's ad library, not served): an interstitial
// request. Not the real library.
package adconfig;

import org.nordaren.easyads.o_2;

public class InterstitialAdConfig {
    private boolean autoShow;
    private o_2 callback;

    /** Show as soon as loaded. */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public void setCallback(o_2 callback) {
        this.callback = callback;
    }

    public o_2 getCallback() {
        return callback;
    }
}
