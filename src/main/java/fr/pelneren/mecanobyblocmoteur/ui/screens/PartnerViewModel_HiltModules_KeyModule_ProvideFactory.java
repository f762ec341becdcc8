/*
 * Exposes PartnerViewModel's KeyModule.provide as a Boolean factory; it holds no state, so create
 * returns one instance shared by all callers.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import dagger.internal.Factory;

public final class PartnerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PartnerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PartnerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first access, building the instance lazily and
     * thread-safely.
     */
    private static final PartnerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PartnerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
