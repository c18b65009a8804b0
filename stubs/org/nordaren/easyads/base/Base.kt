// Stand-in for EasyAds' base types (org.nordaren.easyads.base.BaseAd, AdProvider, AdnAdapter; the maker's ad
// library, not served). Not the real library.
package org.nordaren.easyads.base

import org.nordaren.easyads.InitCallback

/** One requested ad as the app holds it. */
abstract class BaseAd {
    /** Loaded, not yet shown, not destroyed. */
    abstract val isReady: Boolean

    abstract fun show()

    abstract fun destroy()
}

/** An ad mediation the app runs its ads through. */
interface AdProvider {
    fun init(callback: InitCallback)

    fun isAdnEnabled(name: String): Boolean
}

/** Initialises one ad network's SDK for a provider. */
interface AdnAdapter {
    fun getSDKVersion(): String

    fun init(provider: AdProvider, callback: InitCallback)
}
