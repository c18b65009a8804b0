/*
 * Typed-result callback carrying a success flag, a code, a message and a payload that may be null.
 */
package galbedex.lib.net.callback

/**
 * Answer of a request that returns data. Called on the main thread.
 */
interface RespDataCallback<T> {
    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
