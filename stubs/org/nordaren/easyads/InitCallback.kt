// Stand-in for EasyAds' org.nordaren.easyads.InitCallback (the maker's ad library, not served). Not the real library.
package org.nordaren.easyads

fun interface InitCallback {
    fun onResult(success: Boolean)
}
