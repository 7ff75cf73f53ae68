/*
 * Checks the splash's timed hand-off to MainActivity, its Start button and its status fetch, which
 * stores a server's answer in the STATUSSNACK preferences. Fetch tests start a local HTTPS server
 * when they need one, which is stopped after each test, and they wait in wall time through
 * idleUntil(). They expect every Volley NetworkDispatcher thread that the activity starts to end
 * within a second.
 */
package meet.googlemeet.meeting

import android.content.Context
import android.os.SystemClock
import com.android.volley.NetworkDispatcher
import com.sun.net.httpserver.HttpsServer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import portal.Portal

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var portal: HttpsServer? = null
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE)
    private val status get() = prefs.getString("SNACK", "NON")
    /**
     * Found among all live threads; subtracting the set taken before the activity starts leaves
     * only the threads started since.
     */
    private fun dispatchers() = Thread.getAllStackTraces().keys.filter { it is NetworkDispatcher }.toSet()

    @After
    fun stopPortal() {
        portal?.stop(0)
    }

    @Test
    fun splashOpensMainActivityAboutFourSecondsAfterLaunch() {
        val launch = SystemClock.uptimeMillis()
        val splash = Robolectric.setupActivity(SplashActivity::class.java)
        // Measured from before setup, so setup time counts: with launch at 100 ms and setup done
        // at 150 ms, this idles 3850 ms to reach 4000, and the next 200 ms step crosses 4 s after
        // launch.
        ShadowLooper.idleMainLooper(launch + 3900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        assertNull(started(splash))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashLeftBeforeTheDelayOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash is destroyed before the delay ends, so nothing may start even after five
        // seconds.
        splash.pause().stop().destroy()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(started(splash.get()))
    }

    @Test
    fun oClickOpensListActivityWithAndWithoutInterstitial() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        // Start must open ListActivity both before and after the ad fills.
        click(main, "Start")
        assertEquals(ListActivity::class.java.name, started(main))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        click(main, "Start")
        assertEquals(ListActivity::class.java.name, started(main))
    }

    @Test
    fun statusFetchStoresTheBody() {
        portal = Portal.start("SNACK")
        val before = dispatchers()
        Robolectric.setupActivity(MainActivity::class.java)
        idleUntil(5000) { status == "SNACK" }
        assertEquals("SNACK", status)
        idleUntil(1000) { (dispatchers() - before).isEmpty() }
        assertEquals(emptySet<Thread>(), dispatchers() - before)
    }

    @Test
    fun statusFetchKeepsTheValueWhenThePortalIsDownAndStopsAtDone() {
        prefs.edit().putString("SNACK", "EARLIER").commit()
        val before = dispatchers()
        Robolectric.setupActivity(MainActivity::class.java)
        // done is always false, so the full 1.5 s passes while the fetch fails with no server
        // running.
        idleUntil(1500) { false }
        assertEquals("EARLIER", status)
        idleUntil(1000) { (dispatchers() - before).isEmpty() }
        assertEquals(emptySet<Thread>(), dispatchers() - before)

        portal = Portal.start("SNACK")
        // DONE must stay even though the server answers SNACK.
        prefs.edit().putString("SNACK", "DONE").commit()
        Robolectric.setupActivity(MainActivity::class.java)
        idleUntil(1500) { false }
        assertEquals("DONE", status)
    }
}
