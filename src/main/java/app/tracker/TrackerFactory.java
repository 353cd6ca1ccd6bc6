/*
 * Dagger factory that builds a UserAgentProvider from EventJson, TrackerConfig and Session
 * providers. Each get() resolves all three and passes them to newInstance(), which calls the
 * UserAgentProvider constructor, so sharing depends on how each provider is scoped.
 */
package app.tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.serialization.EventJson;
import session.Session;

public final class TrackerFactory implements Factory<UserAgentProvider> {
  private final Provider<EventJson> settings;

  private final Provider<TrackerConfig> config;

  private final Provider<Session> store;

  /**
   * Stores the providers; none is resolved until get().
   */
  public TrackerFactory(
      Provider<EventJson> settings,
      Provider<TrackerConfig> config,
      Provider<Session> store) {
    this.settings = settings;
    this.config = config;
    this.store = store;
  }

  @Override
  public UserAgentProvider get() {
    // The three parameter types differ, so a wrong argument order fails to compile.
    return newInstance(settings.get(), config.get(), store.get());
  }

  public static TrackerFactory create(
      Provider<EventJson> settings,
      Provider<TrackerConfig> config,
      Provider<Session> store) {
    return new TrackerFactory(settings, config, store);
  }

  /**
   * Builds a UserAgentProvider from ready values; the order matches its constructor.
   */
  public static UserAgentProvider newInstance(
      EventJson settings, TrackerConfig config, Session store) {
    return new UserAgentProvider(settings, config, store);
  }
}
