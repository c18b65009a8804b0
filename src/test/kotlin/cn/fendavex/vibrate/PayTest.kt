/*
 * Tests the pay page against the test server: opening it from a locked vibrate mode, loading goods
 * into a grid, choosing one item, creating an order, and the three results of paying (not paid,
 * result cannot be checked, paid). setUp turns on charging with two pay methods and logs in a new
 * random user. tearDown restores the pay methods and base URL and removes EventBus subscriptions
 * of main activities that are never destroyed. Some tests hold or empty the server's goods through
 * the state lock, and some point MKMP at an unreachable address to make requests fail.
 */
package cn.fendavex.vibrate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import cn.fendavex.vibrate.ui.login.LoginActivity
import cn.fendavex.vibrate.ui.main.MainActivity
import cn.fendavex.vibrate.ui.pay.PayActivity
import cn.fendavex.vibrate.ui.vibrate.VibrateFragment
import cn.fendavex.vibrate.utils.AppConfigManager
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/** Pay page: goods grid, single choice and payment. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    class Actions {
        /**
         * Collects every String posted on EventBus while this object is registered.
         */
        val got = ArrayList<String>()
        @Subscribe fun on(action: String) { got += action }
    }

    private val state get() = TestEnv.server.state()
    private var userId = ""
    /**
     * Every MainActivity built by tapLockedMode is kept so tearDown can remove its EventBus
     * subscriptions.
     */
    private val mains = ArrayList<MainActivity>()

    @Before
    fun setUp() {
        TestEnv.reset()
        state.setCharge(true)
        state.setPayMethods(listOf("wechat", "alipay"))
        // nextInt's upper bound is exclusive, so the suffix runs from 10_000_000 to 99_999_998 and
        // the number is always 11 digits starting with 137.
        val phone = "137" + Random.nextInt(10_000_000, 99_999_999)
        userId = state.addUser(phone, "pw1234")
        TestEnv.login(phone, "pw1234")
        // Toasts are cleared so checks see only toasts from this test.
        ShadowToast.reset()
    }

    @After
    fun tearDown() {
        state.setPayMethods(listOf("wechat", "alipay"))
        // Some tests point MKMP at an unreachable port, and this restores the real server.
        MKMP.instance.baseUrl = TestEnv.server.baseUrl()
        // the main pages stay alive (never destroyed): drop their subscriptions
        mains.flatMap { listOf<Any>(it) + it.supportFragmentManager.fragments }
            .filter { EventBus.getDefault().isRegistered(it) }.forEach { EventBus.getDefault().unregister(it) }
    }

    /** Premium config, non-VIP user: a tap on locked mode 4 of the vibrate tab; the intent it starts. */
    private fun tapLockedMode(): Intent {
        MKMP.instance.api().getIpCity(null)
        // The wait needs both a loaded config and premium access, because only then is mode 4
        // locked and a tap opens the pay page.
        AppConfigManager.requestConfig()
        TestEnv.waitFor(10_000) { AppUtils.getAppConfig() != null && AppConfigManager.hasPremiumAccess() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { mains += it }
        // Position 3 in the vibrate tab is mode 4.
        val rv = (main.supportFragmentManager.findFragmentByTag("VIBRATE") as VibrateFragment).binding.recyclerView
        rv.scrollToPosition(3)
        TestEnv.waitFor { rv.findViewHolderForAdapterPosition(3) != null }
        rv.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The returned intent is the one the tap started, so open() builds the page with the same
        // extras.
        return TestEnv.nextStarted(main).also { assertEquals(PayActivity::class.java.name, it.component!!.className) }
    }

    /**
     * By default the page is opened directly, with no extras from a tapped mode.
     */
    private fun open(intent: Intent = Intent(MyApplication.instance, PayActivity::class.java)) =
        Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()

    private fun loadingBar(pay: PayActivity) = (0 until pay.binding.layoutGoods.childCount)
        .map { pay.binding.layoutGoods.getChildAt(it) }.filterIsInstance<ProgressBar>().single()

    private fun cells(pay: PayActivity, n: Int): List<View> {
        // Waits up to 15 s for exactly n cells and a hidden loading bar; with n = 0 this waits for
        // loading to finish with nothing shown.
        TestEnv.waitFor(15_000) { pay.binding.recyclerView.childCount == n && loadingBar(pay).visibility == View.GONE }
        return (0 until n).map { pay.binding.recyclerView.getChildAt(it) }
    }

    private fun toast(text: String) = TestEnv.waitFor(15_000) { ShadowToast.getTextOfLatestToast() == text }

    /** Empties the stand-in's goods for [block], then puts them back. */
    private fun withoutGoods(block: () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val list = state.javaClass.getDeclaredField("goods").apply { isAccessible = true }.get(state) as MutableList<Any>
        // The list is copied and cleared under the lock, so a request being handled never sees it
        // half cleared.
        val saved = synchronized(state) { ArrayList(list).also { list.clear() } }
        // finally puts the goods back even if block throws, so later tests still get three goods.
        try { block() } finally { synchronized(state) { list.addAll(saved) } }
    }

    @Test
    fun lockedModeOpensPageWithServerGoodsThreeToARow() {
        // The subscriber is registered before the tap so it catches the event the pay page posts
        // when it opens.
        val actions = Actions().also { EventBus.getDefault().register(it) }
        val intent = tapLockedMode()
        lateinit var pay: PayActivity
        synchronized(state) { // holds the goods request: the page is still loading
            pay = open(intent)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, loadingBar(pay).visibility)
            assertEquals(View.GONE, pay.binding.tvPay.visibility)
        }
        // Unregistered at once, so this test object does not stay subscribed for the rest of the
        // run.
        EventBus.getDefault().unregister(actions)
        assertTrue(actions.got.contains(AppConstants.ACTION_ON_PAY_PAGE_OPENED))
        val cells = cells(pay, 3)
        assertEquals(View.VISIBLE, pay.binding.tvPay.visibility)
        assertEquals(3, (pay.binding.recyclerView.layoutManager as GridLayoutManager).spanCount)
        // All cells have the same top, so the three goods fit in one row.
        assertEquals(1, cells.map { it.top }.distinct().size)
        // Each cell's texts in order are name, currency sign, price and original price.
        assertEquals(listOf("VIP月卡", "¥", "12", "¥18"), TestEnv.texts(cells[0]))
        assertEquals(listOf("VIP季卡", "¥", "30", "¥54"), TestEnv.texts(cells[1]))
        assertEquals(listOf("VIP年卡", "¥", "98", "¥216"), TestEnv.texts(cells[2]))
        cells.forEach { assertTrue(it.findViewById<TextView>(R.id.tvOriginPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0) }
        // Only the middle item shows the tag.
        assertEquals(listOf(false, true, false), cells.map { it.findViewById<View>(R.id.itemTag).visibility == View.VISIBLE })
    }

    @Test
    fun emptyOrUnreachableGoodsListShowsNoGoodsAndNoPayButton() {
        withoutGoods {
            val pay = open()
            cells(pay, 0)
            // An empty server list gives an empty list, while a failed request leaves the value
            // null, as the second half shows.
            assertEquals(emptyList<Any>(), pay.viewModel.goods.value)
            assertEquals(View.GONE, pay.binding.tvPay.visibility)
        }
        // Port 1 on the local host refuses the connection, so the goods request fails.
        MKMP.instance.baseUrl = "http://127.0.0.1:1/"
        val pay = open()
        cells(pay, 0)
        assertNull(pay.viewModel.goods.value)
        assertEquals(View.GONE, pay.binding.tvPay.visibility)
    }

    @Test
    fun tappedGoodsIsCheckedAloneAndAnUnpaidPaymentLeavesUserNonVip() {
        val pay = open(tapLockedMode())
        val cells = cells(pay, 3)
        cells[2].performClick()
        // Choosing the third item selects it alone.
        TestEnv.waitFor { cells(pay, 3).map { it.isSelected } == listOf(false, false, true) }
        cells(pay, 3)[1].performClick()
        // Choosing the second item then clears the third, so only one item is ever selected.
        TestEnv.waitFor { cells(pay, 3).map { it.isSelected } == listOf(false, true, false) }
        assertEquals(listOf(false, true, false), pay.viewModel.goods.value!!.map { it.checked })
        // The order is created, but since it is never paid, the app shows its re-check dialog and
        // then a toast.
        pay.binding.tvPay.performClick()
        TestEnv.waitFor(15_000) { TestEnv.texts(TestEnv.latestDialog()!!.window!!.decorView).contains("支付未完成，正在重新查询...") }
        toast("支付未完成")
        val order = state.order(pay.viewModel.orderId)
        assertEquals(state.goods()[1].id, order.goodsId)
        // "wechat" is the first method that setUp gives the server.
        assertEquals("wechat", order.payMethod)
        assertFalse(order.paid)
        // The re-check dialog has closed, while the page stays open and the user is still not VIP.
        assertFalse(TestEnv.latestDialog()!!.isShowing)
        assertFalse(pay.isFinishing)
        assertFalse(AppUtils.isVip())
        assertNull(state.vipExpires(userId))
    }

    @Test
    fun payIsRefusedWithoutCheckedGoodsOrAPayMethodTheServerTakes() {
        val pay = open()
        cells(pay, 3)
        pay.binding.tvPay.performClick()
        // With nothing chosen, the toast appears at once and no request is made.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast())
        pay.binding.recyclerView.getChildAt(0).performClick()
        // The server now takes only "alipay", while the app pays with "wechat", so the order
        // request is refused.
        state.setPayMethods(listOf("alipay"))
        pay.binding.tvPay.performClick()
        toast("不支持的支付方式")
        assertNull(pay.viewModel.orderId)
        assertFalse(TestEnv.latestDialog()!!.isShowing)
        // The refused request created no order for this user.
        assertTrue(state.orders().none { it.userId == userId })
    }

    @Test
    fun unanswerableQueriesAskToLogOutWhichOpensLoginAndClosesMain() {
        val pay = open(tapLockedMode())
        cells(pay, 3)[0].performClick()
        pay.binding.tvPay.performClick()
        // The order exists before the server is made unreachable, so only the result check fails.
        TestEnv.waitFor { pay.viewModel.orderId != null }
        MKMP.instance.baseUrl = "http://127.0.0.1:1/" // the result can no longer be queried
        // After the checks fail, an AlertDialog appears; polling stops at the first one that is
        // showing.
        TestEnv.waitFor(15_000) { (TestEnv.latestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = TestEnv.latestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("支付结果查询失败"))
        // The dialog cannot be cancelled, so its button is the only way out.
        assertFalse(shadowOf(dialog as Dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Pressing the button finishes the main page and starts login from the pay page.
        TestEnv.waitFor { mains.single().isFinishing }
        assertEquals(LoginActivity::class.java.name, TestEnv.nextStarted(pay).component!!.className)
        assertFalse(AppUtils.isVip())
    }

    @Test
    fun paidOrderFinishesPageWithResultOkAndVipFromServer() {
        val pay = open(tapLockedMode())
        cells(pay, 3)[2].performClick()
        pay.binding.tvPay.performClick()
        // Polls until an order id exists and markOrderPaid on it returns true.
        TestEnv.waitFor { pay.viewModel.orderId?.let { state.markOrderPaid(it) } == true }
        // The page notices the paid order on its own, which can take up to 15 s.
        TestEnv.waitFor(15_000) { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertTrue(AppUtils.isVip())
        // The VIP expiry in the app's login data matches the server's value.
        assertEquals(state.vipExpires(userId), AppUtils.getLoginRespData()!!.userInfo!!.vipExpires)
    }
}
