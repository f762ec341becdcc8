/*
 * Supplies WorkManager's configuration with the Hilt worker factory, so workers are created with
 * their injected dependencies.
 */
package fr.pelneren.mecanobyblocmoteur

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * WorkManager builds its workers through Hilt, so DueDateWorker gets its repository and helper.
 */
@HiltAndroidApp(Application::class)
class MecanoApplication : Hilt_MecanoApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Built anew on each read; reading it before field injection fails on the uninitialized
     * lateinit workerFactory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
