/*
 * Registers AddEditVehicleViewModel with Hilt's ViewModel maps: BindsModule adds the ViewModel
 * under its class key, and KeyModule adds a true flag under the same key. The two maps let Hilt
 * know which ViewModels exist without building any.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddEditVehicleViewModel_HiltModules {
  private AddEditVehicleViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddEditVehicleViewModel.class)
    public abstract ViewModel binds(AddEditVehicleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddEditVehicleViewModel.class)
    public static boolean provide() {
      // The value carries no meaning; only the presence of the key matters.
      return true;
    }
  }
}
