/*
 * Shows the consent dialog for the privacy policy and user agreement. Construction sizes the
 * window and wires both buttons, and showPolicyText fills the body with text whose bracketed
 * titles become links to web pages. Each button dismisses the dialog and then reports the choice
 * through callback, so callback must be assigned before the user can press a button or the choice
 * is dropped.
 */
package cn.fendavex.vibrate.ui.splash

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import cn.fendavex.vibrate.databinding.PolicyDialogBinding
import cn.fendavex.vibrate.utils.Navigator
import cn.wandersnail.commons.util.ScreenUtils
import cn.wandersnail.widget.dialog.BaseDialog
import galbedex.lib.utils.AppUtils
import span.LinkSpan

class PolicyDialog(
    activity: Activity,
    private val binding: PolicyDialogBinding = PolicyDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PolicyDialog>(activity, binding.root) {
    /**
     * The default does nothing, so a button press before a callback is assigned still dismisses the
     * dialog and is otherwise ignored.
     */
    var callback: ((Boolean) -> Unit) = ::ignoreResult

    init {
        // 根据屏幕尺寸调整窗口大小
        setSize((ScreenUtils.getScreenWidth() * 0.85).toInt(), (ScreenUtils.getScreenHeight() * 0.7).toInt())
        // 设置点击事件监听
        binding.btnDisagree.setOnClickListener(::onDisagreeClick)
        binding.btnAgree.setOnClickListener(::onAgreeClick)
    }

    private fun onDisagreeClick(view: View) {
        // Dismissal happens before the callback, so a callback that exits or navigates finds the
        // dialog already closed; false reports refusal and true reports consent.
        dismiss()
        callback(false)
    }

    private fun onAgreeClick(view: View) {
        dismiss()
        callback(true)
    }

    private fun ignoreResult(result: Boolean) {
        // ignore
    }

    fun showPolicyText(content: String) {
        val builder = SpannableStringBuilder()
        // Only an empty string falls back to the built-in notice; any other content, even
        // whitespace, is shown as given.
        val appendText = if (content.isEmpty()) {
            "为向您提供更好的服务，我们可能会收集您的个人信息，并承诺将根据您的意愿和相关法律，严格保管并谨慎使用您的个人信息。" +
                    "我们使用的一些第三方SDK会在静默或后台情况下获取您的设备信息，如设备标识符（Android ID、OAID、IMSI等相关信息）、" +
                    "应用信息（应用崩溃信息、通知开关状态、软件列表等相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息）。" +
                    "获取这些信息的SDK名称和其具体使用目的，以及其他隐私相关信息使用情况我们已在《隐私政策》和《用户协议》中说明，请在使用本应用前认真阅读。\n" +
                    "阅读后如果同意我们的政策，请点击下方“同意”按钮开始我们的服务；否则点击“不同意”退出应用，我们不会收集任何您的信息。"
        } else {
            content
        }
        builder.append(appendText)
        val agreementLink = object : LinkSpan() {
            override fun onClick(widget: View) {
                Navigator.openWebViewPage(activity, AppUtils.getAgreementUrl(), "用户协议")
            }
        }
        val policyLink = object : LinkSpan() {
            override fun onClick(widget: View) {
                Navigator.openWebViewPage(activity, AppUtils.getPolicyUrl(), "隐私政策")
            }
        }
        // Only the first occurrence of each title gets a span. The length 6 covers the title plus
        // both brackets, so a title found at index 10 is linked from 10 to 16. A missing title
        // leaves that text plain.
        var index = appendText.indexOf("《用户协议》")
        if (index >= 0) {
            builder.setSpan(agreementLink, index, index + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        index = appendText.indexOf("《隐私政策》")
        if (index >= 0) {
            builder.setSpan(policyLink, index, index + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        binding.tvContent.text = builder
        // Without LinkMovementMethod the TextView would not deliver taps to the LinkSpan click
        // handlers.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
