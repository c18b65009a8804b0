/*
 * Common base for every view model that the binding screens create; it adds no members of its own.
 */
package galbedex.lib.ui

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
