/*
 * Builds PartnerRepository instances for Dagger from a provider of PartnerApi: get resolves the
 * API and passes it through newInstance to the repository constructor, and create wraps a provider
 * in a new factory.
 */
package fr.pelneren.mecanobyblocmoteur.data.repository;

import dagger.internal.Factory;

import fr.pelneren.mecanobyblocmoteur.data.remote.api.PartnerApi;

import javax.inject.Provider;

public final class PartnerRepository_Factory implements Factory<PartnerRepository> {
  private final Provider<PartnerApi> apiProvider;

  public PartnerRepository_Factory(Provider<PartnerApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PartnerRepository get() {
    // Each call builds a new repository; this class keeps no instance of its own.
    return newInstance(apiProvider.get());
  }

  public static PartnerRepository_Factory create(Provider<PartnerApi> apiProvider) {
    return new PartnerRepository_Factory(apiProvider);
  }

  public static PartnerRepository newInstance(PartnerApi api) {
    return new PartnerRepository(api);
  }
}
