/*
 * Registers StatisticsViewModel with Hilt: BindsModule maps its class key to the ViewModel
 * binding, and KeyModule maps the same key to true, so Hilt can tell the ViewModel is injectable
 * without building it.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StatisticsViewModel_HiltModules {
  private StatisticsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatisticsViewModel.class)
    public abstract ViewModel binds(StatisticsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StatisticsViewModel.class)
    public static boolean provide() {
      // Only the presence of the key is used; the boolean value itself is not significant.
      return true;
    }
  }
}
