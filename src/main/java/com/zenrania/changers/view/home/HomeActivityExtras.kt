/*
 * Supplies view-model creation extras: the given producer's result when a producer is set,
 * otherwise the activity's default creation extras.
 */
package com.zenrania.changers.view.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class HomeActivityExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
