/*
 * Reads the type field of each push payload and dispatches on it. Vibration commands open the
 * interactive page or go out on EventBus, and a bind request is posted as a Msg. A bind-state
 * change refreshes the app's bind info, and a forced-offline notice posts the library's offline
 * action. An intent without a payload and any unknown type are ignored.
 */
package cn.fendavex.vibrate.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.entity.VibrateMsg
import cn.fendavex.vibrate.ui.interactive.InteractiveActivity
import cn.fendavex.vibrate.utils.Navigator
import cn.wandersnail.commons.base.a_2
import com.google.gson.Gson
import galbedex.lib.MKMP
import galbedex.lib.entity.Msg
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Turns push payloads delivered by the push clients (action cn.fendavex.vibrate.PUSH_MESSAGE,
 * JSON in extra "payload") into EventBus posts.
 */
class PushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val payload = intent.getStringExtra("payload") ?: return
        // A payload that is not a JSON object makes the JSONObject constructor throw a
        // JSONException, which is not caught here.
        val json = JSONObject(payload)
        when (val type = json.optString("type")) {
            "startVibrate", "stopVibrate", "notifyRunning", "notifyStopped" -> {
                // Missing fields fall back to mode 1 and level -1; for example,
                // {"type":"stopVibrate"} posts VibrateMsg("stopVibrate", 1, -1).
                val mode = json.optInt("mode", 1)
                val level = json.optInt("level", -1)
                // A start from the partner opens the interactive page in passive mode when it
                // is not showing yet; the page then starts the vibration from its extras.
                if (type == "startVibrate" &&
                    a_2.h().getActivity(InteractiveActivity::class.java.name) == null
                ) {
                    Navigator.openInteractivePage(context, true, mode, level)
                } else {
                    EventBus.getDefault().post(VibrateMsg(type, mode, level))
                }
            }
            "bindRequest" -> {
                // A bindRequest without a msg object is dropped; otherwise the object is turned
                // back into text and parsed by Gson into Msg.
                val msg = json.optJSONObject("msg") ?: return
                EventBus.getDefault().post(Gson().fromJson(msg.toString(), Msg::class.java))
            }
            "bindStateChange" -> MyApplication.instance.refreshBindInfo()
            "forcedOffline" -> EventBus.getDefault().post(MKMP.ACTION_ON_FORCED_TO_GO_OFFLINE)
        }
    }
}
