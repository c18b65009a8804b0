/*
 * Keeps the request code and permission list given to setData, and redraws the rows whenever the
 * grant state may have changed: on setData, on view creation, on resume and on a permission
 * result. refresh rebuilds every row from scratch and does nothing while no view exists, so
 * setData may be called before the fragment is shown. Each row's tap handler checks the grant
 * again when tapped, to choose between a runtime request and the app's settings page.
 */
package galbedex.lib.ui.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import galbedex.lib.entity.PermissionItem

/**
 * Lists permissions with their purpose and whether each is granted. Tapping one that is not
 * granted requests it; tapping a granted one opens the app's system settings, where it can be
 * withdrawn. Views are built in code.
 */
class PermissionFragment : Fragment() {
    /**
     * Sent with every request; any result redraws the list, whatever code it carries.
     */
    private var requestCode = 0
    private var items: List<PermissionItem> = emptyList()
    /**
     * Null until onCreateView; refresh treats it as the sign that there is a view to fill.
     */
    private var list: LinearLayout? = null

    fun setData(requestCode: Int, items: List<PermissionItem>) {
        this.requestCode = requestCode
        this.items = items
        refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list = layout
        // Draws any items that setData stored before the view existed.
        refresh()
        return ScrollView(context).apply { addView(layout) }
    }

    override fun onResume() {
        super.onResume()
        // Picks up grants or revocations made on the settings page, which sends no callback here.
        refresh()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results are not read; the redraw asks the system for the current state
        // instead.
        refresh()
    }

    private fun isGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun refresh() {
        // This early return before onCreateView keeps setData usable at any time.
        val layout = list ?: return
        val context = layout.context
        val density = context.resources.displayMetrics.density
        // 16 dp in pixels: at density 3 this is 48 px on each side.
        val padding = (16 * density).toInt()
        // Cleared first so that repeated refreshes replace the rows instead of appending
        // duplicates.
        layout.removeAllViews()
        for (item in items) {
            val granted = isGranted(context, item.permission)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(TextView(context).apply {
                text = item.name
                textSize = 16f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.BLACK)
            })
            texts.addView(TextView(context).apply {
                text = item.desc
                textSize = 13f
                setTextColor(Color.GRAY)
            })
            // Width 0 with weight 1 lets the texts fill whatever space the status label leaves,
            // which keeps the label at the right edge.
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context).apply {
                text = if (granted) "已允许" else "未允许"
                textSize = 14f
                setTextColor(if (granted) Color.parseColor("#4CAF50") else Color.GRAY)
            })
            row.setOnClickListener {
                // Checked again when tapped, because the row's label may be older than the real
                // state.
                if (isGranted(context, item.permission)) {
                    // A package URI naming this app opens its details page in the system settings.
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    )
                } else {
                    // Uses the code from setData; the answer arrives in
                    // onRequestPermissionsResult, which redraws.
                    @Suppress("DEPRECATION")
                    requestPermissions(arrayOf(item.permission), requestCode)
                }
            }
            layout.addView(row)
        }
    }
}
