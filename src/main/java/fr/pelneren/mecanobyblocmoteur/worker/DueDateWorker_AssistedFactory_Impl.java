/*
 * Implements the assisted factory by passing each create call to DueDateWorker_Factory, which adds
 * the injected dependencies. The static methods wrap one instance in a provider so the dependency
 * graph can hand it out.
 */
package fr.pelneren.mecanobyblocmoteur.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DueDateWorker_AssistedFactory_Impl implements DueDateWorker_AssistedFactory {
  private final DueDateWorker_Factory delegateFactory;

  DueDateWorker_AssistedFactory_Impl(DueDateWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DueDateWorker create(Context context, WorkerParameters workerParams) {
    // WorkManager supplies the context and parameters at run time, and the delegate adds the
    // repository and notification helper.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<DueDateWorker_AssistedFactory> create(
      DueDateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DueDateWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Matches create above, but returns the dagger.internal.Provider type instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<DueDateWorker_AssistedFactory> createFactoryProvider(
      DueDateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DueDateWorker_AssistedFactory_Impl(delegateFactory));
  }
}
