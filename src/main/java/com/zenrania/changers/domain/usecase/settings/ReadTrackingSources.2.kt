package com.zenrania.changers.domain.usecase.settings

import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Each call builds a new use case with its own IO scope; only lifecycleScope follows the
 * activity's lifecycle.
 */
fun HomeActivity.readTrackingSources() =
    ReadTrackingSources(
        TrackingSourcesCallback(this),
        CoroutineScope(Dispatchers.IO),
        lifecycleScope,
        trackingStatusRepository,
        LastSynced,
        LastFailure
    )
