/*
 * Declares the assisted factory type that WorkManager's Hilt integration uses to build
 * DueDateWorker.
 */
package fr.pelneren.mecanobyblocmoteur.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DueDateWorker_AssistedFactory extends WorkerAssistedFactory<DueDateWorker> {
}
