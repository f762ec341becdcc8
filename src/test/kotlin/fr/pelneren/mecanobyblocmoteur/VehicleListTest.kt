/*
 * Compose UI tests for the vehicle list screen. Each test opens the app with launchApp() and seeds
 * vehicles through the repository, blocking until the writes finish. It then waits for the list to
 * show them, acts on the screen, and checks both the displayed nodes and the stored data.
 */
package fr.pelneren.mecanobyblocmoteur

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VehicleListTest {
    /**
     * An empty compose rule starts no activity, so node lookups target whatever the scenario from
     * launchApp() puts on screen.
     */
    @get:Rule val rule = createEmptyComposeRule()

    // Nothing due for 300 days; only the pressure check date decides the alert.
    private fun vehicle(brand: String, model: String, km: Int, checked: Long? = null) = Vehicle(
        brand = brand, model = model, year = 2015, currentMileage = km, photoUri = null, lastPressureCheckDate = checked,
        nextTechnicalInspectionDate = System.currentTimeMillis() + 300 * 86_400_000L, nextOilChangeDate = null,
        nextOilChangeMileage = null, nextCoolantChangeDate = null, nextBrakeFluidChangeDate = null,
        nextTimingBeltDate = null, nextTimingBeltMileage = null
    )

    /**
     * Saves run one after another in argument order and block until done, so the UI sees them
     * before the next step.
     */
    private fun ActivityScenario<MainActivity>.save(vararg v: Vehicle) = runBlocking { v.forEach { repository().saveVehicle(it) } }
    /**
     * first() reads a single emission of the flow, giving the stored vehicles at call time.
     */
    private fun ActivityScenario<MainActivity>.stored() = runBlocking { repository().getAllVehicles().first() }
    /**
     * Polls for up to 5000 ms and fails with a timeout if the text never appears, since the list
     * fills asynchronously after a save.
     */
    private fun waitText(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Saved vehicles show with year, mileage and the alert mark on the unchecked one; a tap opens the detail without the tabs. */
    @Test fun listShowsVehiclesAndOpensDetail() {
        launchApp().use { s ->
            s.save(vehicle("Renault", "Clio", 11111), vehicle("Dacia", "Sandero", 500, System.currentTimeMillis()))
            waitText("Renault Clio")
            // The combined matcher needs one node whose semantics carry all four values at once,
            // so the year, mileage and alert must sit on the Clio row itself.
            rule.onNode(hasText("Renault Clio") and hasText("Année 2015") and hasText("11111 km") and hasContentDescription("Alerte")).assertIsDisplayed()
            // The Dacia was checked just now, so the Clio's mark is the only one.
            rule.onAllNodesWithContentDescription("Alerte").assertCountEquals(1)
            rule.onNodeWithText("Renault Clio").performClick()
            // The "Réglages" text disappearing is taken as the sign that the tabbed screen has
            // been left.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Réglages").fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithText("Renault Clio").assertIsDisplayed()
        }
    }

    /** Empty list: the message shows and the add button leaves the tabs for the form. */
    @Test fun emptyListShowsMessageAndAddOpensForm() {
        launchApp().use {
            // substring = true lets the check pass when the message holds more text than this
            // prefix.
            rule.onNodeWithText("Aucun véhicule", substring = true).assertIsDisplayed()
            rule.onNodeWithContentDescription("Ajouter un véhicule").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Réglages").fetchSemanticsNodes().isEmpty() }
        }
    }

    /** "Pression vérifiée" stores the check date and the alert goes away. */
    @Test fun pressureCheckedClearsAlert() {
        launchApp().use { s ->
            s.save(vehicle("Peugeot", "208", 5000))
            waitText("Peugeot 208")
            rule.onNodeWithContentDescription("Alerte").assertIsDisplayed()
            // Taking the time before the click means a date stored by the click must be at or
            // after it.
            val before = System.currentTimeMillis()
            rule.onNodeWithContentDescription("Pression vérifiée").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Alerte").fetchSemanticsNodes().isEmpty() }
            // single() also asserts that exactly one vehicle is stored.
            assertTrue(s.stored().single().lastPressureCheckDate!! >= before)
        }
    }

    /** Confirm stores the two numeric fields with a history record each and leaves the non-numeric one; cancel changes nothing. */
    @Test fun quickMileageStoresWholeNumbersOnly() {
        launchApp().use { s ->
            s.save(vehicle("Audi", "A3", 11111), vehicle("BMW", "X1", 22222), vehicle("Citroen", "C3", 33333))
            rule.onNodeWithContentDescription("Kilométrage rapide").performClick()
            // Waiting for the last field ensures all three rows exist before editing. Fields are
            // found by their current text, which equals each mileage.
            waitText("33333")
            rule.onNodeWithText("11111").performTextReplacement("12000")
            rule.onNodeWithText("22222").performTextReplacement("23000")
            rule.onNodeWithText("33333").performTextReplacement("abc")
            rule.onNodeWithText("Valider").performClick()
            // The list comparison depends on order, so it expects the stored vehicles in the order
            // they were saved, with "abc" leaving 33333 unchanged.
            rule.waitUntil(5_000) { s.stored().map { it.currentMileage } == listOf(12000, 23000, 33333) }
            // Sorting each history makes the check independent of record order.
            val history = runBlocking { s.stored().map { v -> s.repository().getMileageHistory(v.id).first().map { it.mileage }.sorted() } }
            // 11111 and 12000 for the Audi show the starting mileage already has a record and the
            // update adds one. The Citroen keeps its single record.
            assertEquals(listOf(listOf(11111, 12000), listOf(22222, 23000), listOf(33333)), history)

            rule.onNodeWithContentDescription("Kilométrage rapide").performClick()
            rule.onNodeWithText("12000").performTextReplacement("99999")
            rule.onNodeWithText("Annuler").performClick()
            // The missing "Valider" button shows the dialog closed on cancel.
            rule.onNodeWithText("Valider").assertDoesNotExist()
            // The 99999 typed before cancelling must not reach storage.
            assertEquals(listOf(12000, 23000, 33333), s.stored().map { it.currentMileage })
        }
    }
}
