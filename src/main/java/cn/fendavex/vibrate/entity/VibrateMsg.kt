package cn.fendavex.vibrate.entity

/**
 * A vibration push from the partner, posted on EventBus. [type] is startVibrate, stopVibrate,
 * notifyRunning or notifyStopped; [mode] and [level] matter for startVibrate only.
 */
class VibrateMsg(val type: String, val mode: Int, val level: Int)
