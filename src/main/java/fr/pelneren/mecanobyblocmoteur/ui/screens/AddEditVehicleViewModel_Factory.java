/*
 * Constructs AddEditVehicleViewModel for Hilt from three providers: the vehicle repository, a
 * WorkManagerScheduler and the SavedStateHandle. get resolves all three and passes them through
 * newInstance, the single place the constructor is called, so a new ViewModel results on each
 * call. create wraps the providers in a factory for the component.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository;
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler;

import javax.inject.Provider;

public final class AddEditVehicleViewModel_Factory implements Factory<AddEditVehicleViewModel> {
  private final Provider<VehicleRepository> repositoryProvider;

  private final Provider<WorkManagerScheduler> schedulerProvider;

  /**
   * The handle comes from the provider at each get, so the ViewModel receives the saved state of
   * the screen being built rather than one fixed at factory creation.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddEditVehicleViewModel_Factory(Provider<VehicleRepository> repositoryProvider,
      Provider<WorkManagerScheduler> schedulerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddEditVehicleViewModel get() {
    // Arguments follow the constructor order: repository, scheduler, then saved-state handle.
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), savedStateHandleProvider.get());
  }

  public static AddEditVehicleViewModel_Factory create(
      Provider<VehicleRepository> repositoryProvider,
      Provider<WorkManagerScheduler> schedulerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddEditVehicleViewModel_Factory(repositoryProvider, schedulerProvider, savedStateHandleProvider);
  }

  public static AddEditVehicleViewModel newInstance(VehicleRepository repository,
      WorkManagerScheduler scheduler, SavedStateHandle savedStateHandle) {
    return new AddEditVehicleViewModel(repository, scheduler, savedStateHandle);
  }
}
