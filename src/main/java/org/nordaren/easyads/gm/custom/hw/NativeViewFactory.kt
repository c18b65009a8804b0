/*
 * The five public builders differ only in the flags they pass to create: a title or none, one or
 * three image boxes, a download button, or a small horizontal layout. create returns null for a
 * null ad. Otherwise it builds a close mark above a content row and wires dislike, click and a
 * single impression to the NativeAd.
 */
package org.nordaren.easyads.gm.custom.hw

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.huawei.hms.ads.nativead.NativeAd

/**
 * Views for Huawei native ads, one layout per creative type. Each shows the ad's title and grey image areas (a single
 * large one at the media's aspect ratio), with a close mark that dislikes the ad. Showing the view records the
 * impression and a tap records the click.
 */
object NativeViewFactory {
    fun createImageOnlyAdView(context: Context, nativeAd: NativeAd?): View? =
        create(context, nativeAd, title = false, images = 1)

    fun createMediumAdView(context: Context, nativeAd: NativeAd?): View? =
        create(context, nativeAd, title = true, images = 1)

    fun createAppDownloadButtonAdView(context: Context, nativeAd: NativeAd?): View? =
        create(context, nativeAd, title = true, images = 1, button = true)

    fun createSmallImageAdView(context: Context, nativeAd: NativeAd?): View? =
        create(context, nativeAd, title = true, images = 1, small = true)

    fun createThreeImagesAdView(context: Context, nativeAd: NativeAd?): View? =
        create(context, nativeAd, title = true, images = 3)

    /**
     * The image areas are plain grey views; the ad's media is read only for its aspect ratio.
     */
    private fun create(
        context: Context, nativeAd: NativeAd?, title: Boolean, images: Int,
        button: Boolean = false, small: Boolean = false
    ): View? {
        nativeAd ?: return null
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val close = TextView(context).apply {
            text = "×"
            // Tapping the mark calls dislikeAd; the view itself is not removed here.
            setOnClickListener { nativeAd.dislikeAd() }
        }
        root.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val content = LinearLayout(context).apply {
            orientation = if (small) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        }
        if (title) content.addView(TextView(context).apply { text = nativeAd.title })
        val imageRow = LinearLayout(context)
        repeat(images) {
            val image = View(context).apply { setBackgroundColor(Color.LTGRAY) }
            // A single large image is the screen width divided by the media's aspect ratio: 1080
            // px at ratio 1.5 gives 720 px. Otherwise the height is 60 dp when small or 120 dp,
            // which is 180 or 360 px at density 3.
            val height = if (images == 1 && !small) {
                (context.resources.displayMetrics.widthPixels / nativeAd.mediaContent.aspectRatio).toInt()
            } else ((if (small) 60 else 120) * density).toInt()
            // Equal weights split the row, so three images each get a third of its width.
            imageRow.addView(image, LinearLayout.LayoutParams(0, height, 1f).apply { setMargins(2, 2, 2, 2) })
        }
        // Inserted at index 0 so the images come before the title; in the small layout this puts a
        // 100 dp image box to the left of the title.
        content.addView(imageRow, 0, LinearLayout.LayoutParams(if (small) (100 * density).toInt() else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (button) content.addView(Button(context).apply { text = "下载" })
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The whole ad is the click target, except the close mark, which has its own listener.
        root.setOnClickListener { nativeAd.recordClickEvent() }
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed on the first attach, so re-attaching the same view never records a
                // second impression.
                v.removeOnAttachStateChangeListener(this)
                nativeAd.recordImpressionEvent()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
        // Full width and wrapped height, so callers can add the view without supplying params.
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return root
    }
}
