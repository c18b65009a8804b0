package dialog

import android.app.Activity
import cn.fendavex.vibrate.databinding.LoadDialogBinding
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * Modal "loading" box over load_dialog: a progress indicator with one line of text. It cannot be
 * cancelled by the user; the caller dismisses it when the work is done.
 */
class LoadingDialog(
    activity: Activity,
    private val binding: LoadDialogBinding = LoadDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<LoadingDialog>(activity, binding.root) {

    init {
        setCancelable(false)
    }

    /**
     * Replaces the text under the indicator; it stays until set again.
     */
    fun setLoadingText(text: String?): LoadingDialog {
        binding.tv.text = text
        return this
    }
}
