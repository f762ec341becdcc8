/*
 * Constructs PartnerViewModel for Hilt from a PartnerRepository provider: get resolves the
 * repository and passes it to newInstance, the single place the ViewModel constructor is called.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import dagger.internal.Factory;

import fr.pelneren.mecanobyblocmoteur.data.repository.PartnerRepository;

import javax.inject.Provider;

public final class PartnerViewModel_Factory implements Factory<PartnerViewModel> {
  private final Provider<PartnerRepository> repositoryProvider;

  public PartnerViewModel_Factory(Provider<PartnerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PartnerViewModel get() {
    // The repository is resolved on each call, and every call returns a new ViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static PartnerViewModel_Factory create(Provider<PartnerRepository> repositoryProvider) {
    return new PartnerViewModel_Factory(repositoryProvider);
  }

  public static PartnerViewModel newInstance(PartnerRepository repository) {
    return new PartnerViewModel(repository);
  }
}
