/*
 * Runs a paired vibration screen with two roles. In the active role the user taps one of twelve
 * modes, each a pulse pattern read from a JSON asset. startMode then asks the MKMP api to start
 * that mode at the seek bar's level and arms an 8-second timeout, which a "notifyRunning" event
 * cancels. In the passive role, set by the "passive" intent extra or by a "startVibrate" event
 * that arrives before any local playback, the screen plays the pattern on the local vibrator as a
 * looping waveform and ignores taps. EventBus VibrateMsg events drive both roles, and each mode's
 * running flag is the shared state that the adapter draws and that the start, stop and timeout
 * paths reset.
 */
package cn.fendavex.vibrate.ui.interactive

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import option.RewardAdRequest

import cn.fendavex.vibrate.MyApplication
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.InteractiveActivityBinding
import cn.fendavex.vibrate.databinding.ModeItemBinding
import cn.fendavex.vibrate.entity.VibrateCell
import cn.fendavex.vibrate.entity.VibrateMode
import cn.fendavex.vibrate.entity.VibrateMsg
import cn.fendavex.vibrate.utils.AppConfigManager
import cn.fendavex.vibrate.utils.Navigator
import cn.fendavex.vibrate.widget.hselect.CenterLayoutManager
import cn.fendavex.vibrate.widget.hselect.ItemSnapHelper
import cn.wandersnail.commons.util.ToastUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dialog.ConfirmDialogBuilder
import dialog.LoadingDialog
import callback.RewardCallback

import java.io.InputStreamReader

