/*
 * Sets the status-bar icon style, inflates the layout through data binding and makes this activity
 * its lifecycle owner, in that order.
 */
package galbedex.lib.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Activity whose content is a data-binding layout, without a view model.
 */
abstract class BaseSimpleBindingActivity<B : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: B

    abstract fun getLayoutId(): Int

    /**
     * True: dark status bar icons over a light background.
     */
    open fun useLightMode(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before the content is set; subclasses override useLightMode to choose dark or
        // light icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = useLightMode()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Without an owner, LiveData bound in the layout would never update the views.
        binding.lifecycleOwner = this
    }
}
