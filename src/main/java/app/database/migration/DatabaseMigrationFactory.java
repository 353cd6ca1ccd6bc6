package app.database.migration;

import app.data.DataSource;
import app.data.FileStore;
import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class DatabaseMigrationFactory implements Factory<DatabaseMigration> {
  private final Provider<Session> sessionProvider;

  private final Provider<FileStore> fileStoreProvider;

  private final Provider<DataSource> stateStoreProvider;

  public DatabaseMigrationFactory(Provider<Session> sessionProvider,
      Provider<FileStore> fileStoreProvider,
      Provider<DataSource> stateStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.stateStoreProvider = stateStoreProvider;
  }

  @Override
  public DatabaseMigration get() {
    return newInstance(sessionProvider.get(), fileStoreProvider.get(), stateStoreProvider.get());
  }

  public static DatabaseMigrationFactory create(Provider<Session> sessionProvider,
      Provider<FileStore> fileStoreProvider,
      Provider<DataSource> stateStoreProvider) {
    return new DatabaseMigrationFactory(sessionProvider, fileStoreProvider, stateStoreProvider);
  }

  public static DatabaseMigration newInstance(Session session, FileStore fileStore,
      DataSource stateStore) {
    return new DatabaseMigration(session, fileStore, stateStore);
  }
}
