/*
 * Constructs VehicleListViewModel for Hilt from a VehicleRepository provider: get resolves the
 * repository and passes it to newInstance, the single place the ViewModel constructor is called.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import dagger.internal.Factory;

import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository;

import javax.inject.Provider;

public final class VehicleListViewModel_Factory implements Factory<VehicleListViewModel> {
  private final Provider<VehicleRepository> repositoryProvider;

  public VehicleListViewModel_Factory(Provider<VehicleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VehicleListViewModel get() {
    // The repository is resolved at each call and each call returns a new ViewModel; this factory
    // keeps no instance.
    return newInstance(repositoryProvider.get());
  }

  public static VehicleListViewModel_Factory create(
      Provider<VehicleRepository> repositoryProvider) {
    return new VehicleListViewModel_Factory(repositoryProvider);
  }

  public static VehicleListViewModel newInstance(VehicleRepository repository) {
    return new VehicleListViewModel(repository);
  }
}
