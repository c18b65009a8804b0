// Stand-in for the EasyAds core (org.nordaren.easyads.AdnManager, the maker's ad library, not served): holds the
// current ad provider and the library's logger. Not the real library.
package org.nordaren.easyads

import android.util.Log
import org.nordaren.easyads.base.AdProvider

object AdnManager {
    @Volatile
    private var provider: AdProvider? = null
    private val logger = Logger()

    /** Makes [provider] the current one and initialises it. */
    fun init(provider: AdProvider, callback: InitCallback? = null) {
        this.provider = provider
        provider.init { success ->
            logger.log("ad provider initialised: $success")
            callback?.onResult(success)
        }
    }

    fun currentProvider(): AdProvider? = provider

    /** Whether the current provider's media lists this network as enabled. */
    fun isAdnEnabled(name: String): Boolean = provider?.isAdnEnabled(name) == true

    fun logger(): Logger = logger

    class Logger {
        fun log(msg: String) {
            Log.d("EasyAds", msg)
        }
    }
}
