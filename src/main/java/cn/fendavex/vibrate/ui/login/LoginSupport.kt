/*
 * Holds the helpers the login pages share: the clickable agreement text, the agreement check and
 * the final jump to the main page.
 */
package cn.fendavex.vibrate.ui.login

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import cn.fendavex.vibrate.utils.Navigator
import cn.wandersnail.commons.base.a_2
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.utils.AppUtils
import span.LinkSpan

/**
 * Both link labels below must occur in this text exactly, because a missing label gives indexOf -1
 * and a span range that setSpan rejects.
 */
private const val AGREEMENT_TEXT = "我已阅读并同意《用户协议》和《隐私政策》"

/**
 * Fills the agreement line of a login page with links to the agreement and the policy.
 */
internal fun TextView.showAgreementText(activity: Activity) {
    val text = SpannableString(AGREEMENT_TEXT)
    val links = listOf(
        Triple("《用户协议》", "用户协议", AppUtils::getAgreementUrl),
        Triple("《隐私政策》", "隐私政策", AppUtils::getPolicyUrl)
    )
    // Each label gets its own span over its exact range; url() is called inside onClick, so the
    // address is read at tap time.
    for ((label, title, url) in links) {
        val start = AGREEMENT_TEXT.indexOf(label)
        text.setSpan(object : LinkSpan() {
            override fun onClick(widget: View) {
                Navigator.openWebViewPage(activity, url(), title)
            }
        }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text)
    // Without this movement method the spans would render but not respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * True when the agreement box is ticked; otherwise asks the user to tick it.
 */
internal fun CheckBox.checkAgreed(): Boolean {
    if (!isChecked) {
        ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》")
    }
    return isChecked
}

/**
 * Sign-in is complete: opens the main page and closes the login pages.
 */
internal fun Activity.openMainAfterLogin() {
    Navigator.openMainPage(this)
    a_2.h().d(LoginActivity::class.java.name)
    a_2.h().d(PhoneLoginActivity::class.java.name)
    // finish closes the calling page, which can be BindPhoneActivity as well as a login page.
    finish()
}
