/*
 * Dagger module that supplies a new DummySdkInitializer for each FlavorSpecificInitializer
 * request.
 */
package com.zenrania.changers.presentation.onboarding

import dagger.Module
import dagger.Provides

@Module
object InitializerModule {

    @Provides
    fun initializer(): FlavorSpecificInitializer {
        return DummySdkInitializer()
    }
}
