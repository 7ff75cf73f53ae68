/*
 * Checks ListActivity's Watch, install, tip and rating flows under Robolectric, on a fresh
 * activity for each test. The rating prompt depends on the STATUSSNACK/SNACK preference, so tests
 * set it through store() first. Results are read from Robolectric's records of started intents,
 * dialogs and toasts. Ad loads are completed by idling the main looper for one second, after which
 * the interstitial is expected to report itself loaded.
 */
package meet.googlemeet.meeting

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.InterstitialAd
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListActivityTest {
    private lateinit var list: ListActivity

    @Before
    fun launch() {
        list = Robolectric.setupActivity(ListActivity::class.java)
    }

    /**
     * commit() writes before it returns, so the activity's next read sees the value.
     */
    private fun store(value: String) = list.getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE).edit().putString("SNACK", value).commit()

    private fun assertInstallRevealed() {
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.Install2).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.Watch).visibility)
    }

    /**
     * Returns the latest alert dialog, which the tests expect rate to show when SNACK is stored.
     */
    private fun prompt(): AlertDialog {
        store("SNACK")
        list.rate("c")
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun watchBeforeTheAdFillsRevealsInstallAtOnce() {
        // No looper time has passed, so the ad is unfilled and the Watch click alone must reveal
        // Install2.
        assertEquals(View.GONE, list.findViewById<View>(R.id.Install2).visibility)
        click(list, "Watch")
        assertInstallRevealed()
    }

    @Test
    fun watchWithALoadedAdShowsItRevealsInstallAndPromptsOnceWithSnack() {
        store("SNACK")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        click(list, "Watch")
        assertInstallRevealed()
        // Showing the ad must not add a second dialog, and the prompt must leave DONE in place of
        // SNACK.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals("DONE", list.getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE).getString("SNACK", null))
    }

    @Test
    fun noPromptWithAnotherStoredValue() {
        store("OTHER")
        click(list, "Watch")
        // This is null because Robolectric clears its dialog record between tests.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun installLinksOpenThePortalArticle() {
        for (id in listOf(R.id.installDownloader, R.id.installSnack)) {
            list.findViewById<View>(id).performClick()
            assertEquals("https://www.apps-portal.example/article/show/26/1/download-meet-conference-free-now-zoom",
                shadowOf(list).nextStartedActivity.dataString)
        }
    }

    @Test
    fun ratingFourOrFiveOpensTheStoreFewerThanksAndCloseDismisses() {
        var dialog = prompt()
        // The rating is set in code; a 5 must open the store page for this package and close the
        // prompt.
        dialog.findViewById<RatingBar>(R.id.Rateing).rating = 5f
        dialog.findViewById<View>(R.id.submitbtn).performClick()
        assertEquals("market://details?id=meet.googlemeet.meeting", shadowOf(list).nextStartedActivity.dataString)
        assertFalse(dialog.isShowing)

        // The prompt is reopened because each submit closes it; a 3 only thanks by toast and
        // starts nothing.
        dialog = prompt()
        dialog.findViewById<RatingBar>(R.id.Rateing).rating = 3f
        dialog.findViewById<View>(R.id.submitbtn).performClick()
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
        // This is null only because the store intent above was already taken by
        // nextStartedActivity.
        assertNull(shadowOf(list).nextStartedActivity)
        assertFalse(dialog.isShowing)

        dialog = prompt()
        dialog.findViewById<View>(R.id.closeBtn).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun tipButtonsOpenTheirScreensThroughTheInterstitial() {
        val screens = mapOf("Tip 1" to TextActivity::class.java, "Tip 2" to Tips1Activity::class.java,
            "Tip 3" to Tips3Activity::class.java, "Privacy" to PrivacyActivty::class.java)
        // Read by reflection with access forced, to see whether the ad is loaded.
        val interstitial = ListActivity::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }.get(list) as InterstitialAd
        for ((text, screen) in screens) {
            // The first click comes before any fill and the second after one, which the second
            // click must use up; both clicks must open the same screen.
            click(list, text)
            assertEquals(screen.name, started(list))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(interstitial.isLoaded)
            click(list, text)
            assertFalse(interstitial.isLoaded)
            assertEquals(screen.name, started(list))
        }
    }

    @Test
    fun tipAndPrivacyScreensShowTheirHtmlAsText() {
        // Only set up, so the test fails if TextActivity cannot start.
        Robolectric.setupActivity(TextActivity::class.java)
        val texts = mapOf(Tips1Activity::class.java to R.id.tips2Tx1 to "How to Set up Kwai Video app",
            Tips3Activity::class.java to R.id.tips3Tx1 to "click on \"New Meeting,\"",
            PrivacyActivty::class.java to R.id.tips6Tx1 to "IF YOU DO NOT AGREE")
        for ((screen, expected) in texts) {
            val text = Robolectric.setupActivity(screen.first).findViewById<TextView>(screen.second).text.toString()
            // No < may remain, which shows the HTML was rendered as text; the text itself is the
            // failure message.
            assertTrue(text, text.contains(expected) && !text.contains("<"))
        }
    }
}
