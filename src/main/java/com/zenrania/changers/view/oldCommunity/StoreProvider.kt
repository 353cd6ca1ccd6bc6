/*
 * Returns the lazily resolved owner's ViewModelStore; the first invoke resolves the owner.
 */
package com.zenrania.changers.view.oldCommunity

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
