@file:JvmName("h0_2")

package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the owner's default [CreationExtras], or [CreationExtras.Empty] if the owner
 * provides no default factory.
 */
fun a(owner: ViewModelStoreOwner): CreationExtras {
    // Callers always get non-null extras, so they need no null check.
    return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}
