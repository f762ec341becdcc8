/*
 * Builds DueDateWorker instances by combining the run-time Context and WorkerParameters with a
 * repository and a notification helper. Those two come from injected providers on each call. The
 * static create method builds the factory itself, and newInstance builds a worker directly.
 */
package fr.pelneren.mecanobyblocmoteur.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository;

import javax.inject.Provider;

public final class DueDateWorker_Factory {
  private final Provider<VehicleRepository> repositoryProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public DueDateWorker_Factory(Provider<VehicleRepository> repositoryProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public DueDateWorker get(Context context, WorkerParameters workerParams) {
    // Each call asks both providers again. Whether workers share one repository or helper
    // therefore depends on how those providers are scoped.
    return newInstance(context, workerParams, repositoryProvider.get(), notificationHelperProvider.get());
  }

  public static DueDateWorker_Factory create(Provider<VehicleRepository> repositoryProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new DueDateWorker_Factory(repositoryProvider, notificationHelperProvider);
  }

  /**
   * Lets callers that already hold all four arguments build a worker without going through the
   * providers.
   */
  public static DueDateWorker newInstance(Context context, WorkerParameters workerParams,
      VehicleRepository repository, NotificationHelper notificationHelper) {
    return new DueDateWorker(context, workerParams, repository, notificationHelper);
  }
}
