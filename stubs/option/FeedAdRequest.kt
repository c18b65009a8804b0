// Stand-in for EasyAds' option.FeedAdRequest (the maker's ad library, not served): a feed (native express) ad
// request. Not the real library.
package option

import org.nordaren.easyads.FeedAdListener

class FeedAdRequest {
    /** In px; 0 for the screen width. */
    var adWidth = 0
    var videoPlayMuted = true

    // A player setting of the real SDKs; the stand-in plays no video, so it changes nothing.
    var videoRepeatableWhenReturnToForeground = true

    /** How long the load may take. */
    var videoTimeoutMillis = 5000L

    val listeners = ArrayList<FeedAdListener>()

    fun addListener(listener: FeedAdListener) {
        listeners += listener
    }
}
