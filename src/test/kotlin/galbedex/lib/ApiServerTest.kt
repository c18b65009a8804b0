package galbedex.lib

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.BindInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The framework's API client and AppUtils against the backend stand-in, on a plain Application
 * (the app's own MyApplication is left out).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServerTest {
    private lateinit var server: StubServer
    private val api get() = MKMP.instance.api()

    /** One callback's arguments. */
    private class Answer<T>(val success: Boolean, val code: Int, val msg: String, val data: T?)

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        server = StubServer(0)
        server.start()
        MKMP.instance.baseUrl = server.baseUrl()
        MKMP.instance.init(app)
        AppUtils.saveLoginRespData(null)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Runs the main looper until the callback has answered. */
    private fun <T> await(call: ((Answer<T>) -> Unit) -> Unit): Answer<T> {
        var answer: Answer<T>? = null
        call { answer = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return answer ?: throw AssertionError("no answer")
    }

    private fun <T> data(done: (Answer<T>) -> Unit) = object : RespDataCallback<T> {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) {
            done(Answer(success, code, msg, data))
        }
    }

    private fun simple(done: (Answer<Unit>) -> Unit) = object : SimpleRespCallback() {
        override fun onResponse(success: Boolean, code: Int, msg: String) {
            done(Answer(success, code, msg, null))
        }
    }

    private fun login(phone: String, password: String): Answer<LoginRespData> =
        await { done -> api.loginByPhone(phone, password, data(done)) }

    @Test
    fun loginSavesDataAndPostponeExtendsVip() {
        val answer = login("13800000000", "123456")
        assertTrue(answer.msg, answer.success)
        assertEquals("13800000000", AppUtils.getUsername())
        assertFalse(AppUtils.isVip())
        assertEquals("", AppUtils.getVipExpiresText("yyyy"))

        val before = System.currentTimeMillis()
        val expiry = await<Long> { done -> api.randomPostponeVip(data(done)) }.data!!
        val day = 24 * 60 * 60 * 1000L
        assertTrue(expiry >= before + day / 5 && expiry <= System.currentTimeMillis() + 5 * day)
        val userId = AppUtils.getLoginRespData()!!.userInfo!!.id!!
        assertEquals(expiry, server.state().vipExpires(userId))

        await<LoginRespData> { done -> api.getUserInfo(data(done)) }
        assertTrue(AppUtils.isVip())
    }

    @Test
    fun errorsUnknownPhoneRejectedTokenAndNoServer() {
        assertEquals(307, login("13900000000", "x").code)
        assertEquals(1, login("13800000000", "bad").code)

        val actions = mutableListOf<String>()
        val subscriber = object {
            @Subscribe
            fun onEvent(action: String) {
                actions.add(action)
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            login("13800000000", "123456")
            server.state().forceOffline(AppUtils.getLoginRespData()!!.userInfo!!.id)
            val answer = await { done -> api.deleteAccount(simple(done)) }
            assertEquals(401, answer.code)
            assertFalse(answer.success)
            assertEquals(listOf(MKMP.ACTION_ON_RELOGIN_REQUIRED), actions)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }

        server.stop()
        val offline = await { done -> api.getAppConfig(data(done)) }
        assertEquals(-1, offline.code)
    }

    @Test
    fun bindRequestAnswerAndVibratePush() {
        val state = server.state()
        val partnerId = state.addUser("13700000000", "pw")
        val partnerToken = state.createSession(partnerId)
        val partnerReg = state.regId("jpush", "partner-device")
        state.registerPushIds(partnerId, partnerReg, null)

        login("13800000000", "123456")
        assertEquals(307, await { done -> api.bindCouple("13100000000", simple(done)) }.code)
        assertTrue(await { done -> api.bindCouple("13700000000", simple(done)) }.success)
        val push = JsonParser.parseString(state.pollPushes(partnerReg).single()).asJsonObject
        assertEquals("bindRequest", push["type"].asString)
        val msg = push["msg"].asJsonObject
        val extras = JsonParser.parseString(msg["extras"].asString).asJsonObject
        val myId = AppUtils.getLoginRespData()!!.userInfo!!.id!!
        assertEquals(myId, extras["requesterId"].asString)

        // The partner agrees (its own session), then both sides see the binding.
        state.answerBind(partnerId, myId, true, msg["id"].asString)
        assertNotNull(partnerToken)
        val info = await<BindInfo> { done -> api.getBindInfo(data(done)) }.data!!
        assertEquals(partnerId, info.userId)
        assertEquals("13700000000", info.username)
        state.pollPushes(partnerReg)

        api.startVibrate(3, 200)
        val deadline = System.currentTimeMillis() + 5000
        var queued = state.peekPushes(partnerReg)
        while (queued.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            queued = state.peekPushes(partnerReg)
        }
        assertEquals(listOf("{\"type\":\"startVibrate\",\"mode\":3,\"level\":200}"), queued)

        assertTrue(await { done -> api.unbindCouple(simple(done)) }.success)
        assertNull(await<BindInfo> { done -> api.getBindInfo(data(done)) }.data)
    }

    @Test
    fun orderPaidOnlyAfterServerMarksIt() {
        login("13800000000", "123456")
        val goods = await { done -> api.getGoods(data(done)) }.data!!
        assertEquals(3, goods.size)
        val orderId = await<String> { done -> api.createOrder(goods[0].id!!, "wechat", data(done)) }.data!!
        assertEquals(false, await<Boolean> { done -> api.queryOrder(orderId, data(done)) }.data)
        assertTrue(server.state().markOrderPaid(orderId))
        assertEquals(true, await<Boolean> { done -> api.queryOrder(orderId, data(done)) }.data)
        await<LoginRespData> { done -> api.getUserInfo(data(done)) }
        assertTrue(AppUtils.isVip())
    }

    @Test
    fun configInfoAndIpCityAreCached() {
        server.state().setCharge(false)
        server.state().setPayMethods(emptyList())
        val app = RuntimeEnvironment.getApplication()
        await { done -> api.getAppConfig(data(done)) }
        assertFalse(AppUtils.isCharge())
        assertFalse(AppUtils.hasAvailablePayMethod(app))
        await { done -> api.getAppInfo(data(done)) }
        assertEquals("support@example.com", AppUtils.getAppInfo()!!.contact!!.email)
        await { done -> api.getIpCity(data(done)) }
        assertEquals("杭州市", AppUtils.getCurrentIpCity())
        assertEquals(server.baseUrl() + "page/policy", AppUtils.getPolicyUrl())
    }

    @Test
    fun splashAdEventOnlyOnReturnFromBackground() {
        val actions = mutableListOf<String>()
        val subscriber = object {
            @Subscribe
            fun onEvent(action: String) {
                actions.add(action)
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            val controller = Robolectric.buildActivity(Activity::class.java).create().start().resume()
            assertTrue(actions.isEmpty())
            controller.pause().stop()
            controller.start().resume()
            assertEquals(listOf(MKMP.ACTION_ON_SHOW_SPLASH_AD), actions)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
