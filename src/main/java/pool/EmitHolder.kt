/*
 * Caches FlowCollector.emit as a plain three-argument function that takes the collector, the value
 * and a Continuation, and getEmitFunction returns that one shared instance.
 */
package pool

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds a reference to FlowCollector.emit as a three-argument function.
 */
abstract class EmitHolder {
    companion object {
        @Suppress("UNCHECKED_CAST")
        private val emitFunction =
            FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
        
        @JvmStatic
        fun getEmitFunction(): Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> = emitFunction
    }
}
