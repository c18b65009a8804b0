/*
 * Describes a vibration preset; running is the one mutable field.
 */
package cn.fendavex.vibrate.entity

class VibrateMode(
    val id: Int,
    val name: String,
    val imgResId: Int,
    val list: List<VibrateCell>,
    val lock: Boolean = false
) {
    var running: Boolean = false
}
