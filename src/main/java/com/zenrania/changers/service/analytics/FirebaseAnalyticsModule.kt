/*
 * Hilt module that supplies the app's single AnalyticsService, built as a FirebaseAnalyticsService
 * over the application context.
 */
package com.zenrania.changers.service.analytics

import android.content.Context
import com.zenrania.commonclient.service.analytics.AnalyticsService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class FirebaseAnalyticsModule {

    /**
     * Singleton scope means every injection point shares one Firebase-backed instance.
     */
    @Singleton
    @Provides
    fun provideAnalyticsService(@ApplicationContext context: Context) : AnalyticsService {
        return FirebaseAnalyticsService(context)
    }
}
