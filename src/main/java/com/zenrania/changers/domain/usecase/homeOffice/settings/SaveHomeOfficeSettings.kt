/*
 * Saves one settings object on the executor scope and reports the outcome on the main-thread
 * scope. Each attempt that returns normally or throws an Exception triggers one of the two
 * callback methods.
 */
package com.zenrania.changers.domain.usecase.homeOffice.settings

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveHomeOfficeSettings(
    private val repository: HomeOfficeSettingsRepository,
    private val mainThread: CoroutineScope,
    private val executor: CoroutineScope,
    private val callback: Callback,
    private val settings: HomeOfficeSettings) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                repository.save(settings)
                // Reached only after save returns without throwing, so success is never reported
                // for a failed write.
                mainThread.launch { callback.onHomeOfficeSettingsSaved() }
            } catch (e: Exception){
                mainThread.launch { callback.onError(e) }
            }
        }
    }

    interface Callback {
        fun onError(t: Throwable)
        fun onHomeOfficeSettingsSaved()
    }
}
