/*
 * Wraps a ViewModelStoreOwner producer, calling it again on each invoke without keeping the
 * result.
 */
package com.zenrania.changers.view.oldCommunity

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner{
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
