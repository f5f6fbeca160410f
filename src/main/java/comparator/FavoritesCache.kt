package comparator

/**
 * The result list's comparator switch (HeaderResultView): off until the user turns it on; each
 * refresh flips it, and the header reads it back after the change.
 */
object FavoritesCache {
    private var comparatorEnabled = false

    fun isComparatorEnabled(): Boolean = comparatorEnabled

    fun refresh() {
        comparatorEnabled = !comparatorEnabled
    }
}
