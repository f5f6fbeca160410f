package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a view model class with the function that creates it from [ViewModelExtras].
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<*>,
    val initializer: (ViewModelExtras) -> T
)
