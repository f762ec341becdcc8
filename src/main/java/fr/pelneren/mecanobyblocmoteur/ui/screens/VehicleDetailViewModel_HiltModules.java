/*
 * Registers VehicleDetailViewModel with Hilt: BindsModule adds the ViewModel under its class key,
 * and KeyModule adds true under the same key, so Hilt can list available ViewModels without
 * constructing any.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VehicleDetailViewModel_HiltModules {
  private VehicleDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VehicleDetailViewModel.class)
    public abstract ViewModel binds(VehicleDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VehicleDetailViewModel.class)
    public static boolean provide() {
      // The value carries no meaning; only the presence of the key matters.
      return true;
    }
  }
}
