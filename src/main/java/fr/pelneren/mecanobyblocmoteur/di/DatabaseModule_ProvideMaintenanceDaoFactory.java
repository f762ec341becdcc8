/*
 * Yields the MaintenanceDao for Dagger by resolving the MecanoDatabase provider and asking the
 * DatabaseModule singleton for the DAO. get and the static provideMaintenanceDao follow that
 * single path, so both apply the same null check.
 */
package fr.pelneren.mecanobyblocmoteur.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.pelneren.mecanobyblocmoteur.data.local.dao.MaintenanceDao;
import fr.pelneren.mecanobyblocmoteur.data.local.db.MecanoDatabase;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMaintenanceDaoFactory implements Factory<MaintenanceDao> {
  private final Provider<MecanoDatabase> dbProvider;

  public DatabaseModule_ProvideMaintenanceDaoFactory(Provider<MecanoDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MaintenanceDao get() {
    return provideMaintenanceDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideMaintenanceDaoFactory create(
      Provider<MecanoDatabase> dbProvider) {
    return new DatabaseModule_ProvideMaintenanceDaoFactory(dbProvider);
  }

  public static MaintenanceDao provideMaintenanceDao(MecanoDatabase db) {
    // checkNotNullFromProvides throws if the module returns null, so a missing DAO fails at
    // injection time rather than at first use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMaintenanceDao(db));
  }
}
