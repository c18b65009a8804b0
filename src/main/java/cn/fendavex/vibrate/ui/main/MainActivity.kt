/*
 * Hosts the app's three main pages, plus the ads, push setup and dialogs around them. onCreate
 * builds the fragments and then observes four view model values: the page index, bind requests,
 * the loading flag and pending notifications. Each drives a page switch or a dialog. Push services
 * start only after a one-time consent dialog, whose answer is kept in mmkv. EventBus string
 * actions open the splash or login pages or preload a full-screen video ad, and onResume later
 * shows that ad or opens the splash page, with five boolean flags carrying the state between these
 * calls.
 */
package cn.fendavex.vibrate.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.MainActivityBinding
import cn.fendavex.vibrate.ui.half.HalfFragment
import cn.fendavex.vibrate.ui.mine.MineFragment
import cn.fendavex.vibrate.ui.share.BindRequestDialog
import cn.fendavex.vibrate.ui.vibrate.VibrateFragment
import cn.fendavex.vibrate.utils.Navigator
import cn.jpush.android.api.JPushInterface
import cn.wandersnail.commons.base.a_2
import com.google.gson.JsonParser
import com.igexin.sdk.PushManager
import dialog.LoadingDialog
import callback.RewardCallback
import adconfig.FullVideoAdConfig
import adconfig.InterstitialAdConfig
import org.nordaren.easyads.base.BaseAd
import org.nordaren.easyads.o_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import galbedex.lib.entity.EventObserver
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyNotification
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import kotlin.system.exitProcess

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {

    /**
     * Holds the preloaded full-screen video ad given to the callback in loadFullVideoAd; it is
     * destroyed and cleared when a new preload starts, in two of the callbacks, and in onDestroy.
     */
    private var splashClickAd: BaseAd? = null
    private var interstitialAd: BaseAd? = null

    /**
     * True when loadFullVideoAd found the last splash ad more than 10 minutes old; showSplashAd
     * then opens the splash page instead of the preloaded ad and clears this.
     */
    private var splashClickAdInvalid: Boolean = false
    /**
     * Set when loadFullVideoAd neither preloads nor marks the ad invalid; it is passed on to the
     * splash page and cleared there.
     */
    private var splashClickAdDismissed: Boolean = false
    /**
     * Set as soon as a preload starts, not when it finishes, so showSplashAd also checks that
     * splashClickAd is non-null; it is cleared once showing begins.
     */
    private var splashClickAdLoaded: Boolean = false
    /**
     * Guards against starting a second preload while one is running.
     */
    private var splashClickAdLoading: Boolean = false
    /**
     * While true, loadFullVideoAd skips the 10 minute splash-age check; set when the splash page
     * is opened and cleared when the preloaded ad is shown.
     */
    private var splashClickShown: Boolean = false

    private val loadingDialog by lazy { createLoadingDialog() }
    /**
     * onBackPressed ignores the back key while false; showSplashAd and loadInterstitialAd clear it
     * and post a reset after 1 or 3 s, and ad callbacks may reset it sooner.
     */
    private var canBackPressed: Boolean = true

    /**
     * Index 0 is HalfFragment, 1 VibrateFragment and 2 MineFragment; these are the values
     * viewModel.index and changePage use.
     */
    private val fragmentList = arrayOfNulls<Fragment>(3)

    /**
     * Starts at 1 to match the first page shown, so that call does not trigger the page 0 refresh
     * in changePage.
     */
    private var showingIndex: Int = 1

    override fun getLayoutId(): Int = R.layout.main_activity

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun useLightMode(): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Registering the same subscriber twice makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Must run before the index observer is added, because changePage dereferences every list
        // entry with !!.
        initFragment()
        viewModel.index.observe(this, this::changePage)
        viewModel.requestMessage.observe(this, EventObserver(this::openRequestDialog))
        viewModel.isDataLoading.observe(this, this::handleIsDataLoading)
        viewModel.messages.observe(this, this::openNotificationDialogs)
        loadInterstitialAd()
        //隐私政策协议
        val mmkv = MyApplication.instance.mmkv
        // decodeBool gives false for a key never written, so the dialog returns on each launch
        // until the user presses "同意".
        if (!mmkv.decodeBool("agree_push_collection")) {
            AlertDialog.Builder(this@MainActivity)
                .setTitle("个人信息收集说明")
                .setMessage(
                    "为实现远程互动功能我们使用了第三方推送服务，第三方SDK需要收集部分设备信息，" +
                            "如：设备标识符（Android ID、GAID、OAID、UAID、IDFA、IMEI、MAC、IMSI），" +
                            "网络信息（包括网络类型、运营商名称、IP地址、WIFI状态信息、SSID、BSSID、WiFi列表信息、基站信息）、" +
                            "软件列表信息（包括软件列表及软件运行列表信息）等。" +
                            "详细信息可查看我们的隐私政策，里面有详细说明。\n\n" +
                            "如同意收集以上信息，请点击下方“同意”按键，我们将进行初始化后才能正常进行远程互动；" +
                            "如不同意则无法进行互动。"
                )
                .setPositiveButton("同意") { _, _ ->
                    initPush()
                    // Saved only on agreement; the dialog cannot be cancelled, so one of its two
                    // buttons must close it.
                    mmkv.encode("agree_push_collection", true)
                }
                .setNegativeButton("不同意", null)
                .setCancelable(false)
                .show()
        } else
            initPush()
    }

    /**
     * Starts both push SDKs and shows a loading dialog on the UI thread; the polling loop runs on
     * the app executor, so each dismiss is posted back with runOnUiThread, and the loop stops
     * without calling onPushIdsReady if the activity is destroyed first.
     */
    private fun initPush() {
        MyApplication.instance.initJPush()
        MyApplication.instance.initGetui()
        val dialog = LoadingDialog(this@MainActivity)
        dialog.setLoadingText("正在初始化...")
        dialog.show()
        MyApplication.instance.executor.execute {
            val start = System.currentTimeMillis()
            while (!isDestroyed) {
                val jpushId = JPushInterface.getRegistrationID(MyApplication.instance)
                val getuiId = PushManager.getInstance().getClientid(MyApplication.instance)
                // This polls every 500 ms while this page lives. The loop ends once at least one
                // push service reports a non-blank id. Without a network no id may come, so the
                // dialog closes after 10 s and an id that comes later is still registered.
                if (!jpushId.isNullOrBlank() || !getuiId.isNullOrBlank()) {
                    runOnUiThread { dialog.dismiss() }
                    MyApplication.instance.onPushIdsReady()
                    break
                } else {
                    if (System.currentTimeMillis() - start >= 10_000) runOnUiThread { dialog.dismiss() }
                    Thread.sleep(500)
                }
            }
        }
    }

    private fun createLoadingDialog(): LoadingDialog {
        return LoadingDialog(this)
    }

    /**
     * A null value is handled like false and closes the dialog.
     */
    private fun handleIsDataLoading(loading: Boolean?) {
        if (true == loading) {
            loadingDialog.setLoadingText("加载中...")
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * 弹出需要处理的消息
     */
    private fun openNotificationDialogs(list: List<MyNotification>?) {
        // Opens one dialog per notification at the same time, so they stack; "已读" marks that id
        // read through the view model, while "关闭" only closes the dialog. extras must be JSON
        // object text or JSONObject throws; a missing key reads as "" from optString, so no
        // detailUrl means no third button.
        if (!list.isNullOrEmpty()) {
            for (message in list) {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(message.title)
                    .setMessage(message.content)
                    .setCancelable(false)
                    .setPositiveButton("已读") { _, _ ->
                        viewModel.markNotificationRead(message.id!!)
                    }
                    .setNegativeButton("关闭", null)
                if (!message.extras.isNullOrBlank()) {
                    val extra = JSONObject(message.extras!!)
                    val url = extra.optString("detailUrl")
                    if (url.isNotBlank())
                        // The label falls back to "查看详情" when detailBtnText is blank or absent;
                        // openDetailUrlOutside true hands the URL to another app through
                        // ACTION_VIEW, and otherwise it opens in the in-app web view.
                        dialog.setNeutralButton(
                            extra.optString("detailBtnText").run { ifBlank { "查看详情" } }
                        ) { _, _ ->
                            if (extra.optBoolean("openDetailUrlOutside"))
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            else
                                Navigator.openWebViewPage(this, url, "")
                        }
                }
                dialog.show()
            }
        }
    }

    private fun openRequestDialog(message: Msg) {
        // extras must be a JSON object holding requesterId and requesterUsername strings; a
        // missing key fails here. The dialog's result goes to callAction together with the
        // requester and message ids.
        val extras = JsonParser.parseString(message.extras).asJsonObject
        val requesterId = extras["requesterId"].asString
        BindRequestDialog(
            this,
            extras["requesterUsername"].asString,
            { result ->
                viewModel.callAction(requesterId, result, message.id)
            }
        ).show()
    }

    /**
     * 修改当前显示的页面
     */
    private fun changePage(index: Int) {
        // Refreshes only when moving onto page 0 from another page: 1 to 0 refreshes, 0 to 0 does
        // not.
        if (0 != showingIndex && 0 == index) viewModel.refreshData()

        // One transaction shows the chosen fragment and hides the other two; an index outside 0..2
        // hides all three. commitAllowingStateLoss avoids the exception a plain commit throws
        // after state is saved.
        supportFragmentManager.beginTransaction().apply {
            fragmentList.forEachIndexed { i, fragment ->
                if (i == index) show(fragment!!)
                else hide(fragment!!)
            }
        }.commitAllowingStateLoss()
        showingIndex = index
    }

    /**
     * After a recreation the fragment manager restores fragments under these tags, so the old ones
     * are removed in the same transaction that adds the fresh instances, leaving one fragment per
     * tag.
     */
    private fun initFragment() {
        //创建新的
        fragmentList[0] = HalfFragment()
        fragmentList[1] = VibrateFragment()
        fragmentList[2] = MineFragment()
        //删除旧的
        val transaction = supportFragmentManager.beginTransaction()
        arrayOf("HALF", "VIBRATE", "MINE").forEach {
            removeFragmentByTag(transaction, it)
        }
        addFragment(transaction, fragmentList[0], "HALF")
        addFragment(transaction, fragmentList[1], "VIBRATE")
        addFragment(transaction, fragmentList[2], "MINE")
        transaction.commit()
        // The index observer added next in onCreate receives this value 1 once started and calls
        // changePage(1) again; with showingIndex already 1 that repeat neither refreshes nor
        // changes the page.
        viewModel.index.value = 1
        changePage(1)
    }

    private fun removeFragmentByTag(transaction: FragmentTransaction, tag: String) {
        val oldFragment = supportFragmentManager.findFragmentByTag(tag)
        if (oldFragment != null) {
            transaction.remove(oldFragment)
        }
    }

    private fun addFragment(transaction: FragmentTransaction, fragment: Fragment?, tag: String) {
        if (fragment != null)
            transaction.add(R.id.container, fragment, tag)
    }

    /**
     * Events arrive as plain strings on the main thread; any string not listed is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" -> Navigator.openSplashAdPage(this)

            "galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE",
            "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" -> {
                Navigator.openLoginPage(this)
                finish()
            }

            "cn.fendavex.vibrate.ACTION_ON_PAY_PAGE_OPENED" -> loadFullVideoAd()
        }
    }

    /**
     * Runs when the pay page opens. An ad already ready stops it. Otherwise a splash ad more than
     * 600000 ms (10 min) old, with no splash page opened since, marks the ad invalid. If that
     * check passes, the last full-screen ad being over 10 min old with no preload running starts a
     * preload. Failing both leaves it dismissed. Example: splash 2 min ago and full-screen 12 min
     * ago preloads; splash 2 min and full-screen 5 min sets splashClickAdDismissed.
     */
    private fun loadFullVideoAd() {
        if (splashClickAd?.isReady == true) return
        val mmkv = MyApplication.instance.mmkv
        val splashAdShowingMillis = mmkv.decodeLong("main_splash_ad_showing_millis")
        if (System.currentTimeMillis() - splashAdShowingMillis > 10 * 60 * 1000L && !splashClickShown) {
            splashClickAdInvalid = true
            splashClickAdDismissed = false
            splashClickAdLoaded = false
            return
        }
        val instAdShowingMillis = mmkv.decodeLong("main_inst_ad_showing_millis")
        if (System.currentTimeMillis() - instAdShowingMillis > 10 * 60 * 1000L && !splashClickAdLoading) {
            splashClickAdDismissed = false
            splashClickAdInvalid = false
            splashClickAdLoading = true
            splashClickAdLoaded = true
            splashClickAd?.destroy()
            splashClickAd = null
            // Preloads a muted video without showing it; showSplashAd shows it later.
            AdHelper.showFullVideo(
                this,
                FullVideoAdConfig().apply {
                    setPreloadOnly(true)
                    setRewardCallback(RewardCallback(this@MainActivity))
                    setMuted(true)
                    setCallback(object : o_2 {
                        override fun u(ad: BaseAd) {
                            splashClickAd = ad
                        }

                        override fun t(ad: BaseAd) {
                            splashClickAdLoading = false
                        }

                        override fun q(ad: BaseAd) {
                            loadingDialog.dismiss()
                        }

                        // Destroys the ad and clears every flag the preload set, so the next pay
                        // page event can start a new preload.
                        override fun i(ad: BaseAd?) {
                            ad?.destroy()
                            canBackPressed = true
                            splashClickAd = null
                            splashClickAdLoaded = false
                            splashClickAdLoading = false
                        }

                        override fun d(ad: BaseAd) {
                            canBackPressed = true
                            loadingDialog.dismiss()
                            // Writes the time read by the 10 minute check above, so the next
                            // preload waits at least 10 minutes from this callback.
                            mmkv.encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                        }

                        override fun b(ad: BaseAd) {
                            ad.destroy()
                            loadingDialog.dismiss()
                            canBackPressed = true
                            splashClickAd = null
                        }
                    })
                }
            )
            return
        }
        splashClickAdDismissed = true
    }

    /**
     * Called on each resume for non-VIP users. When the ad is neither invalid nor dismissed it
     * shows the preloaded ad, if one exists, and otherwise does nothing. In the other case it
     * opens the splash page and resets both flags. Example: invalid true opens the splash page and
     * sets splashClickShown; a later resume with Loaded false then does nothing.
     */
    private fun showSplashAd() {
        if (false == splashClickAdInvalid && false == splashClickAdDismissed) {
            val ad = splashClickAd
            if (splashClickAdLoaded && ad != null) {
                // Cleared before showing so a later resume does not show the same ad again.
                splashClickAdLoaded = false
                canBackPressed = false
                loadingDialog.show()
                if (ad.isReady)
                    ad.show()
                else {
                    //最多等待3秒，直到广告就绪
                    MyApplication.instance.executor.execute {
                        val time = System.currentTimeMillis()
                        // Polls every 50 ms for up to 3000 ms off the main thread; if the ad is
                        // still not ready after that, it is not shown.
                        while (System.currentTimeMillis() - time < 3000 && !ad.isReady) {
                            Thread.sleep(50)
                        }
                        runOnUiThread {
                            if (ad.isReady)
                                ad.show()
                        }
                    }
                }
                // Restores the back key and closes the dialog after 3 s, whatever the ad does.
                binding.container.postDelayed({
                    canBackPressed = true
                    loadingDialog.dismiss()
                }, 3000)
                splashClickShown = false
            }
            return
        }
        Navigator.openSplashAdPage(this, splashClickAdDismissed)
        canBackPressed = false
        binding.container.postDelayed({ canBackPressed = true }, 1000)
        splashClickAdInvalid = false
        splashClickAdDismissed = false
        splashClickShown = true
    }

    /**
     * Skipped for VIP users; the ad shows itself once loaded, any earlier interstitial is
     * destroyed first, and the back key is blocked for up to 3 s or until one of the callbacks
     * below resets it.
     */
    private fun loadInterstitialAd() {
        if (AppUtils.isVip()) return
        canBackPressed = false
        interstitialAd?.destroy()
        binding.container.postDelayed({ canBackPressed = true }, 3000)
        AdHelper.showInterstitial(this, InterstitialAdConfig().apply {
            setAutoShow(true)
            setCallback(object : o_2 {
                override fun u(ad: BaseAd) {
                    interstitialAd = ad
                }

                override fun d(ad: BaseAd) {
                    canBackPressed = true
                }

                override fun i(ad: BaseAd?) {
                    canBackPressed = true
                }

                override fun b(ad: BaseAd) {
                    canBackPressed = true
                }
            })
        })
    }

    override fun onResume() {
        super.onResume()
        if (!AppUtils.isVip()) {
            showSplashAd()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the splash or web pages.
        viewModel.refreshData()
    }

    override fun onDestroy() {
        splashClickAd?.destroy()
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // Leaving the app's last page ends the whole process, so the ad cleanup and unregister
        // must come first. A rotation, or a page such as login opened in its place, keeps it.
        if (isFinishing && a_2.h().k() == null) exitProcess(0)
    }

    override fun onBackPressed() {
        // A press while blocked is dropped, not queued.
        if (canBackPressed) super.onBackPressed()
    }
}
