/*
 * Logs through logIfDebug that subscribing to the given Fit data type worked, and ignores the Void
 * result.
 */
package com.zenrania.changers.service.thirdpart

import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.tasks.OnSuccessListener

internal class SubscribeSuccessListener(private val dt: DataType) :
    OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        Logger.logIfDebug(GoogleFitReader.TAG, "Successfully subscribed to ${dt.name}!")
    }
}
