// Stand-in for span.LinkSpan (a ClickableSpan from an outside library, not served): link-coloured text without
// underline; subclasses give onClick.
package span

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class LinkSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
