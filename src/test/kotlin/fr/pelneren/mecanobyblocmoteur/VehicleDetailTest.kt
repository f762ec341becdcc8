/*
 * Tests the vehicle detail screen. Each test stores one car, taps its list row, then drives the
 * screen's dialogs and buttons. Results are checked in the UI and through the activity's
 * repository via db(). The PDF export test swaps the native PDF calls for the PdfNatives shadow
 * and answers the save picker with a cache file.
 */
package fr.pelneren.mecanobyblocmoteur

import android.app.Activity
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(AndroidJUnit4::class)
class VehicleDetailTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * A fixed inspection instant, a 150000 km timing-belt target, and oil and fuel filters
     * flagged. The flagged filters should give the "Huile, Carburant" line the first test expects.
     */
    private val car = Vehicle(
        brand = "Renault", model = "Clio", year = 2015, currentMileage = 120000, photoUri = null,
        nextTechnicalInspectionDate = 1_900_000_000_000, nextOilChangeDate = null, nextOilChangeMileage = null,
        nextCoolantChangeDate = null, nextBrakeFluidChangeDate = null, nextTimingBeltDate = null,
        nextTimingBeltMileage = 150000, nextChangeOilFilter = true, nextChangeFuelFilter = true
    )

    /**
     * Runs a suspend block on the activity's repository, blocking the test thread until the block
     * returns.
     */
    private fun <T> ActivityScenario<MainActivity>.db(block: suspend VehicleRepository.() -> T) =
        runBlocking { repository().block() }

    /**
     * A check that returns false instead of throwing, which suits waitUntil's polling.
     */
    private fun has(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Stores the car, taps its list row, returns its id. */
    private fun ActivityScenario<MainActivity>.openCar(): Long {
        db { saveVehicle(car) }
        rule.waitUntil(5_000) { has("Renault Clio") }
        rule.onNodeWithText("Renault Clio").performClick()
        rule.waitUntil(5_000) { has("Contrôle technique") }
        // The id is read after the click from the only stored vehicle, because the database
        // assigned it on save.
        return db { getAllVehicles().first().single().id }
    }

    private fun addEntry(description: String, km: String, cost: String) {
        rule.onNodeWithContentDescription("Ajouter un entretien").performClick()
        rule.onNodeWithText("Description").performTextInput(description)
        // hasSetTextAction keeps only the editable field among nodes with this text. Replacement
        // clears whatever the field held before typing km.
        rule.onNode(hasSetTextAction() and hasText("Kilométrage")).performTextReplacement(km)
        rule.onNodeWithText("Coût (€)").performTextInput(cost)
        rule.onNodeWithText("Ajouter").performClick()
    }

    /** Brand, due dates, OilChangeCard's filters line; "Pression vérifiée" stamps the check. */
    @Test fun detailShowsVehicleAndStampsPressureCheck(): Unit = launchApp().use { s ->
        val id = s.openCar()
        rule.onNodeWithText("Renault Clio").assertIsDisplayed()
        // Formatted with the same pattern in the default time zone, so the expected text matches
        // the local day of that instant.
        rule.onNodeWithText(SimpleDateFormat("dd/MM/yyyy").format(Date(car.nextTechnicalInspectionDate!!))).assertExists()
        rule.onNodeWithText("ou à 150000 km").assertExists()
        rule.onNodeWithText("Filtres prévus : Huile, Carburant").assertExists()
        rule.onNodeWithText("Pression vérifiée").performScrollTo().performClick()
        // Polls the stored vehicle until the click has written a pressure-check date.
        rule.waitUntil(5_000) { s.db { getVehicleById(id).first()!!.lastPressureCheckDate } != null }
    }

    /** Two entries are listed and the total is their sum. */
    @Test fun maintenanceEntriesAreListedAndSummed(): Unit = launchApp().use { s ->
        s.openCar()
        addEntry("Plaquettes", "120500", "100")
        // "50,5" uses a comma decimal, and the total is 100 + 50.5 = 150.5, formatted in the
        // default locale.
        addEntry("Courroie", "121000", "50,5")
        rule.waitUntil(5_000) { has("Courroie") }
        rule.onNodeWithText("Plaquettes").assertExists()
        rule.onNodeWithText("Coût total : ${"%.2f €".format(150.5)}").assertExists()
    }

    /** A mileage that is not a number stores nothing and the dialog says so. */
    @Test fun nonNumericMileageIsNotStored(): Unit = launchApp().use { s ->
        val id = s.openCar()
        addEntry("Plaquettes", "douze", "100")
        rule.onNodeWithText("Le kilométrage et le coût doivent être des nombres.").assertExists()
        // The error stays in the dialog, and the repository holds no maintenance row for the car.
        assertTrue(s.db { getMaintenanceForVehicle(id).first() }.isEmpty())
    }

    /** The new mileage is stored and shown, with a history record. */
    @Test fun mileageUpdateIsStoredWithHistory(): Unit = launchApp().use { s ->
        val id = s.openCar()
        rule.onNodeWithContentDescription("Mettre à jour le kilométrage").performClick()
        // The update dialog holds only one editable node.
        rule.onNode(hasSetTextAction()).performTextReplacement("130000")
        rule.onNodeWithText("Valider").performClick()
        rule.waitUntil(5_000) { has("Kilométrage : 130000 km") }
        // The update must also add a history row carrying the new mileage.
        assertTrue(s.db { getMileageHistory(id).first() }.any { it.mileage == 130000 })
    }

    /** Annuler keeps the vehicle; confirming deletes it and returns to the list. */
    @Test fun deleteNeedsConfirmation(): Unit = launchApp().use { s ->
        s.openCar()
        rule.onNodeWithContentDescription("Supprimer").performClick()
        rule.onNodeWithText("Annuler").performClick()
        // Annuler closes the dialog; the count check then shows the car is still stored.
        rule.onNodeWithText("Annuler").assertDoesNotExist()
        assertEquals(1, s.db { getAllVehicles().first() }.size)
        rule.onNodeWithContentDescription("Supprimer").performClick()
        // Once the dialog is open, the text "Supprimer" matches its confirm button, while the
        // toolbar icon matches only by content description.
        rule.onNodeWithText("Supprimer").performClick()
        rule.waitUntil(5_000) { s.db { getAllVehicles().first() }.isEmpty() }
        // The list screen's add button shows the app returned to the list.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Ajouter un véhicule").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The picked uri receives the PDF. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(shadows = [PdfNatives::class])
    @Test fun pdfExportWritesPickedFile(): Unit = launchApp().use { s ->
        val id = s.openCar()
        // Date 0 and cost 80 give the exported sheet one maintenance row.
        s.db { insertMaintenance(Maintenance(vehicleId = id, date = 0, mileage = 1, description = "Vidange", cost = 80.0)) }
        rule.onNodeWithContentDescription("Exporter PDF").performClick()
        val file = File(app.cacheDir, "fiche.pdf")
        s.onActivity { a ->
            val request = shadowOf(a).nextStartedActivityForResult.intent
            // The export must ask for a new document; the picked uri is then sent back as the
            // result.
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // Waits until the app has finished writing the picked file.
        rule.waitForIdle()
        // The first four bytes are the header nativeWriteTo writes, so the document reached the
        // picked uri.
        assertEquals("%PDF", file.readBytes().take(4).toByteArray().decodeToString())
    }
}

/** Stands in for the device's native PDF encoder, missing in Robolectric (pages draw on the legacy canvas). */
@Implements(PdfDocument::class)
class PdfNatives {
    /**
     * Returns a fixed handle that the other native calls receive back.
     */
    @Implementation fun nativeCreateDocument(): Long = 1
    /**
     * Writes only a minimal header and end marker, whatever pages were drawn. The test checks just
     * the first four bytes.
     */
    @Implementation fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) = out.write("%PDF-1.4\n%%EOF\n".toByteArray())
    companion object {
        // Kept in the companion with @JvmStatic, so Robolectric finds it as a static method,
        // matching the framework's static nativeStartPage.
        @JvmStatic @Implementation fun nativeStartPage(doc: Long, w: Int, h: Int, l: Int, t: Int, r: Int, b: Int): Long = 1
    }
}
