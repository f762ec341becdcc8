/*
 * Registers the DueDateWorker assisted factory in a multibound map, keyed by the worker's fully
 * qualified class name.
 */
package fr.pelneren.mecanobyblocmoteur.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DueDateWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("fr.pelneren.mecanobyblocmoteur.worker.DueDateWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DueDateWorker_AssistedFactory factory);
}
