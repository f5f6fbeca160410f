/*
 * Process-wide record of selected feed content types that keeps selection order and ignores
 * duplicate selections.
 */
package content

object SelectionRegistry {
    private val selectedItems = mutableListOf<FeedContentType>()

    fun select(content: FeedContentType) {
        if (!selectedItems.contains(content)) selectedItems.add(content)
    }

    fun getTitles(): List<String> {
        // Labels come back in selection order.
        return selectedItems.map { it.label }
    }

    fun getSelected(): List<FeedContentType> {
        // Returns the backing list itself, so it reflects later select and deselect calls.
        return selectedItems
    }

    fun deselect(content: FeedContentType) {
        if (selectedItems.contains(content)) selectedItems.remove(content)
    }
}
