/*
 * Checks that tapping the admin web tile starts the AdminWeb activity and that pressing back then
 * finishes it. It launches MainActivity for a seeded device and waits for the home screen. It then
 * polls Robolectric's record of started activities until the AdminWeb intent appears, and builds
 * that activity from the captured intent.
 */
package co.torleria.fe

import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.TestSupport.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The admin web tile (its own class: a fresh JVM, as the app keeps state in objects). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AdminWebTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The first scrollable node is scrolled until the label is composed, and only then is the text
     * node clicked.
     */
    private fun tile(label: String) =
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label)).let { compose.onNodeWithText(label) }.performClick()

    @Test fun adminTileOpensAdminWebAndBackClosesIt() {
        TestSupport.start("dev-andi")
        TestSupport.seedDevice("dev-andi", "ANDI01")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Absen NFC")
        tile("Admin Web")
        var started: Intent? = null
        // The check retries for up to ten seconds. Each pass looks at both the activity's queue
        // and the application's queue.
        compose.waitUntil(10_000) {
            val app = shadowOf(TestSupport.context as android.app.Application)
            // The sequence drains recorded intents until both queues are empty, and it skips any
            // intent for another activity.
            scenario.onActivity { a -> started = generateSequence { shadowOf(a).nextStartedActivity ?: app.nextStartedActivity }.firstOrNull { it.component?.className == AdminWeb::class.java.name } }
            started != null
        }
        val web = org.robolectric.Robolectric.buildActivity(AdminWeb::class.java, started).setup()
        web.get().onBackPressedDispatcher.onBackPressed()
        // The back press has to finish the activity for the test to pass.
        assertTrue(web.get().isFinishing)
    }
}
