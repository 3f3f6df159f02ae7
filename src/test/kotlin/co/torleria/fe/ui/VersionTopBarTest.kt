/*
 * Renders VersionTopBar on its own in a bare ComponentActivity and checks the buttons of its
 * tablet menu. The RuleChain makes the activity known to Robolectric's package manager before the
 * compose rule launches it.
 */
package co.torleria.fe.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VersionTopBarTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    // The bare test activity is not in the app's manifest: register it before the rule starts it.
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ ->
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(ctx.packageManager).addActivityIfNotPresent(ComponentName(ctx, ComponentActivity::class.java))
        base
    }.around(rule)

    // The tablet menu offers Scan (confirm) and Logout (cancel); a missing action leaves its button disabled.
    @Test fun tabletMenuScanRunsConfirmAndLogoutWithoutActionIsDisabled() {
        var scans = 0
        // The counter records each run of the confirm action.
        rule.setContent { VersionTopBar("0.5.7", id = "dev-1", defaultConfirmAction = { scans++ }) }
        rule.onNodeWithContentDescription("Menu Tablet").performClick()
        rule.onNodeWithText("Pilih aksi untuk koneksi Tablet.").assertExists()
        rule.onNodeWithText("Logout").assertIsNotEnabled()
        rule.onNodeWithText("Scan").performClick()
        assertEquals(1, scans)
        // "Scan" disappearing shows that the menu closed after its action ran.
        rule.onNodeWithText("Scan").assertDoesNotExist()
    }
}
