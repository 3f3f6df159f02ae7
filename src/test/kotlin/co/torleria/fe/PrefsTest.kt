/*
 * Checks that readPrefs and writePrefs use the same "fe_prefs" SharedPreferences file that other
 * code opens directly. It also checks that a kiosk flag stored as "1" loads as true, and that
 * ParaStore matches CO1 slugs without regard to case or spaces. The application context goes to
 * AppContextHolder before the first read.
 */
package co.torleria.fe

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.Platform_androidKt.writePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    @Test
    fun prefsRoundTripThroughFePrefs() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        AppContextHolder.INSTANCE.setContext(ctx)
        // A new Robolectric application starts with empty preferences, so the key reads as null
        // before anything writes it.
        assertNull(readPrefs("api_base_url"))
        // What a test or the app writes straight into fe_prefs is what readPrefs sees, and back.
        ctx.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).edit().putString("api_base_url", "http://127.0.0.1:1/api").commit()
        assertEquals("http://127.0.0.1:1/api", readPrefs("api_base_url"))
        writePrefs("kiosk_mode", "1")
        assertEquals("1", ctx.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).getString("kiosk_mode", null))
        // writePrefs stores the plain string "1", and loadKioskMode reports that stored value as
        // true.
        assertEquals(true, KioskStoreKt.loadKioskMode())
        // CO1 keys ignore the slug's case and spaces.
        ParaStore.INSTANCE.saveCo1(" yaza ", " C01 ")
        // The value is trimmed as well as the key: " C01 " comes back as "C01".
        assertEquals("C01", ParaStore.INSTANCE.getCo1("YAZA"))
    }
}
