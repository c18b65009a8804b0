package dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import cn.fendavex.vibrate.databinding.MyAlertDialogBinding
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * Message box over my_alert_dialog, titled "提示" unless setTitle says otherwise. The negative
 * button stays invisible (keeping its place, so the positive one sits on the right) until it is
 * set; a button press dismisses the dialog and then runs that button's action, if any.
 */
class ConfirmDialogBuilder(
    activity: Activity,
    private val binding: MyAlertDialogBinding = MyAlertDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<ConfirmDialogBuilder>(activity, binding.root) {

    init {
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvNegative.visibility = View.INVISIBLE
        binding.tvPositive.setOnClickListener { dismiss() }
    }

    /** An empty or null title hides the title line. */
    fun setTitle(text: CharSequence?): ConfirmDialogBuilder {
        binding.tvTitle.text = text
        binding.tvTitle.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun setMessage(text: CharSequence?): ConfirmDialogBuilder {
        binding.tvContent.text = text
        return this
    }

    fun setPositiveButton(text: CharSequence, action: (() -> Unit)?): ConfirmDialogBuilder {
        binding.tvPositive.text = text
        binding.tvPositive.setOnClickListener {
            dismiss()
            action?.invoke()
        }
        return this
    }

    fun setNegativeButton(text: CharSequence, action: (() -> Unit)?): ConfirmDialogBuilder {
        binding.tvNegative.text = text
        binding.tvNegative.visibility = View.VISIBLE
        binding.tvNegative.setOnClickListener {
            dismiss()
            action?.invoke()
        }
        return this
    }
}
