/*
 * Tests the Stats, Partenaires and Don tabs. Stats data is saved through the activity's repository
 * before the tab opens. The partners host comes from a system property: tests point it at a
 * MockWebServer that serves files under stubs/partners-host, or at a closed loopback port. The
 * property is cleared after every test.
 */
package fr.pelneren.mecanobyblocmoteur

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Tests set this system property to the base URL the partners screen fetches from.
 */
private const val BASE_URL_PROPERTY = "mecano.partners.baseUrl"
private const val EMPTY = "Aucun partenaire disponible pour le moment."

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StatsPartnersTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Cleared after each test, so a redirected host never leaks into a later test in the same
     * process.
     */
    @After fun clearBaseUrl() { System.clearProperty(BASE_URL_PROPERTY) }

    private fun waitText(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Every due date takes the same value, so a vehicle is either due on all items or on none.
     */
    private fun vehicle(brand: String, dates: Long, oilKm: Int?) = Vehicle(
        brand = brand, model = "X", year = 2020, nextTechnicalInspectionDate = dates, nextOilChangeDate = dates,
        nextOilChangeMileage = oilKm, nextCoolantChangeDate = dates, nextBrakeFluidChangeDate = dates,
        nextTimingBeltDate = dates, nextTimingBeltMileage = null, currentMileage = 50_000, photoUri = null
    )

    /** A vehicle due within 7 days counts as an alert, one with everything far off does not; costs add up. */
    @Test fun statsShowAlertsAndTotalExpenses() {
        launchApp().use { scenario ->
            val repo = scenario.repository()
            val now = System.currentTimeMillis()
            runBlocking {
                // Due in 3 days with no oil mileage target: inside the 7-day window, so one alert.
                repo.saveVehicle(vehicle("Proche", now + 3 * 86_400_000L, null))
                // Due in 300 days, and the 60,000 km oil target is still above the 50,000 current:
                // no alert.
                repo.saveVehicle(vehicle("Loin", now + 300 * 86_400_000L, 60_000))
                // zip pairs each stored vehicle with a cost in list order. The total is 120.5 +
                // 79.25 = 199.75.
                repo.getAllVehicles().first().zip(listOf(120.5, 79.25)) { v, cost ->
                    repo.insertMaintenance(Maintenance(vehicleId = v.id, date = now, mileage = 50_000, description = "Vidange", cost = cost))
                }
            }
            rule.onNodeWithText("Stats").performClick()
            // Formatted in the default locale, so the decimal separator matches the screen's.
            waitText("%.2f €".format(199.75))
            // The alert count shown is 1, from the near vehicle alone.
            rule.onNodeWithText("1").assertIsDisplayed()
        }
    }

    /**
     * The host (the stubs/ stand-in's files behind a local server) fails once: empty message; "Actualiser"
     * loads again: partners sorted by position, logos asked from the same host, a tap opens the partner's url.
     */
    @Test fun partnersFromHostRefreshSortedAndOpenUrl() {
        MockWebServer().use { server ->
            server.dispatcher = object : Dispatcher() {
                var failed = false
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val file = File("stubs/partners-host" + request.path)
                    // Only the first partners.json request gets a 503. Any other path is read from
                    // stubs/partners-host plus the request path, and answers 404 when no such file
                    // exists.
                    if (file.name == "partners.json" && !failed) return MockResponse().setResponseCode(503).also { failed = true }
                    return if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes())) else MockResponse().setResponseCode(404)
                }
            }
            // server.url("/") yields the base with a trailing slash, so relative paths append
            // cleanly.
            System.setProperty(BASE_URL_PROPERTY, server.url("/").toString())
            launchApp().use {
                rule.onNodeWithText("Partenaires").performClick()
                waitText(EMPTY)
                rule.onNodeWithContentDescription("Actualiser").performClick()
                waitText("Garage du Centre")
                val tops = listOf("Garage du Centre", "Pneus Express", "Pièces Auto Plus")
                    .map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
                // Sorted top coordinates equal the list order, so the partners appear in this
                // order from top to bottom.
                assertEquals(tops.sorted(), tops)
                // At least five requests are expected: the failed and the successful
                // partners.json, plus three logos.
                rule.waitUntil(5_000) { server.requestCount >= 5 }
                // takeRequest returns requests in arrival order, and containsAll makes that order
                // irrelevant.
                val paths = List(5) { server.takeRequest().path }
                assertTrue(paths.toString(), paths.containsAll(listOf("garage-du-centre", "pneus-express", "pieces-auto-plus").map { "/rasso/documents/$it.png" }))
                rule.onNodeWithText("Pneus Express").performClick()
                // The tap must start a VIEW activity for the partner's url, which the application
                // shadow records.
                val intent = shadowOf(app).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW to "https://pneus-express.example/", intent.action to intent.dataString)
            }
        }
    }

    /** An unreachable host (a closed loopback port) ends loading with the empty message. */
    @Test fun unreachableHostShowsEmptyMessage() {
        val loopback = InetAddress.getLoopbackAddress()
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
        // so connecting is refused.
        val port = ServerSocket(0, 1, loopback).use { it.localPort }
        System.setProperty(BASE_URL_PROPERTY, "http://${loopback.hostAddress}:$port/")
        launchApp().use {
            rule.onNodeWithText("Partenaires").performClick()
            waitText(EMPTY)
        }
    }

    /** The "Don" tab opens its screen. */
    @Test fun donTabShowsDonationScreen() {
        launchApp().use {
            rule.onNodeWithText("Don").performClick()
            rule.onNodeWithText("Soutenir l'application").assertIsDisplayed()
        }
    }
}
