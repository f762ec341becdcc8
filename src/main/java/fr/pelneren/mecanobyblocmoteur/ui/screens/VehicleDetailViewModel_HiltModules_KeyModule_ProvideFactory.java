/*
 * Exposes VehicleDetailViewModel's KeyModule.provide as a stateless Boolean factory; create always
 * returns the one instance kept in a nested holder class.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import dagger.internal.Factory;

public final class VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VehicleDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Loading the holder on first create builds this instance lazily and thread-safely.
     */
    private static final VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
