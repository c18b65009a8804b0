// Stand-in for the billing library's pay page model (com.github.authpay.pay.AbstractPayViewModel),
// not the real library. Goods and orders come from the backend stand-in (stubs/server) through
// MKMP api(). No pay app can be reached here, so a launched payment stays unpaid: the order only
// turns paid when a test calls the server's state().markOrderPaid(orderId) while the result is
// being queried (QUERY_TIMES queries, QUERY_INTERVAL_MILLIS apart, real time).
package com.github.authpay.pay

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galbedex.lib.MKMP
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback

abstract class AbstractPayViewModel : ViewModel() {
    companion object {
        const val QUERY_TIMES = 3
        const val QUERY_INTERVAL_MILLIS = 1000L
    }

    /** From the server's `goods/list`; null until loaded. The page marks the chosen one checked. */
    val goods = MutableLiveData<List<AppGoods>>()

    /** True while the goods are loading. */
    val loading = MutableLiveData<Boolean>()

    /** The order of the payment in progress (the one a test may mark paid), null before any. */
    var orderId: String? = null
        private set

    /** Alipay is offered. */
    abstract fun s(): Boolean

    /** WeChat Pay is offered. */
    abstract fun a0(): Boolean

    /** QQ Wallet is offered. */
    abstract fun b0(): Boolean

    /** UnionPay is offered. */
    abstract fun c0(): Boolean

    init {
        loading.value = true
        MKMP.instance.api().getGoods(object : RespDataCallback<List<AppGoods>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<AppGoods>?) {
                if (data != null) goods.value = data
                loading.value = false
            }
        })
    }

    /** Pays for the checked goods with the first pay method offered. */
    fun U(activity: AbstractPayActivity<*, *>) {
        val item = goods.value?.firstOrNull { it.checked }
        if (item?.id == null) {
            Toast.makeText(activity, "请选择商品", Toast.LENGTH_SHORT).show()
            return
        }
        val payMethod = when {
            s() -> "alipay"
            a0() -> "wechat"
            b0() -> "qqpay"
            c0() -> "unionpay"
            else -> {
                Toast.makeText(activity, "暂无可用的支付方式", Toast.LENGTH_SHORT).show()
                return
            }
        }
        activity.x("正在创建订单...")
        MKMP.instance.api().createOrder(item.id!!, payMethod, object : RespDataCallback<String> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: String?) {
                if (!isOpen(activity)) return
                if (data == null) {
                    activity.j()
                    Toast.makeText(activity, msg.ifEmpty { "创建订单失败" }, Toast.LENGTH_SHORT).show()
                    return
                }
                orderId = data
                // The pay app would open here. None can be had, so the result is queried straight away.
                activity.x("正在查询支付结果...")
                query(activity, data, 1, false)
            }
        })
    }

    /** Query number [n] of the order, after a pause; [answered]: an earlier query got an answer. */
    private fun query(activity: AbstractPayActivity<*, *>, id: String, n: Int, answered: Boolean) {
        Thread {
            Thread.sleep(QUERY_INTERVAL_MILLIS)
            MKMP.instance.api().queryOrder(id, object : RespDataCallback<Boolean> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: Boolean?) {
                    if (!isOpen(activity)) return
                    when {
                        data == true -> refreshUser(activity)
                        n < QUERY_TIMES -> {
                            if (data == false) activity.x("支付未完成，正在重新查询...")
                            query(activity, id, n + 1, answered || data != null)
                        }
                        answered || data != null -> {
                            activity.j()
                            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            activity.j()
                            activity.u()
                        }
                    }
                }
            })
        }.apply { isDaemon = true }.start()
    }

    /** Paid: the new VIP expiry comes with the user info, which the API client saves. */
    private fun refreshUser(activity: AbstractPayActivity<*, *>) {
        MKMP.instance.api().getUserInfo(object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                if (!isOpen(activity)) return
                activity.j()
                if (success) activity.v() else activity.u()
            }
        })
    }

    private fun isOpen(activity: AbstractPayActivity<*, *>) = !activity.isFinishing && !activity.isDestroyed
}
