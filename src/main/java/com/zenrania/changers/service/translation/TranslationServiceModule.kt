/*
 * Supplies the app-wide translation service, built from the application context and a fixed "psd"
 * argument, as one shared instance.
 */
package com.zenrania.changers.service.translation

import android.content.Context
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class TranslationServiceModule {
  @Provides
  @Singleton
  fun provideTranslationService(@ApplicationContext context: Context): ITranslationService {
    // Hilt's singleton scope creates this once, and every injection of ITranslationService gets
    // the same instance.
    return TranslationService(context, "psd")
  }
}
