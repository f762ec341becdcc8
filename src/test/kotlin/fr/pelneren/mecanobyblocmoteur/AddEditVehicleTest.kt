package fr.pelneren.mecanobyblocmoteur

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import fr.pelneren.mecanobyblocmoteur.data.local.entities.TransmissionType
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import fr.pelneren.mecanobyblocmoteur.data.local.entities.VehicleType
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AddEditVehicleTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun initWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory).setExecutor(SynchronousExecutor()).build()
        )
    }

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextInput(text)
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun waitFor(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun ActivityScenario<MainActivity>.stored() = runBlocking { repository().getAllVehicles().first() }

    /** A car with two filters and a picked photo is stored with its first mileage record; the form returns to the list. */
    @Test fun addingACarStoresItAndReturnsToList() {
        launchApp().use { scenario ->
            rule.onNodeWithContentDescription("Ajouter un véhicule").performClick()
            type("Marque", "Renault"); type("Modèle", "Clio"); type("Année", "2018"); type("Kilométrage actuel", "45000")
            click("Filtre à huile"); click("Filtre à air")
            // The picker's answer is a file the helper copies into the app's files
            val picked = File(app.cacheDir, "pick.jpg").apply { writeText("jpeg") }
            click("Choisir une photo")
            scenario.onActivity {
                val request = shadowOf(it).nextStartedActivityForResult.intent
                shadowOf(it).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            }
            rule.onNodeWithContentDescription("Photo du véhicule").assertExists()
            click("Enregistrer")
            waitFor("Renault Clio")
            val v = scenario.stored().single()
            assertEquals(listOf(VehicleType.AUTO, 2018, 45000, true, true, false, false),
                listOf(v.type, v.year, v.currentMileage, v.nextChangeOilFilter, v.nextChangeAirFilter, v.nextChangeCabinFilter, v.nextChangeFuelFilter))
            val copy = File(Uri.parse(v.photoUri).path!!)
            assertEquals(listOf(app.filesDir, "jpeg"), listOf(copy.parentFile, copy.readText()))
            val history = runBlocking { scenario.repository().getMileageHistory(v.id).first() }
            assertEquals(listOf(45000), history.map { it.mileage })
        }
    }

    /** A motorbike keeps its transmission and fork oil; a year left empty is saved as 0. */
    @Test fun addingAMotorbikeKeepsTransmissionAndForkOil() {
        launchApp().use { scenario ->
            rule.onNodeWithContentDescription("Ajouter un véhicule").performClick()
            click("Moto")
            type("Marque", "BMW"); type("Modèle", "R1200GS"); type("Type d'huile de fourche", "10W")
            click("Cardan")
            click("Enregistrer")
            waitFor("BMW R1200GS")
            val v = scenario.stored().single()
            assertEquals(listOf(VehicleType.MOTO, TransmissionType.SHAFT, "10W", 0), listOf(v.type, v.transmissionType, v.forkOilType, v.year))
        }
    }

    /** The edit form opens filled from the stored vehicle and saving a new model updates the same row. */
    @Test fun editingAVehicleShowsItsValuesAndUpdatesIt() {
        launchApp().use { scenario ->
            runBlocking {
                scenario.repository().saveVehicle(Vehicle(brand = "Peugeot", model = "208", year = 2020, frontTires = "205/55 R16",
                    nextTechnicalInspectionDate = null, nextOilChangeDate = null, nextOilChangeMileage = 40000, nextCoolantChangeDate = null,
                    nextBrakeFluidChangeDate = null, nextTimingBeltDate = null, nextTimingBeltMileage = null, currentMileage = 30000, photoUri = null))
            }
            val id = scenario.stored().single().id
            waitFor("Peugeot 208")
            rule.onNodeWithText("Peugeot 208").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Modifier").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("Modifier").performClick()
            waitFor("2020")
            listOf("Peugeot", "30000", "205/55 R16", "40000").forEach { rule.onNodeWithText(it).performScrollTo() }
            rule.onNodeWithText("Modèle").performTextReplacement("308")
            click("Enregistrer")
            waitFor("Peugeot 308")
            val v = scenario.stored().single()
            assertEquals(listOf(id, "308", 2020, 40000), listOf(v.id, v.model, v.year, v.nextOilChangeMileage))
        }
    }
}
