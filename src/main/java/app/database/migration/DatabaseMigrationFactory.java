package app.database.migration;

import app.data.DataSource2;
import app.data.NotificationChannelHelper;
import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class DatabaseMigrationFactory implements Factory<DatabaseMigration> {
  private final Provider<Session> sessionProvider;

  private final Provider<NotificationChannelHelper> fileStoreProvider;

  private final Provider<DataSource2> stateStoreProvider;

  public DatabaseMigrationFactory(Provider<Session> sessionProvider,
      Provider<NotificationChannelHelper> fileStoreProvider,
      Provider<DataSource2> stateStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.stateStoreProvider = stateStoreProvider;
  }

  @Override
  public DatabaseMigration get() {
    return newInstance(sessionProvider.get(), fileStoreProvider.get(), stateStoreProvider.get());
  }

  public static DatabaseMigrationFactory create(Provider<Session> sessionProvider,
      Provider<NotificationChannelHelper> fileStoreProvider,
      Provider<DataSource2> stateStoreProvider) {
    return new DatabaseMigrationFactory(sessionProvider, fileStoreProvider, stateStoreProvider);
  }

  public static DatabaseMigration newInstance(Session session, NotificationChannelHelper fileStore,
      DataSource2 stateStore) {
    return new DatabaseMigration(session, fileStore, stateStore);
  }
}
