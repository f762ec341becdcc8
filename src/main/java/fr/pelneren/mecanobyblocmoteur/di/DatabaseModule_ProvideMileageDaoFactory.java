/*
 * Yields the MileageDao for Dagger: get resolves the database provider and delegates to
 * provideMileageDao, which asks the DatabaseModule singleton for the DAO.
 */
package fr.pelneren.mecanobyblocmoteur.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.pelneren.mecanobyblocmoteur.data.local.dao.MileageDao;
import fr.pelneren.mecanobyblocmoteur.data.local.db.MecanoDatabase;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMileageDaoFactory implements Factory<MileageDao> {
  private final Provider<MecanoDatabase> dbProvider;

  public DatabaseModule_ProvideMileageDaoFactory(Provider<MecanoDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MileageDao get() {
    return provideMileageDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideMileageDaoFactory create(Provider<MecanoDatabase> dbProvider) {
    return new DatabaseModule_ProvideMileageDaoFactory(dbProvider);
  }

  public static MileageDao provideMileageDao(MecanoDatabase db) {
    // A null result from the module is rejected here with an exception instead of being injected
    // into a repository.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMileageDao(db));
  }
}
