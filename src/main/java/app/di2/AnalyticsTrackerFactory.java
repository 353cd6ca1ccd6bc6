package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import session.Session;

/**
 * Supplies Session from AppModule2.provideSession on each get().
 */
public final class AnalyticsTrackerFactory implements Factory<Session> {
  private final AppModule2 module;

  public AnalyticsTrackerFactory(AppModule2 module) {
    this.module = module;
  }

  public static Session provideAnalyticsTracker(AppModule2 instance) {
    // A null Session from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideSession());
  }

  @Override
  public Session get() {
    return provideAnalyticsTracker(module);
  }

  public static AnalyticsTrackerFactory create(AppModule2 module) {
    return new AnalyticsTrackerFactory(module);
  }
}
