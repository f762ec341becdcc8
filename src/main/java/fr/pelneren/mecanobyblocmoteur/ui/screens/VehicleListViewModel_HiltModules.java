/*
 * Registers VehicleListViewModel with Hilt: BindsModule maps its class key to the ViewModel
 * binding, and KeyModule maps the same key to true, so Hilt can check that the key exists without
 * constructing the ViewModel.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VehicleListViewModel_HiltModules {
  private VehicleListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VehicleListViewModel.class)
    public abstract ViewModel binds(VehicleListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VehicleListViewModel.class)
    public static boolean provide() {
      // Only the key's presence is used; the boolean value itself is not significant.
      return true;
    }
  }
}
