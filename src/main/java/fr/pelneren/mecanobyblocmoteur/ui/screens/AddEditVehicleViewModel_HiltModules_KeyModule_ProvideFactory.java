/*
 * Exposes KeyModule.provide as a stateless Boolean factory; create returns one shared instance
 * held by a nested holder class.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import dagger.internal.Factory;

public final class AddEditVehicleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean to satisfy Factory.
    return provide();
  }

  public static AddEditVehicleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddEditVehicleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of the holder builds the instance lazily and thread-safely on first
   * create.
   */
  private static final class InstanceHolder {
    private static final AddEditVehicleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddEditVehicleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
