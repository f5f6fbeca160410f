/*
 * Creates a view model by comparing the requested class with each registered class and running the
 * initializer that matches, passing it the given extras. The one-argument create passes empty
 * extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelInitializersFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {
    private val initializers: Array<out ViewModelInitializer<*>>

    init {
        this.initializers = initializers
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, ViewModelExtras.EmptyExtras.EMPTY)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        var viewModel: T? = null
        // The last initializer registered for the class wins
        for (initializer in initializers) {
            // Only an exact class match counts. Every matching initializer is called in order, and
            // only the last result is kept.
            if (initializer.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer(extras) as? T
            }
        }
        // A class with no registered initializer throws IllegalArgumentException.
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
