// Stand-in for the billing library's pay page base (com.github.authpay.pay.AbstractPayActivity),
// not the real library: no pay app or pay page can be reached here, see AbstractPayViewModel.
package com.github.authpay.pay

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

abstract class AbstractPayActivity<VM : AbstractPayViewModel, B : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: B
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int
    abstract fun getViewModelClass(): Class<VM>

    /** Hides the loading shown by [x]. */
    abstract fun j()

    /** The web view the real library shows H5 pay pages in; the stand-in has no pay pages to show. */
    abstract fun k(): WebView

    /** Whether pay pages may be shown in [k]; unused by the stand-in for the same reason. */
    abstract fun l(): Boolean

    /** Hands [viewModel] to [binding]. */
    abstract fun n()

    /** Tells the user the payment result could not be queried. */
    abstract fun u()

    /** Payment done and user info refreshed. */
    abstract fun v()

    /** Shows loading with [text]. */
    abstract fun x(text: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        n()
    }
}
