package cn.fendavex.vibrate.ui.main

import androidx.lifecycle.MutableLiveData
import cn.fendavex.vibrate.MyApplication
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyNotification
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainViewModel : BaseViewModel() {
    val index = MutableLiveData<Int>()
    val requestMessage = MutableLiveData<Event<Msg>>()
    val isDataLoading = MutableLiveData<Boolean>()
    val messages = MutableLiveData<List<MyNotification>>()

    init {
        // Bind requests arrive from the push handler as a Msg on EventBus.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: Msg) {
        requestMessage.value = Event(msg)
    }

    /**
     * Fetches the unread notifications and the partner's bind info.
     */
    fun refreshData() {
        MKMP.instance.api().getNotifications(object : RespDataCallback<List<MyNotification>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<MyNotification>?) {
                if (success && data != null) {
                    messages.value = data
                }
            }
        })
        MyApplication.instance.refreshBindInfo()
    }

    fun markNotificationRead(id: String) {
        MKMP.instance.api().markNotificationRead(id, null)
    }

    /**
     * Answers a partner's bind request; the bind info is refreshed afterwards either way.
     */
    fun callAction(requesterId: String, agree: Boolean, msgId: String?) {
        isDataLoading.value = true
        MKMP.instance.api().answerBindRequest(requesterId, agree, msgId, object : SimpleRespCallback() {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                isDataLoading.value = false
                if (!success) {
                    ToastUtils.showShort(msg)
                }
                MyApplication.instance.refreshBindInfo()
            }
        })
    }
}
