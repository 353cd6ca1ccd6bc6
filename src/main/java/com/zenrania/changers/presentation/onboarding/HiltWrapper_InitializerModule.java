package com.zenrania.changers.presentation.onboarding;

/**
 * A wrapper of {@link InitializerModule}.
 */
@dagger.Module(
    includes = InitializerModule.class
)
public final class HiltWrapper_InitializerModule {
}
