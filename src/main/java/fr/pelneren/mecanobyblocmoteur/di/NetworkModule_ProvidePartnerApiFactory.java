/*
 * Yields the PartnerApi for Dagger: get resolves the configured Retrofit instance and hands it to
 * NetworkModule, whose providePartnerApi creates the API from it.
 */
package fr.pelneren.mecanobyblocmoteur.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.pelneren.mecanobyblocmoteur.data.remote.api.PartnerApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePartnerApiFactory implements Factory<PartnerApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePartnerApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PartnerApi get() {
    return providePartnerApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePartnerApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePartnerApiFactory(retrofitProvider);
  }

  public static PartnerApi providePartnerApi(Retrofit retrofit) {
    // The null check makes a module that returns no API fail at injection time, not at the first
    // network call.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePartnerApi(retrofit));
  }
}
