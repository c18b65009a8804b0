/*
 * Shows a horizontal list of twelve vibration modes, plays the chosen one as a looping waveform,
 * and offers reward-ad based VIP extensions plus feed ads. Tapping a mode in ModeAdapter calls
 * onModeClick, which decides between the pay page, a reward-ad dialog or startMode. startMode
 * fills the shared vibrationTimings and vibrationAmplitudes lists, and the seek bar later rewrites
 * the amplitudes. runningModeId, vibrating and each mode's running flag are kept in step by
 * startMode and stopVibration. refreshModes rebuilds the list and adapter on every resume, and the
 * running flag is restored from runningModeId.
 */
package cn.fendavex.vibrate.ui.vibrate

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import option.FeedAdRequest
import option.RewardAdRequest
import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.ModeItemBinding
import cn.fendavex.vibrate.databinding.VibrateFragmentBinding
import cn.fendavex.vibrate.entity.VibrateCell
import cn.fendavex.vibrate.entity.VibrateMode
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.fendavex.vibrate.utils.Navigator
import cn.fendavex.vibrate.widget.hselect.CenterLayoutManager
import cn.fendavex.vibrate.widget.hselect.ItemSnapHelper
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.commons.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import callback.RewardCallback
import java.io.InputStreamReader
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.utils.AppUtils
import org.nordaren.easyads.FeedAdListener
import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.base.BaseAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat

