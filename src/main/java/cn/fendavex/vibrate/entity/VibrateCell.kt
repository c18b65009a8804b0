/*
 * Holds one vibration step; sorting compares only order and ignores the two durations.
 */
package cn.fendavex.vibrate.entity

/**
 * One on/off step of a vibration pattern, read from assets/mode/<id>.json; cells play in
 * ascending [order].
 */
class VibrateCell(
    var onMillis: Long = 0,
    var offMillis: Long = 0,
    var order: Int = 0
) : Comparable<VibrateCell> {
    override fun compareTo(other: VibrateCell): Int = order.compareTo(other.order)
}
