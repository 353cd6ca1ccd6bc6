/*
 * Logs through logIfDebug that subscribing to the given Fit data type failed, without logging the
 * exception itself.
 */
package com.zenrania.changers.service.thirdpart

import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.tasks.OnFailureListener

internal class SubscribeFailureListener(private val dt: DataType) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        Logger.logIfDebug(GoogleFitReader.TAG, "There was a problem subscribing to ${dt.name}.")
    }
}
