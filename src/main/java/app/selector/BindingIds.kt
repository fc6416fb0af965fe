package app.selector

/**
 * Binding variable ids of the file picker's layouts (0 is the data-binding library's "_all").
 */
object BindingIds {
    const val viewModel = 1
}
