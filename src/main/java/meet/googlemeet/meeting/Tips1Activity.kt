/*
 * Shows one setup tip as styled HTML text with a banner ad below it. onCreate sets the layout and
 * puts the Html.fromHtml result into tips2Tx1. It then initializes Mobile Ads and loads a default
 * request into adView1.
 */
package meet.googlemeet.meeting

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class Tips1Activity : AppCompatActivity() {

    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips1)


        val textView = findViewById<TextView>(R.id.tips2Tx1)

        // The class, role and aria attributes have no effect on the styled result. The strong
        // heading shows bold, and &ldquo; and &rdquo; become curly quotes. The "\n" strings add no
        // line breaks, because fromHtml treats newlines in markup as spaces.
        textView.text= Html.fromHtml("<div class=\"co8aDb gsrt\" role=\"heading\" aria-level=\"3\"><strong>How to Set up Kwai Video app for the First Time</strong></div>\n" +
                "<div class=\"RqBzHd\">\n" +
                "<ol class=\"X5LH0c\">\n" +
                "<li class=\"TrT0Xe\">Go to your Kwai Video App.</li>\n" +
                "<li class=\"TrT0Xe\">Click on the display picture icon.</li>\n" +
                "<li class=\"TrT0Xe\">Click on Google sign up option or login via some other option such as Facebook or Instagram.</li>\n" +
                "<li class=\"TrT0Xe\">Choose an account, i decided to go for Google Account.</li>\n" +
                "<li class=\"TrT0Xe\">Click on start.</li>\n" +
                "<li class=\"TrT0Xe\">You can click on the same icon as in step 1 and click &ldquo;View or edit r profile&rdquo;.</li>\n" +
                "</ol>\n" +
                "</div>")

        MobileAds.initialize(this) {}
        // mAdView must be assigned before loadAd, because reading the lateinit field before it is
        // set would throw.
        mAdView = findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }
}
