package savedstate

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Links views to their saved state registry owner.
 */
abstract class SearchHitMapper {

    companion object {

        /**
         * Stores [owner] as the saved state registry owner tag of [view].
         */
        @JvmStatic
        fun setViewTreeOwner(view: View, owner: SavedStateRegistryOwner?) {
            val tagId = ViewTreeIds.view_tree_saved_state_registry_owner
            // A null owner clears the tag, detaching any earlier owner from this view.
            view.setTag(tagId, owner)
        }
    }

}
