/*
 * Keeps a coin count in a Preferences DataStore named settings, exposes it as a flow and writes it
 * asynchronously.
 */
package com.zenrania.changers.shared.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.zenrania.changers.app.App
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object DataStoreUtil {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

    private val coinsNumberKey = doublePreferencesKey("coins_number")

    /**
     * Built from the app context when the object is first used; emits 0.0 until a value has been
     * stored.
     */
    val coinsNumberFlow: Flow<Double> = App.context().dataStore.data.map { preferences ->
        preferences[coinsNumberKey] ?: 0.0
    }

    fun setCoinsNumber(coinsNumber: Double) {
        // Each call starts a new coroutine in a new main scope, so the write finishes later and
        // the caller does not wait; the flow above emits the new value once it is saved.
        MainScope().launch {
            App.context().dataStore.edit { preferences ->
                preferences[coinsNumberKey] = coinsNumber
            }
        }
    }
}
