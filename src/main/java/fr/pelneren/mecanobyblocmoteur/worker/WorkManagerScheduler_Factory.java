/*
 * Supplies WorkManagerScheduler objects to the dependency graph, building each one from a Context
 * taken from the injected provider.
 */
package fr.pelneren.mecanobyblocmoteur.worker;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkManagerScheduler_Factory implements Factory<WorkManagerScheduler> {
  private final Provider<Context> contextProvider;

  public WorkManagerScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManagerScheduler get() {
    // Reads the Context on each get call and returns a new scheduler every time, since nothing is
    // cached here.
    return newInstance(contextProvider.get());
  }

  public static WorkManagerScheduler_Factory create(Provider<Context> contextProvider) {
    return new WorkManagerScheduler_Factory(contextProvider);
  }

  public static WorkManagerScheduler newInstance(Context context) {
    return new WorkManagerScheduler(context);
  }
}
