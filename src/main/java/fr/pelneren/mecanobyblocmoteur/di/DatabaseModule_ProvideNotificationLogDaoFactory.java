/*
 * Yields the NotificationLogDao for Dagger by resolving the MecanoDatabase provider and passing
 * the database to the DatabaseModule singleton. The static provideNotificationLogDao is shared by
 * get and by direct callers.
 */
package fr.pelneren.mecanobyblocmoteur.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.pelneren.mecanobyblocmoteur.data.local.dao.NotificationLogDao;
import fr.pelneren.mecanobyblocmoteur.data.local.db.MecanoDatabase;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNotificationLogDaoFactory implements Factory<NotificationLogDao> {
  private final Provider<MecanoDatabase> dbProvider;

  public DatabaseModule_ProvideNotificationLogDaoFactory(Provider<MecanoDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NotificationLogDao get() {
    return provideNotificationLogDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideNotificationLogDaoFactory create(
      Provider<MecanoDatabase> dbProvider) {
    return new DatabaseModule_ProvideNotificationLogDaoFactory(dbProvider);
  }

  public static NotificationLogDao provideNotificationLogDao(MecanoDatabase db) {
    // checkNotNullFromProvides turns a null return from the module into an immediate exception
    // rather than a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNotificationLogDao(db));
  }
}
