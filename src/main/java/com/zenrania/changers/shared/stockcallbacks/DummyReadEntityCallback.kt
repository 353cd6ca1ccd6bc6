/*
 * Implements the read callback with empty bodies, so a read can run while its results and failures
 * are ignored.
 */
package com.zenrania.changers.shared.stockcallbacks

import com.zenrania.changers.domain.usecase.ReadEntity

class DummyReadEntityCallback<T> : ReadEntity.Callback<T> {
    override fun onSuccess(entity: T) {}
    override fun onCannotRefresh(throwable: Throwable, cachedVersion: T) {}
    override fun onError(throwable: Throwable) {}
}
