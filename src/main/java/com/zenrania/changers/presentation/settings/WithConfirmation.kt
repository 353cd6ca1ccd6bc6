/*
 * Asks the user to confirm before a transaction type moves off an existing non-manual tracking
 * source. The stored status for the type is looked up first. If a source other than MANUAL is
 * already set, a disable or switch dialog is shown on the main thread. Otherwise the accept
 * callback runs directly. Accepting turns loading on before running the callback, and cancelling
 * replays the last read statuses to restore the view.
 */
package com.zenrania.changers.presentation.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MoreScreenPresenter.withConfirmation(
    transactionType: TransactionType,
    onAcceptCallback: () -> Unit,
    newSource: TrackingSource
) {
    // A null load result, no entry for the type, or a null sourceId all leave currentSource null,
    // so no dialog is shown.
    val currentSource =
        trackingStatusesRepository.load()?.firstOrNull { it.activityId == transactionType }?.sourceId

    if (currentSource != null && currentSource != TrackingSource.MANUAL) {
        withContext(Dispatchers.Main) {
            val onAcceptCallbackDelegate = {
                viewReference.get()?.showAllSourcesLoading(true)
                onAcceptCallback()
            }
            // Re-sends lastStatusesRead to undo the toggle on screen; nothing happens if no
            // statuses were read yet.
            val onCancelCallback: () -> Unit = {
                lastStatusesRead?.let { readTrackingSourcesCallback.onSuccess(it) }
            }
            if (newSource == TrackingSource.MANUAL) {
                // For a MOTION_TAG source the dialog gets a null type; any other source passes
                // transactionType through.
                val currentType: TransactionType? =
                    if (currentSource != TrackingSource.MOTION_TAG) transactionType else null
                viewReference.get()?.showDisableSourceConfirmationDialog(
                    currentType,
                    currentSource,
                    onAcceptCallbackDelegate,
                    onCancelCallback
                )
            } else {
                viewReference.get()?.showSwitchSourcesConfirmationDialog(
                    transactionType,
                    currentSource,
                    newSource,
                    onAcceptCallbackDelegate,
                    onCancelCallback
                )
            }
        }
    } else {
        // The direct path also switches to Main, so onAcceptCallback runs on the main thread in
        // both branches.
        withContext(Dispatchers.Main) {
            onAcceptCallback()
        }
    }
}
