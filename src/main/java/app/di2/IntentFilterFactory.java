/*
 * Supplies an IntentFilter from PendingIntentModule.provideBatteryFilter. get() delegates to the
 * static provider on every call.
 */
package app.di2;

import android.content.IntentFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntentFilterFactory implements Factory<IntentFilter> {
  private final PendingIntentModule module;

  public IntentFilterFactory(PendingIntentModule module) {
    this.module = module;
  }

  public static IntentFilterFactory create(PendingIntentModule module) {
    return new IntentFilterFactory(module);
  }

  @Override
  public IntentFilter get() {
    return provideIntentFilter(module);
  }

  public static IntentFilter provideIntentFilter(PendingIntentModule instance) {
    // The filter comes from provideBatteryFilter, and a null result throws rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBatteryFilter());
  }
}
