/*
 * Wraps AppModule.provideSession as a Dagger Factory of Session. Both get() and the static provide
 * method go through the same module call and the same null check.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import session.Session;

/**
 * Supplies Session from AppModule.provideSession on each get().
 */
public final class AnalyticsTrackerFactory implements Factory<Session> {
  private final AppModule module;

  public AnalyticsTrackerFactory(AppModule module) {
    this.module = module;
  }

  public static Session provideAnalyticsTracker(AppModule instance) {
    // checkNotNullFromProvides throws if provideSession returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSession());
  }

  @Override
  public Session get() {
    return provideAnalyticsTracker(module);
  }

  public static AnalyticsTrackerFactory create(AppModule module) {
    return new AnalyticsTrackerFactory(module);
  }
}
