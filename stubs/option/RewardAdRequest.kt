// Stand-in for EasyAds' option.RewardAdRequest (the maker's ad library, not served): a reward video request. Not the
// real library.
package option

import callback.RewardCallback
import org.nordaren.easyads.RewardAdListener

class RewardAdRequest {
    // Player settings of the real SDKs; the stand-in plays no video, so they change nothing.
    var adaptFullScreenDevice = false
    var popupVideoAfterReward = false
    var videoReward9Show1 = false

    /** Gives the activity the video plays over. */
    var rewardCallback: RewardCallback? = null

    /** How long the load may take. */
    var videoTimeoutMillis = 5000L

    val listeners = ArrayList<RewardAdListener>()

    fun addListener(listener: RewardAdListener) {
        listeners += listener
    }
}
