/*
 * Collects initializers and builds a factory from a copy of the list; initializers added after
 * build never reach that factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builder for a [ViewModelProvider.Factory] that creates view models from registered initializers.
 */
class ViewModelFactoryBuilder {
    private val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf()

    fun addInitializer(clazz: KClass<*>, initializer: (ViewModelExtras) -> ViewModel) {
        // Stores the Java class, which the factory compares for equality with the requested model
        // class.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelInitializersFactory(*initializers.toTypedArray())
    }
}
