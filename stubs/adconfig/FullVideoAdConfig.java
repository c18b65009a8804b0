// Stand-in for EasyAds' adconfig.FullVideoAdConfig (the maker's ad library, not served): a full-screen video
// request. Not the real library.
package adconfig;

import callback.RewardCallback;
import org.nordaren.easyads.o_2;

public class FullVideoAdConfig {
    private boolean preloadOnly;
    private RewardCallback rewardCallback;
    private boolean muted;
    private o_2 callback;

    /** Load only; the app shows the ad later. */
    public void setPreloadOnly(boolean preloadOnly) {
        this.preloadOnly = preloadOnly;
    }

    public boolean isPreloadOnly() {
        return preloadOnly;
    }

    /** Gives the activity the video plays over. */
    public void setRewardCallback(RewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    public RewardCallback getRewardCallback() {
        return rewardCallback;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setCallback(o_2 callback) {
        this.callback = callback;
    }

    public o_2 getCallback() {
        return callback;
    }
}