class VibrateFragment : BaseBindingFragment<VibrateViewModel, VibrateFragmentBinding>() {
    /**
     * True only between a waveform start in startMode and the next cancel; the seek bar listener
     * checks it to decide whether to restart the waveform with new amplitudes.
     */
    private var vibrating = false
    /**
     * Kept only so onDestroy can release it; set from the feed listener's onLoaded.
     */
    private var feedAd: BaseAd? = null
    /**
     * Last loaded reward ad; each new reward request destroys the previous one first, and
     * onDestroy releases whatever is left.
     */
    private var rewardAd: BaseAd? = null
    /**
     * Lazy so requireContext is not called during construction, before the fragment is attached.
     */
    private val centerLayoutManager: CenterLayoutManager by lazy { createLayoutManager() }
    private val snapHelper = ItemSnapHelper()
    /**
     * Looked up from the application instance, so it does not depend on the fragment being
     * attached; API 31 and later go through VibratorManager's default vibrator.
     */
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (MyApplication.instance.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        MyApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * 使用 VibrationEffect.createWaveform() 控制振动的振动时间和强度
     */
    private val vibrationTimings = ArrayList<Long>()
    /**
     * Parallel to vibrationTimings: index 2k is an on segment carrying the seek bar strength and
     * index 2k+1 an off segment carrying 0, so both lists always have the same length.
     */
    private val vibrationAmplitudes = ArrayList<Int>()

    // 正在运行的模式ID，-1代表没有正在运行的模式
    private var runningModeId = -1

    /**
     * Its only posted task is the delayed feed check; onDestroy clears it so that task cannot run
     * after the fragment is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.vibrate_fragment

    override fun getViewModelClass() = VibrateViewModel::class.java

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in onViewCreated, which can run again for a new view
        // while the fragment instance still lives.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        feedAd?.destroy()
        rewardAd?.destroy()
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread; strings other than
     * the stop action are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.fendavex.vibrate.ACTION_STOP_MAIN_VIBRATE") {
            stopVibration()
        }
    }

    /**
     * Show and hide transactions do not resume the fragment, so the VIP label is refreshed here
     * when it becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showVipInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the modes on every resume so lock state follows any VIP change made on the pay
        // page.
        refreshModes()
        showVipInfo()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // The guard avoids registering twice when the view is recreated, since unregistering only
        // happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.recyclerView.layoutManager = centerLayoutManager
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only even indices are on segments; odd ones stay 0. With progress 128 and two
                // cells the amplitudes become [128, 0, 128, 0].
                for (i in vibrationAmplitudes.indices) {
                    if (i % 2 == 0) {
                        vibrationAmplitudes[i] = progress
                    }
                }
                // The running waveform cannot be changed in place, so it is cancelled and started
                // again from its first segment; repeat index 0 loops the whole pattern.
                if (vibrating) {
                    vibrator.cancel()
                    vibrator.vibrate(
                        VibrationEffect.createWaveform(
                            vibrationTimings.toLongArray(),
                            vibrationAmplitudes.toIntArray(),
                            0
                        )
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })

        // The overlay is visible only while modes are locked; it consumes every touch by returning
        // true, so the disabled seek bar never sees them, and a press opens the pay page.
        binding.seekBarView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                Navigator.openPayPage(requireActivity())
            }
            true
        }

        binding.tvWatchAd.setOnClickListener {
            showPostponeDialog()
        }
        binding.tvReview.setOnClickListener {
            Navigator.openPayPage(requireContext())
        }

        // Posted through handler so onDestroy can cancel the check if the fragment is destroyed
        // within 500 ms.
        handler.postDelayed({ showFeedIfTall() }, 500)
    }

    private fun showFeedIfTall() {
        val showAd = AppConfigManager.hasPremiumAccess()
        if (showAd) {
            // 屏幕高宽比大于16:9时展示信息流广告
            val height = ScreenUtils.getScreenHeight()
            val width = ScreenUtils.getScreenWidth()

            // A 2400 by 1080 screen gives about 2.22 and shows the feed; a 1920 by 1080 screen
            // gives exactly the limit and does not.
            if (height * 1.0f / width > 1.7777778f) {
                showFeedAd()
            }
        }
    }

    /**
     * The safe cast lets a stop event that arrives before refreshModes has set an adapter still
     * cancel the vibrator and reset runningModeId.
     */
    private fun stopVibration() {
        vibrator.cancel()
        vibrating = false
        (binding.recyclerView.adapter as? ModeAdapter)?.clearRunningState()
        runningModeId = -1
    }

    private fun refreshModes() {
        val showGone = AppConfigManager.hasPremiumAccess()
        // True only when the premium access flag is on, the user is not VIP and a pay method
        // exists; it disables the seek bar and locks modes 4 to 12, while modes 1 to 3 are never
        // locked.
        val lock = showGone && !AppUtils.isVip() && AppUtils.hasAvailablePayMethod(requireContext())

        if (lock) {
            binding.seekBar.isEnabled = false
            binding.seekBar.thumb =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_seekbar_lock)
            binding.seekBarView.visibility = View.VISIBLE
        } else {
            binding.seekBar.isEnabled = true
            binding.seekBar.thumb =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_dot)
            binding.seekBarView.visibility = View.GONE
        }
        // Cells come from the mode's asset file, sorted in VibrateCell's natural order; running is
        // restored from runningModeId so the highlight survives the rebuild.
        val mode1 = VibrateMode(1, "轻风", R.drawable.ic_mode_1, loadModeCells(1).sorted())
        mode1.running = mode1.id == runningModeId

        val mode2 = VibrateMode(2, "心跳", R.drawable.ic_mode_5, loadModeCells(2).sorted())
        mode2.running = mode2.id == runningModeId

        val mode3 = VibrateMode(3, "律动", R.drawable.ic_mode_3, loadModeCells(3).sorted())
        mode3.running = mode3.id == runningModeId

        val mode4 = VibrateMode(4, "钢琴", R.drawable.ic_mode_2, loadModeCells(4).sorted(), lock)
        mode4.running = mode4.id == runningModeId

        val mode5 = VibrateMode(5, "小雨", R.drawable.ic_mode_6, loadModeCells(5).sorted(), lock)
        mode5.running = mode5.id == runningModeId

        val mode6 = VibrateMode(6, "深渊", R.drawable.ic_mode_4, loadModeCells(6).sorted(), lock)
        mode6.running = mode6.id == runningModeId

        val mode7 = VibrateMode(7, "飓风", R.drawable.ic_mode_7, loadModeCells(7).sorted(), lock)
        mode7.running = mode7.id == runningModeId

