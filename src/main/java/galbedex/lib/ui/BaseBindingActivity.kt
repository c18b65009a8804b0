/*
 * Adds a per-activity view model on top of the binding base, whose onCreate sets up the layout
 * binding first.
 */
package galbedex.lib.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * Activity whose content is a data-binding layout with a view model of its own.
 */
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseSimpleBindingActivity<B>() {
    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate returns, so both binding and viewModel are ready once a
        // subclass's own super call returns.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
    }
}
