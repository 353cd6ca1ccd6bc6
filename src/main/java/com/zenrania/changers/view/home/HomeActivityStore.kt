/*
 * Returns the given activity's view-model store each time it is invoked as a function.
 */
package com.zenrania.changers.view.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class HomeActivityStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