import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import org.nordaren.easyads.base.BaseAd
import org.nordaren.easyads.RewardAdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InteractiveActivity : BaseBindingActivity<InteractiveViewModel, InteractiveActivityBinding>() {
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }
    /**
     * Last reward ad reported by onLoaded, kept so that the next request or onDestroy can destroy
     * it.
     */
    private var rewardAd: BaseAd? = null
    private val layoutManager by lazy {
        CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }
    /**
     * Attached to the list in onCreate, after the adapter and layout manager are set.
     */
    private val snapHelper = ItemSnapHelper()

    /**
     * Set once this screen has played a waveform locally; after that, a startVibrate event no
     * longer switches it into the passive role.
     */
    private var vibrationStarted = false
    /**
     * When true, mode taps are ignored and a stopVibrate event closes the screen instead of only
     * clearing flags.
     */
    private var passiveMode = false

    /**
     * Chosen once at construction: API 31 and later go through VibratorManager's default vibrator,
     * and older versions use the deprecated VIBRATOR_SERVICE, both through the application
     * instance.
     */
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = MyApplication.instance.getSystemService(
            Context.VIBRATOR_MANAGER_SERVICE
        ) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("Deprecation")
        MyApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Built on first access, with each mode's cells parsed from its asset and sorted by
     * VibrateCell's own ordering. hasTrial is computed once here, so a VIP change while the screen
     * is open does not alter the list. Modes 4–12 pass it as an extra constructor argument; modes
     * 1–3 do not.
     */
    private val modes: List<VibrateMode> by lazy {
        val hasTrial = AppConfigManager.hasPremiumAccess() && !AppUtils.isVip()
        listOf(
            VibrateMode(1, "轻风", R.drawable.ic_mode_1, loadCells(1).sorted()),
            VibrateMode(2, "心跳", R.drawable.ic_mode_5, loadCells(2).sorted()),
            VibrateMode(3, "律动", R.drawable.ic_mode_3, loadCells(3).sorted()),
            VibrateMode(4, "钢琴", R.drawable.ic_mode_2, loadCells(4).sorted(), hasTrial),
            VibrateMode(5, "小雨", R.drawable.ic_mode_6, loadCells(5).sorted(), hasTrial),
            VibrateMode(6, "深渊", R.drawable.ic_mode_4, loadCells(6).sorted(), hasTrial),
            VibrateMode(7, "飓风", R.drawable.ic_mode_7, loadCells(7).sorted(), hasTrial),
            VibrateMode(8, "宇宙", R.drawable.ic_mode_8, loadCells(8).sorted(), hasTrial),
            VibrateMode(9, "海浪", R.drawable.ic_mode_10, loadCells(9).sorted(), hasTrial),
            VibrateMode(10, "禅意", R.drawable.ic_mode_11, loadCells(10).sorted(), hasTrial),
            VibrateMode(11, "火山", R.drawable.ic_mode_9, loadCells(11).sorted(), hasTrial),
            VibrateMode(12, "流星", R.drawable.ic_mode_12, loadCells(12).sorted(), hasTrial)
        )
    }

    /**
     * Holds the same list object as the activity's modes, so flags changed elsewhere appear after
     * the next notify call.
     */
    private inner class ModeAdapter(
        val modes: List<VibrateMode>,
        val listener: ModeClickListener
    ) : RecyclerView.Adapter<ModeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder {
            val binding = ModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The click reads position and mode back from the binding, so it depends on
            // onBindViewHolder having set both; before that, the !! would throw.
            binding.root.setOnClickListener {
                listener.onModeClick(this, binding.position!!, binding.mode!!)
            }
            return ModeViewHolder(binding)
        }

        override fun getItemCount() = modes.size

        override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
            val mode = modes[position]
            holder.binding.mode = mode
            holder.binding.position = position
            holder.binding.ivMode.setImageResource(mode.imgResId)
            // The running mode's name gets the accent colour and every other name gets the
            // translucent white.
            holder.binding.tvName.setTextColor(Color.parseColor(if (mode.running) "#F62A7D" else "#99FFFFFF"))
            holder.binding.executePendingBindings()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun resetRunning() {
            modes.forEach {
                it.running = false
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Active-role start: clear all flags, including this mode's, request the start from the other
     * side, flag and redraw the item, arm the timeout, then scroll the list to the item.
     */
    private fun startMode(mode: VibrateMode, position: Int) {
        val adapter = binding.recyclerView.adapter as? ModeAdapter
        adapter?.resetRunning()
        if (!mode.running) {
            // The level sent is the seek bar's current progress, which is 128 unless the user or a
            // passive start changed it.
            MKMP.instance.api().startVibrate(mode.id, binding.seekBar.progress)
            mode.running = true
            (binding.recyclerView.adapter as? ModeAdapter)?.notifyItemChanged(position)

            // Removed only by a notifyRunning event in the active role or by onDestroy; if it
            // fires first, the toast appears and all flags are reset.
            handler.postDelayed(stopTimeoutRunnable, 8000L)

            layoutManager.smoothScrollToPosition(
                binding.recyclerView,
                RecyclerView.State(),
                position
            )
        }
    }

    /**
     * Used only for locked modes. The mode is started from the listener callbacks, not by this
     * method, and any earlier ad is destroyed first.
     */
    private fun showRewardAd(mode: VibrateMode, position: Int) {
        rewardAd?.destroy()
        AdHelper.showReward(this, RewardAdRequest().apply {
            rewardCallback = RewardCallback(this@InteractiveActivity)
            // 5 * 1000 gives a 5000 ms video timeout for the request.
            videoTimeoutMillis = 5 * 1000L
            addListener(object : RewardAdListener {
                override fun onLoaded(ad: BaseAd) {
                    // Stored so that onDestroy or the next request can release it even if no later
                    // callback does.
                    rewardAd = ad
                }

                // rewarded, onBlocked and onFailed all start the mode and release the ad. Only onFailed may
                // receive null.
                override fun rewarded(ad: BaseAd) {
                    startMode(mode, position)
                    ad.destroy()
                }

                override fun onBlocked(ad: BaseAd) {
                    startMode(mode, position)
                    ad.destroy()
                }

                override fun onFailed(ad: BaseAd?) {
                    startMode(mode, position)
                    ad?.destroy()
                }

                // Closing the ad early only shows a notice; startMode is not called on this path.
                override fun onDismiss(ad: BaseAd) {
                    AlertDialog.Builder(this@InteractiveActivity)
                        .setMessage("未看完广告，无法使用此功能")
                        .setPositiveButton("确定", null)
                        .show()
                }
            })
        })
    }

    /**
     * Ad-only prompt; confirming it calls showRewardAd with the same mode and position.
     */
    private fun showWatchAdDialog(mode: VibrateMode, position: Int) {
        AlertDialog.Builder(this)
            .setMessage("当前功能需要完整观看完一次视频广告才可获取一次使用机会。")
            .setPositiveButton("观看广告") { _, _ -> showRewardAd(mode, position) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun loadCells(modeId: Int): ArrayList<VibrateCell> {
        // The mode's cells come from the asset mode/<modeId>.json. A missing file makes open throw.
        val stream = assets.open("mode/${modeId}.json")
        // Gson needs the TypeToken so that the generic ArrayList<VibrateCell> type is kept at
        // runtime; use closes the reader and its stream even when parsing throws.
        return InputStreamReader(stream).use { reader ->
            val type = object : TypeToken<ArrayList<VibrateCell>>() {}.type
            Gson().fromJson(reader.readText(), type)
        }
    }

    override fun getLayoutId() = R.layout.interactive_activity

    override fun getViewModelClass() = InteractiveViewModel::class.java

    /**
     * Tells the other side this screen stopped, then does the normal back handling. The back icon
     * and the view model's finishEvent both come through here.
     */
    override fun onBackPressed() {
        MKMP.instance.api().notifyVibrateStopped()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The guard avoids registering the same subscriber twice, which EventBus rejects;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        passiveMode = intent.getBooleanExtra("passive", false)
        // Extras matter only in the passive role. mode defaults to 1, and a level of -1, or any
        // value of 0 or below, later becomes 255.
        val mode = intent.getIntExtra("mode", 1)
        val level = intent.getIntExtra("level", -1)

        // Posted as a plain String event, so only String subscribers receive it; this activity's
        // onEvent takes VibrateMsg.
        EventBus.getDefault().post("cn.fendavex.vibrate.ACTION_STOP_MAIN_VIBRATE")

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.seekBar.progress = 128
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.setLoadingText("加载中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        binding.tvUnbind.setOnClickListener {
            ConfirmDialogBuilder(this)
                .setMessage("确定解除绑定关系吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { viewModel.unbind() }
                .show()
        }
        // Any finish signal from the view model, such as after unbind, goes through onBackPressed
        // so that the stop notice is sent first.
        viewModel.finishEvent.observe(this) {
            onBackPressed()
        }
        // Without a vibrator the screen closes before the list is set up, so none of the mode
        // handling below runs.
        if (!vibrator.hasVibrator()) {
            // no vibrator
            finish()
            return
        }
        val adapter = ModeAdapter(modes, object : ModeClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onModeClick(adapter: ModeAdapter, position: Int, mode: VibrateMode) {
                // The passive role only mirrors the other side's choice, so local taps do nothing.
                if(passiveMode) {
                    return
                }
                // Locked modes: VIP users start at once. When the trial is shown and ads are
                // allowed, users with premium access and a pay method get a choice dialog, and
                // everyone else gets the ad prompt. Otherwise, premium access with a pay method
                // opens the pay page, no ad capability starts the mode directly, and any other
                // case gets the ad prompt.
                if (mode.lock) {
                    if (AppUtils.isVip()) {
                        startMode(mode, position)
                    } else {
                        val appConfig = AppUtils.getAppConfig()
                        if (appConfig?.showTrial == true && MKMP.instance.canShowAd()) {
                            if (AppConfigManager.hasPremiumAccess() && AppUtils.hasAvailablePayMethod(this@InteractiveActivity)) {
                                AlertDialog.Builder(this@InteractiveActivity)
                                    .setMessage("要使用此功能可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                                    .setPositiveButton("开通会员") { _, _ ->
                                        Navigator.openPayPage(this@InteractiveActivity)
                                    }
                                    .setNegativeButton("取消", null)
                                    .setNeutralButton("观看广告") { _, _ ->
                                        showRewardAd(mode, position)
                                    }
                                    .show()
                            } else {
                                showWatchAdDialog(mode, position)
                            }
                        } else {
                            if (AppConfigManager.hasPremiumAccess() && AppUtils.hasAvailablePayMethod(this@InteractiveActivity)) {
                                Navigator.openPayPage(this@InteractiveActivity)
                            } else if (!MKMP.instance.canShowAd()) {
                                // With no ad possible and no payment offered, the locked mode
                                // starts without any gate.
                                startMode(mode, position)
                            } else {
                                showWatchAdDialog(mode, position)
                            }
                        }
                    }
                } else {
                    startMode(mode, position)
                }
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(binding.recyclerView)

        // A passive launch plays the requested mode at once, with the same steps as the
        // startVibrate event. An unknown mode id returns after the list is set up but before any
        // vibration.
        if(passiveMode) {
            val target = modes.firstOrNull {
                it.id == mode
            } ?: return
            val running = target.running
            val finalLevel = if(level > 0) level else 255
            if (!running) {
                // Each cell adds one on/off pair. Cells (100,50) and (200,80) at level 128 give
                // timings [100,50,200,80] and amplitudes [128,0,128,0]. The buffers are not
                // cleared here because they are still empty at creation.
                for (cell in target.list) {
                    pulseTimings.add(cell.onMillis)
                    pulseTimings.add(cell.offMillis)

                    pulseAmplitudes.add(finalLevel)
                    pulseAmplitudes.add(0)
                }
                // Repeat index 0 loops the whole pattern from its first timing. The only cancel()
                // call here is in onDestroy, which a passive stopVibrate reaches through finish().
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        pulseTimings.toLongArray(),
                        pulseAmplitudes.toIntArray(),
                        0
                    )
                )
                vibrationStarted = true
                MKMP.instance.api().notifyVibrateRunning()
            }
            // Counts list positions to find the index of the requested id, which is the position
            // the adapter shows.
            var i = 0
            modes.forEach {
                if(it.id == mode) {
                    layoutManager.smoothScrollToPosition(
                        binding.recyclerView,
                        RecyclerView.State(),
                        i
                    )
                }
                i++
            }
            // Toggles the flag, redraws every item and shows the played level on the seek bar;
            // other modes' flags are left as they are on this path.
            target.running = !running
            adapter.notifyDataSetChanged()
            binding.seekBar.progress = finalLevel
        }
    }

    private interface ModeClickListener {
        fun onModeClick(adapter: ModeAdapter, position: Int, mode: VibrateMode)
    }

    private class ModeViewHolder(val binding: ModeItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Stops local playback, releases the ad, drops any pending timeout before the views go away,
     * and asks the other side to stop.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        vibrator.cancel()
        rewardAd?.destroy()
        handler.removeCallbacks(stopTimeoutRunnable)
        MKMP.instance.api().stopVibrate()
        super.onDestroy()
    }

    /**
     * Waveform buffers shared by the onCreate passive start and the startVibrate event; only the
     * event path clears them before filling.
     */
    private val pulseTimings = ArrayList<Long>()
    private val pulseAmplitudes = ArrayList<Int>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Fires 8 s after startMode unless notifyRunning removed it first. It touches the list, so
     * onDestroy removes it.
     */
    private val stopTimeoutRunnable = Runnable {
        ToastUtils.showShort("振动启动超时，似乎对方未开启APP")
        (binding.recyclerView.adapter as? ModeAdapter)?.resetRunning()
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: VibrateMsg) {
        when(msg.type) {
            "stopVibrate" -> {
                // In the passive role a stop closes the screen, and onDestroy then cancels the
                // vibrator. In the active role only the flags are cleared.
                if (passiveMode) {
                    finish()
                    return
                }

                modes.forEach {
                    it.running = false
                }
                (binding.recyclerView.adapter as? ModeAdapter)?.notifyDataSetChanged()
            }
            "notifyStopped" -> {
                if(!passiveMode) {
                    ToastUtils.showShort("对方结束互动")
                }
            }
            "startVibrate" -> {
                // 第一次收到主设备振动时，标志位应该为false，然后将被动模式标志位置为true
                // 后续主设备再次收到振动时，对本机来说，标志位应该为true，不做处理
                if(!vibrationStarted) {
                    passiveMode = true
                }

                // Unknown mode ids are ignored, and flags, buffers and vibration stay unchanged.
                val target = modes.firstOrNull {
                    it.id == msg.mode
                } ?: return

                val running = target.running
                // Levels of 0 or below become 255. For example, msg.level 0 plays and shows 255,
                // and 90 plays and shows 90.
                val level = if(msg.level > 0) msg.level else 255
                // A waveform is built only for a mode that is not already flagged. For a flagged
                // mode the vibrator is left as it is, and the toggle below clears its flag.
                if (!running) {
                    pulseTimings.clear()
                    pulseAmplitudes.clear()
                    for (cell in target.list) {
                        pulseTimings.add(cell.onMillis)
                        pulseTimings.add(cell.offMillis)

                        pulseAmplitudes.add(level)
                        pulseAmplitudes.add(0)
                    }
                    vibrator.vibrate(
                        VibrationEffect.createWaveform(
                            pulseTimings.toLongArray(),
                            pulseAmplitudes.toIntArray(),
                            0
                        )
                    )
                    vibrationStarted = true
                    MKMP.instance.api().notifyVibrateRunning()
                }
                var i = 0
                modes.forEach {
                    // Every flag is cleared before the target is toggled, so at most one mode ends
                    // up marked running.
                    it.running = false
                    if(it.id == msg.mode) {
                        layoutManager.smoothScrollToPosition(
                            binding.recyclerView,
                            RecyclerView.State(),
                            i
                        )
                    }
                    i++
                }
                target.running = !running
                (binding.recyclerView.adapter as? ModeAdapter)?.notifyDataSetChanged()
                binding.seekBar.progress = level
            }
            "notifyRunning" -> {
                // Only the active role waits for this reply, and removing the runnable here is
                // what stops the 8-second timeout.
                if (!passiveMode) {
                    ToastUtils.showShort("对方已开始/更新振动")
                    handler.removeCallbacks(stopTimeoutRunnable)
                }
            }
        }
    }
}
