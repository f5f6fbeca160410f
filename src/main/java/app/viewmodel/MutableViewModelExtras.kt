/*
 * Copies the entries of the given extras once at creation, then reads and writes its own map by
 * key; later changes don't affect the source.
 */
package app.viewmodel

class MutableViewModelExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras.EMPTY) : ViewModelExtras() {

    init {
        getExtras().putAll(initialExtras.getExtras())
    }

    override fun get(key: ExtrasKey): Any? {
        return getExtras()[key]
    }

    operator fun set(key: ExtrasKey, value: Any?) {
        getExtras()[key] = value
    }
}
