/*
 * Result callback for requests where only the success flag, code and message matter.
 */
package galbedex.lib.net.callback

/**
 * Answer of a request whose data is not needed. Called on the main thread.
 */
abstract class SimpleRespCallback {
    abstract fun onResponse(success: Boolean, code: Int, msg: String)
}
