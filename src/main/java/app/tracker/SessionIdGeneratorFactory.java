/*
 * Dagger factory that builds a new SessionIdGenerator on each get(), using the Session the
 * provider returns at call time.
 */
package app.tracker;

import dagger.internal.Factory;
import javax.inject.Provider;
import session.Session;

public final class SessionIdGeneratorFactory implements Factory<SessionIdGenerator> {
  private final Provider<Session> sessionProvider;

  public SessionIdGeneratorFactory(
      Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SessionIdGenerator get() {
    return newInstance(sessionProvider.get());
  }

  public static SessionIdGeneratorFactory create(
      Provider<Session> sessionProvider) {
    return new SessionIdGeneratorFactory(sessionProvider);
  }

  /**
   * Builds the generator directly from a given Session, without the provider.
   */
  public static SessionIdGenerator newInstance(
      Session session) {
    return new SessionIdGenerator(session);
  }
}
