/*
 * Dagger factory for SecretsManager. On every get() it draws a session, a file store and a state
 * store from their providers and builds a new SecretsManager. Any sharing of these objects
 * therefore comes from how the providers are scoped, not from this class. The arguments follow the
 * constructor's order. create() and newInstance() are static entry points that build the factory
 * or an instance without going through get().
 */
package app.database.migration;

import app.data.DataSource;
import app.data.FileStore;
import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class SecretsManagerFactory implements Factory<SecretsManager> {
  private final Provider<Session> sessionProvider;

  private final Provider<FileStore> fileStoreProvider;

  private final Provider<DataSource> stateStoreProvider;

  public SecretsManagerFactory(Provider<Session> sessionProvider,
      Provider<FileStore> fileStoreProvider,
      Provider<DataSource> stateStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.stateStoreProvider = stateStoreProvider;
  }

  @Override
  public SecretsManager get() {
    return newInstance(sessionProvider.get(), fileStoreProvider.get(), stateStoreProvider.get());
  }

  public static SecretsManagerFactory create(Provider<Session> sessionProvider,
      Provider<FileStore> fileStoreProvider,
      Provider<DataSource> stateStoreProvider) {
    return new SecretsManagerFactory(sessionProvider, fileStoreProvider, stateStoreProvider);
  }

  public static SecretsManager newInstance(Session session, FileStore fileStore,
      DataSource stateStore) {
    return new SecretsManager(session, fileStore, stateStore);
  }
}
