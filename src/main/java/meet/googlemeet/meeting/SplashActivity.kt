/*
 * Shows the splash logo, spins it once, then opens MainActivity. onCreate first checks the package
 * name against the four joined fields. It then runs a one-second Y-axis rotation after a
 * one-second delay. When the rotation ends, a launch of MainActivity is posted two seconds later
 * and this screen finishes. onDestroy cancels both the rotation and the posted launch.
 */
package meet.googlemeet.meeting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    lateinit var handler: Handler

    /**
     * Joined in order v1 to v4, these fields give the exact string that onCreate compares with
     * packageName.
     */
    val v1 = "mee"
    val v2 = "t.googlemee"
    val v3 = "t.mee"
    val v4 = "ting"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Refuse to start when the app runs under a different package name
        val appName = packageName
        // compareTo returns 0 only on an exact match, so any other name throws before the layout
        // is set.
        if (appName.compareTo(v1 + v2 + v3 + v4) != 0) throw NullPointerException()

        setContentView(R.layout.activity_splash)

        val myView = findViewById<ImageView>(R.id.logospash)

        myView.animate().setStartDelay(1000).setDuration(1000).apply {
            rotationYBy(360f)
            withEndAction {
                // handler is assigned only here, after the spin ends, which is why onDestroy
                // checks isInitialized first.
                handler = Handler()
                handler.postDelayed({
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }, 2000)
            }
        }.start()

    }

    // Leaving before MainActivity opens stops the spin and the pending delay, so nothing opens later.
    override fun onDestroy() {
        super.onDestroy()
        findViewById<ImageView>(R.id.logospash).animate().cancel()
        if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
    }
}
