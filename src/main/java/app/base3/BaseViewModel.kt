/*
 * Empty ViewModel base that BaseBindingActivity requires as the bound of VM.
 */
package app.base3

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