        val mode8 = VibrateMode(8, "宇宙", R.drawable.ic_mode_8, loadModeCells(8).sorted(), lock)
        mode8.running = mode8.id == runningModeId

        val mode9 = VibrateMode(9, "海浪", R.drawable.ic_mode_10, loadModeCells(9).sorted(), lock)
        mode9.running = mode9.id == runningModeId

        val mode10 = VibrateMode(10, "禅意", R.drawable.ic_mode_11, loadModeCells(10).sorted(), lock)
        mode10.running = mode10.id == runningModeId

        val mode11 = VibrateMode(11, "火山", R.drawable.ic_mode_9, loadModeCells(11).sorted(), lock)
        mode11.running = mode11.id == runningModeId

        val mode12 = VibrateMode(12, "流星", R.drawable.ic_mode_12, loadModeCells(12).sorted(), lock)
        mode12.running = mode12.id == runningModeId

        val list = listOf(
            mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8, mode9, mode10, mode11, mode12
        )
        // A new adapter replaces the old one on every refresh, so click callbacks always see the
        // freshly built list.
        val adapter = ModeAdapter(list, object : ModeClickListener {

            /**
             * 点击振动模式的回调
             *
             * @param adapter 振动模式的适配器实例
             * @param position 振动模式的位置
             * @param mode 振动模式的详细信息
             */
            @SuppressLint("NotifyDataSetChanged")
            override fun onModeClick(adapter: ModeAdapter, position: Int, mode: VibrateMode) {
                if (mode.lock) {// 已锁定
                    Navigator.openPayPage(requireActivity())
                    return
                }

                // Checked before any ad logic, so a device without a vibrator never triggers an
                // ad.
                if (!vibrator.hasVibrator()) {
                    ToastUtils.showShort("手机没有振动器")
                    return
                }

                val isAdShow = MKMP.instance.canShowAd()
                val adLoaded = isAdShow && AdHelper.hasReward()
                // Starts at once for VIP users, for a mode already running (startMode then stops
                // it), or when the premium flag is off and no reward ad is loaded. Otherwise, with
                // premium on but no ad loaded, the code falls through both dialogs to the final
                // startMode.
                if (AppUtils.isVip() || ((!AppConfigManager.hasPremiumAccess() && !adLoaded) || mode.running)) {
                    // VIP、无需看广告或正在运行的模式，直接切换振动
                    startMode(mode, adapter, position)
                } else {
                    // Shared by both dialogs; it destroys any previous reward ad before requesting
                    // a new one.
                    val clickCallback: (DialogInterface, Int) -> Unit = { _, _ ->
                        rewardAd?.destroy()
                        val requestInfo = RewardAdRequest().apply {
                            adaptFullScreenDevice = true
                            rewardCallback = RewardCallback(requireActivity())
                            popupVideoAfterReward = false
                            videoReward9Show1 = false
                            videoTimeoutMillis = 5000
                            addListener(object : RewardAdListener {
                                // Blocked, failed and rewarded outcomes all start the mode, so
                                // only a dismissed, unfinished video leaves the mode off.
                                override fun onBlocked(ad: BaseAd) {
                                    startMode(mode, adapter, position)
                                    ad.destroy()
                                }

                                override fun onFailed(scene: BaseAd?) {// 拉取失败时也直接开启模式
                                    startMode(mode, adapter, position)
                                    scene?.destroy()
                                }

                                override fun onLoaded(ad: BaseAd) {
                                    rewardAd = ad
                                }

                                /**
                                 * 视频没看完，提示看完广告才能开启
                                 */
                                override fun onDismiss(ad: BaseAd) {
                                    AlertDialog.Builder(requireActivity())
                                        .setMessage("需要完整观看完广告才能开启振动哦")
                                        .setPositiveButton("确定", null)
                                        .show()
                                }

                                override fun rewarded(ad: BaseAd) {
                                    startMode(mode, adapter, position)
                                    ad.destroy()
                                }
                            })
                        }
                        AdHelper.showReward(requireActivity(), requestInfo)
                    }
                    // Reached only with an ad loaded; when showTrial is not true this case skips
                    // both dialogs and starts the mode directly.
                    if (AppConfigManager.hasPremiumAccess() && adLoaded) {
                        val appConfig = AppUtils.getAppConfig()
                        if (appConfig?.showTrial == true) {
                            AlertDialog.Builder(requireActivity())
                                .setMessage("您可开通会员免除广告，或观看完广告后开启振动")
                                .setPositiveButton("开通会员") { _, _ ->
                                    Navigator.openPayPage(requireContext())
                                }
                                .setNegativeButton(
                                    "观看广告", clickCallback
                                )
                                .show()
                            return
                        }
                    }

                    // With the premium flag off, a loaded ad always has to be watched; cancelling
                    // leaves the mode off.
                    if (!AppConfigManager.hasPremiumAccess() && adLoaded) {
                        AlertDialog.Builder(requireActivity())
                            .setMessage("您需要观看广告后才能开启振动")
                            .setPositiveButton("立即观看", clickCallback)
                            .setNegativeButton("取消", null)
                            .show()
                        return
                    }

                    // 其余情况直接开启
                    startMode(mode, adapter, position)
                }
            }
        })
        binding.recyclerView.adapter = adapter
        // Scrolls the running mode, if any, back to the centre after the rebuild; with
        // runningModeId at -1 nothing matches and no scroll happens.
        for ((index, mode) in list.withIndex()) {
            if (mode.id == runningModeId) {
                centerLayoutManager.smoothScrollToPosition(binding.recyclerView, RecyclerView.State(), index)
            }
        }
    }

    /**
     * AssetManager.open throws IOException for a missing mode file; use closes the reader and its
     * stream even if parsing fails, and the TypeToken keeps the element type for Gson.
     */
    private fun loadModeCells(modeId: Int): ArrayList<VibrateCell> {
        val inputStream = requireActivity().assets.open("mode/${modeId}.json")
        InputStreamReader(inputStream).use { reader ->
            val data = reader.readText()
            return Gson().fromJson(data, object : TypeToken<ArrayList<VibrateCell>>() {}.type)
        }
    }

    private fun showVipInfo() {
        viewModel.vip.value = AppUtils.isVip()
        // The vip value feeds the data-bound layout, and the expiry text is rebuilt on each call
        // so it reflects the last saved login data.
        binding.tvVipExpire.text = "VIP于${AppUtils.getVipExpiresText("yyyy年M月d日H:mm")}到期"
    }

    /**
     * 显示信息流广告
     */
    private fun showFeedAd() {
        AdHelper.showFeed(requireActivity(), binding.adContainer, FeedAdRequest().apply {
            // Ad width is the screen width minus 8 dp.
            adWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(8f)
            videoPlayMuted = false
            videoRepeatableWhenReturnToForeground = false
            videoTimeoutMillis = 5_000
            addListener(object : FeedAdListener {
                // Failure, close and render failure all empty and hide the container and destroy
                // the ad, so no blank space remains.
                override fun onFailed(scene: BaseAd?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    scene?.destroy()
                }

                override fun onClosed(ad: BaseAd) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }

                override fun onRenderFailed(ad: BaseAd, msg: String?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }

                override fun onLoaded(ad: BaseAd) {
                    feedAd = ad
                    binding.adContainer.visibility = View.VISIBLE
                }

                override fun onAdRefresh(ad: BaseAd) {
                    // measure(0, 0) passes unspecified specs, giving the content's natural height;
                    // on a 1080 px wide screen the height is capped at 1296 px.
                    binding.adContainer.postDelayed({
                        binding.adContainer.measure(0, 0)
                        // 广告高度超过屏幕宽度的1.2倍时限制其高度
                        if (binding.adContainer.measuredHeight > ScreenUtils.getScreenWidth() * 1.2) {
                            val layoutParams = binding.adContainer.layoutParams
                            layoutParams.height = (ScreenUtils.getScreenWidth() * 1.2).toInt()
                            binding.adContainer.layoutParams = layoutParams
                        }
                    }, 500)
                }
            })
        })
    }

    /**
     * 创建居中对齐的LayoutManager
     *
     */
    private fun createLayoutManager(): CenterLayoutManager {
        return CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    /**
     * Toggles the tapped mode: any running waveform is stopped first, and a new one starts only if
     * this mode was not running.
     */
    private fun startMode(mode: VibrateMode, adapter: ModeAdapter, position: Int) {
        vibrator.cancel()
        vibrating = false
        // Read before clearRunningState, which resets running on this same mode object; without
        // it, tapping the running mode would restart it instead of stopping it.
        val running = mode.running
        (binding.recyclerView.adapter as ModeAdapter).clearRunningState()
        runningModeId = -1
        if (!running) {
            vibrationTimings.clear()
            vibrationAmplitudes.clear()
            // Cells (100 on, 50 off) and (200 on, 0 off) with progress 200 give timings [100, 50,
            // 200, 0] and amplitudes [200, 0, 200, 0].
            for (cell in mode.list) {
                vibrationTimings.add(cell.onMillis)
                vibrationTimings.add(cell.offMillis)

                // 对于关闭时设置伴随振动器的强度为 0，其他的取决于使用者设置的强度
                vibrationAmplitudes.add(binding.seekBar.progress)
                vibrationAmplitudes.add(0)
            }
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    vibrationTimings.toLongArray(),
                    vibrationAmplitudes.toIntArray(),
                    0
                )
            )
            vibrating = true
        }
        // After the toggle the flag is true only when a waveform was just started, so
        // runningModeId stays -1 when a mode is stopped.
        mode.running = !running
        if (mode.running) {
            runningModeId = mode.id
        }
        // Redraws the tapped item again after the full refresh triggered by clearRunningState.
        adapter.notifyItemChanged(position)
    }

    /**
     * 提供回调函数： 显示模式振动被用户点击时
     *
     */
    private interface ModeClickListener {
        fun onModeClick(adapter: ModeAdapter, position: Int, mode: VibrateMode)
    }

    /**
     * 展示模式振动的 ViewHolder 类
     *
     * @property itemBinding 自动生成的用于访问项布局中的 UI 元素的绑定实例
     *
     */
    private class ModeViewHolder(val itemBinding: ModeItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * 显示模式振动的适配器类
     *
     * 该适配器绑定模式列表项的数据并将视图绑定到相应的 ViewHolder
     *
     */
    private class ModeAdapter(
        val list: List<VibrateMode>,
        val listener: ModeClickListener
    ) : RecyclerView.Adapter<ModeViewHolder>() {

        @SuppressLint("NotifyDataSetChanged")
        fun clearRunningState() {
            // Resets every mode, then redraws all rows, since any one of them may have been
            // highlighted.
            for (mode in list) {
                mode.running = false
            }

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder {
            val binding =
                ModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Position and mode come from the binding variables set in onBindViewHolder, so a
            // click always reports the item last bound to this view, including after recycling.
            binding.root.setOnClickListener {
                listener.onModeClick(
                    this, binding.position!!,
                    binding.mode!!
                )
            }

            return ModeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
            val mode = list[position]
            holder.itemBinding.mode = mode
            holder.itemBinding.position = position
            holder.itemBinding.ivMode.setImageResource(mode.imgResId)
            // Set on every bind, so a recycled view drops an old highlight.
            holder.itemBinding.tvName.setTextColor(
                Color.parseColor(
                    if (mode.running) "#F62A7D" else "#99FFFFFF"
                )
            )
            // Applies the binding variables at once instead of on the next frame, so a recycled
            // row does not briefly show the previous mode.
            holder.itemBinding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * 观看广告延长VIP
     */
    private fun showPostponeDialog() {
        // Each formatted date yields its own key, so the count starts again whenever the date
        // string changes.
        val date = "postponevip_${DateUtils.formatDate(System.currentTimeMillis())}"
        val mmkv = MyApplication.getAutoKeyMmkv()
        val todayPostponeSize = mmkv.decodeInt(date)// 每天最多延期10次
        // Ten extensions per day; the counter is only read here and written after a reward.
        if (todayPostponeSize >= 10) {
            ToastUtils.showShort("今日延期次数已用完，请明日再来")
            return
        }
        // The last time is written when the user agrees to watch, so a dismissed or failed ad also
        // starts the 45-second wait.
        if (System.currentTimeMillis() - mmkv.decodeLong("postponevip_last_time") < 45_000) {// 45秒内已延期过
            AlertDialog.Builder(requireActivity())
                .setMessage("您的操作太快了，请至少间隔1分钟再来")
                .setPositiveButton("知道了", null)
                .show()
            return
        }

        val thisFragment = this@VibrateFragment
        AlertDialog.Builder(requireActivity())
            .setMessage("观看视频广告可随机获得0.2~5天的VIP延期时间")
            .setPositiveButton("立即观看") { _, index ->
                mmkv.encode(
                    "postponevip_last_time",
                    System.currentTimeMillis(),
                    60 * 60
                )
                // Destroys any earlier reward ad before a new request replaces it through
                // onLoaded.
                rewardAd?.destroy()
                AdHelper.showReward(requireActivity(), RewardAdRequest().apply {

                    adaptFullScreenDevice = true
                    rewardCallback = RewardCallback(requireActivity())
                    popupVideoAfterReward = true
                    videoTimeoutMillis = 5000
                    addListener(object : RewardAdListener {
                        override fun onLoaded(ad: BaseAd) {
                            rewardAd = ad
                        }

                        override fun rewarded(ad: BaseAd) {
                            // Writes one more than the count read when the dialog opened.
                            mmkv.encode(date, todayPostponeSize + 1, 24 * 60 * 60)
                            // 随机设置过期时间,要更新本地用户
                            MKMP.instance.api()
                                .randomPostponeVip(object : RespDataCallback<Long> {
                                    override fun onResponse(
                                        success: Boolean,
                                        code: Int,
                                        msg: String,
                                        data: Long?
                                    ) {
                                        if (success && data != null) {
                                            val loginRespData = AppUtils.getLoginRespData()
                                            val userInfo = loginRespData?.userInfo
                                            if (userInfo != null) {
                                                // Gain is the new expiry minus the stored one; a
                                                // null stored expiry counts as 0, so the gain equals
                                                // the whole timestamp and takes the toast branch.
                                                val addExpiredMillis =
                                                    data - (userInfo.vipExpires ?: 0L)
                                                userInfo.vipExpires = data
                                                // 刷新本地信息
                                                AppUtils.saveLoginRespData(loginRespData)
                                                thisFragment.showVipInfo()
                                                // 延期不足30天时弹窗提示
                                                if (addExpiredMillis < 30 * 24 * 60 * 60 * 1000L) {
                                                    val text = DecimalFormat("0.##").format(
                                                        addExpiredMillis * 1.0 / (24 * 60 * 60 * 1000)
                                                    )
                                                    AlertDialog.Builder(requireActivity())
                                                        .setMessage("恭喜你！获得了${text}天延期时长，VIP到期时间已更新。")
                                                        .setPositiveButton("知道了", null)
                                                        .show()
                                                } else {
                                                    ToastUtils.showShort("VIP到期时间已更新")
                                                }
                                            }
                                        } else {
                                            ToastUtils.showShort("延期失败：$msg")
                                        }
                                    }
                                })

                        }

                        override fun onDismiss(ad: BaseAd) {
                            ToastUtils.showShort("未看完广告，VIP未获得延期")
                        }

                        override fun onFailed(scene: BaseAd?) {
                            // Calls initEasyAds before the toast, so the next request follows a
                            // fresh initialisation call.
                            MKMP.instance.initEasyAds()
                            ToastUtils.showShort("广告拉取失败")
                        }

                        override fun onBlocked(ad: BaseAd) {
                            ToastUtils.showShort("广告播放失败")
                        }
                    })
                })
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
