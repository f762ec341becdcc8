/*
 * Checks the first screen after a launcher start and the one-time legal notice. Every test renders
 * at a fixed 360×640 dp xhdpi screen. The start test also saves the whole root as a PNG and counts
 * logo-coloured pixels. The notice test launches twice without presetting the flag, to show that
 * tapping the button itself stores acceptance.
 */
package fr.pelneren.mecanobyblocmoteur

import android.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** The launcher start shows the logo, the five tabs and the version footer (saved as target/screenshots/start.png). */
    @Test fun firstScreenShowsLogoTabsAndVersion() {
        launchApp().use {
            rule.onNodeWithContentDescription("Logo").assertIsDisplayed()
            listOf("Véhicules", "Stats", "Partenaires", "Don", "Réglages").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
            rule.onNodeWithText("Version 1.1", substring = true).assertIsDisplayed()
            val shot = rule.onRoot().savePng("start")
            // More than 500 pixels near this yellow, within the default tolerance of 12, show the
            // logo really drew and did not merely exist as a node.
            assertTrue("logo pixels", shot.countPixels(Color.rgb(255, 214, 0)) > 500)
        }
    }

    /** The notice shows on a first start, "J'ai compris" hides it, and the next start does not show it. */
    @Test fun legalNoticeIsShownUntilAccepted() {
        // With the flag not preset, a first start must show the notice.
        launchApp(noticeAccepted = false).use {
            rule.onNodeWithText("J'ai compris").performClick()
            rule.onNodeWithText("J'ai compris").assertDoesNotExist()
        }
        // Again the flag is not preset, so the notice's absence here can only come from the tap in
        // the first launch.
        launchApp(noticeAccepted = false).use {
            rule.onNodeWithText("Véhicules").assertIsDisplayed()
            rule.onNodeWithText("J'ai compris").assertDoesNotExist()
        }
    }
}
