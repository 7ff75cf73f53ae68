/*
 * Drives the app's start under Robolectric and prints what appears. start() builds the splash from
 * the package's launch intent and idles the main looper until the splash starts another activity.
 * It then builds MainActivity from that same intent and waits up to five seconds for the stored
 * status to change. click(), started() and idleUntil() serve this package's other tests too.
 */
package meet.googlemeet.meeting

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start under Robolectric, its host here, which does what Android would: it launches the
 * manifest's launcher activity, runs the clock until the splash opens MainActivity, starts that and
 * prints each activity shown. Not a test: `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Robolectric's uptime advances only as the looper is idled, so the printed delay is the
        // simulated wait, counted in 100 ms steps.
        val launched = SystemClock.uptimeMillis()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shown(splash)
        while (shadowOf(splash).peekNextStartedActivity() == null) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        println("${SystemClock.uptimeMillis() - launched} ms after launch: SplashActivity finishing=${splash.isFinishing}")
        // nextStartedActivity removes the intent it returns, unlike the peek above.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shown(main)
        // Gives NON when nothing is stored; the wait below ends at the first value that differs
        // from this one.
        val status = { main.getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE).getString("SNACK", "NON") }
        val before = status()
        idleUntil(5000) { status() != before }
        println("Stored STATUSSNACK/SNACK: ${status()}")
    }

    private fun shown(activity: Activity) {
        // The cast fails if the layout's root is not a ViewGroup.
        val layout = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val views = (0 until layout.childCount).map { name(layout.getChildAt(it)) }
        println("Shown: ${activity.javaClass.simpleName}, layout ${name(layout)} of $views")
    }

    /**
     * A TextView with id title prints as TextView title, and a view without an id prints as its
     * class alone.
     */
    private fun name(view: View) = view.javaClass.simpleName + if (view.id == View.NO_ID) "" else " " + view.resources.getResourceEntryName(view.id)
}

/** Clicks the one view of the activity that shows the text. */
fun click(activity: Activity, text: String) {
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    // findViewsWithText matches any view whose text contains the given text, ignoring case, and
    // single() fails unless exactly one view matches.
    found.single().performClick()
}

/** The class of the activity that the activity started last. */
fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

/** Idles the main looper, to which Volley's threads post their answers, until done() or the time is up. */
fun idleUntil(millis: Long, done: () -> Boolean) {
    // Wall time is used because the answers come from real threads, and the sleep lets them run
    // between passes.
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
