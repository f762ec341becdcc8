/*
 * Helpers that start MainActivity the way the launcher does, with the real application object and
 * its injected graph. launchApp can first write the notice flag, and only then launches.
 * repository() reaches into the running activity, so tests arrange and check data through the same
 * repository instance the screens observe.
 */
package fr.pelneren.mecanobyblocmoteur

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider

/** Test helpers: start the app as Android does (launcher intent, real Application and Hilt graph). */
val app: MecanoApplication get() = ApplicationProvider.getApplicationContext()

/**
 * The !! makes a test fail at once if the manifest declares no launcher activity, because
 * getLaunchIntentForPackage returns null in that case.
 */
fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

/** Marks the legal notice as accepted, as a user who already tapped "J'ai compris". */
fun acceptNotice() {
    // commit() writes synchronously, so the flag is on disk before the activity that launchApp
    // starts next reads the same preferences file.
    app.getSharedPreferences("mecano_prefs", Context.MODE_PRIVATE).edit().putBoolean("disclaimer_accepted", true).commit()
}

/** Starts MainActivity from the launcher, the notice already accepted unless told otherwise. */
fun launchApp(intent: Intent = launcherIntent(), noticeAccepted: Boolean = true): ActivityScenario<MainActivity> {
    if (noticeAccepted) acceptNotice()
    return ActivityScenario.launch(intent)
}

/** The activity's own Hilt-injected repository, for arranging data the way the app stores it. */
fun ActivityScenario<MainActivity>.repository() = run { lateinit var r: fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository; onActivity { r = it.repository }; r }
