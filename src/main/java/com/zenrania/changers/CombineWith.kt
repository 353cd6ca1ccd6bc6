package com.zenrania.changers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The result of block on the latest values of both sources, computed again whenever either of them
 * changes; a source that has no value yet gives null.
 */
fun <A, B, R> combineWith(first: LiveData<A>, second: LiveData<B>, block: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(first) { value = block(it, second.value) }
        addSource(second) { value = block(first.value, it) }
    }
