/*
 * Supplies CreationExtras for a ViewModel lookup. An explicit producer wins, then the owner's
 * default extras if the owner has a default factory, otherwise CreationExtras.Empty. The lazy
 * owner is resolved only when no producer is given.
 */
package com.zenrania.changers.view.oldCommunity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke() = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
