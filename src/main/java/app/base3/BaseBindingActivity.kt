/*
 * Adds a ViewModel to BaseActivity. The subclass names, through createViewModelInit, the ViewModel
 * class and a binding variable id. After the base onCreate, the ViewModel comes from this
 * activity's ViewModelStore through AndroidViewModelFactory and is set on the binding under that
 * id.
 */
package app.base3

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

abstract class BaseBindingActivity<V : ViewDataBinding, VM : BaseViewModel> : BaseActivity<V>() {
    val viewModel: VM by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory(application))
            .get(viewModelInit.clazz)
    }
    data class ViewModelInit<VM>(val variableId: Int, val clazz: Class<VM>)

    abstract fun createViewModelInit(): ViewModelInit<VM>

    /**
     * createViewModelInit runs at most once, on the first read of viewModelInit.
     */
    private val viewModelInitLazy = lazy {
        createViewModelInit()
    }

    val viewModelInit: ViewModelInit<VM>
        get() = viewModelInitLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // super.onCreate has set binding; this read creates viewModel unless initView already
        // did.
        binding.setVariable(viewModelInit.variableId, viewModel)
    }
}
