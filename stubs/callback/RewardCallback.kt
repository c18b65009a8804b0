// Stand-in for EasyAds' callback.RewardCallback (the maker's ad library, not served): names the activity a
// full-screen ad plays over when it is shown, held weakly. Not the real library.
package callback

import android.app.Activity
import java.lang.ref.WeakReference

class RewardCallback(activity: Activity) {
    private val ref = WeakReference(activity)

    val activity: Activity?
        get() = ref.get()
}
