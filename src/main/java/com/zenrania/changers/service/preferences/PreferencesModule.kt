/*
 * Dagger module that supplies one singleton IPreferencesService, built as a PreferencesService
 * over the application context.
 */
package com.zenrania.changers.service.preferences

import android.content.Context
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.service.PreferencesService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class PreferencesModule {
    /**
     * Singleton scope means every injection point shares the same instance.
     */
    @Provides
    @Singleton
    fun providePreferencesService(@ApplicationContext context: Context):
            IPreferencesService = PreferencesService(context)
}
