/*
 * Constructs VehicleDetailViewModel for Hilt from a VehicleRepository provider and a
 * SavedStateHandle provider. get resolves both and passes them through newInstance, the single
 * place the constructor is called, so every call yields a new ViewModel.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository;

import javax.inject.Provider;

public final class VehicleDetailViewModel_Factory implements Factory<VehicleDetailViewModel> {
  private final Provider<VehicleRepository> repositoryProvider;

  /**
   * The handle is fetched at each get, so each ViewModel receives the saved state for its own
   * screen rather than one captured when the factory was made.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VehicleDetailViewModel_Factory(Provider<VehicleRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VehicleDetailViewModel get() {
    // The repository is resolved first, then the handle, matching the constructor's parameter
    // order.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static VehicleDetailViewModel_Factory create(
      Provider<VehicleRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VehicleDetailViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static VehicleDetailViewModel newInstance(VehicleRepository repository,
      SavedStateHandle savedStateHandle) {
    return new VehicleDetailViewModel(repository, savedStateHandle);
  }
}
