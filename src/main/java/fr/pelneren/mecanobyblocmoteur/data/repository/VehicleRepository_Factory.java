/*
 * Supplies VehicleRepository instances to Dagger from four DAO providers: vehicles, maintenance
 * records, mileage and notification logs. The factory holds only the providers, so no DAO is
 * resolved until get runs. get resolves all four and hands them to newInstance, which is the one
 * place the repository constructor is called. create gives a component a factory, and newInstance
 * lets it build directly from DAOs it already has.
 */
package fr.pelneren.mecanobyblocmoteur.data.repository;

import dagger.internal.Factory;

import fr.pelneren.mecanobyblocmoteur.data.local.dao.MaintenanceDao;
import fr.pelneren.mecanobyblocmoteur.data.local.dao.MileageDao;
import fr.pelneren.mecanobyblocmoteur.data.local.dao.NotificationLogDao;
import fr.pelneren.mecanobyblocmoteur.data.local.dao.VehicleDao;

import javax.inject.Provider;

public final class VehicleRepository_Factory implements Factory<VehicleRepository> {
  /**
   * Providers are kept instead of DAOs so resolution waits until a repository is actually
   * requested.
   */
  private final Provider<VehicleDao> vehicleDaoProvider;

  private final Provider<MaintenanceDao> maintenanceDaoProvider;

  private final Provider<MileageDao> mileageDaoProvider;

  private final Provider<NotificationLogDao> notificationLogDaoProvider;

  public VehicleRepository_Factory(Provider<VehicleDao> vehicleDaoProvider,
      Provider<MaintenanceDao> maintenanceDaoProvider, Provider<MileageDao> mileageDaoProvider,
      Provider<NotificationLogDao> notificationLogDaoProvider) {
    this.vehicleDaoProvider = vehicleDaoProvider;
    this.maintenanceDaoProvider = maintenanceDaoProvider;
    this.mileageDaoProvider = mileageDaoProvider;
    this.notificationLogDaoProvider = notificationLogDaoProvider;
  }

  @Override
  public VehicleRepository get() {
    // The providers are resolved in constructor argument order, and a new repository comes back on
    // every call because nothing is cached here.
    return newInstance(vehicleDaoProvider.get(), maintenanceDaoProvider.get(), mileageDaoProvider.get(), notificationLogDaoProvider.get());
  }

  public static VehicleRepository_Factory create(Provider<VehicleDao> vehicleDaoProvider,
      Provider<MaintenanceDao> maintenanceDaoProvider, Provider<MileageDao> mileageDaoProvider,
      Provider<NotificationLogDao> notificationLogDaoProvider) {
    return new VehicleRepository_Factory(vehicleDaoProvider, maintenanceDaoProvider, mileageDaoProvider, notificationLogDaoProvider);
  }

  /**
   * The parameter order must match the VehicleRepository constructor, since the arguments are
   * passed straight through.
   */
  public static VehicleRepository newInstance(VehicleDao vehicleDao,
      MaintenanceDao maintenanceDao, MileageDao mileageDao,
      NotificationLogDao notificationLogDao) {
    return new VehicleRepository(vehicleDao, maintenanceDao, mileageDao, notificationLogDao);
  }
}
